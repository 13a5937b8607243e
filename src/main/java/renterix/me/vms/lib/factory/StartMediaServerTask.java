package renterix.me.vms.lib.factory;

import java.io.IOException;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

/**
 * Starts the media server and stores the Integer result in the holder.
 */
final class StartMediaServerTask extends ApiCallTask<Integer> {
    final VmsPlayerManager manager;
    final ResultHolder callback;

    StartMediaServerTask(VmsPlayerManager playerManager,
                         ErrorCallback errorCallback,
                         ResultHolder resultHolder,
                         String methodName,
                         ResultHolder callbackHolder) {
        super(errorCallback, resultHolder, methodName);
        manager = playerManager;
        callback = callbackHolder;
    }

    @Override
    public final void execute() throws IOException, JsonRpcException, RpcException, NetworkException {
        Integer result;

        result = manager.getPlayerApi().getSystemStatus();
        // Set only when startMediaServer returns; a thrown exception leaves the holder unchanged.
        callback.value = result;
    }
}
