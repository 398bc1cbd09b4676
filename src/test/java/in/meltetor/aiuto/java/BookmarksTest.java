/*
 * Tests bookmarks both through the screens and directly on BookmarkDatabase. The first test stars
 * two entries from the viewer, then lists and opens them on the bookmark screen. It removes one
 * there and sees the list shrink on resume. It then launches again with two panes and removes the
 * last bookmark in place. The second test checks that adding an entry twice keeps one row and that
 * removing it clears it.
 */
package in.meltetor.aiuto.java;

import static in.meltetor.aiuto.java.AppDriver.*;
import static in.meltetor.aiuto.java.EntriesTest.list;
import static in.meltetor.aiuto.java.EntriesTest.menu;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDrawable;

import in.elnevik.aiuto.activity.bookmarks.ActivityBookmarkTwoPane;
import in.elnevik.aiuto.database.BookmarkDatabase;
import in.elnevik.aiuto.database.DataItem;
import in.elnevik.aiuto.specifics.Values;
import in.elnevik.aiuto.utils.AiutoPreferences;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest
{
	/**
	 * Returns the resource id the star icon was made from, after idling so that the rebuilt menu
	 * is in place.
	 */
	static int star(Activity screen)
	{
		idle();
		MenuItem star = shadowOf(screen).getOptionsMenu().findItem(R.id.action_bookmark);
		return ((ShadowDrawable) shadowOf(star.getIcon())).getCreatedFromResId();
	}

	/** Opens the entry at the row of a category of the main menu, and stars it. */
	static void bookmark(Activity main, int category, int row)
	{
		// Goes from a main menu row to the category list, then from a list row to the viewer, each
		// time through the intent the app started.
		clickRow(menu(main), category);
		clickRow(list(next()), row);
		Activity viewer = next();
		// The entry must start unstarred, or the click below would remove it.
		assertEquals(Values.RESOURCE_BOOKMARK_OFF, star(viewer));
		shadowOf(viewer).clickMenuItem(R.id.action_bookmark);
		assertEquals(Values.RESOURCE_BOOKMARK_ON, star(viewer));
	}

	@Test
	public void starredEntriesAreListedOpenedAndRemovedAndSurviveARestart()
	{
		Activity main = launch();
		bookmark(main, 0, 1);
		bookmark(main, 2, 0);

		// Row 0 of the drawer opens the bookmark screen.
		clickRow((ListView) main.findViewById(R.id.left_drawer), 0);
		Activity bookmarks = next();
		assertEquals(2, list(bookmarks).getCount());
		// Bookmarks are listed in the order they were added, so row 0 is the entry starred from
		// category 0.
		clickRow(list(bookmarks), 0);
		Activity viewer = next();
		assertTrue(shownContent(viewer).contains("Java has eight primitive types"));
		// Unstars the entry in the viewer; the bookmark screen only learns of this when it
		// resumes.
		shadowOf(viewer).clickMenuItem(R.id.action_bookmark);
		resume(bookmarks);
		assertEquals(1, list(bookmarks).getCount());
		assertEquals("Hello World", text(list(bookmarks), 0, R.id.text1));

		// After orientation preference 4 is set, this test expects the menu to open
		// ActivityBookmarkTwoPane.
		new AiutoPreferences(app()).setOrientationPreference(4);
		// A fresh launch, so the new setting is read; here menu row 3 leads to the bookmarks.
		clickRow(menu(launch()), 3);
		Activity twoPane = next();
		assertTrue(twoPane instanceof ActivityBookmarkTwoPane);
		assertEquals(1, list(twoPane).getCount());
		clickRow(list(twoPane), 0);
		assertTrue(shownContent(twoPane).contains("Hello, World!"));
		// The star reflects the entry that showEntry put in the pane.
		assertEquals(Values.RESOURCE_BOOKMARK_ON, star(twoPane));
		shadowOf(twoPane).clickMenuItem(R.id.action_bookmark);
		// Removing a bookmark on this screen reloads its list at once, with no resume.
		assertEquals(0, list(twoPane).getCount());
	}

	@Test
	public void anEntryIsBookmarkedOnceUntilRemoved()
	{
		BookmarkDatabase db = new BookmarkDatabase(app());
		db.open();
		assertEquals(0, db.getBookmarks().length);
		DataItem item = new DataItem("s2", "strings", "StringBuilder", "Building text in a loop", null);
		db.addBookmark(item);
		// The second add of the same id is ignored.
		db.addBookmark(item);
		assertEquals(1, db.getBookmarks().length);
		assertEquals("StringBuilder", db.getBookmarks()[0].title);
		assertTrue(db.isBookmarked("s2"));
		// An id that was never added is not bookmarked.
		assertFalse(db.isBookmarked("s1"));
		db.removeBookmark("s2");
		assertFalse(db.isBookmarked("s2"));
		assertEquals(0, db.getBookmarks().length);
		db.close();
	}
}
