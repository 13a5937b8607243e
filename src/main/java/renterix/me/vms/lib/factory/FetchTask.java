/*
 * Background task that looks up one source entry by type, path and port through the manager's
 * SourceApi and stores the FileListing in a holder supplied by the caller.
 */
package renterix.me.vms.lib.factory;

import java.io.IOException;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;

import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.model.FileListing;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class FetchTask extends ApiCallTask<FileListing> {

    final String type;
    final String path;
    final int port;
    final String username;
    final String password;
    final SourceManager manager;
    final ResultHolder result;

    /**
     * callback, holder and errorMessage go to the ApiCallTask constructor. holder and result are
     * separate parameters, so a caller may pass one object for both.
     */
    FetchTask(SourceManager manager, ErrorCallback callback, ResultHolder holder, String errorMessage,
              String type, String path, int port, String username, String password, ResultHolder result) {
        super(callback, holder, errorMessage);
        this.manager = manager;
        this.type = type;
        this.path = path;
        this.port = port;
        this.username = username;
        this.password = password;
        this.result = result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void execute()
            throws IOException, JsonRpcException, RpcException, NetworkException {
        // Sends type, path and port to getSourceEntry and stores the FileListing in result.value;
        // the holder is raw, which is why unchecked warnings are suppressed.
        result.value = manager.getSourceApi().getSourceEntry(type, path, port);
    }
}
