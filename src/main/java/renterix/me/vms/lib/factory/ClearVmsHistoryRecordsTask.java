/*
 * Calls clearVmsHistoryRecords on the search manager's JSON-RPC API and stores the Boolean reply
 * in the callback holder. VmsSearchManager builds this task with itself as both the manager and
 * the error callback, and passes the same holder in both holder slots.
 */
package renterix.me.vms.lib.factory;

import java.io.IOException;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class ClearVmsHistoryRecordsTask extends ApiCallTask<Boolean> {
    final VmsSearchManager manager;

    final ResultHolder callback;

    ClearVmsHistoryRecordsTask(VmsSearchManager searchManager,
            ErrorCallback errorCallback,
            ResultHolder resultHolder,
            String methodName,
            ResultHolder callbackHolder) {
        super(errorCallback, resultHolder, methodName);
        manager = searchManager;
        callback = callbackHolder;
    }

    @Override
	public final void execute() throws IOException, JsonRpcException, RpcException, NetworkException {
	        Boolean result;

                // Any exception from the call propagates out of execute, so the holder is written
                // only when the call returns normally.
                result = manager.getJsonRpcApi().clearVmsHistoryRecords();
                callback.value = result;
	}
}
