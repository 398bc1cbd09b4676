/*
 * Turns on the content pane, so a bookmark row shows its entry beside the list.
 */
package in.elnevik.aiuto.activity.bookmarks;

/**
 * The bookmarks with the chosen entry's content beside them.
 */
public class ActivityBookmarkTwoPane extends ActivityBookmarks
{
	@Override
	protected boolean showsPane()
	{
		return true;
	}
}
