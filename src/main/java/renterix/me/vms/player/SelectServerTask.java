/*
 * ServerListPage.onItemClick hands this task to onPersonFlag. Its run then asks the page's person
 * callback to update the chosen share, and SelectServerCallback handles the returned result.
 */
package renterix.me.vms.player;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class SelectServerTask extends ResultHolder<Boolean> {

    final ServerListPage page;
    final NetworkShare server;

    SelectServerTask(ServerListPage page, NetworkShare server) {
        this.page = page;
        this.server = server;
    }

    /*
     * (non-Javadoc)
     * @see renterix.me.vms.lib.remote.callback.ResultHolder#run()
     */
    @Override
    public void run() {
        page.serverTaskRunner.onPersonUpdate(new SelectServerCallback(this), server);
    }

}
