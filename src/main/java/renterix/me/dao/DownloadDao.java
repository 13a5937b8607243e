/*
 * Binds the generic CRUD contract to MediaItem rows keyed by Integer, adding no calls.
 */
package renterix.me.dao;

import renterix.me.media.model.MediaItem;

public interface DownloadDao extends CrudDao<MediaItem, Integer> {

}
