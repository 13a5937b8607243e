/*
 * Carries one discovered server announcement. onDeviceFound posts it through the page's handler,
 * so ServerListPage.addServer runs on that handler's thread.
 */
package renterix.me.vms.player;

import renterix.me.vms.lib.browse.ServerInfo;

final class AddServerRunnable implements Runnable {

    final ServerListPage page;
    final ServerInfo device;

    AddServerRunnable(ServerListPage page, ServerInfo device) {
        this.page = page;
        this.device = device;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        page.addServer(device);
    }
}
