/*
 * Calls delVmsHistoryRecord on the search manager's JSON-RPC API for one record id and stores the
 * Boolean reply in the callback holder. VmsSearchManager.onConfigFlagInt creates it and passes its
 * drawable argument as the id.
 */
package renterix.me.vms.lib.factory;

import java.io.IOException;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class DelVmsHistoryRecordTask extends ApiCallTask<Boolean> {
    final VmsSearchManager manager;

    final ResultHolder callback;

    /**
     * Sent unchanged with no range check, so zero or negative ids reach the server as given.
     */
    final int recordId;

    DelVmsHistoryRecordTask(VmsSearchManager searchManager,
            ErrorCallback errorCallback,
            ResultHolder resultHolder,
            String methodName,
            ResultHolder callbackHolder,
            int recordId) {
        super(errorCallback, resultHolder, methodName);
        manager = searchManager;
        callback = callbackHolder;
        this.recordId = recordId;
    }

    @Override
	public final void execute() throws IOException, JsonRpcException, RpcException, NetworkException {
	        Boolean result;

                result = manager.getJsonRpcApi().delVmsHistoryRecord(recordId);
                callback.value = result;
	}
}
