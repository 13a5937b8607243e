package renterix.me.dao;

import renterix.me.media.model.BookmarkItem;

/**
 * Persists BookmarkItem rows keyed by an Integer id, also addressed by a string key.
 */
public interface SettingDao extends CrudDao<BookmarkItem, Integer> {

	public BookmarkItem findByKey(String type);
	
	/**
	 * Changes the stored row of a key: the flag chooses between rewriting every field and keeping
	 * the stored resume point.
	 */
	public void put(String type,BookmarkItem item,boolean insert);
	
	public String findValue(String name);
	
}
