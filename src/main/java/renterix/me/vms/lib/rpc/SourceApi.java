/*
 * Declares source browsing. listSourceFiles returns FileItems for a host and directory, ordered by
 * a mode string and an order int. getSourceEntry returns a FileListing for a host, path and type,
 * and getPackageLog returns a package log model.
 */
package renterix.me.vms.lib.rpc;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.exception.JsonRpcException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.call.model.SourceModel;
import jsonrpc.api.call.model.SelveVelMode;
import renterix.me.vms.lib.model.FileListing;

public interface SourceApi extends BaseApi {

	public List<SourceModel.FileItem> listSourceFiles(String host,String dir,String sortMode,int sortOrder) throws IOException, JsonRpcException, RpcException;

	public SelveVelMode.PackageLogModel getPackageLog() throws IOException, JsonRpcException, RpcException;

	public FileListing getSourceEntry(String host, String listPath, int type) throws IOException, JsonRpcException, RpcException;

}
