/*
 * A Robolectric test that stores a text size, opens settings from the main menu and changes every
 * control. It then checks that reopened settings and a freshly launched content screen apply those
 * changes.
 */
package in.meltetor.aiuto.java;

import static in.meltetor.aiuto.java.AppDriver.*;
import static in.meltetor.aiuto.java.EntriesTest.list;
import static in.meltetor.aiuto.java.EntriesTest.menu;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.elnevik.aiuto.activity.viewer.ActivityTwoPane;
import in.elnevik.aiuto.specifics.ThemedDrawables;
import in.elnevik.aiuto.utils.AiutoPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	@Test
	public void settingsShowTheStoredValuesAndTheNextScreensApplyChanges()
	{
		AiutoPreferences prefs = new AiutoPreferences(app());
		prefs.setTextSizePreference(20);
		Activity main = launch();
		clickRow(menu(main), 4);
		Activity settings = next();
		// A stored size of 20 shows as spinner position 3, and below, position 4 yields a default
		// font size of 24.
		assertEquals(3, ((Spinner) settings.findViewById(R.id.textSize)).getSelectedItemPosition());
		assertEquals(0, ((Spinner) settings.findViewById(R.id.orientation)).getSelectedItemPosition());
		assertTrue(((CheckBox) settings.findViewById(R.id.descriptions)).isChecked());
		assertFalse(((CheckBox) settings.findViewById(R.id.fullscreen)).isChecked());

		((Spinner) settings.findViewById(R.id.theme)).setSelection(1);
		((Spinner) settings.findViewById(R.id.orientation)).setSelection(4);
		((Spinner) settings.findViewById(R.id.textSize)).setSelection(4);
		for (int box : new int[] { R.id.descriptions, R.id.fullscreen, R.id.backlight, R.id.twoPanes })
			settings.findViewById(box).performClick();
		// Spinner selection callbacks are posted, so idling lets them run before settings are
		// reopened.
		idle();

		clickRow((ListView) main.findViewById(R.id.left_drawer), 1);
		Activity again = next();
		assertEquals(1, ((Spinner) again.findViewById(R.id.theme)).getSelectedItemPosition());
		assertEquals(4, ((Spinner) again.findViewById(R.id.orientation)).getSelectedItemPosition());
		assertFalse(((CheckBox) again.findViewById(R.id.twoPanes)).isChecked());

		// the main screen reads the layout when it starts
		clickRow(menu(launch()), 0);
		Activity basics = next();
		// On this normal-size screen two panes follow orientation 4, so Basics opens in
		// ActivityTwoPane even though the box reads unchecked.
		assertTrue(basics instanceof ActivityTwoPane);
		// Theme 1 shows up as the light navigation icons.
		assertEquals(R.drawable.ic_nav_bookmarks_light, ThemedDrawables.getNavigationDrawableIds(basics)[0]);
		int flags = basics.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// Toggling the backlight box left FLAG_KEEP_SCREEN_ON cleared.
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// With descriptions unticked, the secondary row text is empty.
		assertEquals("", text(list(basics), 0, R.id.text2).toString());
		assertEquals(24, ((WebView) basics.findViewById(R.id.content)).getSettings().getDefaultFontSize());
	}
}
