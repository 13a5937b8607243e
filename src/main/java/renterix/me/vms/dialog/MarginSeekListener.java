/*
 * Reports the subtitle bottom margin from the margin seek bar. Progress is shifted by one, so with
 * the bar's maximum of 99 the value runs from 1 to 100.
 */
package renterix.me.vms.dialog;

import android.widget.SeekBar;

final class MarginSeekListener implements SeekBar.OnSeekBarChangeListener{
	final SubtitleStylePopup owner;
	
	MarginSeekListener(SubtitleStylePopup _owner) {
		owner = _owner;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		int mg = seekBar.getProgress();
		// On release the label and listener get the final value again, for example progress 19
		// reports 20.
		owner.marginText.setText(String.valueOf(mg + 1));
		if(owner.listener != null) {
			owner.listener.onMarginChanged(mg + 1); //1 min
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		//nothing
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags update the label and listener, so programmatic setProgress calls do not
		// call back.
		if(fromUser) {
			owner.marginText.setText(String.valueOf(progress + 1));
			if(owner.listener != null) {
				owner.listener.onMarginChanged(progress + 1); //1 min 
			}
		}
	}

}
