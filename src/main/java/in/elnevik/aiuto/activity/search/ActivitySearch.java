/*
 * Adds a search bar to the category list screen. The list starts empty because query is null. Each
 * search stores the trimmed text in query and calls refreshList, which calls loadItems, so the
 * database is read only after a search. The keyboard action and the button both lead to search().
 */
package in.elnevik.aiuto.activity.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import in.elnevik.aiuto.activity.viewer.ActivityContentList;
import in.elnevik.aiuto.database.AiutoDatabase;
import in.elnevik.aiuto.database.DataItem;
import in.elnevik.aiuto.utils.CategoryHelper;
import in.meltetor.aiuto.java.R;

/**
 * Finds the entries of one category (extra "category") whose title or description holds the
 * typed text, and lists them like the category's own list.
 */
public class ActivitySearch extends ActivityContentList
{
	private EditText searchText;
	/**
	 * Stays null until the first non-empty search.
	 */
	private String query = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Replaces the long category name that super.onCreate set with the short one.
		setTitle(CategoryHelper.getShortCategoryName(this, category));

		// The bar is part of the shared list layout and is made visible here.
		findViewById(R.id.searchBar).setVisibility(View.VISIBLE);
		searchText = (EditText) findViewById(R.id.searchText);
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// a hardware Enter comes down and up: search once
				if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
					search();
				// Returning true consumes the action, including the key-up event that does not
				// search.
				return true;
			}
		});
		findViewById(R.id.searchButton).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				search();
			}
		});
	}

	private void search()
	{
		// Trimmed, so text made only of spaces counts as empty and keeps the previous results.
		String text = searchText.getText().toString().trim();
		if (text.length() == 0)
		{
			Toast.makeText(this, R.string.search_empty, Toast.LENGTH_SHORT).show();
			return;
		}

		query = text;
		refreshList();
		// refreshList has already replaced ListItems.items, so the count here is that of the new
		// results.
		if (adapter.getCount() == 0)
			Toast.makeText(this, R.string.search_none, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected DataItem[] loadItems()
	{
		if (query == null)	// nothing searched yet
			return new DataItem[0];

		AiutoDatabase db = new AiutoDatabase(this);
		db.open();
		DataItem[] items = db.search(category, query);
		db.close();
		return items;
	}
}
