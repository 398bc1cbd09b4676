/*
 * Shows the help text in a scrolling view built in code, with no layout file. The user's
 * preferences are applied first, in the same order as the other screens.
 */
package in.elnevik.aiuto.activity.help;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ScrollView;
import android.widget.TextView;

import in.elnevik.aiuto.utils.AiutoPreferences;
import in.meltetor.aiuto.java.R;

public class ActivityHelp extends ActionBarActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		new AiutoPreferences(this).initializeUserPreferences(this);

		TextView help = new TextView(this);
		help.setText(R.string.help_text);
		// 16 density-independent pixels converted to device pixels: at density 2.0 the padding is
		// 32 px on each side.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		help.setPadding(padding, padding, padding, padding);

		ScrollView scroll = new ScrollView(this);
		scroll.addView(help);
		setContentView(scroll);
	}
}
