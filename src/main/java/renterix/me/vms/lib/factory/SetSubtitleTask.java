/*
 * Calls verifyStreamSource on the SubtitleTrackManager's video API for a path and a subtitle id
 * and stores the result in the callback holder. SubtitleTrackManager.onVideoFlag posts it and
 * passes its species argument as the subtitle id.
 */
package renterix.me.vms.lib.factory;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class SetSubtitleTask extends ApiCallTask<Boolean> {
    final SubtitleTrackManager manager;

    final String path;

    final String subtitleId;

    final ResultHolder callback;


    SetSubtitleTask(SubtitleTrackManager trackManager,
            ErrorCallback errorCallback,
            ResultHolder resultHolder,
            String methodName,
            String video,
            String subtitleId,
            ResultHolder callbackHolder) {
        super(errorCallback, resultHolder, methodName);
        manager = trackManager;
        path = video;
        this.subtitleId = subtitleId;
        callback = callbackHolder;
    }

    @Override
	public final void execute() throws IOException, XmlPullParserException, NetworkException {
	        boolean flag;

                flag = manager.getVideoApi().verifyStreamSource(path, subtitleId);
                // The primitive boolean is autoboxed when stored, so a call that returns normally
                // never leaves null in the holder.
                callback.value = flag;
	}}
