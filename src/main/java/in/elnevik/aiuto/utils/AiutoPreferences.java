/*
 * Reads and writes the app's settings in the default SharedPreferences through typed getters and
 * setters. Every setter uses the one shared editor and commits at once. initializeUserPreferences
 * applies the stored fullscreen, orientation, theme and keep-screen-on choices to an activity.
 * Because setTheme only affects views inflated afterwards, it has to run before the activity
 * builds its layout.
 */
package in.elnevik.aiuto.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.WindowManager;

import in.meltetor.aiuto.java.R;

public class AiutoPreferences
{
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	Context context;

	public AiutoPreferences(Context c)
	{
		preferences = PreferenceManager.getDefaultSharedPreferences(c);		

		// All setters reuse this single editor, and each one commits synchronously right after its
		// put.
		editor = preferences.edit();
		
		// The context is needed by getTwoPaneLayoutPreference to ask DisplayInfo whether the
		// display is big enough for two panes.
		context = c;	// for getting orientation and display status for two panes
	}
	
	public void initializeUserPreferences(ActionBarActivity act)
	{
		initializeUserPreferences(act, false);
	}
	
	public void initializeUserPreferences(ActionBarActivity act, boolean navigationDrawer)
	{
		boolean useFullScreen = getFullscreenPreference();
		if(useFullScreen)
			act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Orientation codes: 0 follows the device unless two panes are in use, which forces
		// landscape; 2 is portrait; 3 and 4 are landscape. Any other value, such as 1, requests
		// nothing.
		int orient = getOrientationPreference();
		switch(orient)
		{
		case 0:
			if(getTwoPaneLayoutPreference())
				act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		case 2:
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case 3:
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		case 4:
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		// A stored theme of 0 picks the light style and any other value picks the dark one, each
		// in a navigation-drawer variant when requested.
		int theme = getPreferredThemeId(navigationDrawer);
		act.setTheme(theme);

		boolean backlightOn = getBacklightOnPreference();
		if(backlightOn)
			act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void setLastSelectedCategory(int selectedCategory)
	{
		editor.putInt("pkey_last_cat", selectedCategory);
		editor.commit();
	}

	public int getLastSelectedCategory()
	{
		return preferences.getInt("pkey_last_cat", 0);
	}
	
	public void setLastXmlDbVersion(int xmlDbVersion)
	{
		editor.putInt("pk_last_xmldb", xmlDbVersion);
		editor.commit();
	}
	
	public int getLastXmlDbVersion()
	{
		// Returns -1 until a version has been stored.
		return preferences.getInt("pk_last_xmldb", -1);
	}
	
	public void setThemePreference(int themeId)
	{
		editor.putInt("pkey_theme", themeId);
		editor.commit();
	}

	public int getThemePreference()
	{
		return preferences.getInt("pkey_theme", 0);
	}

	public int getPreferredThemeId(boolean navigationDrawer)
	{
		int preferredTheme = getThemePreference();
		if(preferredTheme == 0)
		{
			if(navigationDrawer)
				return R.style.Theme_Light_NavigationDrawer;
			else
				return R.style.Theme_Light;
		}
		else
		{
			if(navigationDrawer)
				return R.style.Theme_Dark_NavigationDrawer;
			else
				return R.style.Theme_Dark;
		}
	}

	public void setFullscreenPreference(boolean fullscreenPref)
	{
		editor.putBoolean("pkey_fulscreen", fullscreenPref);
		editor.commit();
	}

	public boolean getFullscreenPreference()
	{
		return preferences.getBoolean("pkey_fulscreen", false);
	}

	public void setOrientationPreference(int orientationPref)
	{
		editor.putInt("pkey_orientation", orientationPref);
		editor.commit();
	}

	public int getOrientationPreference()
	{
		return preferences.getInt("pkey_orientation", 0);
	}

	public void setTwoPaneLayoutPreference(boolean isTwoPane)
	{
		editor.putBoolean("pkey_use_two_panes", isTwoPane);
		editor.commit();
	}

	public boolean getTwoPaneLayoutPreference()
	{
		// Worked cases: with orientation 0, a big display and no stored key, the default true
		// falls through to case 4, so the result is true. With orientation 0 on a small display,
		// the stored choice is ignored, so the result is false. With orientation 2, no case
		// matches, so the result is false.
		boolean canUseTabLayout = false;
		
		// two panes with orientation 4, or with orientation 0 on a big display when turned on
		int orientationPref = getOrientationPreference();
		switch(orientationPref)
		{
		case 0:
			// if display supports and turned on by preference, then two panes
			boolean isDisplayBig = DisplayInfo.canUseTabLayout(context);
			boolean twoPaneLayoutPreference = isDisplayBig ? preferences.getBoolean("pkey_use_two_panes", true) : false;
			
			if(!twoPaneLayoutPreference)	// two panes not used
				break;
				
		// Case 0 reaches this line only by falling through when two panes are enabled.
		case 4:
			canUseTabLayout = true;
		}
		
		return canUseTabLayout;
	}

	public void setListDescriptionPreference(boolean showListDescriptions)
	{
		editor.putBoolean("pkey_show_desc", showListDescriptions);
		editor.commit();
	}

	public boolean getListDescriptionPreference()
	{
		return preferences.getBoolean("pkey_show_desc", true);
	}

	public int getTextSizePreference()
	{
		// 17 is returned until the user stores a text size.
		return preferences.getInt("pkey_text_size", 17);
	}

	public void setTextSizePreference(int textSize)
	{
		editor.putInt("pkey_text_size", textSize);
		editor.commit();
	}
	
	public void setBacklightOnPreference(boolean backlightOn)
	{
		editor.putBoolean("pkey_backlight", backlightOn);
		editor.commit();
	}
	
	public boolean getBacklightOnPreference()
	{
		// Defaults to true, so the screen is kept on until the user turns this off.
		return preferences.getBoolean("pkey_backlight", true);
	}
	
	public void setUsageCount(int usageCount)
	{
		editor.putInt("pkey_use_count", usageCount);
		editor.commit();
	}
	
	/**
	 * Reads the same key that setUsageCount writes.
	 */
	public int getUseCount()
	{
		return preferences.getInt("pkey_use_count", 0);
	}
}
