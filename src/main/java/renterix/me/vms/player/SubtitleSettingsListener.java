/*
 * Receives changes from the subtitle style popup that SubtitleStyleController.showSettingsDialog
 * opens. Each value is stored back into that controller and applied at once to its video view;
 * dismissing the popup hides the player controller and resumes playback.
 */
package renterix.me.vms.player;

import android.graphics.Color;

import renterix.me.vms.dialog.SubtitleStyleListener;
import renterix.me.vms.lib.util.VmsLogger;

final class SubtitleSettingsListener implements SubtitleStyleListener {
    final SubtitleStyleController settings;

    SubtitleSettingsListener(SubtitleStyleController settings) {
        this.settings = settings;
    }

    @Override
    public final void onPopupDismissed() {
        if (this.settings.controller != null) {
            this.settings.controller.hide();
        }

        if (this.settings.videoView != null) {
            this.settings.videoView.start();
        }
    }

    @Override
    public final void onColorChanged(String color) {
        this.settings.subtitleColor = color;
        // The string is stored before it is parsed, so a value that Color.parseColor rejects with
        // IllegalArgumentException still remains in subtitleColor.
        int parsedColor = Color.parseColor(color);
        this.settings.videoView.setSubtitleColor(parsedColor);
    }

    @Override
    public final void onSizeChanged(int size) {
        this.settings.subtitleSize = size;
        // Unlike onPopupDismissed, the change handlers call videoView without a null check, so
        // setVideoView must have run first.
        this.settings.videoView.setSubtitleSize(size);
    }

    @Override
    public final void onMarginChanged(int margin) {
        // Like the other handlers, the margin is stored back, so reopening the popup shows
        // the current margin.
        this.settings.setSubtitleBottom(margin);
        // A margin of 20 becomes (100 - 20) / 100 = 0.8, the same conversion that
        // applySubtitleStyle uses.
        this.settings.videoView.setSubtitleBottom(0, (float) (100 - margin) / 100.0F);
    }

    @Override
    public final void onDelayChanged(float delay) {
        VmsLogger.info("sync" + delay);
        this.settings.subtitleDelay = delay;
        this.settings.videoView.setSubTitleDelay(delay);
    }
}
