/*
 * Runs once playback starts: it hides loading, shows the player, hides the back button, turns the
 * control panel's fullscreen off, then saves playback state.
 */
package renterix.me.vms.player;

import android.view.View;

import renterix.me.vms.ui.view.PlayStartListener;

// Updates the player screen once playback starts.
final class ControlPanelListener implements PlayStartListener {

    final VideoPlayController owner;

    ControlPanelListener(VideoPlayController owner) {
        this.owner = owner;
    }

    @Override
    public final void onPlayStarted() {
        owner.hideLoading();
        owner.showPlayer();
        owner.backButton.setVisibility(View.GONE);
        owner.controlPanel.setFullscreen(false);
        owner.savePlaybackState();
    }
}
