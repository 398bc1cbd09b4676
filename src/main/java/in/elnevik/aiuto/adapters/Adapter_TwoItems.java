/*
 * Backs a list with the rows of the shared static array ListItems.items, showing each row's title
 * and, when two lines are enabled, its description. getCount, getItem and getView all index that
 * same array, so it must not change between the count being read and the rows being drawn. One
 * position can be marked with highlightItem, and that row's texts are drawn in bold. Inflated rows
 * are reused through a ViewHolder kept in the view's tag.
 */
package in.elnevik.aiuto.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.elnevik.aiuto.activity.viewer.ListItems;
import in.elnevik.aiuto.database.DataItem;
import in.meltetor.aiuto.java.R;

public class Adapter_TwoItems extends BaseAdapter
{
	/**
	 * When false, only the title TextView is written and the second TextView keeps whatever text
	 * it already had.
	 */
	boolean showTwoItems = true;
	/**
	 * -1 means no row is bold, since no valid position equals it.
	 */
	int highlightPosition = -1;

	private Context context;

	public Adapter_TwoItems(Context c, boolean useTwoLines)
	{
		context = c;

		showTwoItems = useTwoLines;
	}

	public void highlightItem(int index)
	{
		// Every negative index is stored as -1, so highlightItem(-5) clears the highlight just as
		// highlightItem(-1) does.
		if(index < 0)
			highlightPosition = -1;
		else
			highlightPosition = index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		// Only a fresh row pays for inflation and findViewById; a recycled row gets its TextViews
		// back from the tag set here.
		if(convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_two_items, parent, false);

			holder = new ViewHolder();

			holder.text1 = (TextView) convertView.findViewById(R.id.text1);
			holder.text2 = (TextView) convertView.findViewById(R.id.text2);

			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();

		try
		{
			DataItem dItem = ListItems.items[position];
			// safe call
			if (dItem != null)
			{
				if (position == highlightPosition)
				{
					// a highlight (simulated 'selected' state) of list item
					SpannableString spanStringTitle = new SpannableString(dItem.title);
					SpannableString spanStringDesc = new SpannableString(dItem.desc);

					int titleLength = spanStringTitle.length();
					int descLength = spanStringDesc.length();

					// Each span covers the whole string, from 0 to its length, so the entire title
					// and description turn bold.
					spanStringTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, titleLength, 0);
					spanStringDesc.setSpan(new StyleSpan(Typeface.BOLD), 0, descLength, 0);

					holder.text1.setText(spanStringTitle);
					if (showTwoItems)
						holder.text2.setText(spanStringDesc);
				}
				else
				{
					// don't highlight the list item
					holder.text1.setText(dItem.title);
					if (showTwoItems)
						holder.text2.setText(dItem.desc);
				}
			}
		}
		catch(Exception e)
		{}

		return convertView;
	}

	@Override
	public int getCount()
	{
		// A null array counts as an empty list, so nothing is drawn before items are loaded.
		return ListItems.items == null ? 0 : ListItems.items.length;
	}

	@Override
	public Object getItem(int position)
	{
		return ListItems.items[position];
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so an id refers to an array slot rather than a
		// particular item.
		return position;
	}

	private class ViewHolder
	{
		TextView text1;
		TextView text2;
	}
}
