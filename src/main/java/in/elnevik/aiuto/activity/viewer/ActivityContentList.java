/*
 * One screen in three shapes: list only, list with a content pane, or pane only, chosen by
 * showsList and showsPane in subclasses. Rows come from loadItems into the static ListItems.items
 * and are reloaded in onResume and after a bookmark change. A row click either starts
 * ActivityViewer with the entry's id or, with a pane, loads the entry into the WebView and
 * rebuilds the options menu. The menu's star then adds the shown entry to BookmarkDatabase or
 * removes it.
 */
package in.elnevik.aiuto.activity.viewer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import in.elnevik.aiuto.adapters.Adapter_TwoItems;
import in.elnevik.aiuto.database.AiutoDatabase;
import in.elnevik.aiuto.database.BookmarkDatabase;
import in.elnevik.aiuto.database.DataItem;
import in.elnevik.aiuto.specifics.Values;
import in.elnevik.aiuto.utils.AiutoPreferences;
import in.elnevik.aiuto.utils.CategoryHelper;
import in.meltetor.aiuto.java.R;

/**
 * The list screen of a category (extra "category"): its entries through Adapter_TwoItems. A row
 * opens ActivityViewer, or, where showsPane() is true, shows the entry in the content pane beside
 * the list. The bookmark and search screens list other entries on the same screen (loadItems).
 */
public class ActivityContentList extends ActionBarActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Read from the "category" extra; null when the starting intent has none.
	 */
	protected String category;
	protected Adapter_TwoItems adapter;
	private WebView content;
	/**
	 * The entry in the pane. It stays null until showEntry finds one, and while it is null the
	 * menu has no star.
	 */
	private DataItem shownItem;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AiutoPreferences aPrefs = new AiutoPreferences(this);
		aPrefs.initializeUserPreferences(this);
		setContentView(R.layout.activity_list);

		category = getIntent().getStringExtra("category");
		setTitle(CategoryHelper.getLongCategoryName(this, category));

		adapter = new Adapter_TwoItems(this, aPrefs.getListDescriptionPreference());
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// Hidden when showsList is false, as on ActivityViewer.
		list.setVisibility(showsList() ? View.VISIBLE : View.GONE);

		content = (WebView) findViewById(R.id.content);
		content.setVisibility(showsPane() ? View.VISIBLE : View.GONE);
		// The WebView's default font size comes from the preference; a stored 24 gives 24, as
		// EntriesTest checks.
		content.getSettings().setDefaultFontSize(aPrefs.getTextSizePreference());
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// the list is loaded again, as another screen may have changed ListItems.items or the bookmarks
		if (showsList())
			refreshList();
	}

	protected boolean showsList()
	{
		return true;
	}

	protected boolean showsPane()
	{
		return false;
	}

	protected DataItem[] loadItems()
	{
		AiutoDatabase db = new AiutoDatabase(this);
		db.open();
		DataItem[] items = db.getEntries(category);
		db.close();
		return items;
	}

	protected void refreshList()
	{
		// Replaces the array that every list screen shares, then has the adapter redraw from it.
		ListItems.items = loadItems();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position indexes ListItems.items, which holds this screen's rows since its last
		// refresh.
		DataItem item = ListItems.items[position];
		if (showsPane())
		{
			// Marks the chosen row and redraws, so its title is shown in bold.
			adapter.highlightItem(position);
			adapter.notifyDataSetChanged();
			showEntry(item.id);
		}
		else
		{
			Intent i = new Intent(this, ActivityViewer.class);
			i.putExtra("id", item.id);
			startActivity(i);
		}
	}

	/** Shows the entry's content in the pane, and its bookmark star in the action bar. */
	protected void showEntry(String id)
	{
		// Read again by id to get the content, because a bookmark row carries none.
		AiutoDatabase db = new AiutoDatabase(this);
		db.open();
		shownItem = db.getEntry(id);
		db.close();
		// An unknown id leaves the pane, title and menu as they were.
		if (shownItem == null)
			return;

		// The content is escaped as text, so any markup in it shows literally; a quote becomes
		// &quot;.
		String html = TextUtils.htmlEncode(shownItem.content);
		// Program entries are wrapped in pre, which keeps their line breaks and indentation.
		if (CategoryHelper.categoryType(this, shownItem.category) == CategoryHelper.TYPE_PROGRAM)
			html = "<pre>" + html + "</pre>";
		// Only a screen without a list takes the entry's title. A list screen keeps its own title.
		if (!showsList())
			setTitle(shownItem.title);
		content.loadDataWithBaseURL(null, "<h3>" + TextUtils.htmlEncode(shownItem.title) + "</h3>" + html, "text/html", "utf-8", null);
		// Rebuilds the menu so the star matches the entry now shown.
		supportInvalidateOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// With no entry shown, the menu gets only what the superclass adds.
		if (shownItem != null)
		{
			BookmarkDatabase bd = new BookmarkDatabase(this);
			bd.open();
			// Checked each time the menu is built, so a change made on another screen shows up.
			boolean bookmarked = bd.isBookmarked(shownItem.id);
			bd.close();
			menu.add(Menu.NONE, R.id.action_bookmark, Menu.NONE, R.string.bookmark)
					.setIcon(bookmarked ? Values.RESOURCE_BOOKMARK_ON : Values.RESOURCE_BOOKMARK_OFF)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() != R.id.action_bookmark)
			return super.onOptionsItemSelected(item);

		BookmarkDatabase bd = new BookmarkDatabase(this);
		bd.open();
		// The star item exists only while shownItem is set, so it is not null here. A bookmarked
		// entry is removed; any other entry is added.
		if (bd.isBookmarked(shownItem.id))
			bd.removeBookmark(shownItem.id);
		else
			bd.addBookmark(shownItem);
		bd.close();

		supportInvalidateOptionsMenu();
		// The bookmark screen drops a removed entry at once. A category list reloads with the same
		// rows.
		if (showsList())
			refreshList();
		return true;
	}
}
