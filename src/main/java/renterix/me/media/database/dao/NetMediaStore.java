/*
 * Inserts and lists NetMediaCollect entries, with untyped inserts and typed results.
 */
package renterix.me.media.database.dao;

import java.util.List;

import renterix.me.media.model.NetMediaItem;

/**
 * The NetMediaCollect table: collected network media entries.
 */
public interface NetMediaStore {

	public Object insert(Object item);

	public List<NetMediaItem> findAll();
}
