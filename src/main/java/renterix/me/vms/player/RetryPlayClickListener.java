/*
 * Click handler that restarts playback on VideoPlayController. After the mode, state and network
 * checks, it resets the playback helper and stops the current session by its id and token. It then
 * starts again from the URL, title, mode and playlist id kept on the controller.
 */
package renterix.me.vms.player;

import android.view.View;

import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.NetworkUtils;

// Retries playback on tap.
final class RetryPlayClickListener implements View.OnClickListener {

    final VideoPlayController owner;

    RetryPlayClickListener(VideoPlayController owner) {
        this.owner = owner;
    }

    // In states 0, 2 and 4 with the network available, stops the current session and
    // starts the current media again.
    @Override
    public final void onClick(View view) {
        // Play mode 7 never retries. States 0, 2 and 4 are the ones that can be retried.
        if (owner.playMode != 7 && (owner.state == 0 || owner.state == 2 || owner.state == 4)) {
            // Retries happen only on Wi-Fi or Ethernet, and other networks ignore the tap.
            if (NetworkUtils.isWifiOrEthernetConnected(owner.activity)) {
                // The helper may be absent; when present, it is reset before the restart.
                if (owner.playbackHelper != null) {
                    owner.playbackHelper.reset();
                }

                // The old session is stopped before the restart, and its result is discarded.
                owner.stopPlay(new ResultHolder<Boolean>(), owner.sessionId, owner.sessionToken);
                owner.startPlayBack(owner.playUrl, owner.mediaTitle, owner.playMode, owner.playListId);
            }
        }
    }
}
