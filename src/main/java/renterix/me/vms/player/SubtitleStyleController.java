/*
 * Keeps the subtitle style settings of a video view (size, bottom margin, color and delay), pushes
 * them to the view on request, and opens a popup to edit them. SubtitleSettingsListener writes
 * popup changes straight back into the package-private fields and the view, so this class, the
 * popup and the view stay in step. showSettingsDialog passes videoView to the popup unchecked, so
 * setVideoView is expected to run first.
 */
package renterix.me.vms.player;

import android.app.Activity;
import android.graphics.Color;

import org.selvevel.lib.view.VideoView;

import renterix.me.vms.dialog.SubtitleStylePopup;

public final class SubtitleStyleController {
    VideoView videoView;
    PlayerController controller;
    /**
     * Only the value 1 makes applySubtitleStyle push the settings; any other value, including the
     * default 0, leaves the view untouched.
     */
    private int subtitleMode;
    int subtitleSize = 40;
    /**
     * Stored as a percentage and applied as (100 - bottom) / 100, so the default of 20 gives 0.8.
     */
    private int subtitleBottom = 20;
    /**
     * A hex string that Color.parseColor parses when the style is applied.
     */
    String subtitleColor = "#ffffff";
    private String subtitleStyle = "normal";
    float subtitleDelay = 0.0f;
    private Activity activity;

    public SubtitleStyleController(Activity activity) {
        this.activity = activity;
    }

    public final void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    public final void setController(PlayerController controller) {
        this.controller = controller;
    }

    public final int getSubtitleSize() {
        return this.subtitleSize;
    }

    public final void setSubtitleSize(int size) {
        this.subtitleSize = size;
    }

    public final int getSubtitleBottom() {
        return this.subtitleBottom;
    }

    public final void setSubtitleBottom(int bottom) {
        this.subtitleBottom = bottom;
    }

    public final String getSubtitleColor() {
        return this.subtitleColor;
    }

    public final void setSubtitleColor(String color) {
        this.subtitleColor = color;
    }

    public final float getSubtitleDelay() {
        return this.subtitleDelay;
    }

    public final void setSubtitleDelay(float delay) {
        this.subtitleDelay = delay;
    }

    public final String getSubtitleStyle() {
        return this.subtitleStyle;
    }

    public final void setSubtitleStyle(String style) {
        this.subtitleStyle = style;
    }

    public final void setSubtitleMode(int mode) {
        this.subtitleMode = mode;
    }

    public final void applySubtitleStyle() {
        if (this.subtitleMode == 1) {
            // Parsing happens before the null check on videoView, so an unparsable color throws
            // even when no view is attached.
            int color = Color.parseColor(this.subtitleColor);
            if (videoView != null) {
                videoView.setSubtitleSize(this.subtitleSize);
                videoView.setSubtitleColor(color);
                videoView.setSubtitleBottom(0, (float) (100 - this.subtitleBottom) / 100.0F);
                videoView.setSubTitleDelay(this.subtitleDelay);
            }
        }

    }

    public final void showSettingsDialog() {
        if (controller != null) {
            controller.show();
        }

        SubtitleStylePopup popup = new SubtitleStylePopup(this.activity, new SubtitleSettingsListener(this));
        // Seeds the popup with the current values so it opens showing them.
        popup.setValues(this.subtitleSize, this.subtitleBottom, this.subtitleColor, this.subtitleDelay);
        popup.showAtView(videoView);
    }
}
