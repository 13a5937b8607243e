/*
 * Implements BookmarkApi purely on the videoDao inherited from BaseProvider: no method here
 * contacts the server, and each maps one API call onto one DAO call.
 */
package renterix.me.vms.lib.rpc2;

import android.content.Context;

import java.util.List;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.rpc.BookmarkApi;

public final class RemotePlaylistService extends BaseProvider implements BookmarkApi {

    public RemotePlaylistService(Context context) {
        super(context);
    }

    @Override
    public final void deleteBookmarks(String path) {
        // deleteBookmarks and listBookmarks both go through the DAO's type key, with path used
        // here and username in listBookmarks.
        videoDao.removeByType(path);
    }

    @Override
    public final NetworkShare getBookmark(int itemId) {
        return videoDao.findById(itemId);
    }

    @Override
    public final NetworkShare addBookmark(NetworkShare item) {
        // Returns whatever the DAO's save returns.
        return videoDao.save(item);
    }

    @Override
    public final void removeBookmark(NetworkShare bookmark) {
        // Deletes by the share id taken from the bookmark, so a null bookmark throws
        // NullPointerException before the DAO is reached.
        videoDao.deleteById(bookmark.getShareId());
    }

    @Override
    public final List<NetworkShare> listBookmarks(String username) {
        return videoDao.findByType(username);
    }

    @Override
    public final void updateLastScan(int id, long position) {
        videoDao.updateLastScan(id, position);
    }
}
