/*
 * Looks up stream details for a path through getStreamInfo on the SubtitleTrackManager's video API
 * and puts the VideoModel.Streams result, or null, into the callback holder.
 */
package renterix.me.vms.lib.factory;

import jsonrpc.api.call.model.VideoModel;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class GetStreamDetailsTask extends ApiCallTask<VideoModel.Streams> {
    final SubtitleTrackManager manager;

    final String path;

    final ResultHolder callback;

    GetStreamDetailsTask(SubtitleTrackManager trackManager,
            ErrorCallback errorCallback,
            ResultHolder resultHolder,
            String methodName,
            String path,
            ResultHolder callbackHolder) {
        super(errorCallback, resultHolder, methodName);
        manager = trackManager;
        this.path = path;
        callback = callbackHolder;
    }

    @Override
	public final void execute() {
	    // A failed lookup leaves no stream details instead of reporting an error
	    try {
                VideoModel.Streams streams = manager.getVideoApi().getStreamInfo(path);
                callback.value = streams;
            } catch (Exception exception) {
                // Every exception, checked or unchecked, ends here and none leaves execute.
                // Callers therefore see null both when the lookup fails and when it returns null.
                callback.value = null;
            }}
}
