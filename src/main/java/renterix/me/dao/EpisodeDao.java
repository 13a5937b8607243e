/*
 * Binds the generic CRUD contract to AlbumInfo rows keyed by Integer, adding no calls.
 */
package renterix.me.dao;

import renterix.me.media.model.AlbumInfo;

public interface EpisodeDao extends CrudDao<AlbumInfo, Integer> {

}
