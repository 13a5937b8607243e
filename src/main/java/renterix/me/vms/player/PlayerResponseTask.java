package renterix.me.vms.player;

import renterix.me.vms.lib.util.VmsLogger;

final class PlayerResponseTask implements Runnable {
	
	final long position;
	final AirPlayController owner;

	PlayerResponseTask(AirPlayController owner, long position) {
		this.owner = owner;
		this.position = position;
	}

	/**
	 * Sends a request with the position converted from milliseconds to seconds, for example 90500
	 * ms becomes 90.
	 */
	public final void run() {
		if (this.owner.player != null) {
			cn.pellador.a.b.f conn = cn.pellador.a.b.g.a(this.owner.player);
			if (conn != null) {
				cn.pellador.a.b.h mresponse = conn
						.a(new cn.pellador.a.a.f(position / 1000,
								this.owner.player));
				VmsLogger.info("ActionBarControllerreponse" + mresponse);
			}
		}
	}
}
