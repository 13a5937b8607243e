/*
 * Declares the two asynchronous session requests, each answering through a ResultHolder, on top of
 * what PlayerCallback declares.
 */
package renterix.me.vms.lib.api.request;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode;
import renterix.me.vms.lib.remote.callback.PlayerCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

/**
 * The player's session with the server: starting its media server, and the playlist of a disc
 * image before an ISO is played.
 */
public interface PlaybackSession extends PlayerCallback {
    void startPlay(ResultHolder<Integer> holder);

    /**
     * path names the disc image whose playlists are wanted.
     */
    void requestIsoPlay(ResultHolder<List<SelveVelMode.Playlist>> holder, String path);
}
