/*
 * Copies a subtitle-settings snapshot into the popup's controls on the handler thread, mapping
 * each value back to a swatch, a bar position and a label.
 */
package renterix.me.vms.dialog;

import org.selvevel.lib.playback.CurrentSubSettingRequest;

final class ApplySettingsTask implements Runnable {
    final SubtitleSettingsPopup owner;
    final CurrentSubSettingRequest settings;

    ApplySettingsTask(SubtitleSettingsPopup owner, CurrentSubSettingRequest settings) {
        this.owner = owner;
        this.settings = settings;
    }

    @Override
    public final void run() {
        String color = settings.color;
        int bottom = settings.bottom;
        int size = settings.size;
        double sync = settings.syncSub;

        int index = 0;
        // A colour missing from the table leaves index 0, so white is highlighted.
        for (int i = 0; i < SubtitleSettingsPopup.COLOR_HEX.length; i++) {
            if (SubtitleSettingsPopup.COLOR_HEX[i].equals(color)) {
                index = i;
                break;
            }
        }
        owner.highlightColor(index);
        owner.bottomLabel.setText("" + bottom);
        // Bar progress is the offset minus one, so bottom 5 gives progress 4.
        owner.bottomBar.setProgress(bottom - 1);
        owner.sizeLabel.setText("" + size);
        // Inverts 30 + 2 × progress: 50 gives progress 10, and an odd size such as 51 rounds down
        // to the same step.
        owner.sizeBar.setProgress((size - 30) / 2);

        // Going through a float string trims double noise, so 0.30000000000000004 prints as 0.3
        // and becomes "+0.3s", which matches a label.
        float syncFloat = Float.parseFloat("" + sync);
        String syncString;
        if (syncFloat > 0) { // positive
            syncString = "+" + syncFloat + "s";
        } else if (syncFloat < 0) { // negative
            syncString = syncFloat + "s";
        } else {
            syncString = "0.0s";
        }

        // A sync with no matching label, such as 0.25 or 3.0, falls back to index 0, the "-2.0s"
        // label.
        index = 0;
        for (int i = 0; i < SubtitleSettingsPopup.SYNC_LABELS.length; i++) {
            if (SubtitleSettingsPopup.SYNC_LABELS[i].equals(syncString)) {
                index = i;
                break;
            }
        }
        owner.syncLabel.setText(SubtitleSettingsPopup.SYNC_LABELS[index]);
        owner.syncBar.setProgress(index);
    }
}
