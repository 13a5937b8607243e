/*
 * Clears the owner's paused flag, which ends a running StatusPollTask loop, then calls
 * stopIfActive.
 */
package renterix.me.vms.player;

final class ResumeTask implements Runnable {
	
	final AirPlayController owner;

	ResumeTask(AirPlayController owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.paused = false;
		this.owner.stopIfActive();
	}
}
