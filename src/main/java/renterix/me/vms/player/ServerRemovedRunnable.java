/*
 * Handles a server leaving the network, but only for entries whose version is vms-box, vms or
 * vms2. If its device id matches the current server's path, all stored client keys are cleared and
 * the current id is set to 0. A match on the backup record sets the upload index to 0. This undoes
 * the values ServerFoundRunnable sets to 1.
 */
package renterix.me.vms.player;

import jsonrpc.api.util.JsonRpcLogger;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.browse.ServerInfo;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.upload.UploadState;

final class ServerRemovedRunnable implements Runnable {
	final ConnectionController controller;
	final ServerInfo serverEntry;

	ServerRemovedRunnable(ConnectionController controller, ServerInfo serverEntry){
		this.controller = controller;
		this.serverEntry = serverEntry;
	}
	
	@Override
	public final void run(){
		ServerManager serverManager = ServerManager.getInstance();
		NetworkShare currentServer = serverManager.getServer();
		String version = serverEntry.getVersion();
		if ("vms-box".equals(version) || "vms".equals(version) || "vms2".equals(version)) {
			if (currentServer != null) {
				String s1 = serverEntry.getDeviceId();
				String path = currentServer.getPath();
				if (s1 != null && path != null && s1.equals(path)) {
					JsonRpcLogger.log("AbstractController", "server close");
					// The whole clientKeys collection is cleared, not only this server's entry.
					ServerManager.clientKeys.clear();
					serverManager.setCurrentId(0);
				}
			}
			UploadState uploadState = UploadState.getInstance();
			currentServer = uploadState.getConfig();
			if (currentServer != null) {
				String path = currentServer.getPath();
				String serverId = serverEntry.getDeviceId();
				if (serverId != null && path != null && serverId.equals(path))
					uploadState.setUploadIndex(0);
			}
		}
	}
}
