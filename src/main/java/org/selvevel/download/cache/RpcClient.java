/*
 * Implements RpcTransport by delegating to two shared singletons: plain requests go to
 * VtxConnection and JSON-RPC calls go to JsonRpcClient. Each method passes its node, path and
 * option through unchanged and returns the reply as-is.
 */
package org.selvevel.download.cache;

import android.content.Context;

import java.io.IOException;

import jsonrpc.api.client.JsonRpcClient;
import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;
import org.codehaus.jackson.node.ObjectNode;
import org.selvevel.download.manager.RpcTransport;
import org.selvevel.vtx.VtxConnection;

public final class RpcClient implements RpcTransport {

    private VtxConnection renterixClient;

    private JsonRpcClient rpcClient;

    public RpcClient(Context context)
    {
        this.renterixClient= VtxConnection.getInstance(context);
        this.rpcClient=JsonRpcClient.getInstance();
    }

    @Override
    public final ObjectNode sendRequest(ObjectNode node, String path, int option)
            throws IOException
    {
      // Any IOException from the connection reaches the caller.
      return renterixClient.requestTo(node,path,option);
    }

    @Override
    public final ObjectNode sendRpcRequest(ObjectNode node, String path, int option)
            throws IOException,
            JsonRpcException,
            RpcException
    {

       // JSON-RPC, RPC and I/O errors reach the caller unchanged.
       return rpcClient.call(node,path,option);
    }
}
