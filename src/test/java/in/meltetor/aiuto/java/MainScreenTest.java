/*
 * Robolectric tests that launch the main screen and drive its list menu, navigation drawer,
 * options menu and keys, then check the screens and intents that follow, the toasts and dialogs
 * shown, and the stored preferences. Preferences are written before launch() because the screen
 * reads them as it starts. The store-link tests change the static Values.PREFER_STORE and turn on
 * activity checking, so a link with no app to open it fails as it would on a device, and
 * installViewer adds such apps when a test needs them. The ad test relies on banners that never
 * receive an ad.
 */
package in.meltetor.aiuto.java;

import static in.meltetor.aiuto.java.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.appbrain.AppBrainBanner;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import in.elnevik.aiuto.specifics.ThemedDrawables;
import in.elnevik.aiuto.specifics.Values;
import in.elnevik.aiuto.utils.AiutoPreferences;
import in.elnevik.aiuto.utils.AppMarket;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest
{
	/**
	 * Two tests switch the static store choice. Restoring it after every test, including one whose
	 * assertion fails midway, keeps later tests on the default store.
	 */
	@After
	public void defaultStore()
	{
		Values.PREFER_STORE = Values.DEFAULT_STORE;
	}

	/**
	 * getShortClassName trims the package only when the class name starts with it, so these
	 * activities come back as the full names that callers compare against. A null next intent
	 * throws here.
	 */
	static String startedClass()
	{
		return nextIntent().getComponent().getShortClassName();
	}

	/** Lets an app of the device's open VIEW links of the scheme. */
	static void installViewer(String scheme)
	{
		ComponentName handler = new ComponentName("handler." + scheme, "Handler");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		// Implicit intents started as activities carry CATEGORY_DEFAULT, so a filter without it
		// would never match.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		// The activity is registered first so that the following call has an activity to attach
		// the filter to.
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(handler);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(handler, filter);
	}

	@Test
	public void startShowsTheThemedMenuAndTheAdAreaAndCreatesTheDatabases() throws Exception
	{
		// Theme 1 is expected to give the light navigation icons checked below.
		new AiutoPreferences(app()).setThemePreference(1);
		MainActivity main = (MainActivity) launch();

		assertEquals(R.drawable.ic_nav_bookmarks_light, ThemedDrawables.getNavigationDrawableIds(main)[0]);
		assertTrue(main.getSupportActionBar().isShowing());
		ListView menu = (ListView) main.findViewById(R.id.listView);
		// There are six rows, with Java Basics at 0 and Bookmarks at 3, and the other tests click
		// rows by these positions.
		assertEquals(6, menu.getAdapter().getCount());
		assertEquals("Java Basics", text(menu, 0, R.id.title));
		assertEquals("Bookmarks", text(menu, 3, R.id.title));
		// Without the Play services package, index 1 of the ad layout holds the AppBrain banner;
		// the ad test below finds the Google banner there instead.
		assertTrue(((ViewGroup) main.findViewById(R.id.adLayout)).getChildAt(1) instanceof AppBrainBanner);
		// Both database files exist after a single launch, so starting the screen creates them.
		assertTrue(app().getDatabasePath("aiuto.db").exists());
		assertTrue(app().getDatabasePath("bookmarks.db").exists());
		// A non-empty capture shows that the screen drew under the class's NATIVE graphics mode.
		assertTrue(screenshot(main, "main").length() > 0);
	}

	@Test
	public void menuRowsOpenCategoriesThenBookmarksSettingsAndHelp()
	{
		Activity main = launch();
		ListView menu = (ListView) main.findViewById(R.id.listView);

		// Row 1 opens the content list for the strings category, which is handed over in the
		// category extra.
		clickRow(menu, 1);
		Intent category = nextIntent();
		assertEquals("in.elnevik.aiuto.activity.viewer.ActivityContentList", category.getComponent().getClassName());
		assertEquals("strings", category.getStringExtra("category"));
		clickRow(menu, 3);
		assertEquals("in.elnevik.aiuto.activity.bookmarks.ActivityBookmarks", startedClass());
		clickRow(menu, 4);
		assertEquals("in.elnevik.aiuto.activity.settings.ActivitySettings", startedClass());
		clickRow(menu, 5);
		// Help is taken as a started activity, and the first view under its content root wraps a
		// TextView showing the help text.
		Activity help = next();
		View text = ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(help.getString(R.string.help_text), ((TextView) ((ViewGroup) text).getChildAt(0)).getText().toString());
	}

	@Test
	public void drawerOpensByMenuKeyAndHomeAndItsRowsDoTheirJobs()
	{
		Activity main = launch();
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		ListView rows = (ListView) main.findViewById(R.id.left_drawer);

		// The menu key opens the drawer, and the home item then toggles it, first closing it and
		// then reopening it.
		press(main, KeyEvent.KEYCODE_MENU);
		idle(drawer);
		assertTrue(drawer.isDrawerOpen(rows));
		shadowOf(main).clickMenuItem(android.R.id.home);
		idle(drawer);
		assertFalse(drawer.isDrawerOpen(rows));
		shadowOf(main).clickMenuItem(android.R.id.home);
		idle(drawer);
		assertTrue(drawer.isDrawerOpen(rows));

		// The drawer rows are 0 bookmarks, 1 settings, 2 help, 3 feedback mail, 4 this app's store
		// page, and 5 a dialog whose positive button opens the pro app's page.
		clickRow(rows, 0);
		assertEquals("in.elnevik.aiuto.activity.bookmarks.ActivityBookmarks", startedClass());
		clickRow(rows, 1);
		assertEquals("in.elnevik.aiuto.activity.settings.ActivitySettings", startedClass());
		clickRow(rows, 2);
		assertEquals("in.elnevik.aiuto.activity.help.ActivityHelp", startedClass());
		clickRow(rows, 3);
		Intent mail = nextIntent();
		assertEquals("mailto:" + Values.FEEDBACK_EMAIL, mail.getDataString());
		assertEquals("Feedback on Java Reference", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		clickRow(rows, 4);
		assertEquals("market://details?id=in.example.aiuto.java", nextIntent().getDataString());
		clickRow(rows, 5);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=in.example.aiuto.pro", nextIntent().getDataString());
	}

	@Test
	public void withoutAppsForThemFeedbackAndTheStoreLinkFallBack()
	{
		Activity main = launch();
		ListView rows = (ListView) main.findViewById(R.id.left_drawer);
		// With activity checking on, starting an intent that no installed activity handles fails,
		// so the mail row ends in the no-activity toast.
		shadowOf(app()).checkActivities(true);

		clickRow(rows, 3);
		assertEquals(app().getString(R.string.error_no_activity_found), ShadowToast.getTextOfLatestToast());

		// Only a web viewer exists at this point, so this app's store link falls back to its https
		// Play page.
		installViewer("https");
		clickRow(rows, 4);
		assertEquals("https://play.google.com/store/apps/details?id=in.example.aiuto.java", nextIntent().getDataString());

		// a Samsung store link with no store app and no page for it falls back to the default store
		Values.PREFER_STORE = AppMarket.SAMSUNG_APPS;
		// Once a market viewer is installed, the fallback becomes the market link, yet the toast
		// still names the Samsung store.
		installViewer("market");
		clickRow(rows, 4);
		assertEquals("market://details?id=in.example.aiuto.java", nextIntent().getDataString());
		assertEquals("Could not find Samsung Apps on your device", ShadowToast.getTextOfLatestToast());

		// A bare PackageInfo with the Play Store package name is enough for
		// isGooglePlayStoreInstalled(app(), false) to answer true.
		PackageInfo playStore = new PackageInfo();
		playStore.packageName = "com.android.vending";
		shadowOf(app().getPackageManager()).installPackage(playStore);
		assertTrue(AppMarket.isGooglePlayStoreInstalled(app(), false));
	}

	@Test
	public void amazonStoreLinkWithNothingToOpenItEndsInTheMessage()
	{
		Values.PREFER_STORE = AppMarket.AMAZON_APPSTORE;
		Activity main = launch();
		shadowOf(app()).checkActivities(true);
		clickRow((ListView) main.findViewById(R.id.left_drawer), 4);
		// No viewer of any scheme is installed, so no activity starts at all and the error toast
		// is all that remains.
		assertNull(nextIntent());
		assertEquals(app().getString(R.string.error_no_activity_found), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void switchThemeRestartsCountsTheUseAndPromptsForARatingAtTheThreshold()
	{
		AiutoPreferences prefs = new AiutoPreferences(app());
		prefs.setUsageCount(2);
		Activity main = launch();
		// The count stays at 2 after launch, so a plain start does not count a use; only the theme
		// restart below does.
		assertEquals(2, prefs.getUseCount());

		shadowOf(main).clickMenuItem(R.id.action_switch_theme);
		// Switching theme finishes this screen, and next() picks up its replacement, which has the
		// theme flipped from 0 to 1 and the count raised to 3.
		assertTrue(main.isFinishing());
		main = next();
		assertEquals(1, prefs.getThemePreference());
		assertEquals(3, prefs.getUseCount());
		// At a count of 3 no rating prompt appears yet.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		int[] buttons = { DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE };
		// After each answer, neutral resets the count to 0, while negative and positive leave it
		// at 4.
		int[] counts = { 0, 4, 4 };
		for (int i = 0; i < buttons.length; i++)
		{
			// Setting the count to 3 before each switch makes the restart raise it to 4, which is
			// where the prompt appears.
			prefs.setUsageCount(3);
			shadowOf(main).clickMenuItem(R.id.action_switch_theme);
			main = next();
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Enjoying Java Reference?", shadowOf(prompt).getTitle().toString());
			prompt.getButton(buttons[i]).performClick();
			idle();
			assertEquals(counts[i], prefs.getUseCount());
			// The dialog shadow is cleared so that the next round reads its own prompt and not the
			// one just answered.
			ShadowAlertDialog.reset();
		}
		// The positive answer, clicked last, opened this app's market page.
		assertEquals("market://details?id=in.example.aiuto.java", nextIntent().getDataString());
		// There were four theme switches in all, going 0 to 1 to 0 to 1 to 0, so the theme ends
		// back at 0.
		assertEquals(0, prefs.getThemePreference());
	}

	@Test
	public void adsUseTheGoogleBannerWithPlayServicesAndBackFinishes()
	{
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		// With the Play services package present, the stub GooglePlayServicesUtil reports SUCCESS,
		// so the Google banner goes in first.
		shadowOf(app().getPackageManager()).installPackage(playServices);
		Activity main = launch();

		ViewGroup ads = (ViewGroup) main.findViewById(R.id.adLayout);
		assertTrue(ads.getChildAt(1) instanceof AdView);
		// no Google ad came, so the AppBrain banner follows
		assertTrue(ads.getChildAt(2) instanceof AppBrainBanner);

		press(main, KeyEvent.KEYCODE_BACK);
		assertTrue(main.isFinishing());
	}

	@Test
	public void twoPanesComeWithOrientationFourOnly()
	{
		AiutoPreferences prefs = new AiutoPreferences(app());
		// On a normal-size screen the two-pane answer follows the stored orientation: 4 gives
		// true, while the default and 2 give false.
		assertFalse(prefs.getTwoPaneLayoutPreference());
		prefs.setOrientationPreference(4);
		assertTrue(prefs.getTwoPaneLayoutPreference());
		prefs.setOrientationPreference(2);
		assertFalse(prefs.getTwoPaneLayoutPreference());
		// With orientation 2 stored, the launched screen asks for portrait.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, launch().getRequestedOrientation());
	}

	@Test
	@Config(qualifiers = "large")
	public void onABigDisplayTwoPanesFollowTheStoredChoiceInLandscape()
	{
		// On a large screen two panes default to true and the screen asks for landscape; after two
		// panes are turned off and orientation 1 is stored, it asks for no fixed orientation.
		AiutoPreferences prefs = new AiutoPreferences(app());
		assertTrue(prefs.getTwoPaneLayoutPreference());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, launch().getRequestedOrientation());
		prefs.setTwoPaneLayoutPreference(false);
		assertFalse(prefs.getTwoPaneLayoutPreference());
		prefs.setOrientationPreference(1);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, launch().getRequestedOrientation());
	}
}
