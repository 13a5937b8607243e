/*
 * Passes a reported duration and position to the fragment's progress update on the UI thread; a
 * null report is ignored.
 */
package renterix.me.vms.player;

import org.selvevel.lib.playback.SeekStatusRequest;

final class UpdateProgressTask implements Runnable {
	final PlayToVideoFragment owner;
	final SeekStatusRequest info;

	UpdateProgressTask(PlayToVideoFragment fragment, SeekStatusRequest seekinfo) {
		owner = fragment;
		info = seekinfo;
	}

	@Override
	public final void run() {
		if (info != null) {
			long duration = info.duration;
			long position = info.position;
			PlayToVideoFragment.updateProgress(owner, duration, position);
		}
	}
}
