/*
 * Reads and writes the server entries kept on the phone through the bookmark API, off the caller's
 * thread. Each callback posts an ApiCallTask to this manager's task runner. The task's execute
 * makes one bookmark call and writes the answer into the caller's holder. The string given to each
 * task is a label for that operation. The list and delete-by-type calls take a type string that
 * selects which stored servers they cover.
 */
package renterix.me.vms.lib.factory;

import android.content.Context;

import java.util.List;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.remote.callback.PersonCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

/**
 * The servers stored on the phone (read and written on the worker thread).
 */
public final class ServerStoreManager extends BaseManager implements PersonCallback {

    public ServerStoreManager(Context context) {
        super(context, "ServerStoreManager");
    }

    @Override
    public final void onPersonPage(final ResultHolder<NetworkShare> holder, final int id) {
        taskRunner.post(new ApiCallTask<NetworkShare>(this, holder, "getServer") {
            @Override
            public void execute() throws Exception {
                // Looks a server up by its id; whatever getBookmark returns, null included,
                // becomes the holder's value.
                holder.value = getBookmarkApi().getBookmark(id);
            }
        });
    }

    /**
     * Deletes the stored servers of one type.
     */
    @Override
    public final void onPersonFlag(final ResultHolder<Boolean> holder, final String type) {
        taskRunner.post(new ApiCallTask<Boolean>(this, holder, "deleteServers") {
            @Override
            public void execute() throws Exception {
                // TRUE is written only after deleteBookmarks returns; if it throws, the assignment
                // is skipped and the holder keeps whatever value it had before.
                getBookmarkApi().deleteBookmarks(type);
                holder.value = Boolean.TRUE;
            }
        });
    }

    @Override
    public final void onPersonUpdate(final ResultHolder<NetworkShare> holder, final NetworkShare item) {
        taskRunner.post(new ApiCallTask<NetworkShare>(this, holder, "saveServer") {
            @Override
            public void execute() throws Exception {
                // The holder gets what addBookmark returns, not the item passed in.
                holder.value = getBookmarkApi().addBookmark(item);
            }
        });
    }

    @Override
    public final void onPersonList(final ResultHolder<List<NetworkShare>> holder, final String type) {
        taskRunner.post(new ApiCallTask<List<NetworkShare>>(this, holder, "getServers") {
            @Override
            public void execute() throws Exception {
                holder.value = getBookmarkApi().listBookmarks(type);
            }
        });
    }

    @Override
    public final void onPersonRemoved(final ResultHolder<Boolean> holder, final NetworkShare item) {
        taskRunner.post(new ApiCallTask<Boolean>(this, holder, "removeServer") {
            @Override
            public void execute() throws Exception {
                // As with deleting by type, TRUE is written only when removeBookmark finishes
                // without throwing.
                getBookmarkApi().removeBookmark(item);
                holder.value = Boolean.TRUE;
            }
        });
    }
}
