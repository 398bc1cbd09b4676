package in.elnevik.aiuto.specifics;

import in.meltetor.aiuto.java.R;

public class Values 
{
	/*** Developers configurable values start ***/
	
	public static final String APP_NAME		= "Java Reference";
	
	// For the respective stores
	public static final String APP_SKU		= "Free";
	
	// Package names of the app editions
	public static final String PACKAGE_AIUTO		= "in.example.aiuto.java";		// The free edition
	/**
	 * Package opened by the upgrade dialog.
	 */
	public static final String PACKAGE_AIUTO_PRO	= "in.example.aiuto.pro";
	
	// current database version
	public static final int DATABASE_VERSION = 13;

	/**
	 * Must match the store constants in AppMarket: 1 Play, 2 Amazon, 3 Samsung.
	 */
	public static final byte DEFAULT_STORE = 1;	// 1: Play Store, 2: Amazon App Store, 3: Samsung Apps
	/**
	 * Not final, so it can change at runtime. AppMarket reads it on every call.
	 */
	public static byte PREFER_STORE = DEFAULT_STORE;

	// feedback
	public static final String FEEDBACK_EMAIL	= "feedback@mail.example";

	// web view
	public static final String HTML_TAG_ID_TO_COPY = "programs";
	public static final String CODE_TITLE_ATTRIBUTE = "data-title";

	// adMob
	public static final String ADMOB_ID = "YOUR_ADMOB_AD_UNIT_ID";

	// ResourceId O/P for Bookmark
	public static final int RESOURCE_BOOKMARK_OFF	= R.drawable.ac_star_off;
	public static final int RESOURCE_BOOKMARK_ON	= R.drawable.ac_star_on;
	
	/*** Developers configurable values end ***/
}
