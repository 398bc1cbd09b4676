// Stand-in for the AppBrain ad service's ad object: there is no ad server, so no interstitial is shown.
package com.appbrain;

import android.content.Context;

public class AppBrainAds
{
	/** Returns whether an interstitial was shown: never, with no ad server. */
	public boolean showInterstitial(Context context)
	{
		return false;
	}
}
