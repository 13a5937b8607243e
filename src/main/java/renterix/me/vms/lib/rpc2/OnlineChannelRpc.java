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
	public final jsonrpc.api.a.a fetchFileInfo(String path) throws IOException, jsonrpc.api.b.a, jsonrpc.api.b.g {

			final jsonrpc.api.a.a fileInfo = new jsonrpc.api.a.a();
			final OnlineChannels.GetDirectory call = new OnlineChannels.GetDirectory(path);
			final ObjectNode request = call.c();
			final ObjectNode response = serverManager.sendRequest(request);

			if (response == null) return null;
			call.a(response);
			fileInfo.b = call.e();

			return fileInfo;
	}

	@Override
	public final String fetchFileName(String absolutePath) throws IOException, jsonrpc.api.b.a, jsonrpc.api.b.g {
		final OnlineChannels.GetPluginResult result = new OnlineChannels.GetPluginResult(absolutePath);
		final ObjectNode request = result.c();
		final ObjectNode response = serverManager.sendRequest(request);

			if (response == null)
				return null;

			result.a(response);
			String vodTitle = result.d();
		
			return vodTitle;
	}

	
}
