/*
 * Runs getStreams on the SubtitleTrackManager's video API for a path, a stream key and an index,
 * and stores the returned map of ScanSettings lists in the callback holder.
 * SubtitleTrackManager.onVideoMap creates it under the method name getSubtitles, the same name
 * GetSubtitlesTask is given.
 */
package renterix.me.vms.lib.factory;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import jsonrpc.api.exception.RpcException;
import renterix.me.media.model.ScanSettings;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class GetSubtitlesByStreamTask extends ApiCallTask<Map<String, List<ScanSettings>>> {
    final SubtitleTrackManager manager;

    final String path;
    final String streamKey;

    final int index;

    final ResultHolder callback;

    GetSubtitlesByStreamTask(SubtitleTrackManager trackManager,
            ErrorCallback errorCallback,
            ResultHolder resultHolder,
            String methodName,
            String path,
            String streamKey,
            int index,
            ResultHolder callbackHolder) {
        super(errorCallback, resultHolder, methodName);
        manager = trackManager;
        this.path = path;
        this.streamKey = streamKey;
        this.index = index;
        callback = callbackHolder;
    }

    @Override
	public final void execute() throws IOException, RpcException, NetworkException {
	        Map<String, List<ScanSettings>> map;

                // IOException, RpcException and NetworkException propagate out of execute, so on
                // failure this task does not write the holder.
                map = manager.getVideoApi().getStreams(path, streamKey, index);
                callback.value = map;
	}
}
