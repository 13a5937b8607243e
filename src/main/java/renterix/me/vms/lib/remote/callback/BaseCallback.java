/*
 * Shared base of the extending callback interfaces: playlist fetching into a ResultHolder by id,
 * attaching a LibraryChangeListener via bind or setListener, and release.
 */
package renterix.me.vms.lib.remote.callback;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode;
import renterix.me.vms.lib.factory.LibraryChangeListener;

public interface BaseCallback {
    void fetchPlaylists(ResultHolder<List<SelveVelMode.Playlist>> holder, String id);
    void bind(LibraryChangeListener listener);
    void setListener(LibraryChangeListener listener);
    void release();
}
