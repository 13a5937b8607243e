/*
 * Finishes the manual server connect. It clears the page's connecting flag, reports a missing
 * answer as a connect failure, and otherwise builds a NetworkShare from the answer plus the host
 * and port that were requested. Depending on the page mode, the share is saved through the page or
 * returned to the caller as the activity result.
 */
package renterix.me.vms.player;

import android.content.Intent;

import jsonrpc.api.call.model.SelveVelMode.ServerInfoV2;

import org.selvevel.libvdmlog.VDMLog;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.lib.remote.callback.ResultHolder;

/**
 * Receives the server info requested by ServerInputPage.connectServer.
 */
final class ServerInputCallback extends ResultHolder<ServerInfoV2> {
	/**
	 * Host and port of the request go into the share unchanged; the answer supplies only the name,
	 * UUID, service type and the two version fields.
	 */
	final String host;
	final int port;
	final ServerInputPage page;
	
	ServerInputCallback(ServerInputPage page, String host, int port) {
		this.page = page;
		this.host = host;
		this.port = port;
	}

	@Override
	public final void run() {
		// Cleared first so the user can retry whatever the outcome.
		page.connecting = false;
		// A null value means the request produced no info; it is reported as a connect failure.
		if (value == null) {
			page.dismissConnectDialog();
			page.showToast(R.string.server_can_not_connect);
			VDMLog.write(0, "connect server fail value is null");
		} else {
			String serverName = value.deviceName;
			String token = value.deviceUuid;
			String deviceType = value.serviceType;
			String version = value.protocol;
			if (token != null) {
				// The device UUID is trimmed before it becomes the share's token.
				token = token.trim();
			}
			NetworkShare networkShare = new NetworkShare(null, serverName, null, null, host, port, deviceType, "SelveVel", null, null, 0, token,value.version, version);
			// Mode 1 saves the server before finishing; any other mode returns the share to the
			// caller right away.
			if (page.mode == 1) {
				page.submitServerInfo(networkShare);
			} else {
				page.dismissConnectDialog();
				Intent intent = new Intent();
				intent.putExtra( "extra.server", networkShare);
				// Result code 1 with extra "extra.server" is what the caller reads back.
				page.activity.setResult(1, intent);
				page.activity.finish();
			}
		}
	}

}
