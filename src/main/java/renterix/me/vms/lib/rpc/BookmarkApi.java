/*
 * Declares storage for NetworkShare bookmarks. Callers can fetch one by id, add one, list or
 * delete by table name, remove one, and record a long last-scan position for an id.
 */
package renterix.me.vms.lib.rpc;

import java.util.List;

import renterix.me.media.model.NetworkShare;

public interface BookmarkApi extends BaseApi{

	public NetworkShare getBookmark(int id);

	public NetworkShare addBookmark(NetworkShare module);

	public void updateLastScan(int id,long position);

	public void deleteBookmarks(String table);

	public List<NetworkShare> listBookmarks(String tableName);

	public void removeBookmark(NetworkShare model);

}
