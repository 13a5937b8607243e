/*
 * Implements JsonRpcTransport by routing each call to one of two shared objects: notifications go
 * through the VtxConnection obtained for the given Android context, while requests, authenticated
 * requests, URL streams and timeouts go through the process-wide JSON-RPC client. configure sets
 * that client's server and credentials. sendRequest passes no server, so the server it reaches
 * depends on the client's own state, such as what configure set. sendRequestTo and
 * sendRequestWithAuth name the server on each call instead. setHostPort changes only the
 * VtxConnection's server and leaves the client's unchanged.
 */
package renterix.me.vms.lib.rpc2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.node.ObjectNode;
import org.selvevel.vtx.VtxConnection;

import renterix.me.vms.lib.rpc.JsonRpcTransport;

/**
 * {@link JsonRpcTransport} backed by the JSON-RPC client and the VTX connection.
 */
public final class DefaultJsonRpcTransport implements
        JsonRpcTransport {

    /**
     * A shared client taken from jsonrpc.api.client.JsonRpcClient.getInstance(); configure and setTimeout change it for every
     * user of that instance.
     */
    private jsonrpc.api.client.JsonRpcClient rpcClient = jsonrpc.api.client.JsonRpcClient.getInstance();

    /**
     * Null-checked before each use. When it is null, setHostPort does nothing and sendNotification
     * returns null without sending.
     */
    private VtxConnection vtxConnection;

    public DefaultJsonRpcTransport(final Context context) {
        vtxConnection = VtxConnection.getInstance(context);
    }

    @Override
    public final void configure(String ip, int port, String userName, String password) {
        this.rpcClient.configure(ip, port, userName, password);
    }

    @Override
    public final void setHostPort(final String ip, final int port) {
        if (vtxConnection != null) {
            vtxConnection.setServer(ip, port);
        }
    }

    @Override
    public final ObjectNode sendNotification(final ObjectNode request)
            throws IOException, jsonrpc.api.exception.RpcException {
        if (vtxConnection == null) {
            return null;
        }
        return vtxConnection.request(request);
    }

    @Override
    public final ObjectNode sendRequest(final ObjectNode request)
            throws IOException, jsonrpc.api.exception.JsonRpcException, jsonrpc.api.exception.RpcException {
        return rpcClient.call(request);
    }

    @Override
    public final ObjectNode sendRequestTo(final ObjectNode request, final String ip,
                                    final int port) throws IOException, jsonrpc.api.exception.JsonRpcException,
            jsonrpc.api.exception.RpcException {
        return rpcClient.call(request, ip, port);
    }

    @Override
    public final ObjectNode sendRequestWithAuth(final ObjectNode request,
                                          final String ip, final int port, final String userName,
                                          final String password) throws IOException, jsonrpc.api.exception.JsonRpcException {
        return rpcClient.call(request, ip, port, userName,
                password);
    }

    @Override
    public final InputStream openStream(final String url) {
        return rpcClient.openStream(url);
    }

    @Override
    public final void setTimeout(final int milliseconds) {
        // rpcClient is assigned when the field is initialized, so this guard only matters if
        // getInstance returned null.
        if (rpcClient != null) {
            rpcClient.setTimeout(milliseconds);
        }
    }
}
