/*
 * Finishes a tap-to-select once the server update started by SelectServerTask returns; value is
 * the returned share and may be null. It stores the share as current, records its client key,
 * stops the adapter's spinner and saves the share id as the last server. finishSelection then sets
 * the activity result and closes the activity. For a non-null share, a heartbeat starts on its
 * username and port.
 */
package renterix.me.vms.player;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.HeartbeatManager;
import renterix.me.vms.lib.util.ServerManager;

final class SelectServerCallback extends ResultHolder<NetworkShare> {

    final SelectServerTask context;

    SelectServerCallback(SelectServerTask context) {
        this.context = context;
    }

    /*
     * (non-Javadoc)
     * @see renterix.me.vms.lib.remote.callback.ResultHolder#run()
     */
    @Override
    public void run() {
        context.page.serverManager.setServer(value);
        context.page.serverManager.recordClientKey();
        context.page.serverAdapter.hideProgress();
        context.page.serverAdapter.notifyDataSetChanged();
        // A current id of 1 means connected. ServerTimeoutRunnable and connectToServer treat 0 as
        // not connected.
        context.page.serverManager.setCurrentId(1);
        if (value != null) {
            Integer serverId = value.getShareId();
            if (null != serverId) {
                ServerManager.saveLastServerId(context.page.activity, serverId.intValue());
            }
        }
        context.page.finishSelection();

        if (value != null) {
            HeartbeatManager.getInstance().start(value.getUsername(),
                    value.getPort().intValue(), context.page.activity);
        }
    }
}
