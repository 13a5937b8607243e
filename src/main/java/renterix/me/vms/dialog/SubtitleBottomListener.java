/*
 * Links the subtitle bottom-offset bar to the player: progress 0–99 is shown and sent as 1–100, so
 * progress 4 becomes 5.
 */
package renterix.me.vms.dialog;

import android.widget.SeekBar;

final class SubtitleBottomListener implements SeekBar.OnSeekBarChangeListener {
    final SubtitleSettingsPopup owner;

    SubtitleBottomListener(SubtitleSettingsPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int i = seekBar.getProgress();
        // The value is sent only when the drag ends, not on every step.
        owner.settings.control("subtitleBottom", "" + (i + 1));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls are skipped, since their callers set the label
        // themselves.
        if (fromUser) {
            int value = progress + 1;
            owner.bottomLabel.setText(value + "");
        }
    }
}
