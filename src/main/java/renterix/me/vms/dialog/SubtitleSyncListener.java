/*
 * Links the subtitle sync bar to the player. Progress indexes SYNC_LABELS, the label follows the
 * drag, and the value is sent when the drag ends.
 */
package renterix.me.vms.dialog;

import android.widget.SeekBar;

final class SubtitleSyncListener implements SeekBar.OnSeekBarChangeListener {
    final SubtitleSettingsPopup owner;

    SubtitleSyncListener(SubtitleSettingsPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int i = seekBar.getProgress();
        String label = SubtitleSettingsPopup.SYNC_LABELS[i];
        owner.syncLabel.setText(label);
        // Drops the trailing "s" so the command value is a signed number: "+0.5s" becomes "+0.5"
        // and "0.0s" becomes "0.0".
        label = label.substring(0, label.length() - 1);
        owner.settings.control("syncSubtitle", label);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            String label = SubtitleSettingsPopup.SYNC_LABELS[progress];
            owner.syncLabel.setText(label);
        }
    }
}
