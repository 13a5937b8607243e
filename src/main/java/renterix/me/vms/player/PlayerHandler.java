package renterix.me.vms.player;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Handles the playback fragment's timed messages through a weak reference, so a queued message
 * does not keep the fragment alive. Message 0 runs the progress scheduling if the fragment still
 * exists. Message 1 runs a one-second animation on the static popupLayout, which is kept at its
 * end state and does not need the fragment.
 */
final class PlayerHandler extends Handler {
	private final WeakReference<PlayToVideoFragment> ownerRef;

	public PlayerHandler(PlayToVideoFragment fragment) {
		ownerRef = new WeakReference<PlayToVideoFragment>(fragment);
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		final PlayToVideoFragment owner = this.ownerRef.get();
		switch (msg.what) {
			case 0:
				if (owner != null) {
					owner.scheduleProgress();
				}
				break;
			case 1: {
				Animation animation = (Animation) msg.obj;
				animation.setDuration(1000L);
				animation.setFillEnabled(true);
				animation.setFillAfter(true);
				PlayToVideoFragment.popupLayout.startAnimation(animation);
				break;
			}
		}
	}
}
