// Stand-in for the AppBrain ad service's banner: an empty view whose request reports that no ad came.
package com.appbrain;

import android.content.Context;
import android.widget.FrameLayout;

public class AppBrainBanner extends FrameLayout
{
	private BannerListener listener;

	public AppBrainBanner(Context context)
	{
		super(context);
	}

	public void setBannerListener(BannerListener listener)
	{
		this.listener = listener;
	}

	/**
	 * This answers at once, whereas the real banner fetches an ad first.
	 */
	public void requestAd()
	{
		if (listener != null)
			listener.onAdRequestDone(false);
	}
}
