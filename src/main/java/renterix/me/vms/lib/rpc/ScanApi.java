/*
 * Declares scan control. startScan takes an owner, an editor, lists of deleted entries,
 * directories and season ids, an index flag and a key, and returns an int. listScanResults filters
 * with similar arguments plus a status, and setScanEnabled toggles scanning.
 */
package renterix.me.vms.lib.rpc;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;
import renterix.me.vms.lib.model.VmsInfo;

public interface ScanApi extends BaseApi{

	public int startScan(int owner, String editor, List<String> deleted, List<String> directorys, List<String> seasonId,boolean index, String key) throws IOException, JsonRpcException, RpcException;

	/**
	 * Here index is a String, whereas startScan takes it as a boolean, so the two calls cannot
	 * share that value directly.
	 */
	public List<VmsInfo> listScanResults(int owner, String editor, int status, List<String> deleted, List<String> directorys, List<String> seasonId, String index) throws IOException, JsonRpcException, RpcException;

	public void setScanEnabled(boolean enabled);
}
