/*
 * A plain holder with mutable public fields, set by the constructor in column order: id, category,
 * title, desc, content.
 */
package in.elnevik.aiuto.database;

/**
 * One entry: its id (kept by bookmarks), category, list lines and content. The content is null
 * where a list does not need it.
 */
public class DataItem
{
	public String id;
	public String category;
	public String title;
	public String desc;
	public String content;

	public DataItem(String id, String category, String title, String desc, String content)
	{
		this.id = id;
		this.category = category;
		this.title = title;
		this.desc = desc;
		this.content = content;
	}
}
