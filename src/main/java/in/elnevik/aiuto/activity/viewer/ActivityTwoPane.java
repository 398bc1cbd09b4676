/*
 * Turns on the content pane, so a row shows its entry beside the list.
 */
package in.elnevik.aiuto.activity.viewer;

/**
 * A category's list with the chosen entry's content beside it.
 */
public class ActivityTwoPane extends ActivityContentList
{
	@Override
	protected boolean showsPane()
	{
		return true;
	}
}
