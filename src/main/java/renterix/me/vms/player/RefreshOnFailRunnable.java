/*
 * Restores the local player on the UI thread when no DeviceConnection is registered for the
 * device.
 */
package renterix.me.vms.player;

final class RefreshOnFailRunnable implements Runnable {
    final HttpServerRunnable outer;

    RefreshOnFailRunnable(HttpServerRunnable outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.owner.restorePlayer();
    }
}
