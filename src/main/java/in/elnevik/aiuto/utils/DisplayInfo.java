/*
 * Decides whether the display is large by masking the size bits out of the configuration's
 * screenLayout.
 */
package in.elnevik.aiuto.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DisplayInfo
{
	/**
	 * True on a large or extra large display, where a list and its content fit side by side.
	 */
	public static boolean canUseTabLayout(Context context)
	{
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// The size constants rise from small to extra large, so this test accepts both large and
		// extra large.
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
