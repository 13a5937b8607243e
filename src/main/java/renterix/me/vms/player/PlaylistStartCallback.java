/*
 * Completion callback for a playlist request made by VideoPlayController. A null answer either
 * shows the AirPlay error dialog or sets the controller state and shows the start error. A
 * non-empty playlist sets the play mode and starts the first entry's file.
 */
package renterix.me.vms.player;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode;

import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.VmsLogger;

// Plays the first entry of the returned playlist, or shows the error.
final class PlaylistStartCallback extends ResultHolder<List<SelveVelMode.Playlist>> {

    final VideoPlayController owner;

    PlaylistStartCallback(VideoPlayController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int errorState = 4;
        int defaultMode = 2;
        // Null and empty answers are handled apart: only null reaches the AirPlay check or changes
        // the state.
        if (value == null) {
            if (owner.subtitleManager.isAirPlaying()) {
                owner.subtitleManager.showErrorDialog();
            } else {
                // State 4 is kept as it is, and any other state becomes 2.
                owner.state = owner.state != 4 ? defaultMode : errorState;
                owner.showStartError();
            }
        } else {
            if (value == null || value.size() == 0) {
                owner.showStartError();
            } else {
                VmsLogger.error("type 1" + owner.playMode);
                // Mode 3 is kept, and any other mode becomes 2.
                owner.playMode = owner.playMode == 3 ? 3 : defaultMode;
                // Only the first entry plays.
                String path = value.get(0).file;
                owner.startPlay(path);
            }
        }
    }
}
