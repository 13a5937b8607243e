/*
 * Extends SettingDao with two writes that store a BookmarkItem for the row matching a play path.
 */
package renterix.me.media.data.database;

import renterix.me.dao.SettingDao;
import renterix.me.media.model.BookmarkItem;

/**
 * The track table: per-file playback state, keyed by play path.
 */
public interface TrackDataSource extends SettingDao {

	public void update(String playPath, BookmarkItem item);

	public void updateBasic(String playPath, BookmarkItem item);
}
