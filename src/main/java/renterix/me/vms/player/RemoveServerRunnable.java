/*
 * Counterpart of AddServerRunnable for removal announcements. onDeviceFound posts it to the page's
 * handler, and run hands the server info to ServerListPage.removeServer on that thread.
 */
package renterix.me.vms.player;

import renterix.me.vms.lib.browse.ServerInfo;

final class RemoveServerRunnable implements Runnable {
    final ServerListPage page;
    final ServerInfo device;

    RemoveServerRunnable(ServerListPage page, ServerInfo device) {
        this.page = page;
        this.device = device;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        page.removeServer(device);
    }
}
