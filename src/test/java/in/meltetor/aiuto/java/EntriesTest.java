/*
 * Tests the category list, viewer and two-pane screens by driving them from the main menu, and
 * tests AiutoDatabase's reload rule directly. Preferences are set before launch so that the
 * screens read them while they are created. The counts and titles checked come from the bundled
 * entries data.
 */
package in.meltetor.aiuto.java;

import static in.meltetor.aiuto.java.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.elnevik.aiuto.activity.viewer.ActivityContentList;
import in.elnevik.aiuto.activity.viewer.ActivityTwoPane;
import in.elnevik.aiuto.database.AiutoDatabase;
import in.elnevik.aiuto.specifics.Values;
import in.elnevik.aiuto.utils.AiutoPreferences;

@RunWith(RobolectricTestRunner.class)
public class EntriesTest
{
	/**
	 * The main menu's list of categories.
	 */
	static ListView menu(Activity main)
	{
		return (ListView) main.findViewById(R.id.listView);
	}

	/**
	 * The list on any ActivityContentList screen.
	 */
	static ListView list(Activity screen)
	{
		return (ListView) screen.findViewById(R.id.list);
	}

	@Test
	public void aCategoryListsItsOwnEntriesAndARowOpensTheViewerAtTheTextSize()
	{
		// Set before the viewer is created, since onCreate reads the size into the WebView.
		new AiutoPreferences(app()).setTextSizePreference(24);
		Activity main = launch();

		clickRow(menu(main), 1);
		Activity strings = next();
		assertEquals("Strings and Text", strings.getTitle());
		assertEquals(3, list(strings).getCount());
		assertEquals("String basics", text(list(strings), 0, R.id.text1));
		assertEquals("Immutable text values", text(list(strings), 0, R.id.text2));
		assertEquals("Formatting", text(list(strings), 2, R.id.text1));

		clickRow(list(strings), 2);
		Activity viewer = next();
		assertEquals("Formatting", viewer.getTitle());
		// Quotes in the content come out as &quot; because showEntry escapes it.
		assertTrue(shownContent(viewer).contains("String.format(&quot;%d items at %.2f&quot;, 3, 1.5)"));
		assertEquals(24, ((WebView) viewer.findViewById(R.id.content)).getSettings().getDefaultFontSize());

		// The main activity is still usable after the viewer, and the next started intent is the
		// programs list.
		clickRow(menu(main), 2);
		Activity programs = next();
		assertEquals(2, list(programs).getCount());
		assertEquals("Hello World", text(list(programs), 0, R.id.text1));
	}

	@Test
	public void withDescriptionsOffRowsShowTitlesOnly()
	{
		new AiutoPreferences(app()).setListDescriptionPreference(false);
		clickRow(menu(launch()), 0);
		Activity basics = next();
		assertEquals("Variables", text(list(basics), 0, R.id.text1));
		// With descriptions off, the second line holds empty text.
		assertEquals("", text(list(basics), 0, R.id.text2).toString());
	}

	@Test
	public void withTwoPanesARowShowsItsEntryBesideTheListInBold()
	{
		new AiutoPreferences(app()).setOrientationPreference(4);
		clickRow(menu(launch()), 2);
		Activity programs = next();
		assertTrue(programs instanceof ActivityTwoPane);

		clickRow(list(programs), 1);
		// With a pane, a row starts no activity.
		assertNull(nextIntent());
		// The escaped title comes in h3, followed by the program's content in pre.
		assertTrue(shownContent(programs).startsWith("<h3>Reverse a String</h3><pre>String reverse(String s) {"));
		Spanned title = (Spanned) text(list(programs), 1, R.id.text1);
		// The chosen row's title is bold; row 0, which was not chosen, has plain text.
		assertEquals(Typeface.BOLD, title.getSpans(0, title.length(), StyleSpan.class)[0].getStyle());
		assertFalse(text(list(programs), 0, R.id.text1) instanceof Spanned);
	}

	@Test
	public void aCategoryWithoutEntriesShowsAnEmptyList()
	{
		launch();
		Intent intent = new Intent(app(), ActivityContentList.class).putExtra("category", "none");
		// An unknown category gives no rows, so the list is empty.
		assertEquals(0, list(start(intent)).getCount());
	}

	@Test
	public void theDatabaseLoadsTheDataFileOnFirstOpenAndAgainForANewVersion()
	{
		AiutoPreferences prefs = new AiutoPreferences(app());
		AiutoDatabase db = new AiutoDatabase(app());
		// The first open loads the data file and records the version.
		db.open();
		assertEquals(3, db.getEntries("basics").length);
		assertEquals(Values.DATABASE_VERSION, prefs.getLastXmlDbVersion());
		db.close();

		// A row is deleted straight from the file to show that the next open does not reload it.
		SQLiteDatabase file = SQLiteDatabase.openDatabase(app().getDatabasePath("aiuto.db").getPath(), null, 0);
		file.delete("entries", "id = ?", new String[] { "b1" });
		file.close();
		db.open();
		// The version is unchanged, so the deletion stays.
		assertEquals(2, db.getEntries("basics").length);
		db.close();

		// A different stored version makes the next open reload the file, which brings "Variables"
		// back as the first basics entry.
		prefs.setLastXmlDbVersion(Values.DATABASE_VERSION - 1);
		db.open();
		assertEquals("Variables", db.getEntries("basics")[0].title);
		assertEquals(Values.DATABASE_VERSION, prefs.getLastXmlDbVersion());
		db.close();
	}
}
