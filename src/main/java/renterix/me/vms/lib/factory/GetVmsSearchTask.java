/*
 * Sends a keyword search through getVmsSearch on the search manager's JSON-RPC API and stores the
 * SearchResult in the callback holder. VmsSearchManager.onConfigUpdate builds it and passes its
 * filePath argument as the keyword and its mode as the flag.
 */
package renterix.me.vms.lib.factory;

import java.io.IOException;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.result.SearchResult;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class GetVmsSearchTask extends ApiCallTask<SearchResult> {
    final VmsSearchManager manager;

    final ResultHolder callback;

    final String keyword;
    final String mediaType;

    final String category;
    final String sortOrder;

    /**
     * A boxed Boolean passed through without unboxing, so a null flag reaches the API as null.
     */
    final Boolean flag;

    GetVmsSearchTask(VmsSearchManager searchManager,
            ErrorCallback errorCallback,
            ResultHolder resultHolder,
            String methodName,
            ResultHolder callbackHolder,
            String keyword,
            Boolean flag) {
        super(errorCallback, resultHolder, methodName);
        manager = searchManager;
        callback = callbackHolder;
        this.keyword = keyword;
        // mediaType, category and sortOrder are always null from this constructor, so only keyword
        // and flag vary between requests.
        mediaType = null;
        category = null;
        sortOrder = null;
        this.flag = flag;
    }

    @Override
	public final void execute() throws IOException, JsonRpcException, RpcException, NetworkException {
	        SearchResult result;

                result = manager.getJsonRpcApi().getVmsSearch(keyword, mediaType, category, sortOrder, flag);
                callback.value = result;
	}
}
