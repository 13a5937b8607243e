/*
 * Asks the connected AirPlay device to seek: it looks up the owner player's connection and sends a
 * ScrubRequest with position divided by 1000, truncated (90500 becomes 90), then logs the reply;
 * nothing is sent when the player or its connection is null.
 */
package renterix.me.vms.player;

import cn.pellador.airplay.ConnectionManager;
import cn.pellador.airplay.DeviceConnection;
import cn.pellador.airplay.DeviceResponse;
import cn.pellador.request.ScrubRequest;

import renterix.me.vms.lib.util.VmsLogger;

final class PlayerResponseTask implements Runnable {
	
	final long position;
	final AirPlayController owner;

	PlayerResponseTask(AirPlayController owner, long position) {
		this.owner = owner;
		this.position = position;
	}

	public final void run() {
		if (this.owner.player != null) {
			DeviceConnection conn = ConnectionManager.get(this.owner.player);
			if (conn != null) {
				DeviceResponse mresponse = conn
						.sendRequest(new ScrubRequest(position / 1000,
								this.owner.player));
				VmsLogger.info("ActionBarControllerreponse" + mresponse);
			}
		}
	}
}
