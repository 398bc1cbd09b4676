/*
 * Stores bookmarks in bookmarks.db with only the four list columns. A bookmark keeps its own copy
 * of the entry's id, category, title and description, but no content. Each call needs open()
 * first.
 */
package in.elnevik.aiuto.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The bookmarked entries, in a database of their own, each entry once, in the order they were added.
 */
public class BookmarkDatabase
{
	private SQLiteOpenHelper helper;
	private SQLiteDatabase db;

	public BookmarkDatabase(Context c)
	{
		// id is the primary key, which keeps each entry at most once.
		helper = AiutoDatabase.openHelper(c, "bookmarks.db", "CREATE TABLE bookmarks (id PRIMARY KEY, category, title, desc)");
	}

	public void open()
	{
		db = helper.getWritableDatabase();
	}

	public void close()
	{
		helper.close();
	}

	/** Adds the entry; one that is bookmarked already stays as it is. */
	public void addBookmark(DataItem item)
	{
		ContentValues values = new ContentValues();
		values.put("id", item.id);
		values.put("category", item.category);
		values.put("title", item.title);
		values.put("desc", item.desc);
		// CONFLICT_IGNORE keeps the first copy and its place in the order, so adding twice leaves
		// one row.
		db.insertWithOnConflict("bookmarks", null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	public void removeBookmark(String id)
	{
		db.delete("bookmarks", "id = ?", new String[] { id });
	}

	public boolean isBookmarked(String id)
	{
		// Counts the rows with this id, which the primary key limits to 0 or 1.
		return DatabaseUtils.queryNumEntries(db, "bookmarks", "id = ?", new String[] { id }) > 0;
	}

	public DataItem[] getBookmarks()
	{
		// Only four columns are selected, so readItems leaves content null.
		return AiutoDatabase.readItems(db.rawQuery("SELECT " + AiutoDatabase.COLUMNS + " FROM bookmarks ORDER BY rowid", null));
	}
}
