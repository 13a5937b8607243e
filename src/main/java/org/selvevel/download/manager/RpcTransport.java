/*
 * Declares two ways to send a Jackson JSON object to an IP and port and get one back; only
 * sendRpcRequest may also throw JSON-RPC and RPC exceptions.
 */
package org.selvevel.download.manager;

import java.io.IOException;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;

import org.codehaus.jackson.node.ObjectNode;

public abstract interface RpcTransport
{
  public abstract ObjectNode sendRequest(ObjectNode request, String ip, int port)
    throws IOException;

  public abstract ObjectNode sendRpcRequest(ObjectNode request, String ip, int port)
    throws IOException, JsonRpcException, RpcException;
}
