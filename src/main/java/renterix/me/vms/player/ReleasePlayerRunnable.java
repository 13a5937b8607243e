/*
 * Runs, delayed, from release. It resets the player's state to -1, then disconnects and releases
 * the shared player client in that order.
 */
package renterix.me.vms.player;

import renterix.me.vms.lib.util.VmsLogger;

/**
 * 释放播放器实例
 */
final class ReleasePlayerRunnable implements Runnable {
	final PlayToVideoFragment owner;

	ReleasePlayerRunnable(PlayToVideoFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		// disconnect the device...
		owner.player.setState(-1);
		owner.player.disconnect();
		owner.player.release();
		VmsLogger.info("onDestroy release");
	}

}
