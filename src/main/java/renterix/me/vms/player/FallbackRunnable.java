/*
 * Stops playback and restores the local player on the UI thread when the answer is null or is
 * neither 200 nor 401.
 */
package renterix.me.vms.player;

final class FallbackRunnable implements Runnable {
    final AirPlayCallback outer;

    FallbackRunnable(AirPlayCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.owner.stopPlayback();
        outer.owner.restorePlayer();
    }
}
