/*
 * Receives the server-info reply requested by connectServer and, when a value arrived, replaces
 * the current server with a record built from it; a null value changes nothing.
 */
package renterix.me.vms.player;

import jsonrpc.api.call.model.SelveVelMode;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class ServerInfoCallback extends ResultHolder<SelveVelMode.ServerInfoV2>{
	final ConnectionController controller;
	final NetworkShare currentServer;
	
	ServerInfoCallback(ConnectionController controller, NetworkShare currentServer){
		this.controller = controller;
		this.currentServer = currentServer;
	}
	
	@Override
	public final void run(){
		if(value != null){
			String s5 =value.deviceName;
			String s6 = value.deviceUuid;
			String s7 = value.serviceType;
			String s3 = value.protocol;
			// The uuid is trimmed, while null stays null; address and port come from the server
			// that was asked, not from the reply.
			String s = s6 != null ? s6.trim() : s6;
			NetworkShare newServer = new NetworkShare(null, s5,
					null, null, currentServer.getUsername(),
					currentServer.getPort(), s7, "SelveVel",
					null, null, 0, s, value.version, s3);
			ServerManager manager = ServerManager.getInstance();
			// As on discovery, the client key is recorded and the current id set to 1; the library
			// callback is then released if one was given.
			manager.setServer(newServer);
			manager.recordClientKey();
			manager.setCurrentId(1);
			if(controller.serverCallback != null)
				controller.serverCallback.release();
		}
	}
}
