/*
 * Delayed task posted by PlaylistFragment.stopRemotePlayback. It sets the shared player's state to
 * -1, then disconnects and releases the player. The fragment reference is kept but never used.
 */
package renterix.me.vms.ui.fragment;

import org.selvevel.lib.playback.PlayerControl;

final class PlaybackStatusCheck implements Runnable {
    final PlaylistFragment fragment;
    final PlayerControl player;

    PlaybackStatusCheck(PlaylistFragment playlistFragment, PlayerControl playerControl) {
        this.fragment = playlistFragment;
        this.player = playerControl;
    }

    @Override
    public final void run() {
        this.player.setState(-1);
        this.player.disconnect();
        this.player.release();
    }
}
