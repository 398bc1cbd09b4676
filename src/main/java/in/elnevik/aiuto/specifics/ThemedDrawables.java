package in.elnevik.aiuto.specifics;

import android.content.Context;
import android.content.res.TypedArray;

import in.meltetor.aiuto.java.R;

public class ThemedDrawables 
{
	public static int[] getNavigationDrawableIds(Context context)
	{
		// get the Themed drawable Ids through this method
		int[] id = { R.attr.ac_bookmarks, R.attr.ac_settings, R.attr.ac_help, R.attr.ac_feedback, R.attr.ac_rate, R.attr.ac_upgrade };
		
		for(int i=0; i<id.length; i++)
		{
			// Replaces each attribute with its drawable id in place. The order of the results
			// matches the attribute list.
			id[i] = getStyledDrawableId(context, id[i]);
		}
		
		return id;
	}
	
	public static int getStyledDrawableId(Context context, int attribute)
	{
		// resolve the drawable resource referenced by the theme attribute
		TypedArray styled = context.getTheme().obtainStyledAttributes(new int[] { attribute });
		int id = styled.getResourceId(0, -1);
		styled.recycle();
		return id;
	}
}
