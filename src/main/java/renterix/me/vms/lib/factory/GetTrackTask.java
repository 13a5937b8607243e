/*
 * Finds the stored BookmarkItem for a path through findStreamSource on the SubtitleTrackManager's
 * stream API and stores it in the callback holder. SubtitleTrackManager.onVideoModel posts this
 * task.
 */
package renterix.me.vms.lib.factory;

import renterix.me.media.model.BookmarkItem;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class GetTrackTask extends ApiCallTask<BookmarkItem> {
    final SubtitleTrackManager manager;

    final ResultHolder callback;

    final String path;

    GetTrackTask(SubtitleTrackManager trackManager,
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
	public final void execute() throws NetworkException {
	        BookmarkItem track;

                // Only NetworkException is declared, and whatever findStreamSource returns,
                // including null, is stored as is.
                track = manager.getStreamApi().findStreamSource(path);
                callback.value = track;
	}}
