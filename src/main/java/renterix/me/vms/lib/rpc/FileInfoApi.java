/*
 * Declares lookups keyed by one string that return a FileInfoResponse or a file name. Each may
 * throw IOException, JsonRpcException or RpcException.
 */
package renterix.me.vms.lib.rpc;

import java.io.IOException;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.result.FileInfoResponse;

public interface FileInfoApi extends BaseApi {
	FileInfoResponse fetchFileInfo(String arg0) throws IOException, JsonRpcException,
			RpcException;

	String fetchFileName(String arg0) throws IOException, JsonRpcException,
			RpcException;
}
