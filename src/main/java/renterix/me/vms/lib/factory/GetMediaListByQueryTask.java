/*
 * Holds the arguments of one paged, query-based media list request. When executed, it passes them
 * to getMediaListByQuery on the owning ApiClient's JSON-RPC API and stores the VmsInfo reply in
 * the callback holder. All fields are final and set once in the constructor, so each instance
 * describes exactly one request.
 */
package renterix.me.vms.lib.factory;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;
import renterix.me.vms.lib.model.VmsInfo;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class GetMediaListByQueryTask extends ApiCallTask<VmsInfo> {
    final ApiClient owner;

    final ResultHolder callback;

    final int pageIndex;

    final int pageSize;

    final List filters;

    final List sortKeys;

    final List fields;

    final int flags;

    final String query;

    final String label;

    GetMediaListByQueryTask(ApiClient apiClient,
            ErrorCallback errorCallback,
            ResultHolder resultHolder,
            String methodName,
            ResultHolder callbackHolder,
            int pageIndex,
            String query,
            int pageSize,
            int flags,
            List filters,
            List sortKeys,
            List fields,
            String label) {
        super(errorCallback, resultHolder, methodName);
        owner = apiClient;
        callback = callbackHolder;
        this.pageIndex = pageIndex;
        this.query = query;
        this.pageSize = pageSize;
        this.flags = flags;
        this.filters = filters;
        this.sortKeys = sortKeys;
        this.fields = fields;
        this.label = label;
    }

    @Override
	public final void execute() throws IOException, JsonRpcException, RpcException, NetworkException {
	        VmsInfo result;

                // Arguments go to the API in the constructor's order. The three lists are handed
                // over as the caller supplied them and are not copied by this task, so changes the
                // caller makes before execute runs show up in the request.
                result = owner.getJsonRpcApi().getMediaListByQuery(pageIndex, query, pageSize, flags, filters, sortKeys, fields, label);
                callback.value = result;
	}}
