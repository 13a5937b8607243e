/*
 * Result step of SetDefaultServerTask, run with value set to the share returned by the update.
 * Like SelectServerCallback, it stores the share as current, records its client key, refreshes an
 * existing adapter and sets the current id to 1. Unlike that callback, it does not finish the
 * activity, and it writes the last server id straight into the "renterix.me.pre" preferences file.
 * For a non-null share it then starts the heartbeat on the share's username and port.
 */
package renterix.me.vms.player;

import android.content.Context;
import android.content.SharedPreferences;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.HeartbeatManager;

final class SetDefaultServerCallback extends ResultHolder<NetworkShare> {
    final SetDefaultServerTask context;

    SetDefaultServerCallback(SetDefaultServerTask context) {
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
        if (context.page.serverAdapter != null) {
            context.page.serverAdapter.notifyDataSetChanged();
        }
        context.page.serverManager.setCurrentId(1);
        if (value != null) {
            Integer serverId = value.getShareId();
            if (serverId != null) {
                SharedPreferences userPrefs = context.page.activity.getSharedPreferences("renterix.me.pre",
                        Context.MODE_PRIVATE);
                // Writes the last server id directly to the "renterix.me.pre" preferences with
                // commit(), which blocks until the write finishes.
                userPrefs.edit().putInt("renterix.me.last.server.id", serverId).commit();
            }
        }
        if (value != null) {
            HeartbeatManager.getInstance().start(value.getUsername(),
                    value.getPort().intValue(), context.page.activity);
        }
    }
}
