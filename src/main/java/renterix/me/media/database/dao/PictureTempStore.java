/*
 * Declares the picture_temp operations: lookups and writes by id, an offset update, a full listing
 * as CacheEntry objects, and clearing.
 */
package renterix.me.media.database.dao;

import java.io.Serializable;
import java.util.List;

import renterix.me.media.model.CacheEntry;

/**
 * The picture_temp table: the day groups of the last photo timeline scan.
 */
public interface PictureTempStore {

	public Object findById(Serializable id);

	public Object insert(Object entry);

	public Object update(Object entry);

	public void delete(Serializable id);

	public void updateOffset(int offset, int id);

	public List<CacheEntry> queryAll();

	public void clear();
}
