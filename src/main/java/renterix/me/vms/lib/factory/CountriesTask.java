/*
 * Background task that asks the PictureFilterApi for the date values matching a numeric id and a
 * string value, sorted by the fixed buildSort(0, 0), and stores the list in the caller's holder.
 * FilterManager.onDatePhotos supplies the index and the date.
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

final class CountriesTask extends ApiCallTask<List<String>> {

    /**
     * Passed unchanged as the first argument of listDateValues; as an Integer it may be null, and
     * nothing here rejects that.
     */
    final Integer id;

    final String value;

    final FilterManager manager;

    final ResultHolder result;

    CountriesTask(FilterManager manager,
            ErrorCallback listener, ResultHolder holder,
            String errorMessage, Integer id, String value,
            ResultHolder result) {
        super(listener, holder, errorMessage);
        this.manager = manager;
        this.id = id;
        this.value = value;
        this.result = result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void execute() throws IOException, JsonRpcException, RpcException,
            NetworkException {
        // Codes 0 and 0 resolve to lastplayed, descending.
        ListModel.Sort sort = FilterManager.buildSort(0, 0);
        // The raw ResultHolder takes the list without a generic check, which is the warning the
        // annotation above suppresses.
        result.value = manager.getPictureFilterApi().listDateValues(id, value,
                sort);
    }

}
