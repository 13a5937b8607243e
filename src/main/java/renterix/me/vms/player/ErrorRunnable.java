/*
 * Handles a request that got no response: on the UI thread it detaches the callback from the
 * connection, then stops playback and restores the local player.
 */
package renterix.me.vms.player;

import cn.pellador.airplay.ResponseListener;
import renterix.me.vms.lib.util.VmsLogger;

final class ErrorRunnable implements Runnable {
    final AirPlayCallback outer;

    ErrorRunnable(AirPlayCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        VmsLogger.info("ActionBarControlleronError");
        outer.fetcher.setListener((ResponseListener) null);
        outer.owner.stopPlayback();
        outer.owner.restorePlayer();
    }
}
