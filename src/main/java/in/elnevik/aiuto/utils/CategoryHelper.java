/*
 * Looks up a category by its id in parallel resource arrays. The index of an id in category_ids
 * selects its type, long name and short name from the arrays at the same index. Each lookup is a
 * linear scan with equals, so a null or unknown id yields -1 for the type or null for a name.
 */
package in.elnevik.aiuto.utils;

import android.content.Context;

import in.meltetor.aiuto.java.R;

public class CategoryHelper
{
	public static final int TYPE_REFERENCE = 0;
	public static final int TYPE_PROGRAM = 1;
	
	public static int categoryType(Context c, String catId)
	{
		String[] categoryIDs = c.getResources().getStringArray(R.array.category_ids);
		int[] categoryTypes = c.getResources().getIntArray(R.array.category_types);

		// The arrays must be the same length and in the same order, or a match could read the
		// wrong entry or run past the end.
		for(int i=0; i<categoryIDs.length; i++)
		{
			String categoryString = categoryIDs[i];
			if(categoryString.equals(catId))
				return categoryTypes[i];
		}

		return -1;
	}
	
	public static String getLongCategoryName(Context c, String catId)
	{
		String[] categoryIDs = c.getResources().getStringArray(R.array.category_ids);
		String[] categoryNames = c.getResources().getStringArray(R.array.category_names);
				
		for(int i=0; i<categoryIDs.length; i++)
		{
			String categoryString = categoryIDs[i];
			if(categoryString.equals(catId))
				return categoryNames[i];
		}
		
		return null;
	}
	
	public static String getShortCategoryName(Context c, String catId)
	{
		String[] categoryIDs = c.getResources().getStringArray(R.array.category_ids);
		String[] categoryNames = c.getResources().getStringArray(R.array.category_names_abbr);
				
		for(int i=0; i<categoryIDs.length; i++)
		{
			String categoryString = categoryIDs[i];
			if(categoryString.equals(catId))
				return categoryNames[i];
		}
		
		return null;		
	}
}
