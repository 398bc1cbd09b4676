package in.elnevik.aiuto.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import in.elnevik.aiuto.specifics.Values;
import in.meltetor.aiuto.java.R;

import java.util.List;

/**
 * Builds store links and opens them. The fallback runs from the preferred store app, to its web
 * page, to the Google Play app, to the Play web page.
 */
public class AppMarket
{
	public static final int GOOGLE_PLAY_STORE	= 1;
	public static final int AMAZON_APPSTORE		= 2;
	public static final int SAMSUNG_APPS		= 3;
	public static final int NOKIA_STORE			= 4;

	/* Get Store Name */

	public static String getStoreName()
	{
		String storeName;
		// Codes other than 1 to 4 are named Google Play Store.
		switch(Values.PREFER_STORE)
		{
		case GOOGLE_PLAY_STORE:
			storeName = "Google Play Store";
			break;
		case AMAZON_APPSTORE:
			storeName = "Amazon Appstore";
			break;
		case SAMSUNG_APPS:
			storeName = "Samsung Apps";
			break;
		case NOKIA_STORE:
			storeName = "Nokia Store";
			break;
		default:
			storeName = "Google Play Store";
			break;
		}

		return storeName;
	}

	/* Get New App Link */

	public static Uri getMarketLinkForApp()
	{
		return getMarketLinkForApp(Values.PREFER_STORE);
	}

	public static Uri getMarketLinkForApp(int storeId)
	{
		return getMarketLinkForApp(storeId, Values.PACKAGE_AIUTO);
	}
	
	public static Uri getMarketLinkForApp(int storeId, String packageId)
	{
		// generates link to store's app
		Uri uri;
		
		// Nokia and unknown store ids get the Google Play market link.
		if(storeId == AMAZON_APPSTORE)
			uri = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageId);
		
		else if(storeId == SAMSUNG_APPS)		
			uri = Uri.parse("samsungapps://ProductDetail/" + packageId);
		
		else	// google play store, or google play link by default 
			uri = Uri.parse("market://details?id=" + packageId);
		
		return uri;
	}

	/* Get New Browser Link */

	public static Uri getMarketLinkForBrowser()
	{
		return getMarketLinkForBrowser(Values.PREFER_STORE);
	}

	// To get browser link
	// Show in browser if no suitable app is found
	
	public static Uri getMarketLinkForBrowser(int storeId)
	{
		return getMarketLinkForBrowser(storeId, Values.PACKAGE_AIUTO);
	}
	
	public static Uri getMarketLinkForBrowser(int storeId, String packageId)
	{
		Uri uri;
		
		if(storeId == AMAZON_APPSTORE)
			uri = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageId);
		
		else if(storeId == SAMSUNG_APPS)
			// open a download web page instead
			uri = Uri.parse("http://download.example/getAiuto.html");
		else
			uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageId);

		return uri;
	}

	/* Open in Market App (preferred) */

	public static void openPreferredMarketApp(Context context)
	{
		openPreferredMarketApp(context, Values.PACKAGE_AIUTO);
	}
	
	public static void openPreferredMarketApp(Context context, String packageId)
	{
		Uri uri;
		uri = getMarketLinkForApp(Values.PREFER_STORE, packageId);

		Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
		
		try
		{
			context.startActivity(marketIntent);
			
		}
		catch(ActivityNotFoundException e)	// market app not installed
		{
			// notify user if there is no samsung apps but using samsung store
			if(Values.PREFER_STORE == SAMSUNG_APPS)
			{
				Toast.makeText(context, "Could not find Samsung Apps on your device", Toast.LENGTH_SHORT).show();
			}
			
			// get market in browser instead
			uri = getMarketLinkForBrowser(Values.PREFER_STORE, packageId);

			// open in browser
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
			try
			{
				context.startActivity(browserIntent);
			}
			catch(ActivityNotFoundException f)	// no browser
			{
				// open the default market app
				if(Values.PREFER_STORE != GOOGLE_PLAY_STORE)	// not google play store
				{
					openDefaultMarketApp(context, packageId);
				}
			}
		}
	}

	/* Open in Default Market App */

	public static void openDefaultMarketApp(Context context)
	{
		openDefaultMarketApp(context, Values.PACKAGE_AIUTO);
	}
	
	public static void openDefaultMarketApp(Context context, String packageId)
	{
		Uri uri = getMarketLinkForApp(GOOGLE_PLAY_STORE, packageId);

		Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
		
		try
		{
			context.startActivity(marketIntent);
		}
		catch(ActivityNotFoundException e)	//  default market app not installed
		{
			// open default market in web browser
			uri = getMarketLinkForBrowser(GOOGLE_PLAY_STORE, packageId);

			Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
			try
			{
				context.startActivity(browserIntent);
			}
			catch(ActivityNotFoundException f)	// no browser
			{
				// Last step: no store app and no browser could handle either link.
				Toast.makeText(context, context.getResources().getString(R.string.error_no_activity_found), Toast.LENGTH_LONG).show();
			}
		}
	}

	public static boolean isGooglePlayStoreInstalled(Context context, boolean includeAndroidMarket)
	{
		// Google Play Store's package ID has changed. Check both for less error.
		
		boolean isInstalled = false;
		
		// GET_UNINSTALLED_PACKAGES also lists packages that were removed but kept their data.
		List<PackageInfo>packList = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		
		for (PackageInfo pack : packList) 
		{
			// When the flag is false only com.android.vending matches; when true,
			// com.android.market also counts.
			if(includeAndroidMarket)
			{
				if(pack.packageName.equals("com.android.market") || pack.packageName.equals("com.android.vending"))
				{
					isInstalled = true;
					break;
				}
			}
			else
			{
				if((pack.packageName.equals("com.android.vending")))
				{
					isInstalled = true;
					break;
				}
			}
		}
		
		return isInstalled;
	}
}
