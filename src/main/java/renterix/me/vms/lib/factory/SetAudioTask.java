/*
 * Calls checkStream on the SubtitleTrackManager's video API with a path, two strings and a track
 * index, and stores the Boolean reply in the callback holder. SubtitleTrackManager.onVideoUpdate
 * posts it under the method name setAudio.
 */
package renterix.me.vms.lib.factory;

import java.io.IOException;

import jsonrpc.api.exception.RpcException;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class SetAudioTask extends ApiCallTask<Boolean> {
    final SubtitleTrackManager manager;

    final ResultHolder callback;

    final String path;

    final String language;
    final String codec;

    final int trackIndex;

    SetAudioTask(SubtitleTrackManager trackManager,
            ErrorCallback errorCallback,
            ResultHolder resultHolder,
            String methodName,
            ResultHolder callbackHolder,
            String path,
            String language,
            String codec,
            int trackIndex) {
        super(errorCallback, resultHolder, methodName);
        manager = trackManager;
        callback = callbackHolder;
        this.path = path;
        this.language = language;
        this.codec = codec;
        this.trackIndex = trackIndex;
    }

    @Override
	public final void execute() throws IOException, RpcException, NetworkException {
	        Boolean result;

                // Arguments go out in constructor order, and onVideoUpdate supplies its streamId
                // as language and its lang as codec. Any exception propagates and leaves the
                // holder unwritten.
                result = manager.getVideoApi().checkStream(path, language, codec, trackIndex);
                callback.value = result;
	}
}
