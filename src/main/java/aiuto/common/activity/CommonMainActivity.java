/*
 * Base activity for the app's main screen. onCreate loads user preferences, starts ads if a
 * resource flag allows it, counts a use after a theme-change restart, and makes sure both
 * databases exist. Subclasses call populateMainMenuList and initializeNavigationDrawer to wire up
 * a category list and a side drawer. Clicks on either go through shared start methods that pick
 * single- or two-pane screens from the preference read at creation. mainMenuItemMax, set while the
 * menu is populated, splits list positions into real categories and trailing extra entries.
 * switchTheme flips the theme preference and restarts with a flag that the next onCreate reads.
 */
package aiuto.common.activity;

import aiuto.common.adapters.MainMenuAdapter;
import aiuto.common.adapters.MainMenuAdapter.MainMenuItem;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.appbrain.AppBrain;

import in.elnevik.aiuto.activity.bookmarks.ActivityBookmarkTwoPane;
import in.elnevik.aiuto.activity.bookmarks.ActivityBookmarks;
import in.elnevik.aiuto.activity.help.ActivityHelp;
import in.elnevik.aiuto.activity.help.Feedback;
import in.elnevik.aiuto.activity.search.ActivitySearch;
import in.elnevik.aiuto.activity.settings.ActivitySettings;
import in.elnevik.aiuto.activity.viewer.ActivityContentList;
import in.elnevik.aiuto.activity.viewer.ActivityTwoPane;
import in.elnevik.aiuto.activity.viewer.ListItems;
import in.elnevik.aiuto.adapters.DrawerListAdapter;
import in.elnevik.aiuto.database.AiutoDatabase;
import in.elnevik.aiuto.database.BookmarkDatabase;
import in.elnevik.aiuto.specifics.ThemedDrawables;
import in.elnevik.aiuto.utils.AiutoPreferences;
import in.elnevik.aiuto.utils.AppMarket;
import in.elnevik.aiuto.utils.MarketHelper;
import in.meltetor.aiuto.java.MainActivity;
import in.meltetor.aiuto.java.R;

import java.util.ArrayList;

public class CommonMainActivity extends ActionBarActivity {

	/**
	 * Created in initializeActivity and later read by the click handlers, search and theme
	 * switching, so all of these rely on onCreate having run first.
	 */
	protected AiutoPreferences aPrefs = null;
	
	/**
	 * Holds the real categories followed by any appended extra entries; search indexes into it
	 * with the last selected category position.
	 */
	private ArrayList<MainMenuItem> mainMenuListItems = null;
	private MainMenuAdapter mainMenuAdapter = null;

	private MarketHelper marketHelper = null;

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	/**
	 * Index of the last real category in the main menu. Positions above it are the extra entries
	 * for bookmarks, settings and help.
	 */
	private int mainMenuItemMax = 0;
	
	// activity preferences
	protected boolean boolUseTwoPaneLayout = false;
	/**
	 * Overwritten in initializeAds from a boolean resource, so the initializer value is only a
	 * default.
	 */
	boolean boolEnableAppBrain = true;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// initialise preferences
		initializeActivity();
		
		// initialize ads according to preferences
		initializeAds();

		// increase the use count after a restart caused by a theme change
		boolean themeChangeRestart = getIntent().getBooleanExtra(
				Tags.FLAG_THEME_CHANGE, false);
		// Only restartActivity sets this extra, and only with true when called from switchTheme,
		// so a normal launch does not count a use here.
		if (themeChangeRestart) {
			marketHelper.increaseUseCount();
		}

		// open main database (create if not exists)
		AiutoDatabase db = new AiutoDatabase(this);
		// Opening and then closing right away only serves to create the database if it is missing;
		// no connection is kept.
		db.open();
		db.close();
		
		// open bookmark db (create if not exists)
		BookmarkDatabase bd = new BookmarkDatabase(this);
		bd.open();
		bd.close();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the static item list in ListItems every time this screen comes back to the front.
		ListItems.items = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// /////////////////////////////////////////////
	// initialisation methods //
	// ////////////////////////////////////////////

	private void initializeActivity() {
		// initialize SharedPreferences
		aPrefs = new AiutoPreferences(this);
		// Preferences are initialized before the two-pane preference is read below.
		aPrefs.initializeUserPreferences(this, true);

		marketHelper = new MarketHelper(this);

		// Read only once per creation, so a change to this preference takes effect only when the
		// activity is recreated.
		boolUseTwoPaneLayout = aPrefs.getTwoPaneLayoutPreference();
		
	}

	private void initializeAds() {
		// A per-build boolean resource decides whether ads start at all.
		boolEnableAppBrain = getResources().getBoolean(
				R.bool.enable_appbrain);

		// initialize AppBrain ads if enabled
		if (boolEnableAppBrain)
			AppBrain.init(this);
	}

	// /////////////////////////////////////////////
	// main menu navigation //
	// list access/populating, theme switching //
	// ////////////////////////////////////////////

	// populate main menu list with given menuItems and set click listener
	protected void populateMainMenuList(
			ArrayList<MainMenuItem> mainMenuListItems, ListView listView,
			boolean showFillerItems) {

		// Computed before the extras are appended, so it marks the last real category. With 5
		// categories it is 4, and the extras land at 5, 6 and 7, which the click listener maps to
		// bookmarks, settings and help.
		mainMenuItemMax = mainMenuListItems.size() - 1;
		if (showFillerItems) {
			// Adds one entry per string in main_menu_extra, each with a null id and a 1x1
			// transparent drawable. The caller's list is changed in place.
			String[] tempMainMenuExtras = getResources().getStringArray(
					R.array.main_menu_extra);

			for (int i = 0; i < tempMainMenuExtras.length; i++) {
				Drawable d = getResources().getDrawable(
						R.drawable.transparent1by1);
				mainMenuListItems.add(new MainMenuItem(tempMainMenuExtras[i],
						null, d));
			}
		}

		// Kept so that the click listener and startSearchActivity can look up category ids by
		// position.
		this.mainMenuListItems = mainMenuListItems;
		mainMenuAdapter = new MainMenuAdapter(this, mainMenuListItems);
		listView.setAdapter(mainMenuAdapter);

		listView.setOnItemClickListener(mainMenuListItemClickListener);
	}

	protected AdapterView.OnItemClickListener mainMenuListItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// With mainMenuItemMax 4, positions 0 to 4 open a category, 5 to 7 open bookmarks,
			// settings or help, and any later extra entry does nothing.
			if (position <= mainMenuItemMax) {
				Intent i;
				if (boolUseTwoPaneLayout) {
					i = new Intent(CommonMainActivity.this,
							ActivityTwoPane.class);
				} else {
					i = new Intent(CommonMainActivity.this,
							ActivityContentList.class);
				}
				// The chosen item's id is passed as the "category" extra; only real categories
				// reach this branch.
				i.putExtra("category", mainMenuListItems.get(
						position).getItemId());
				startActivity(i);
				// The position is stored so that startSearchActivity can reuse it as the current
				// category.
				aPrefs.setLastSelectedCategory(position);
			} else if (position == mainMenuItemMax + 1) {
				startBookmarkActivity();
			} else if (position == mainMenuItemMax + 2) {
				startSettingsActivity();
			} else if (position == mainMenuItemMax + 3) {
				startHelpActivity();
			}
		}
	};
	
	// ///////////////////////////////////////////////
	// drawer navigation //
	// sets&handles slider actions and list interactions //
	// ///////////////////////////////////////////////


	protected void initializeNavigationDrawer() {
		
		// Drawer positions are fixed by the switch below (0 bookmarks through 5 upgrade dialog),
		// so navigation_titles and the icon ids must keep that order.
		String[] navTitles = getResources().getStringArray(R.array.navigation_titles);
		int[] navIcons = ThemedDrawables.getNavigationDrawableIds(this);
		DrawerListAdapter mDrawerAdapter = new DrawerListAdapter(this, navIcons, navTitles);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) mDrawerLayout.findViewById(R.id.left_drawer);

		// set up the drawer's list view with items and click listener
		mDrawerList.setAdapter(mDrawerAdapter);
		mDrawerList.setCacheColorHint(0);
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position,
					long id) {
				// Positions outside 0 to 5 fall through and do nothing.
				switch(position){
				case 0:
					startBookmarkActivity();
					break;
				case 1:
					startSettingsActivity();
					break;
				case 2:
					startHelpActivity();
					break;
				case 3:
					createFeedback();
					break;
				case 4:
					launchPreferredMarketApp();
					break;
				case 5:
					removeAdsOption();
					break;
				}
			}
			
		});
		
		// ActionBarDrawerToggle ties together the proper interactions
		// between the navigation drawer and the action bar app icon.
		mDrawerToggle = new ActionBarDrawerToggle(
				this, // host Activity
				mDrawerLayout, // DrawerLayout object
				R.drawable.ic_drawer, // nav drawer image to replace 'Up'
										// caret
				R.string.open_drawer, // "open drawer" description for
										// accessibility
				R.string.close_drawer // "close drawer" description for
										// accessibility
				) {
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
			}

			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}
		};
		
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		mDrawerToggle
		.setDrawerIndicatorEnabled(true);
		// Registering the toggle as the drawer listener lets the action bar indicator follow
		// drawer slides.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		
		// Aligns the indicator with the drawer's current open or closed state.
		mDrawerToggle.syncState();
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	protected void toggleDrawer(){
		// Needs initializeNavigationDrawer to have run first, because both drawer fields are set
		// only there.
		if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
		mDrawerLayout.closeDrawer(mDrawerList);
	} else {
		mDrawerLayout.openDrawer(mDrawerList);
	}
		
	}

	// ///////////////////////////////////////////////
	// menu options //
	// sets&handles activity intents //
	// ///////////////////////////////////////////////

	protected void startBookmarkActivity() {
		Intent bookmarkIntent;
		// Follows the same two-pane preference as the category clicks.
		if (boolUseTwoPaneLayout)
			bookmarkIntent = new Intent(this, ActivityBookmarkTwoPane.class);
		else
			bookmarkIntent = new Intent(this, ActivityBookmarks.class);
		startActivity(bookmarkIntent);
	}
	
	protected void startSettingsActivity() {
		Intent i = new Intent(this, ActivitySettings.class);
		startActivity(i);
	}

	protected void startHelpActivity() {
		Intent i = new Intent(this, ActivityHelp.class);
		startActivity(i);
	}

	protected void startSearchActivity() {
		Intent i = new Intent(this,
				ActivitySearch.class);
		// Uses the stored position as an index into mainMenuListItems, so populateMainMenuList
		// must have run first.
		i.putExtra("category", mainMenuListItems
				.get(aPrefs.getLastSelectedCategory()).getItemId());
		startActivity(i);
	}

	// ///////////////////////////////////////////////
	// market and feedback related actions //
	// ///////////////////////////////////////////////

	protected void createFeedback() {
		Feedback.createFeedback(this);
	}

	protected void launchPreferredMarketApp() {
		AppMarket.openPreferredMarketApp(this);
	}

	protected void removeAdsOption() {
		MarketHelper helper = new MarketHelper(this);
		helper.showUpgradeDialog();
	}
	
	// ///////////////////////////////////////////////
	// activity controls /////////
	// utility methods and overrides //
	// ///////////////////////////////////////////////

	// use this to redirect default activity start from search button
	// to our custom search activity
	@Override
	public boolean onSearchRequested() {
		// Starts the custom search screen, then still returns the superclass's result.
		startSearchActivity();
		return super.onSearchRequested();
	}

	// restart activity to take effect of theme change
	// and pass boolean for increasing market helper use count
	// onCreate()
	protected void switchTheme() {
		// Values 0 and 1 swap. Any other value is left unchanged, but the activity restarts
		// anyway.
		int currentTheme = aPrefs.getThemePreference();

		// set the preference for theme used at app startup
		switch (currentTheme) {
		case 0:
			aPrefs.setThemePreference(1);
			break;
		case 1:
			aPrefs.setThemePreference(0);
			break;
		default:
			// do nothing
			break;
		}

		// The restart is flagged as a theme change so that the new instance's onCreate counts a
		// use.
		restartActivity(MainActivity.class, true);
	}

	protected void restartActivity(Class<?> cls,
			boolean themeChange) {
		Intent i = new Intent(this, cls);
		i.putExtra(Tags.FLAG_THEME_CHANGE, themeChange);
		startActivity(i);
		// Finishing after the start removes the old instance, which still has the previous theme.
		finish();
	}
	
	// the menu key opens and closes the navigation drawer
	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		boolean handled = false;
		switch (keycode) {
        // The menu key toggles the drawer and consumes the event; every other key gets default
        // handling.
        case KeyEvent.KEYCODE_MENU:
            toggleDrawer();
            handled = true;
            break;
        default:
        	handled = super.onKeyDown(keycode, e);
            break;
        }
        return handled;
	}


}
