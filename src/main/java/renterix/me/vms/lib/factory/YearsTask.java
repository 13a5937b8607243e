/*
 * Background task posted by FilterManager.onCityPhotos that asks the PictureFilterApi for city
 * values matching a numeric id and a city string and stores the string list in the caller's
 * holder.
 */
package renterix.me.vms.lib.factory;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.ListModel;
import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;

import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class YearsTask extends ApiCallTask<List<String>> {
    final Integer id;
    final String value;
    final FilterManager manager;
    final ResultHolder result;

    YearsTask(FilterManager manager, ErrorCallback listener, ResultHolder holder, String errorMessage, Integer id, String value, ResultHolder result) {
        super(listener, holder, errorMessage);
        this.manager = manager;
        this.id = id;
        this.value = value;
        this.result = result;
    }

    @Override
    public void execute()
            throws IOException, JsonRpcException, RpcException,
            NetworkException {
        // The sort is fixed: buildSort(0, 0) resolves to lastplayed, descending, whatever the
        // caller wants.
        ListModel.Sort sort = FilterManager.buildSort(0, 0);
        // id and value are passed through unchanged, and the returned list replaces result.value.
        result.value = manager.getPictureFilterApi().listCityValues(id, value, sort);
    }
}
