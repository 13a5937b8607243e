/*
 * CRUD for VideoInfo rows keyed by Integer, plus all names as a set and the rows under a parent
 * id.
 */
package renterix.me.dao;

import java.util.HashSet;
import java.util.List;

import renterix.me.media.model.VideoInfo;

public interface TvShowDao extends CrudDao<VideoInfo, Integer> {

	public HashSet<String> findAllNames();

	public List<VideoInfo> findByParentId(int parentId);
}
