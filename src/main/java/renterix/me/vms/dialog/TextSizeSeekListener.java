/*
 * Converts the size seek bar's progress into a subtitle size of progress * 2 + 30, from 30 to 80.
 * It updates the label during drags and reports the size to the style listener.
 */
package renterix.me.vms.dialog;

import android.widget.SeekBar;

final class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener{
	final SubtitleStylePopup owner;
	
	TextSizeSeekListener(SubtitleStylePopup _owner) {
		owner = _owner;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		int ss = seekBar.getProgress();
		if(owner.listener != null) {
			// On release the size is reported once more, so a drag ending at progress 10 also
			// reports 50 here.
			owner.listener.onSizeChanged(ss * 2 + 30);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		//nothing
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags change the label, so setValues can set the bar without an extra
		// callback.
		if(fromUser) {
			owner.sizeText.setText(String.valueOf(progress * 2 + 30));
			if(owner.listener != null) {
				owner.listener.onSizeChanged(progress * 2 + 30); //30 min + 2 steps
			}
		}
	}

}
