/*
 * Fires TIME_OUT after a connect or retry on the current server. If the current id is still 0
 * because addServer never found that server again, it shows the offline message. It always stops
 * the adapter's spinner.
 */
package renterix.me.vms.player;

import renterix.me.vms.R;

final class ServerTimeoutRunnable implements Runnable {
    final ServerListPage page;

    ServerTimeoutRunnable(ServerListPage page) {
        this.page = page;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        int serverId = page.serverManager.getCurrentId();
        if (serverId == 0) {
            page.showMessageId(R.string.server_connect_server_outline);
        }
        page.serverAdapter.hideProgress();
        page.serverAdapter.notifyDataSetChanged();
    }
}
