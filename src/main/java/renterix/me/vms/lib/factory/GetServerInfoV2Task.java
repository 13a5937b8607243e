/*
 * Asks the ServerInfoManager's server API for getServerInfoV2 with a source id and a container id,
 * and stores the SelveVelMode.ServerInfoV2 result in the callback holder.
 * ServerInfoManager.onServerInfo builds it with itself as both manager and error callback, and
 * passes the same holder for both holder slots.
 */
package renterix.me.vms.lib.factory;

import java.io.IOException;

import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.exception.JsonRpcException;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class GetServerInfoV2Task extends ApiCallTask<SelveVelMode.ServerInfoV2> {
    final ServerInfoManager manager;
    final String uuid;
    final int port;
    /**
     * host and token are always null from the only constructor, so each request varies only in
     * uuid and port.
     */
    final String host;
    final String token;
    final ResultHolder callback;


    GetServerInfoV2Task(ServerInfoManager serverInfoManager,
                        ErrorCallback errorCallback,
                        ResultHolder resultHolder,
                        String methodName,
                        String sourceId,
                        int contentContainerId,
                        ResultHolder callbackHolder) {
        super(errorCallback, resultHolder, methodName);
        manager = serverInfoManager;
        uuid = sourceId;
        port = contentContainerId;
        host = null;
        token = null;
        callback = callbackHolder;
    }

    @Override
    public final void execute() throws IOException, JsonRpcException, NetworkException {
        SelveVelMode.ServerInfoV2 serverInfo;

        serverInfo = manager.getServerApi().getServerInfoV2(uuid, port, host, token);
        callback.value = serverInfo;
    }
}
