/*
 * Wraps three media-library JSON-RPC calls over the serverManager inherited from BaseProvider.
 * Each method builds a SelveVel call object from its arguments, takes that object's request node
 * and sends it. Only when a reply node comes back is it handed to setResponse, and the result is
 * then read from the same call object. A missing reply yields null for the list call and false for
 * the boolean ones, so a false return covers both a failed send and a false result.
 */
package renterix.me.vms.lib.rpc2;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.SelveVel;
import jsonrpc.api.call.model.SelveVelMode;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.vms.lib.rpc.MediaLibraryApi;

public class MediaLibraryClient extends BaseProvider 
	implements MediaLibraryApi { 

	public static final String TAG = MediaLibraryClient.class.getSimpleName();
	
	public MediaLibraryClient(Context paramContext) {
		super(paramContext);
	}


	@Override
	public final List<SelveVelMode.MediaLibrary> listMediaLibraries(String paramString)
			throws IOException, jsonrpc.api.exception.JsonRpcException, jsonrpc.api.exception.RpcException {
		List<SelveVelMode.MediaLibrary> list = null;
		SelveVel.GetLibraries getLibraries = new SelveVel.GetLibraries(paramString);
		ObjectNode localObject1 = getLibraries.getRequest();
		ObjectNode localObject2 =  serverManager.sendRequest(localObject1);
		if(localObject2 != null){
			// The response has to be loaded into the call object before getResults reads from it.
			getLibraries.setResponse(localObject2);
			list = getLibraries.getResults(); 
		}
		return list;
	}

	@Override
	public final boolean renameMediaLibrary(int paramInt, String paramString)
			throws IOException, jsonrpc.api.exception.JsonRpcException, jsonrpc.api.exception.RpcException {
		boolean toReturn = false;
		// Sends an AddPathToLibrary call built from the id and string; the boolean returned is
		// that call's result.
		SelveVel.AddPathToLibrary addPathToLibrary = new SelveVel.AddPathToLibrary(paramInt, paramString);
		ObjectNode localObject1 = addPathToLibrary.getRequest();
		ObjectNode localObject2 = serverManager.sendRequest(localObject1);
		if(localObject2 != null){
			addPathToLibrary.setResponse(localObject2);
			toReturn = addPathToLibrary.getResult(); 
		}
		return toReturn;
	}

	@Override
	public final boolean removeMediaLibrary(int paramInt) throws IOException,
			jsonrpc.api.exception.JsonRpcException, jsonrpc.api.exception.RpcException {
		boolean toReturn = false;
		// Sends a StartScan call for the given id; the boolean read back is that call's result.
		SelveVel.StartScan removeLibraryCall = new SelveVel.StartScan(paramInt);
		ObjectNode localObject1 = removeLibraryCall.getRequest();
		ObjectNode localObject2 = serverManager.sendRequest(localObject1);
		if(localObject2 != null){
			removeLibraryCall.setResponse(localObject2);
			toReturn = removeLibraryCall.getResult(); 
		}
		return toReturn;
	}

}
