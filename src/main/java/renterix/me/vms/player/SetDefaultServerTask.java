/*
 * Queued by ServerListPage.setAsDefaultServer through onPersonFlag. run requests a person update
 * for the stored share and sends the result to SetDefaultServerCallback, which persists it without
 * leaving the page.
 */
package renterix.me.vms.player;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class SetDefaultServerTask extends
        ResultHolder<Boolean> {
    final ServerListPage page;
    final NetworkShare server;

    SetDefaultServerTask(ServerListPage page, NetworkShare server) {
        this.page = page;
        this.server = server;
    }

    /*
     * (non-Javadoc)
     * @see renterix.me.vms.lib.remote.callback.ResultHolder#run()
     */
    @Override
    public void run() {
        page.serverTaskRunner.onPersonUpdate(new SetDefaultServerCallback(this), server);
    }
}
