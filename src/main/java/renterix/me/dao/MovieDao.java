/*
 * CRUD for StreamInfo rows keyed by Integer, plus lookup by video id and two insert forms, one
 * also taking a show id.
 */
package renterix.me.dao;

import renterix.me.media.model.StreamInfo;

public interface MovieDao extends CrudDao<StreamInfo, Integer> {

	public StreamInfo findByVideoId(int videoId);

	public void insert(StreamInfo info);

	public void insert(StreamInfo info, int showId);

}
