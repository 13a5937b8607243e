/*
 * Fetches a labelled media list through getMediaListWithLabel on the owning ApiClient's JSON-RPC
 * API and stores the List of VmsInfo in the callback holder. Unlike the other media list tasks,
 * its constructor takes no page index, and its flags value is a boolean rather than an int.
 */
package renterix.me.vms.lib.factory;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;
import renterix.me.vms.lib.model.VmsInfo;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class GetMediaListWithLabelTask extends ApiCallTask<List<VmsInfo>> {

    final ApiClient owner;

    final ResultHolder callback;

    /**
     * Fixed at 0 by the constructor, so every task of this type asks for the first page only,
     * whatever pageSize is.
     */
    final int pageIndex;

    final int pageSize;

    final List filters;

    final List sortKeys;

    final List fields;

    final Map options;

    final boolean flags;

    final String label;

    GetMediaListWithLabelTask(ApiClient apiClient,
            ErrorCallback errorCallback,
            ResultHolder resultHolder,
            String methodName,
            ResultHolder callbackHolder,
            int pageSize,
            List filters,
            List sortKeys,
            List fields,
            Map options,
            boolean flags,
            String label) {
        super(errorCallback, resultHolder, methodName);
        owner = apiClient;
        callback = callbackHolder;
        pageIndex = 0;
        this.pageSize = pageSize;
        this.filters = filters;
        this.sortKeys = sortKeys;
        this.fields = fields;
        this.options = options;
        this.flags = flags;
        this.label = label;
    }

    @Override
	public final void execute() throws IOException, JsonRpcException, RpcException, NetworkException {
	        List<VmsInfo> result;

                // The label goes last, after the boolean flags, in the same order as the
                // constructor's parameters.
                result = owner.getJsonRpcApi().getMediaListWithLabel(pageIndex, pageSize, filters, sortKeys, fields, options, flags, label);
                callback.value = result;
	}}
