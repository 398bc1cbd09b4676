/*
 * Shows the upgrade dialog and a one-time prompt to rate the app, and opens store pages through
 * AppMarket. A use counter kept in AiutoPreferences decides when the rating prompt appears. Each
 * answer to the prompt writes a new counter value that either stops the prompt for good or starts
 * the count again.
 */
package in.elnevik.aiuto.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import in.elnevik.aiuto.specifics.Values;
import in.meltetor.aiuto.java.R;

public class MarketHelper 
{
	AiutoPreferences preferences;
	
	Context context;
	
	/**
	 * The package used when opening this app's own store page to rate it.
	 */
	public static final String THIS_PACKAGE = Values.PACKAGE_AIUTO;	// should be same as the package name listed in manifest
	
	public MarketHelper(Context c)
	{
		context = c;
		preferences = new AiutoPreferences(c);
	}
	
	public void rateAndReview()
	{
		AppMarket.openPreferredMarketApp(context, THIS_PACKAGE);
	}
	
	public void showUpgradeDialog()
	{
		String title = context.getResources().getString(R.string.remove_ads);
		String message = context.getResources().getString(R.string.get_adfree);
		String positive = context.getResources().getString(R.string.show_me);
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(positive, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The upgrade button opens the store page of the other edition rather than this
				// one.
				AppMarket.openPreferredMarketApp(context, Values.PACKAGE_AIUTO_PRO);
				dialog.dismiss();
			}
		});
		dialog.setCancelable(true);
		dialog.show();
	}
	
	final int USE_COUNT_THRESHOLD = 3;
	
	public void increaseUseCount()
	{
		int useCount = preferences.getUseCount();
		
		// Trace: calls at counts 0, 1 and 2 raise the count to 3. From the fourth call on, the
		// prompt is shown each time without counting further, until an answer changes the value.
		// At 4 neither branch runs, so nothing happens.
		if(useCount == USE_COUNT_THRESHOLD)
		{
			askForReview();
		}
		else if(useCount < USE_COUNT_THRESHOLD)
		{
			useCount += 1;
			preferences.setUsageCount(useCount);
		}
	}
	
	private void askForReview()
	{
		String appName = context.getResources().getString(R.string.app_name);
		String marketName = AppMarket.getStoreName();
		
		String title = context.getResources().getString(R.string.market_title);
		String message = context.getResources().getString(R.string.market_message);
		
		// Only #APPNAME# is replaced in the title and only #MARKETNAME# in the message.
		title = title.replace("#APPNAME#", appName);
		message = message.replace("#MARKETNAME#", marketName);
		
		String btnPositive = context.getResources().getString(R.string.market_yes);
		String btnNegative = context.getResources().getString(R.string.market_no);
		String btnNeutral = context.getResources().getString(R.string.market_later);
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(btnPositive, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				AppMarket.openPreferredMarketApp(context);
				// Writing USE_COUNT_THRESHOLD + 1 (4) puts the count beyond both branches of
				// increaseUseCount, so the prompt never returns.
				preferences.setUsageCount(USE_COUNT_THRESHOLD + 1);
				
				dialog.dismiss();
			}
		});
		dialog.setNeutralButton(btnNeutral, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// mark for checking from start
				preferences.setUsageCount(0);
				
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton(btnNegative, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// mark as done so that this does not get shown
				preferences.setUsageCount(USE_COUNT_THRESHOLD + 1);
				
				dialog.dismiss();
			}
		});
		// The prompt cannot be dismissed without choosing a button, and every button writes a new
		// count.
		dialog.setCancelable(false);
		dialog.show();		
	}
}
