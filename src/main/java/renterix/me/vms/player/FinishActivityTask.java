/*
 * Closes the media list controller's activity; it is posted to the UI thread once the player
 * client confirms a channel switch.
 */
package renterix.me.vms.player;

final class FinishActivityTask implements Runnable {
	final MediaListController controller;

	FinishActivityTask(MediaListController mediacontroller) {
		controller = mediacontroller;
	}

	@Override
	public void run() {
		controller.activity.finish();
	}
}
