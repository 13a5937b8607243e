/*
 * Declares UploadItem callbacks: a loaded list with an error code, a Boolean flag with a status
 * string, and a Boolean per-item result.
 */
package renterix.me.vms.lib.remote.callback;

import java.util.List;

import renterix.me.media.model.UploadItem;

public interface ListCallback extends BaseCallback {

    void onListLoaded(ResultHolder<List<UploadItem>> holder, int errorCode);

    void onFlagResult(ResultHolder<Boolean> holder, String status);

    void onItemResult(ResultHolder<Boolean> holder, UploadItem item);
}
