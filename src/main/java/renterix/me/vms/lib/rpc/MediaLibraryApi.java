/*
 * Declares media-library operations. It lists libraries from one string and removes or renames a
 * library by id; removal and rename each answer with a boolean. Each method may throw IOException,
 * JsonRpcException or RpcException.
 */
package renterix.me.vms.lib.rpc;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.call.model.SelveVelMode;

public interface MediaLibraryApi extends BaseApi{

	public List<SelveVelMode.MediaLibrary> listMediaLibraries(String init
			) throws IOException, JsonRpcException, RpcException;

	public boolean removeMediaLibrary(int id) throws IOException, JsonRpcException, RpcException;

	public boolean renameMediaLibrary(int id, String dir) throws IOException, JsonRpcException, RpcException;

}
