// Stand-in for the AppBrain ad service's banner callbacks.
package com.appbrain;

public interface BannerListener
{
	void onClick();

	void onAdRequestDone(boolean adAvailable);
}
