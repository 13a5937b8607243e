package renterix.me.vms.lib.rpc2;

import android.content.Context;

import java.util.List;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.rpc.BookmarkApi;

/**
 * Bookmark operations, all delegated to the local videoDao with no server calls.
 */
public final class RemotePlaylistService extends BaseProvider implements BookmarkApi {

    public RemotePlaylistService(Context context) {
        super(context);
    }

    @Override
    public final void deleteBookmarks(String path) {
        videoDao.deleteBookmarks(path);
    }

    @Override
    public final NetworkShare getBookmark(int itemId) {
        return videoDao.getBookmark(itemId);
    }

    @Override
    public final NetworkShare addBookmark(NetworkShare item) {
        return videoDao.addBookmark(item);
    }

    @Override
    public final void removeBookmark(NetworkShare bookmark) {
        videoDao.removeBookmark(bookmark);
    }

    @Override
    public final List<NetworkShare> listBookmarks(String username) {
        return videoDao.listBookmarks(username);
    }

    @Override
    public final void setBookmarkPosition(int id, long position) {
        videoDao.setBookmarkPosition(id, position);
    }
}
