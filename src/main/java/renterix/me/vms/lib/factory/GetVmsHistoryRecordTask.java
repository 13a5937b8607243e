/*
 * Fetches a window of history records with getVmsHistoryRecord on the search manager's JSON-RPC
 * API and stores the HistoryResult in the callback holder. VmsSearchManager.onConfigCount builds
 * it and passes its filePath and mode ints as start and count.
 */
package renterix.me.vms.lib.factory;

import java.io.IOException;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.result.HistoryResult;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class GetVmsHistoryRecordTask extends ApiCallTask<HistoryResult> {
    final VmsSearchManager manager;

    final ResultHolder callback;

    final int start;
    final int count;

    GetVmsHistoryRecordTask(VmsSearchManager searchManager,
            ErrorCallback errorCallback,
            ResultHolder resultHolder,
            String methodName,
            ResultHolder callbackHolder,
            int start,
            int count) {
        super(errorCallback, resultHolder, methodName);
        manager = searchManager;
        callback = callbackHolder;
        this.start = start;
        this.count = count;
    }

    @Override
	public final void execute() throws IOException, JsonRpcException, RpcException, NetworkException {
	        HistoryResult result;

                // start and count are sent in that order with no bounds checks, so negative or
                // zero values reach the server as given.
                result = manager.getJsonRpcApi().getVmsHistoryRecord(start, count);
                callback.value = result;
	}
}
