package in.elnevik.aiuto.specifics;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import in.meltetor.aiuto.java.R;

/**
 * Uses Google banners when Play services report SUCCESS on API 11 or later. Otherwise, or when a
 * Google ad fails to load, it uses an AppBrain banner in the same layout.
 */
public class AdSetup
{
	AdView adView;
	AppBrainBanner appBrainBanner;
	LinearLayout adLayout;
	TextView adText;

	Activity activity;

	AdListener adListener = new AdListener()
	{
		@Override
		public void onAdLoaded()
		{
			// The ad layout stays GONE until a Google ad has loaded.
			adText.setVisibility(View.GONE);
			adLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAdFailedToLoad(int errorCode)
		{
			// fall back to AppBrain
			hideGoogleAndShowAppBrain();
		}
	};

	BannerListener appBrainBannerListener = new BannerListener()
	{
		@Override
		public void onClick()
		{
		}

		@Override
		public void onAdRequestDone(boolean adAvailable)
		{
			if (!adAvailable) // no ad available
			{
				// The upgrade message appears only if the layout is already visible; if no Google
				// ad has loaded it stays GONE.
				if (adLayout.getVisibility() == View.VISIBLE)
				{
					if (appBrainBanner != null)
						appBrainBanner.setVisibility(View.GONE);

					// show "Upgrade for no ad message"
					adText.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				adText.setVisibility(View.GONE);

				// Not null here, because this listener is attached only to the banner made in
				// setUpAppBrainAds.
				appBrainBanner.setVisibility(View.VISIBLE);
			}
		}
	};

	@SuppressWarnings("deprecation")
	public AdSetup(final Activity activity)
	{
		this.activity = activity;

		AppBrain.init(activity);

		// the ad views
		adLayout = (LinearLayout) activity.findViewById(R.id.adLayout);
		adText = (TextView) activity.findViewById(R.id.adText);

		// invisible before setting up
		adLayout.setVisibility(View.GONE);
		adText.setVisibility(View.GONE);

		int playServices = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		boolean hasAtLeastHoneycomb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

		if (playServices == ConnectionResult.SUCCESS && hasAtLeastHoneycomb)
		{
			setUpGoogleAds();
		}
		else
		{
			hideGoogleAndShowAppBrain();
		}
	}

	private void setUpGoogleAds()
	{
		if (appBrainBanner != null)
		{
			appBrainBanner.setBannerListener(null);
			appBrainBanner.setVisibility(View.GONE);
		}

		// Create a banner ad. The ad size and ad unit ID must be set before calling loadAd.
		adView = new AdView(activity);

		// Sets the ad unit ID for the banner.
		adView.setAdUnitId(Values.ADMOB_ID);

		// Sets the ad size for the banner.
		adView.setAdSize(AdSize.SMART_BANNER);

		// Specifies the listener for responding to important ad state changes.
		adView.setAdListener(adListener);

		// Add your AdView (banner) to your view hierarchy.
		adLayout.addView(adView);

		// load ad
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);
	}

	private void hideGoogleAndShowAppBrain()
	{
		if (adView != null)
		{
			adView.setVisibility(View.GONE);
		}

		// Each call adds a new banner to adLayout.
		setUpAppBrainAds();
	}

	private void setUpAppBrainAds()
	{
		appBrainBanner = new AppBrainBanner(activity);

		// setup a listener for callbacks
		appBrainBanner.setBannerListener(appBrainBannerListener);

		// add the banner to the layout and request an ad from AppBrain.
		adLayout.addView(appBrainBanner);
		appBrainBanner.requestAd();
	}
}
