/*
 * Turns positions of the delay seek bar into entries of SubtitleStylePopup.delays. It shows the
 * label and passes its value in seconds to the style listener.
 */
package renterix.me.vms.dialog;

import android.widget.SeekBar;

final class DelaySeekListener implements SeekBar.OnSeekBarChangeListener{
		final SubtitleStylePopup owner;
		
		DelaySeekListener(SubtitleStylePopup _owner) {
			owner = _owner;
		}

		@Override
		public final void onStopTrackingTouch(SeekBar seekBar) {
			int sd = seekBar.getProgress();
			String result = SubtitleStylePopup.delays[sd];
			owner.delayText.setText(result);
			if(owner.listener != null) {
				// Cutting the trailing 's' leaves a number Float.parseFloat accepts with its sign.
				// Index 25, "+0.5s", becomes 0.5f.
				String number = result.substring(0, result.length() - 1);
				owner.listener.onDelayChanged(Float.parseFloat(number));
			}
		}

		@Override
		public final void onStartTrackingTouch(SeekBar seekBar) {
			//nothing
		}

		@Override
		public final void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Only user drags report here, so setProgress calls from setValues move the bar
			// silently.
			if(fromUser) {
				String result = SubtitleStylePopup.delays[progress];
				owner.delayText.setText(result);
				if(owner.listener != null) {
					String number = result.substring(0, result.length() - 1);
					owner.listener.onDelayChanged(Float.parseFloat(number));
				}
			}
		}
}
