/*
 * Parses the streams for one path with parseStreams on the SubtitleTrackManager's video API and
 * stores the resulting map of ScanSettings lists in the callback holder.
 */
package renterix.me.vms.lib.factory;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

import renterix.me.media.model.ScanSettings;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class GetSubtitlesTask extends ApiCallTask<Map<String, List<ScanSettings>>> {
    final SubtitleTrackManager manager;
    final String path;
    final ResultHolder callback;

    GetSubtitlesTask(SubtitleTrackManager trackManager,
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
	public final void execute() throws IOException, XmlPullParserException, NetworkException {
	        Map<String, List<ScanSettings>> map;

                // The call can throw XmlPullParserException as well as IOException and
                // NetworkException. None is caught, so a parse failure propagates out of execute
                // and the holder is not written.
                map = manager.getVideoApi().parseStreams(path);
                callback.value = map;
	}}
