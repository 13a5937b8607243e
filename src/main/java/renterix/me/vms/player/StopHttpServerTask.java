/*
 * Stops the AirPlay HTTP server, clears the player's auth when stopPlayer is set, then writes
 * "false" into serverLock[0] and calls notify while holding serverLock. Writing the flag inside
 * the synchronized block means a thread waiting on serverLock sees the new value when it rechecks
 * it; notify wakes only one such waiter.
 */
package renterix.me.vms.player;

import cn.pellador.player.AirPlayServer;
import cn.pellador.player.CorePlayer;

import renterix.me.vms.lib.util.VmsLogger;

final class StopHttpServerTask implements Runnable {
	
	final boolean stopPlayer;
	final AirPlayController owner;

	StopHttpServerTask(AirPlayController owner, boolean stop) {
		this.owner = owner;
		this.stopPlayer = stop;
	}

	public final void run() {

		VmsLogger.info("ActionBarControllerstop httpServer start");
		CorePlayer.ntLogOutPut("stop httpServer start");

		AirPlayServer.stopServer();

		VmsLogger.info("ActionBarControllerstop httpServer end");

		CorePlayer.ntLogOutPut("stop httpServer end");
		if (stopPlayer) {
			owner.player.clearAuth();
		}
		synchronized (owner.serverLock) {

			owner.serverLock[0] = "false";
			owner.serverLock.notify();
			VmsLogger.info("ActionBarControllerreleaseHttpServer notifyAll");
			CorePlayer.ntLogOutPut("releaseHttpServer notifyAll");
		}
	}
}
