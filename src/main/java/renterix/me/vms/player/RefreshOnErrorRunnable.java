/*
 * Restores the local player on the UI thread after the device's server-info request did not return
 * 200.
 */
package renterix.me.vms.player;

final class RefreshOnErrorRunnable implements Runnable {
    final HttpServerRunnable outer;

    RefreshOnErrorRunnable(HttpServerRunnable outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.owner.restorePlayer();
    }
}
