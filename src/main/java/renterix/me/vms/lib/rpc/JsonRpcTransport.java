/*
 * Declares a JSON-RPC transport that passes Jackson ObjectNode request trees and gets ObjectNode
 * replies. sendRequest takes no address, sendRequestTo takes a host and port, and
 * sendRequestWithAuth adds two more strings. setHostPort, configure and setTimeout take settings,
 * and openStream returns a raw InputStream.
 */
package renterix.me.vms.lib.rpc;

import java.io.IOException;
import java.io.InputStream;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;

import org.codehaus.jackson.node.ObjectNode;

public interface JsonRpcTransport {
	InputStream openStream(String arg0);

	ObjectNode sendRequest(ObjectNode arg0) throws IOException,
			JsonRpcException, RpcException;

	ObjectNode sendRequestTo(ObjectNode arg0, String arg1, int arg2)
			throws IOException, JsonRpcException, RpcException;

	/**
	 * Unlike sendRequest, this declares no RpcException, so callers need only catch IOException
	 * and JsonRpcException.
	 */
	ObjectNode sendRequestWithAuth(ObjectNode arg0, String arg1,int arg2, String arg3, String arg4) throws IOException,
			JsonRpcException;

	void setTimeout(int arg0);

	void setHostPort(String arg0, int arg1);

	void configure(String arg0, int arg1, String arg2, String arg3);

	/**
	 * This declares no JsonRpcException, yet it still returns an ObjectNode.
	 */
	ObjectNode sendNotification(ObjectNode arg0) throws IOException,
			RpcException;
}
