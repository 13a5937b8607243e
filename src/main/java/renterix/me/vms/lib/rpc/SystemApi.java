/*
 * Declares system control. getSystemStatus returns an int, and getSystemInfo builds a FileInfo
 * from twelve values. restartService takes an id, command and type, and setCredentials takes a
 * host, user and type. setSystemMode and setHostname take settings with no declared exceptions.
 */
package renterix.me.vms.lib.rpc;

import java.io.IOException;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;
import renterix.me.media.model.FileInfo;

public interface SystemApi extends BaseApi{

	public int getSystemStatus() throws IOException, JsonRpcException, RpcException;

	/**
	 * These are twelve positional parameters, ten of them strings, so a swapped argument compiles
	 * without error; callers must keep the exact order.
	 */
	public FileInfo getSystemInfo(String hostname, String protocol, String name,
			String password, String shared, String comment, String user,
			String root, String username, boolean guest, String content,
			int filesize) throws IOException, RpcException;

	public void setSystemMode(int mode);

	public void restartService(int id, String cmd, int type) throws IOException, JsonRpcException, RpcException;

	public void setHostname(String hostname);

	public void setCredentials(String host, String user, int type) throws IOException, RpcException;
}
