/*
 * Declares server lookups. By host and port they return a name, an address for a path or an id for
 * a file name. getServerInfoV2 builds a SelveVelMode.ServerInfoV2 from four values. No method here
 * declares RpcException.
 */
package renterix.me.vms.lib.rpc;

import java.io.IOException;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.call.model.SelveVelMode;

public interface ServerInfoApi extends BaseApi{

	public String getServerName(String host,int port)
			throws IOException, JsonRpcException;

	public String getServerAddress(String host, int port, String path)
			throws IOException, JsonRpcException;

	public String getServerId(String host, int port, String filename)
			throws IOException, JsonRpcException;

	public SelveVelMode.ServerInfoV2 getServerInfoV2(String filename, int serverId,
			String serverName,String imageUrl) throws IOException, JsonRpcException;

}
