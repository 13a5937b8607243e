/*
 * Adds to StreamDao a findAll that returns every shareserver row as a NetworkShare.
 */
package renterix.me.media.database.dao;

import java.util.List;

import renterix.me.dao.StreamDao;
import renterix.me.media.model.NetworkShare;

/**
 * The shareserver table: the media and backup servers the app knows.
 */
public interface ShareServerStore extends StreamDao {

	public List<NetworkShare> findAll();
}
