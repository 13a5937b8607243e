/*
 * CRUD for NetworkShare rows keyed by Integer, plus listing and removal by a type string and
 * recording a share's last scan time.
 */
package renterix.me.dao;

import java.util.List;

import renterix.me.media.model.NetworkShare;

public interface StreamDao extends CrudDao<NetworkShare, Integer> {

	public List<NetworkShare> findByType(String query);

	public void updateLastScan(int shareId, long lastScan);

	public void removeByType(String query);

}
