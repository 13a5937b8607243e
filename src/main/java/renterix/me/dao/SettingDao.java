package renterix.me.dao;

import renterix.me.media.model.BookmarkItem;

/**
 * Persists BookmarkItem rows keyed by an Integer id, also addressed by a string key.
 */
public interface SettingDao extends CrudDao<BookmarkItem, Integer> {

	public BookmarkItem findByKey(String type);
	
	/**
	 * The insert flag lets the caller choose between adding a new row and changing an existing
	 * one.
	 */
	public void put(String type,BookmarkItem item,boolean insert);
	
	public String findValue(String name);
	
}
