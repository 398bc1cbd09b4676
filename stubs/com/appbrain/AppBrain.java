// Stand-in for the AppBrain ad service, which is not served here: no ad server, so no ad is ever shown.
package com.appbrain;

import android.content.Context;

public class AppBrain
{
	private static final AppBrainAds ADS = new AppBrainAds();

	/**
	 * This does nothing here, whereas the real AppBrain.init starts the SDK.
	 */
	public static void init(Context context)
	{
	}

	public static AppBrainAds getAds()
	{
		return ADS;
	}
}
