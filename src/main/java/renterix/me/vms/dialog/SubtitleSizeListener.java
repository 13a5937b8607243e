/*
 * Links the subtitle size bar to the player: progress p means size 30 + 2p, so 0–25 covers 30–80
 * and progress 10 is 50.
 */
package renterix.me.vms.dialog;

import android.widget.SeekBar;

final class SubtitleSizeListener implements SeekBar.OnSeekBarChangeListener {
    final SubtitleSettingsPopup owner;

    SubtitleSizeListener(SubtitleSettingsPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int i = seekBar.getProgress();
        int value = 30 + i * 2;
        // Sent once when the drag ends; during the drag only the label changes.
        owner.settings.control("subtitleSize", "" + value);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user moves update the label here, because code that sets the progress also sets the
        // label.
        if (fromUser) {
            int value = 30 + progress * 2;
            owner.sizeLabel.setText(value + "");
        }
    }
}
