/*
 * Keeps a SQLite copy of the bundled entries and answers list, search and single-entry queries on
 * it. open() must come before any query. It opens the file and, when the version stored in the
 * preferences differs from Values.DATABASE_VERSION, clears the table and reloads every entry from
 * the XML. Every query selects the four list columns plus content in insertion order, and
 * readItems turns the rows into DataItems.
 */
package in.elnevik.aiuto.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.xmlpull.v1.XmlPullParser;

import in.elnevik.aiuto.specifics.Values;
import in.elnevik.aiuto.utils.AiutoPreferences;
import in.meltetor.aiuto.java.R;

/**
 * The entries of all categories, loaded from res/xml/entries.xml into SQLite on the first open and
 * again whenever Values.DATABASE_VERSION differs from the version last loaded.
 */
public class AiutoDatabase
{
	/**
	 * Shared with BookmarkDatabase, whose table has these columns but no content. readItems reads
	 * columns by position and relies on this order.
	 */
	static final String COLUMNS = "id, category, title, desc";

	private Context context;
	private SQLiteOpenHelper helper;
	private SQLiteDatabase db;

	public AiutoDatabase(Context c)
	{
		context = c;
		// The table is created only when the file is missing; open fills it.
		helper = openHelper(c, "aiuto.db", "CREATE TABLE entries (" + COLUMNS + ", content)");
	}

	/** A helper that creates the database file with the given table when it is missing. */
	static SQLiteOpenHelper openHelper(Context c, String name, final String createTable)
	{
		// The schema version stays 1 and onUpgrade does nothing; reloading depends on the stored
		// preference instead.
		return new SQLiteOpenHelper(c, name, null, 1)
		{
			@Override
			public void onCreate(SQLiteDatabase db)
			{
				db.execSQL(createTable);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
			{
			}
		};
	}

	public void open()
	{
		db = helper.getWritableDatabase();

		AiutoPreferences prefs = new AiutoPreferences(context);
		// The version is saved only after loadEntries returns, so a failed load is tried again on
		// the next open.
		if (prefs.getLastXmlDbVersion() != Values.DATABASE_VERSION)
		{
			loadEntries();
			prefs.setLastXmlDbVersion(Values.DATABASE_VERSION);
		}
	}

	public void close()
	{
		helper.close();
	}

	private void loadEntries()
	{
		db.beginTransaction();
		try
		{
			// The old rows are deleted inside the same transaction, so a failed read rolls the
			// delete back.
			db.delete("entries", null, null);
			XmlResourceParser parser = context.getResources().getXml(R.xml.entries);
			while (parser.next() != XmlPullParser.END_DOCUMENT)
			{
				// Only start tags named entry make rows; all other parser events are skipped.
				if (parser.getEventType() != XmlPullParser.START_TAG || !parser.getName().equals("entry"))
					continue;

				ContentValues values = new ContentValues();
				// Each list column comes from the attribute of the same name. A missing attribute
				// stores null.
				for (String column : COLUMNS.split(", "))
					values.put(column, parser.getAttributeValue(null, column));
				// nextText returns the element's text and moves to its end tag, so the loop goes
				// on after this entry.
				values.put("content", parser.nextText());
				db.insert("entries", null, values);
			}
			parser.close();
			db.setTransactionSuccessful();
		}
		catch (Exception e)
		{
			// Any failure, in parsing or in SQL, becomes unchecked. endTransaction still runs
			// without success being set.
			throw new IllegalStateException("entries.xml cannot be read", e);
		}
		finally
		{
			db.endTransaction();
		}
	}

	/** The entries of a category, in the data file's order. */
	public DataItem[] getEntries(String category)
	{
		return query("category = ?", category);
	}

	/** The entries of a category whose title or description holds the text, in any case. */
	public DataItem[] search(String category, String text)
	{
		// The backslash is escaped first, so the escapes added for % and _ are not doubled. For
		// example, "5%_x" becomes %5\%\_x%, which matches those characters literally.
		String like = "%" + text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
		return query("category = ? AND (title LIKE ? ESCAPE '\\' OR desc LIKE ? ESCAPE '\\')", category, like, like);
	}

	/** One entry with its content, or null when no entry has the id. */
	public DataItem getEntry(String id)
	{
		DataItem[] found = query("id = ?", id);
		// With several rows for one id, the first inserted one is returned.
		return found.length > 0 ? found[0] : null;
	}

	private DataItem[] query(String where, String... args)
	{
		// rowid order is insertion order, which is the data file's order.
		return readItems(db.rawQuery("SELECT " + COLUMNS + ", content FROM entries WHERE " + where + " ORDER BY rowid", args));
	}

	/** Reads the rows of COLUMNS, and the content when the cursor has it, and closes the cursor. */
	static DataItem[] readItems(Cursor c)
	{
		DataItem[] items = new DataItem[c.getCount()];
		// Entry queries return five columns and bookmark queries four; the fifth column is the
		// content.
		boolean hasContent = c.getColumnCount() > 4;
		// The array is sized from getCount and filled as the cursor moves.
		for (int i = 0; c.moveToNext(); i++)
			items[i] = new DataItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3), hasContent ? c.getString(4) : null);
		c.close();
		return items;
	}
}
