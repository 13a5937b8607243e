/*
 * Tears down the given player by setting its state to -1, disconnecting it and releasing it, in
 * that order. The stored ActionBarController is not used by run.
 */
package renterix.me.vms.player;

import org.selvevel.lib.playback.PlayerControl;

final class PlaybackResetRunnable implements Runnable {
	final ActionBarController controller;
	final PlayerControl playerControl;
	
	PlaybackResetRunnable(ActionBarController c,PlayerControl p){
		controller=c;
		playerControl=p;
	}

	@Override
	public final void run() {
		playerControl.setState(-1);
		playerControl.disconnect();
		playerControl.release();
	}

}
