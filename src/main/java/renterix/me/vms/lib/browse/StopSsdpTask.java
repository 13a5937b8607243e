/*
 * Runnable posted by SsdpBrowser.stop that stops and uninitializes the current Ssdp instance, then
 * clears the reference so a later start or reconnect builds a new one.
 */
package renterix.me.vms.lib.browse;

import renterix.me.vms.lib.util.VmsLogger;

final class StopSsdpTask implements Runnable {
    final SsdpBrowser owner;

    StopSsdpTask(SsdpBrowser owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        VmsLogger.info("stopSsdp");
        if(this.owner.ssdp != null) {
            this.owner.ssdp.stop();
            this.owner.ssdp.uinitSsdp();
            this.owner.ssdp = null;
        }

    }
}
