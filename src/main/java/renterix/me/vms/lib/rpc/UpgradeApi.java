/*
 * Declares upgrade control for a host and port. It can start an upgrade and check for one, both
 * answering with a boolean, and read the upgrade state as SelveVelMode.UpgradeState.
 */
package renterix.me.vms.lib.rpc;

import java.io.IOException;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.call.model.SelveVelMode;

public interface UpgradeApi extends BaseApi{

	public boolean startUpgrade(String host, int port) throws IOException, JsonRpcException, RpcException;

	public boolean checkUpgrade(String host, int port) throws IOException, JsonRpcException, RpcException;

	public SelveVelMode.UpgradeState getUpgradeState(String host, int port) throws IOException, JsonRpcException, RpcException;
}
