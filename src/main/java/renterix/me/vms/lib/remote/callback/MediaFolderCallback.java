/*
 * Declares a single callback handing over a list of MediaEntry folders through a ResultHolder.
 */
package renterix.me.vms.lib.remote.callback;

import java.util.List;

import renterix.me.media.model.MediaEntry;

public interface MediaFolderCallback extends BaseCallback {

    void onMediaFolders(ResultHolder<List<MediaEntry>> holder);
}
