/*
 * Declares storage calls for UploadItem rows keyed by Integer, adding parent-id lookup, parent-id
 * bulk delete and a title setter.
 */
package renterix.me.dao;

import java.util.List;

import renterix.me.media.model.UploadItem;

public interface ChannelDao extends CrudDao<UploadItem, Integer> {

	public List<UploadItem> findByParentId(int parentId);

	public void setTitle(String title);

	public void deleteByParentId(int parentId);

}
