/*
 * Shows a single entry: the list is hidden, the pane is shown, and the entry named by the "id"
 * extra is loaded into it and sets the title.
 */
package in.elnevik.aiuto.activity.viewer;

import android.os.Bundle;

/**
 * One entry's content (extra "id") on a screen of its own, titled with the entry's title.
 */
public class ActivityViewer extends ActivityContentList
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, which sets up the WebView this loads into.
		showEntry(getIntent().getStringExtra("id"));
	}

	@Override
	protected boolean showsList()
	{
		return false;
	}

	@Override
	protected boolean showsPane()
	{
		return true;
	}
}
