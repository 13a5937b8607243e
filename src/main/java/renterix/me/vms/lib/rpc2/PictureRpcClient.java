/*
 * Handles backup setup and checks against a specific server given by IP and port. Each method
 * first requires a network, then builds a PictureLibrary call, sends it with
 * serverManager.sendRequestTo and parses the response. The root-folder requests identify this
 * device by its channel from ChannelUtils together with android.os.Build.MODEL, or with a model
 * supplied by the caller. No checked exception reaches the caller: network, IO and RPC failures
 * are printed and turned into null or false, the same values returned when no response arrives.
 */
package renterix.me.vms.lib.rpc2;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.AbstractModel;
import jsonrpc.api.call.PictureLibrary;
import jsonrpc.api.call.model.PictureModel;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.rpc.BackupApi;
import renterix.me.vms.lib.util.ChannelUtils;
import renterix.me.vms.lib.util.NetworkUtils;

public final class PictureRpcClient extends BaseProvider implements BackupApi {
	public PictureRpcClient(final Context context) {
		super(context);
	}

	@Override
	public final List<PictureModel.PicUploadDetail> listBackupDetails(
			final String uniqueID, final List<AbstractModel> uploadItems,
			String ip, int port) {
		// Stays null unless a response is parsed, so a null return covers both a missing response
		// and a caught exception.
		List<PictureModel.PicUploadDetail> uploadList = null;
		try {
			NetworkUtils.requireNetwork(context);

			// Sends uniqueID together with the caller's upload models, and the server's answer is
			// parsed into a list of PicUploadDetail entries.
			final PictureLibrary.CheckUploadListV2 call = new PictureLibrary.CheckUploadListV2(
					uniqueID, uploadItems);
			ObjectNode request = call.getRequest();
			final ObjectNode response = serverManager.sendRequestTo(request, ip,
					port);

			if (response != null) {
				call.setResponse(response);
				uploadList = call.getResults();
			}
		} catch (NetworkException ne) {
			ne.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (jsonrpc.api.exception.JsonRpcException e) {
			e.printStackTrace();
		} catch (jsonrpc.api.exception.RpcException e) {
			e.printStackTrace();
		}

		return uploadList;
	}

	@Override
	public final PictureModel.BackupRootFile getBackupRoot(String ip, int port) {
		try {
			NetworkUtils.requireNetwork(context);

			String source = ChannelUtils.getChannel(context);
			// Sends the same channel and Build.MODEL arguments as GetPictureRootFolderV2 in
			// findBackupRoot; both calls yield a BackupRootFile.
			final PictureLibrary.GetPictureRootFolder call = new PictureLibrary.GetPictureRootFolder(
					source, android.os.Build.MODEL);
			final ObjectNode request = call.getRequest();
			final ObjectNode response = serverManager
					.sendRequestTo(request, ip, port);
			if (response == null)
				return null;

			call.setResponse(response);
			PictureModel.BackupRootFile rootFile = call.getResult();

			return rootFile;
		} catch (NetworkException ne) {
			ne.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (jsonrpc.api.exception.JsonRpcException e) {
			e.printStackTrace();
		} catch (jsonrpc.api.exception.RpcException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public final boolean checkBackupPath(String path, String model, String ip,
                                   int port) {
		try {
			NetworkUtils.requireNetwork(context);
			final String source = ChannelUtils.getChannel(context);
			// Sends the path with this device's channel and the caller's model. The boolean result
			// is returned as it is, and false also stands for no response or a caught exception.
			final PictureLibrary.SetPictureRootFolderV2 call = new PictureLibrary.SetPictureRootFolderV2(
					path, source, model);
			final ObjectNode request = call.getRequest();
			final ObjectNode response = serverManager
					.sendRequestTo(request, ip, port);
			if (response == null) {
				return false;
			}

			call.setResponse(response);
			final boolean exist = call.getResult();

			return exist;
		} catch (NetworkException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (jsonrpc.api.exception.JsonRpcException e) {
			e.printStackTrace();
		} catch (jsonrpc.api.exception.RpcException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public final PictureModel.BackupRootFile findBackupRoot(String ip, int port) {
		try {
			NetworkUtils.requireNetwork(context);
			String source = ChannelUtils.getChannel(context);
			PictureLibrary.GetPictureRootFolderV2 call = new PictureLibrary.GetPictureRootFolderV2(source,
					android.os.Build.MODEL);

			ObjectNode request = call.getRequest();

			ObjectNode response = serverManager.sendRequestTo(request, ip, port);
			if (response == null)
				return null;

			call.setResponse(response);
			PictureModel.BackupRootFile model = call.getResult();
			return model;
		} catch (NetworkException ne) {
			ne.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (jsonrpc.api.exception.JsonRpcException e) {
			e.printStackTrace();
		} catch (jsonrpc.api.exception.RpcException e) {
			e.printStackTrace();
		}

		return null;
	}

}
