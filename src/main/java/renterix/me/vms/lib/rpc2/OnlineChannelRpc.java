/*
 * Queries the online-channel service through serverManager. fetchFileInfo sends a GetDirectory
 * call for a path and wraps the returned entries in a FileInfoResponse. fetchFileName sends
 * GetPluginResult for an absolute path and returns its single string result. Both methods return
 * null when no response arrives and let IO and RPC exceptions propagate.
 */
package renterix.me.vms.lib.rpc2;

import android.content.Context;

import java.io.IOException;

import jsonrpc.api.call.OnlineChannels;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.vms.lib.rpc.FileInfoApi;

/**
 * api for get online video dir info
 *
 */
public class OnlineChannelRpc extends BaseProvider implements FileInfoApi {

	public static final String TAG = OnlineChannelRpc.class.getSimpleName();

	public OnlineChannelRpc(final Context context) {
		super(context);
	}

	@Override
	public final jsonrpc.api.result.FileInfoResponse fetchFileInfo(String path) throws IOException, jsonrpc.api.exception.JsonRpcException, jsonrpc.api.exception.RpcException {

			// The response holder is created before the request is sent, but it is only returned
			// once a response has been parsed into its files field.
			final jsonrpc.api.result.FileInfoResponse fileInfo = new jsonrpc.api.result.FileInfoResponse();
			final OnlineChannels.GetDirectory call = new OnlineChannels.GetDirectory(path);
			final ObjectNode request = call.getRequest();
			final ObjectNode response = serverManager.sendRequest(request);

			if (response == null) return null;
			call.setResponse(response);
			fileInfo.files = call.getResults();

			return fileInfo;
	}

	@Override
	public final String fetchFileName(String absolutePath) throws IOException, jsonrpc.api.exception.JsonRpcException, jsonrpc.api.exception.RpcException {
		final OnlineChannels.GetPluginResult result = new OnlineChannels.GetPluginResult(absolutePath);
		final ObjectNode request = result.getRequest();
		final ObjectNode response = serverManager.sendRequest(request);

			if (response == null)
				return null;

			result.setResponse(response);
			String vodTitle = result.getResult();
		
			return vodTitle;
	}

	
}
