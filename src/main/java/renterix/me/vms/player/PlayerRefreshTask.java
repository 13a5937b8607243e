/*
 * Re-enables the playback controls and then starts casting to the device from the fragment.
 */
package renterix.me.vms.player;

final class PlayerRefreshTask implements Runnable {
	final PlayToVideoFragment owner;

	PlayerRefreshTask(PlayToVideoFragment playfragment) {
		this.owner = playfragment;
	}

	@Override
	public final void run() {
		this.owner.setControlsEnabled(true);
		this.owner.castToDevice();
	}
}
