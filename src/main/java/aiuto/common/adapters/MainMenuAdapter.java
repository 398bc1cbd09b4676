/*
 * List adapter that shows MainMenuItem entries as text rows, each with a left icon. It keeps a
 * reference to the caller's list rather than a copy, so entries the caller appends show up in the
 * rows. getView reuses recycled rows by caching the title TextView in the row's tag.
 */
package aiuto.common.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.meltetor.aiuto.java.R;

import java.util.ArrayList;

public class MainMenuAdapter extends BaseAdapter{

	ArrayList<MainMenuItem> menuItems=null;
	Context context=null;
	LayoutInflater layoutInflater=null;
	
	public MainMenuAdapter(Context context,
			ArrayList<MainMenuItem> menuItems) {
		this.context = context;
		this.menuItems = menuItems;
		layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty.
		return menuItems!=null?menuItems.size():0;
	}

	@Override
	public Object getItem(int position) {
		return menuItems!=null?menuItems.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position; the string category id comes from getMenuItemId
		// instead.
		return position;
	}
	
	public String getMenuItemId(int position) {
		return menuItems.get(position).getItemId();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
			TextView v;
			
		  // A row is inflated only when none is recycled. The TextView is stored as the tag so
		  // reused rows skip findViewById.
		  if (convertView == null) {
		       convertView = layoutInflater.inflate(R.layout.item_main_menu_list, parent, false);
		       v  = (TextView) convertView.findViewById(R.id.title);
		       convertView.setTag(v);
		  }
		  else {
			  v = (TextView) convertView.getTag();
		  }

		MainMenuItem menuItem = menuItems.get(position);
		Drawable menuItemIcon = menuItem.getItemIcon();
		v.setText(menuItem.getItemTitle());
		
		// if icons exist set them else fallback to filler transparent icons
		if (menuItemIcon!=null){
			v.setCompoundDrawablesWithIntrinsicBounds(menuItemIcon, null, null,null);	
		} else {
			v.setCompoundDrawablesWithIntrinsicBounds(R.drawable.transparent1by1, 0,
					0, 0);
		}
		
		return convertView;
}
	
	/**
	 * Entry holding a display title, a category id (null for extra entries) and an optional icon;
	 * its fields are set only in the constructor.
	 */
	public static class MainMenuItem {
		private String itemTitle = null;
		private String itemId = null;
		private Drawable itemIcon = null;
		
		public MainMenuItem(
				String itemTitle,
				String itemId,
				Drawable itemIcon
				) {
			this.itemTitle = itemTitle;
			this.itemId = itemId;
			this.itemIcon = itemIcon;
		}
		
		public String getItemTitle() {
			return itemTitle;
		}
	
		public String getItemId() {
			return itemId;
		}
	
		public Drawable getItemIcon() {
			return itemIcon;
		}
	}
}
