/*
 * Wraps one paged getMediaList call on the owning ApiClient's JSON-RPC API. The constructor
 * captures the page position, the filter, sort and field lists, an options map and int flags.
 * Execute forwards them in that order and puts the MediaListResult into the callback holder.
 */
package renterix.me.vms.lib.factory;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.result.MediaListResult;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class GetMediaListTask extends ApiCallTask<MediaListResult> {
    final ApiClient owner;

    final ResultHolder callback;

    final int pageIndex;

    final int pageSize;

    final List filters;

    final List sortKeys;

    final List fields;

    /**
     * Kept as the caller's reference, not a copy, so mutating the map before execute runs changes
     * what is sent.
     */
    final Map options;

    final int flags;

    GetMediaListTask(ApiClient apiClient,
            ErrorCallback errorCallback,
            ResultHolder resultHolder,
            String methodName,
            ResultHolder callbackHolder,
            int pageIndex,
            int pageSize,
            List filters,
            List sortKeys,
            List fields,
            Map options,
            int flags) {
        super(errorCallback, resultHolder, methodName);
        owner = apiClient;
        callback = callbackHolder;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.filters = filters;
        this.sortKeys = sortKeys;
        this.fields = fields;
        this.options = options;
        this.flags = flags;
    }

    @Override
	public final void execute() throws IOException, JsonRpcException, RpcException, NetworkException {
	        MediaListResult result;

        // Exceptions from the request propagate out of execute, and this task then does not touch
        // the holder.
        result = owner.getJsonRpcApi().getMediaList(pageIndex, pageSize, filters, sortKeys, fields, options, flags);
        callback.value = result;
	}}
