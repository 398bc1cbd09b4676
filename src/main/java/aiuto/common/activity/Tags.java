/*
 * Shared constants: a log tag and the theme-restart intent extra key.
 */
package aiuto.common.activity;

public class Tags {
	// debug tag
	public static final String DEBUG = "DEBUG";
	
	public static final String FLAG_THEME_CHANGE = "flag_theme_change";
}
