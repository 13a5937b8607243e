/*
 * Maps swipes and taps on the gesture view to key commands that the owning fragment's player sends
 * to the remote device. Each scroll direction sends its own key code as a string, and a zero delta
 * on either axis sends nothing.
 */
package renterix.me.vms.player;

import renterix.me.vms.ui.view.GestureListener;

/**
 * 手势监听器
 */
final class ControlGestureListener implements GestureListener {

	final PlayToVideoFragment owner;

	ControlGestureListener(PlayToVideoFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onVerticalScroll(int delta) {
		if (delta < 0) {
			owner.player
					.control(
							"key",
							String.valueOf(19));
		} else if (delta > 0) {
			owner.player
					.control(
							"key",
							String.valueOf(20));
		}
	}

	@Override
	public void onTap() {
		owner.player
				.control(
						"key",
						String.valueOf(23));
	}

	@Override
	public void onHorizontalScroll(int delta) {
		if (delta < 0) {
			owner.player
					.control(
							"key",
							String.valueOf(21));
		} else if (delta > 0) {
			owner.player
					.control(
							"key",
							String.valueOf(22));
		}
	}

}
