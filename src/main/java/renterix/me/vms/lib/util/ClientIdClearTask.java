/*
 * Background task that, when the shared HeartbeatManager still holds a client id, calls
 * getServerAddress on the session provider with this task's client id and server id plus the
 * manager's id, then clears the manager's id and marks it offline. Network, IO and JSON-RPC
 * failures are printed and swallowed, and in that case the manager's id and online flag stay as
 * they were.
 */
package renterix.me.vms.lib.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.util.JsonRpcLogger;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.rpc2.ProviderFactory;

final class ClientIdClearTask extends AsyncTask<Void, Void, Void> {
    final HeartbeatManager manager;
    final Context context;
    final String clientId;
    final int serverId;

    ClientIdClearTask(HeartbeatManager manager, Context context, String clientId, int serverId) {
        this.manager = manager;
        this.context = context;
        this.clientId = clientId;
        this.serverId = serverId;
    }

    @Override
    protected Void doInBackground(final Void... voids) {
        try {
            if (!TextUtils.isEmpty(manager.clientId)) {
                ProviderFactory.getSessionProvider(context).getServerAddress(clientId, serverId, manager.clientId);
            }
            // Reached only when the call above did not throw, and also when the manager's id was
            // already empty, so the reset happens in both of those cases.
            manager.clientId = null;
            manager.online = false;
            JsonRpcLogger.debug("HearbeatUtil", "clientid" + manager.clientId);
        } catch (NetworkException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonRpcException e) {
            e.printStackTrace();
        }

        return null;
    }

}
