/*
 * Loads the album list off the calling thread: onMediaFolders posts a task that fills the holder
 * from the playlist API, and the result or error then reaches this manager's callbacks.
 * addListener binds the listener that receives them.
 */
package renterix.me.vms.lib.factory;

import android.content.Context;

import java.util.List;

import renterix.me.media.model.MediaEntry;
import renterix.me.vms.lib.remote.callback.MediaFolderCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

/**
 * Loads the phone's photo folders (albums) on a worker thread.
 */
public final class FolderLoader extends BaseManager implements MediaFolderCallback {

    public FolderLoader(Context context) {
        super(context, "FolderLoader");
    }

    public final void addListener(LibraryChangeListener listener) {
        bind(listener);
    }

    @Override
    public final void onMediaFolders(final ResultHolder<List<MediaEntry>> holder) {
        taskRunner.post(new ApiCallTask<List<MediaEntry>>(this, holder, "getMediaFolders") {
            @Override
            public void execute() throws Exception {
                holder.value = getPlaylistApi().listItems();
            }
        });
    }
}
