/*
 * Handles a discovered server by matching its device id against two records: the current browse
 * server and the backup server. Only entries whose version is vms-box, vms or vms2 are used. When
 * a record's path equals the device id, its port and name are refreshed. If the address changed,
 * the new address goes into the username field and is sent to SsdpService. A browse match records
 * the client key and sets the current id to 1; a backup match sets the upload index to 1 and
 * starts the upload service.
 */
package renterix.me.vms.player;

import android.content.Intent;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.browse.ServerInfo;
import renterix.me.vms.lib.browse.SsdpService;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.upload.BackupPictureService;
import renterix.me.vms.upload.UploadState;

final class ServerFoundRunnable implements Runnable {
	final ConnectionController controller;
	final ServerInfo serverEntry;
	
	ServerFoundRunnable(ConnectionController controller, ServerInfo serverEntry){
		this.controller = controller;
		this.serverEntry = serverEntry;
	}
	
	@Override
	public final void run(){
		Intent serviceIntent;
		ServerManager serverManager = ServerManager.getInstance();
		NetworkShare currentServer = serverManager.getServer();
		if (currentServer != null) {
			String version = serverEntry.getVersion();
			if ("vms-box".equals(version) || "vms".equals(version) || "vms2".equals(version)) {
				String s1 = serverEntry.getDeviceId();
				String s3 = serverEntry.getAddress();
				int port = serverEntry.getPort();
				String name = serverEntry.getName();
				String path = currentServer.getPath();
				String s2 = currentServer.getUsername();
				if (s1 != null && path != null && s1.equals(path)) {
					VmsLogger.debug("AbstractControllerserver open");
					currentServer.setPort(port);
					currentServer.setName(name);
					if (!s2.equals(s3)) {
						currentServer.setUsername(s3);
						Intent serviceIntent1 = new Intent(controller.activity, SsdpService.class);
						serviceIntent1.setAction("action.update_vms_server");
						serviceIntent1.putExtra("eta_vms_server", currentServer);
						controller.activity.startService(serviceIntent1);
					}
					// setServer runs on every match, even when only port or name changed, and
					// comes before the client key is recorded and the id is set to 1.
					serverManager.setServer(currentServer);
					serverManager.recordClientKey();
					serverManager.setCurrentId(1);
				}
			}
		}
		UploadState uploadState = UploadState.getInstance();
		currentServer = uploadState.getConfig();
		if (currentServer != null) {
			String version = serverEntry.getVersion();
			if ("vms-box".equals(version) || "vms".equals(version) || "vms2".equals(version)) {
				String path = currentServer.getPath();
				String serverId = serverEntry.getDeviceId();
				String ip = serverEntry.getAddress();
				int port = serverEntry.getPort();
				String name = serverEntry.getName();
				String lastIp = currentServer.getUsername();
				// Same device-id match for the backup record; an unchanged address skips the
				// service update, but the upload still starts.
				if (serverId != null && path != null && serverId.equals(path)) {
					currentServer.setPort(port);
					currentServer.setName(name);
					if (!ip.equals(lastIp)) {
						currentServer.setUsername(ip);
						serviceIntent = new Intent(controller.activity, SsdpService.class);
						serviceIntent.setAction("action.update_backu_server");
						serviceIntent.putExtra("eta_vms_server", currentServer);
						controller.activity.startService(serviceIntent);
					}
					// Upload index 1 pairs with ServerRemovedRunnable setting it back to 0 when
					// this server disappears.
					uploadState.setUploadIndex(1);
					serviceIntent = new Intent(controller.activity, BackupPictureService.class);
					serviceIntent.setAction("action.run.upload");
					controller.activity.startService(serviceIntent);
				}
			}
		}
	}
}
