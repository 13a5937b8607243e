/*
 * Reads, removes and adds backup folders by posting one task per request to the manager's
 * taskRunner, so each call returns before the work is done. The two write requests have no value
 * of their own to report, so they put TRUE into the holder once the API call has returned, and any
 * exception goes to onError instead.
 */
package renterix.me.vms.lib.factory;

import android.content.Context;

import java.util.List;

import renterix.me.media.model.UploadItem;
import renterix.me.vms.lib.remote.callback.ListCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

/**
 * Reads and writes the list of folders chosen for photo backup on a worker thread.
 */
public final class ItemLoader extends BaseManager implements ListCallback {

    public ItemLoader(Context context) {
        super(context, "ItemLoader");
    }

    public final void addListener(LibraryChangeListener listener) {
        bind(listener);
    }

    @Override
    public final void onListLoaded(final ResultHolder<List<UploadItem>> holder, final int parentId) {
        taskRunner.post(new ApiCallTask<List<UploadItem>>(this, holder, "getUploadItems") {
            @Override
            public void execute() throws Exception {
                // parentId passes unchanged to the upload API.
                holder.value = getPictureUploadApi().getUploadItems(parentId);
            }
        });
    }

    /**
     * Drops the folder with this path from the backup list.
     */
    @Override
    public final void onFlagResult(final ResultHolder<Boolean> holder, final String path) {
        taskRunner.post(new ApiCallTask<Boolean>(this, holder, "deleteUploadPath") {
            @Override
            public void execute() throws Exception {
                getPictureUploadApi().deleteUploadPath(path);
                // TRUE is set only after deleteUploadPath returns; if it throws, the holder stays
                // unset and the error goes to onError under "deleteUploadPath".
                holder.value = Boolean.TRUE;
            }
        });
    }

    @Override
    public final void onItemResult(final ResultHolder<Boolean> holder, final UploadItem item) {
        taskRunner.post(new ApiCallTask<Boolean>(this, holder, "addUploadItem") {
            @Override
            public void execute() throws Exception {
                getPictureUploadApi().addUploadItem(item);
                // Same pattern: TRUE is set only once addUploadItem has returned without throwing.
                holder.value = Boolean.TRUE;
            }
        });
    }
}
