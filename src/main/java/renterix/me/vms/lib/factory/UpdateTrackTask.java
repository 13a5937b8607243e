/*
 * Saves a BookmarkItem for a path through the SubtitleTrackManager's stream API. It adds a new
 * entry or updates an existing one, and stores true in the callback holder once that finishes
 * without an exception.
 */
package renterix.me.vms.lib.factory;

import renterix.me.media.model.BookmarkItem;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.rpc.StreamApi;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class UpdateTrackTask extends ApiCallTask<Boolean> {
    final SubtitleTrackManager manager;

    final String path;

    final BookmarkItem track;

    /**
     * Always true from the only constructor, and passed to updateStreamSource.
     */
    final boolean overwrite;

    final ResultHolder callback;

    UpdateTrackTask(SubtitleTrackManager trackManager,
            ErrorCallback errorCallback,
            ResultHolder resultHolder,
            String methodName,
            String path,
            BookmarkItem track,
            ResultHolder callbackHolder) {
        super(errorCallback, resultHolder, methodName);
        manager = trackManager;
        this.path = path;
        this.track = track;
        overwrite = true;
        callback = callbackHolder;
    }

    @Override
	public final void execute() throws NetworkException {
	        StreamApi streamApi;
	        boolean flag;

                streamApi = manager.getStreamApi();
                // Add the track when none is stored for the path yet, otherwise update it
                 if (streamApi.getStreamUrl(path) == null) {
                    // The path is not passed on this branch. It is used only for the lookup and
                    // for the update branch.
                    streamApi.addStreamSource(track);
                } else {
                    streamApi.updateStreamSource(path, track, overwrite);
                }

                // true means only that no exception escaped, because no return value from the add
                // or update call is read.
                flag = true;
                callback.value = flag;
	}}
