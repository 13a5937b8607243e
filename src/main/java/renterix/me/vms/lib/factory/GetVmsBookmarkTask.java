/*
 * Reads the bookmark for a path with getVmsBookmark on the SubtitleTrackManager's JSON-RPC API and
 * stores the VideoModel.BookMark in the callback holder.
 */
package renterix.me.vms.lib.factory;

import jsonrpc.api.call.model.VideoModel;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class GetVmsBookmarkTask extends ApiCallTask<VideoModel.BookMark> {
    final SubtitleTrackManager manager;

    final ResultHolder callback;

    final String path;

    GetVmsBookmarkTask(SubtitleTrackManager trackManager,
            ErrorCallback errorCallback,
            ResultHolder resultHolder,
            String methodName,
            ResultHolder callbackHolder,
            String path) {
        super(errorCallback, resultHolder, methodName);
        manager = trackManager;
        callback = callbackHolder;
        this.path = path;
    }

    @Override
	public final void execute() {
	    // A failed lookup leaves no bookmark instead of reporting an error
	    try {
                callback.value = manager.getJsonRpcApi().getVmsBookmark(path);
            } catch (Exception exception) {
                // Because every exception is caught, null in the holder stands for both a failed
                // call and an absent bookmark, and nothing propagates out of execute.
                callback.value = null;
            }}
}
