/*
 * Binds the generic CRUD contract to NetMediaItem rows keyed by Integer, adding no calls.
 */
package renterix.me.dao;

import renterix.me.media.model.NetMediaItem;

public interface MediaDao extends CrudDao<NetMediaItem, Integer> {

}
