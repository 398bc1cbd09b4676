/*
 * Robolectric tests of search, run both through the search screen, which takes its category from
 * the last one opened, and directly on AiutoDatabase.search, which matches words
 * case-insensitively and takes quotes and SQL wildcard characters literally.
 */
package in.meltetor.aiuto.java;

import static in.meltetor.aiuto.java.AppDriver.*;
import static in.meltetor.aiuto.java.EntriesTest.list;
import static in.meltetor.aiuto.java.EntriesTest.menu;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import in.elnevik.aiuto.database.AiutoDatabase;

@RunWith(RobolectricTestRunner.class)
public class SearchTest
{
	static void search(Activity screen, String text)
	{
		// The toast is cleared first, so a search that shows no toast leaves the latest toast
		// null.
		ShadowToast.reset();
		((EditText) screen.findViewById(R.id.searchText)).setText(text);
		screen.findViewById(R.id.searchButton).performClick();
		idle();
	}

	@Test
	public void searchFindsEntriesOfTheCategoryOpenedLast()
	{
		Activity main = launch();
		clickRow(menu(main), 1);
		// Opening row 1, the strings category, is what later gives the search screen the title
		// Strings.
		next();

		shadowOf(main).clickMenuItem(R.id.action_search);
		Activity search = next();
		assertEquals("Strings", search.getTitle());
		// The upper-case query TEXT still finds two entries.
		search(search, "TEXT");
		assertEquals(2, list(search).getCount());
		assertEquals("StringBuilder", text(list(search), 1, R.id.text1));
		assertNull(ShadowToast.getLatestToast());
		clickRow(list(search), 1);
		assertTrue(shownContent(next()).contains("StringBuilder collects text"));

		// A blank query only warns and leaves the previous two results in place.
		search(search, " ");
		assertEquals(app().getString(R.string.search_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(2, list(search).getCount());
		search(search, "nothing like this");
		assertEquals(0, list(search).getCount());
		assertEquals(app().getString(R.string.search_none), ShadowToast.getTextOfLatestToast());

		main.onSearchRequested();
		assertEquals("Strings", next().getTitle());
	}

	@Test
	public void searchTakesQuotesAndWildcardsAsText()
	{
		AiutoDatabase db = new AiutoDatabase(app());
		db.open();
		// The apostrophe in java's neither breaks the query nor stops a match.
		assertEquals("Primitive types", db.search("basics", "java's")[0].title);
		// The characters % and _ match only themselves, not any text or any single character.
		assertEquals(0, db.search("basics", "%").length);
		assertEquals(0, db.search("basics", "d_c").length);
		assertEquals(1, db.search("basics", "DO-WHILE").length);
		db.close();
	}
}
