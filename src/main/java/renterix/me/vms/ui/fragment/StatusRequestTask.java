/*
 * Delayed task that ends a remote player session on behalf of EpisodeGridFragment.
 */
package renterix.me.vms.ui.fragment;

import org.selvevel.lib.playback.PlayerControl;

/**
 * Runs 500 ms after EpisodeGridFragment asked a playing remote player for its status: marks the
 * player idle and ends the session, as PlaybackStatusCheck does for the playlist.
 */
final class StatusRequestTask implements Runnable {
    final EpisodeGridFragment fragment;
    final PlayerControl player;

    StatusRequestTask(EpisodeGridFragment fragment, PlayerControl player) {
        this.fragment = fragment;
        this.player = player;
    }

    @Override
    public final void run() {
        // The state is set before disconnect and release, so anything that reads it during
        // teardown already sees the idle value.
        this.player.setState(-1);
        this.player.disconnect();
        this.player.release();
    }
}
