/*
 * Feeds the drawer list from two parallel arrays. Position n shows titles[n], with icons[n] drawn
 * to the left of the text. A recycled row view is reused when the list passes one in.
 */
package in.elnevik.aiuto.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.meltetor.aiuto.java.R;

/**
 * The navigation drawer's rows: an icon and a title each, matched by index.
 */
public class DrawerListAdapter extends BaseAdapter
{
	private Context context;
	private int[] icons;
	private String[] titles;

	public DrawerListAdapter(Context context, int[] icons, String[] titles)
	{
		this.context = context;
		this.icons = icons;
		this.titles = titles;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Inflated only when there is no recycled row to reuse.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_main_menu_list, parent, false);

		TextView title = (TextView) convertView.findViewById(R.id.title);
		title.setText(titles[position]);
		// The icon is a drawable resource id; 0 leaves the top, right and bottom empty.
		title.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
		return convertView;
	}

	@Override
	public int getCount()
	{
		// The title array sets the count, so icons must have at least as many entries.
		return titles.length;
	}

	@Override
	public Object getItem(int position)
	{
		return titles[position];
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the row id.
		return position;
	}
}
