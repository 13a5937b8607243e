/*
 * Routes clicks on the next, back and info buttons to a VideoPlayController: a screen change,
 * leaving the player, or opening the settings dialog. The first two buttons also log an analytics
 * event. The listener keeps no state of its own; it reads and changes the controller's control
 * panel, video view, subtitle manager and playback helper.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.view.View;

import cn.pellador.airplay.DeviceInfo;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.dialog.VideoSettingDialog;
import renterix.me.vms.ui.activity.VMSDetailsActivity;

final class PlayerClickListener implements View.OnClickListener {
    final VideoPlayController player;

    PlayerClickListener(VideoPlayController player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            MobclickAgent.onEvent(this.player.activity, "player_click_event", "changing_screen");
            // With screenMode 1 the click locks the video: controls are hidden, the view stops
            // taking input, and only the unlock button stays visible. Message 8 goes to the
            // panel's handler one second later.
            if (this.player.screenMode == 1) {
                this.player.controlPanel.show();
                this.player.controlPanel.hideControls();
                this.player.videoView.setEnabled(false);
                PlayerController.setVideoLocked(true);
                this.player.controlPanel.unlockButton.setVisibility(View.VISIBLE);
                this.player.controlPanel.handler.sendEmptyMessageDelayed(8, 1000L);
            } else if (this.player.playMode == 100) {
                if (this.player.playerControl != null) {
                    this.player.playerControl.stop();
                }

                if (this.player.callback != null) {
                    this.player.callback.stopPlay();
                }
            } else {
                // Otherwise the panel goes fullscreen, a landscape orientation is requested and
                // the lock is cleared.
                this.player.controlPanel.setFullscreen(true);
                // 6 = sensor landscape orientation
                VideoPlayController.applyFilter("movieview_orientation", Integer.valueOf(6));
                PlayerController.setVideoLocked(false);
            }
        } else if (view.getId() == R.id.renterix_back) {
            MobclickAgent.onEvent(this.player.activity, "player_click_event", "menu_back");
            // While isAirPlaying() is true, back only stops that playback and the screen stays
            // open.
            if (this.player.subtitleManager.isAirPlaying()) {
                this.player.subtitleManager.stopPlayback();
            } else if (!(this.player.activity instanceof VMSDetailsActivity) || this.player.activity.getRequestedOrientation() == 1) {
                this.player.stopChannel();
                this.player.activity.finish();
                this.player.onDestroy();
            } else {
                this.player.controlPanel.unlockButton.setVisibility(View.GONE);
                // 1 = portrait orientation
                VideoPlayController.applyFilter("movieview_orientation", Integer.valueOf(1));
            }
        } else if (view.getId() == R.id.info) {
            if (this.player.controlPanel != null) {
                this.player.controlPanel.show();
            }
            String subtitleName = this.player.playbackHelper.getSubtitleName();
            int decoderMode = this.player.videoView.getDecoderMode();
            boolean resumed = this.player.playbackHelper.isResumed();
            String resolution = this.player.playbackHelper.getResolution();
            Intent intent = new Intent(this.player.activity, VideoSettingDialog.class);
            boolean airPlaying = this.player.subtitleManager.isAirPlaying();
            DeviceInfo airPlayDevice = this.player.subtitleManager.getMedia();
            int screenSize = this.player.videoView.getScreenSize();
            intent.putExtra("VideoResolution", this.player.playbackHelper.movieType);
            // When the resolution is "auto", the bitrate extra is the controller's extraText
            // instead of the helper's bitrate.
            intent.putExtra("bitrate", "auto".equals(resolution) ? this.player.extraText : this.player.playbackHelper.getBitrate());
            intent.putExtra("resolution", this.player.infoText);
            intent.putExtra("isvmsFile", resumed);
            intent.putExtra("channelname", this.player.sessionId);
            intent.putExtra("subname", subtitleName);
            intent.putExtra("decode", decoderMode);
            intent.putExtra("qualitys", resolution);
            // The device is sent only while isAirPlaying() is true; otherwise this extra is null.
            intent.putExtra("airplay", airPlaying ? airPlayDevice : null);
            intent.putExtra("isAirplay", airPlaying);
            intent.putExtra("videoSize", screenSize);
            intent.putExtra("type", this.player.playMode);
            // The dialog is started for a result with request code 0.
            this.player.activity.startActivityForResult(intent, 0);
        }

    }
}
