/*
 * Adds findAll over the movie table to DownloadDao, returning every row as a MediaItem.
 */
package renterix.me.media.database.dao;

import java.util.List;

import renterix.me.dao.DownloadDao;
import renterix.me.media.model.MediaItem;

/**
 * The movie table: MediaItem rows, and all of them joined with their files rows.
 */
public interface MovieStore extends DownloadDao {

	public List<MediaItem> findAll();
}
