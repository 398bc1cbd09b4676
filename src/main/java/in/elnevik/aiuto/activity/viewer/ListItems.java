/*
 * Holds one static array, which each list screen replaces as it loads.
 */
package in.elnevik.aiuto.activity.viewer;

import in.elnevik.aiuto.database.DataItem;

/**
 * The entries of the list on screen, which Adapter_TwoItems shows.
 */
public class ListItems
{
	public static DataItem[] items = null;
}
