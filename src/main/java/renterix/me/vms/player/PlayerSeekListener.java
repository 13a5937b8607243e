/*
 * Drives seeking from the fragment's seek bar, whose progress is read in thousandths of the
 * duration. While the user drags, it cancels pending message 0 on handler3 and shows the time the
 * thumb points to. On release, it sends a "seek" command for that position and schedules message 0
 * again one second later.
 */
package renterix.me.vms.player;

import android.widget.SeekBar;

import renterix.me.vms.lib.util.StringUtils;

final class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
	final PlayToVideoFragment owner;

	PlayerSeekListener(PlayToVideoFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		owner.handler3.removeMessages(0);
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
		if (fromuser) {
			// For example, a duration of 120000 and progress 250 give 30000, so the remaining
			// label shows the time for 90000 with a leading minus sign.
			long newposition = owner.duration * progress / 1000L;
			String time = StringUtils.formatDuration(newposition);
			if (owner.currentTimeView != null) {
				owner.currentTimeView.setText(time);
			}
			if (owner.remainingTimeView != null) {
				owner.remainingTimeView.setText("-" + StringUtils.formatDuration(owner.duration - newposition));
			}
		}
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		int seekPosition = (int) (owner.duration * seekBar.getProgress() / 1000L);
		// The seek target goes to the player as text, truncated to int.
		owner.player.control("seek", String.valueOf(seekPosition));
		owner.handler3.removeMessages(0);
		owner.handler3.sendEmptyMessageDelayed(0, 1000L);
	}
}
