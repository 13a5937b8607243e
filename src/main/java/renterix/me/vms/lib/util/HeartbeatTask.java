/*
 * Background loop that logs in to a server to get a client id, then sends a heartbeat every 30
 * seconds while logged in and not cancelled, writing clientId, loggedIn, online and failCount back
 * to its HeartbeatManager. A "pong" reply marks the client online and resets the fail count; any
 * other reply counts as a failure and, after the first one, triggers a fresh login. Network, IO
 * and RPC errors end the loop and mark the manager offline and logged out.
 */
package renterix.me.vms.lib.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.util.JsonRpcLogger;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.rpc.ServerInfoApi;
import renterix.me.vms.lib.rpc2.ProviderFactory;

final class HeartbeatTask extends AsyncTask<Void, Void, Void> {
    final Context context;
    final String host;
    final int port;
    final HeartbeatManager manager;

    HeartbeatTask(final HeartbeatManager manager, final Context context, final String host,
            final int port) {
        this.manager = manager;
        this.context = context;
        this.host = host;
        this.port = port;
    }

    @Override
    protected final Void doInBackground(final Void... params) {
        try {
            ServerInfoApi sessionProvider = ProviderFactory.getSessionProvider(context);
            manager.clientId = sessionProvider.getServerName(host, port);
            JsonRpcLogger.debug("HearbeatUtil", "clientid" + manager.clientId);
            // A null or empty id means login failed, which leaves loggedIn false and skips the
            // loop entirely.
            if (TextUtils.isEmpty(manager.clientId)) {
                manager.loggedIn = false;
                JsonRpcLogger.debug("HearbeatUtil", "vms login fail");
            } else {
                manager.loggedIn = true;
            }
            while (!TextUtils.isEmpty(manager.clientId) && manager.loggedIn && !isCancelled()) {
                String format = sessionProvider.getServerId(host, port, manager.clientId);
                JsonRpcLogger.debug("HearbeatUtil", "hearbeat-->" + host + format);
                if ("pong".equals(format)) {
                    manager.online = true;
                    manager.failCount = 0;
                } else {
                    manager.failCount++;
                    manager.online = false;
                    // The first missed heartbeat is retried at once, later ones trigger a new login.
                    if (manager.failCount <= 1) {
                        continue;
                    }
                    // failCount is reset only by a pong, so with counts of 2, 3 and so on every
                    // failed heartbeat logs in again; a null id from that login keeps the previous
                    // clientId.
                    String clientId = sessionProvider.getServerName(host, port);
                    if (clientId != null) {
                        manager.clientId = clientId;
                    }
                }
                // cancel(true) interrupts this sleep and ends the loop through the
                // InterruptedException branch, which leaves the manager flags unchanged.
                Thread.sleep(30000);
            }
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        } catch (NetworkException ex) {
            ex.printStackTrace();
            manager.online = false;
            manager.loggedIn = false;
        } catch (IOException ex) {
            ex.printStackTrace();
            manager.online = false;
            manager.loggedIn = false;
        } catch (JsonRpcException ex) {
            ex.printStackTrace();
            manager.online = false;
            manager.loggedIn = false;
        }
        return null;
    }
}
