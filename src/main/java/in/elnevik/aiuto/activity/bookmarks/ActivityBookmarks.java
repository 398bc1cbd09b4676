/*
 * Reuses the category list screen for bookmarks. Only the title and the source of rows change:
 * loadItems reads the bookmark table instead of one category's entries.
 */
package in.elnevik.aiuto.activity.bookmarks;

import android.os.Bundle;

import in.elnevik.aiuto.activity.viewer.ActivityContentList;
import in.elnevik.aiuto.database.BookmarkDatabase;
import in.elnevik.aiuto.database.DataItem;
import in.meltetor.aiuto.java.R;

/**
 * The bookmarked entries, listed and opened like a category's entries.
 */
public class ActivityBookmarks extends ActivityContentList
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, replacing the title that it took from the category extra.
		setTitle(R.string.bookmarks);
	}

	@Override
	protected DataItem[] loadItems()
	{
		BookmarkDatabase bd = new BookmarkDatabase(this);
		bd.open();
		DataItem[] items = bd.getBookmarks();
		bd.close();
		return items;
	}
}
