/*
 * Background task that fills a caller's holder with the picture city list from the manager's
 * PictureFilterApi; FilterManager.onCities creates it and passes the same holder as both holder
 * and result.
 */
package renterix.me.vms.lib.factory;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.PictureModel;
import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;

import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class CitiesTask extends ApiCallTask<List<PictureModel.PictureCitys>> {
    final FilterManager manager;
    final ResultHolder result;

    CitiesTask(FilterManager manager, ErrorCallback listener, ResultHolder holder, String errorMessage, ResultHolder result) {
        super(listener, holder, errorMessage);
        this.manager = manager;
        this.result = result;
    }

    @Override
    public void execute()
            throws IOException, JsonRpcException, RpcException,
            NetworkException {
        // Overwrites result.value with whatever listCities returns; any exception from the call
        // propagates out of execute.
        result.value = manager.getPictureFilterApi().listCities();
    }
}
