// Stand-in for Google's mobile ads service: an ad request.
package com.google.android.gms.ads;

public class AdRequest
{
	/** The request went through, but no ad came. */
	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder
	{
		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
