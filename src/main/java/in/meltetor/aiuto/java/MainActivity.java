/*
 * Builds the home screen from three parallel resource arrays (category names, ids and icons),
 * wraps each entry in a MainMenuAdapter item and passes the list to the inherited
 * populateMainMenuList. Action bar items go to the inherited drawer, search and theme helpers, and
 * Back shows an AppBrain interstitial before closing the activity.
 */
package in.meltetor.aiuto.java;

import aiuto.common.activity.CommonMainActivity;
import aiuto.common.adapters.MainMenuAdapter;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.appbrain.AppBrain;

import in.elnevik.aiuto.database.AiutoDatabase;
import in.elnevik.aiuto.specifics.AdSetup;

import java.util.ArrayList;

public class MainActivity extends CommonMainActivity {

	AdSetup ads;
	AiutoDatabase db;
	ListView lvMainMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		initializeNavigationDrawer();

		// setup main menu items
		String[] mainMenuItems = getResources().getStringArray(R.array.category_names);
		// The ids and icons are read with the same index as the names, so both arrays need at
		// least as many entries as category_names.
		String[] categoryIds = getResources().getStringArray(R.array.category_ids);

		TypedArray mainMenuIcons = getResources().obtainTypedArray(R.array.main_menu_item_icons);
		ArrayList<MainMenuAdapter.MainMenuItem> menuListItems = new ArrayList<MainMenuAdapter.MainMenuItem>();

		for (int i = 0; i < mainMenuItems.length; i++) {
			// getResourceId returns the -1 default when an icon entry is not a resource reference,
			// and getDrawable cannot resolve that id.
			Drawable icon = getResources().getDrawable(mainMenuIcons.getResourceId(i, -1));
			menuListItems.add(new MainMenuAdapter.MainMenuItem(mainMenuItems[i], categoryIds[i], icon));
		}

		populateMainMenuList(menuListItems, (ListView) findViewById(R.id.listView), true);
		// /////// Properly recycle typed array ///////////////
		mainMenuIcons.recycle();

		ads = new AdSetup(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			toggleDrawer();
			break;
		case R.id.action_search:
			startSearchActivity();
			break;
		case R.id.action_switch_theme:
			switchTheme();
			break;
		}
		// Every item, handled or not, still goes to the base class, which supplies the return
		// value.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		AppBrain.getAds().showInterstitial(this);
		// finish() runs right after the interstitial is requested, and super.onBackPressed is
		// never called.
		finish();
	}
}
