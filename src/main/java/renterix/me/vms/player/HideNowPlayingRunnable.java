/*
 * Wraps ConnectionController.hideNowPlaying as a task, so onStateChanged can run it on the UI
 * thread.
 */
package renterix.me.vms.player;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.util.ServerManager;

final class HideNowPlayingRunnable implements Runnable {
	final ConnectionController controller;
	
	HideNowPlayingRunnable(ConnectionController controller){
		this.controller = controller;
	}
	
	@Override
	public final void run(){
		NetworkShare currentServer = ServerManager.getInstance().getServer();
		controller.hideNowPlaying();
	}
}
