/*
 * Handles a tap on the subtitle row: it hides the subtitle, clears the list selection, redraws the
 * list and shows the arrow again.
 */
package renterix.me.vms.player;

import android.view.View;

import renterix.me.vms.lib.remote.callback.ResultHolder;

final class ResetClickListener implements View.OnClickListener {
    final SubtitleFragment subtitleFragment;
    final VideoPlayerPresenter playerState;

    ResetClickListener(SubtitleFragment subtitleFragment, VideoPlayerPresenter playerState) {
        this.subtitleFragment = subtitleFragment;
        this.playerState = playerState;
    }

    @Override
    public final void onClick(final View v) {
        playerState.hideSubtitle();
        subtitleFragment.adapter.clearSelection();
        subtitleFragment.adapter.notifyDataSetChanged();
        final boolean loaded = subtitleFragment.controller.isLoaded();
        final boolean empty = subtitleFragment.controller.isEmpty();
        // When the controller is not loaded or is empty, the presenter also checks for a subtitle
        // with "0", using a fresh ResultHolder whose result is not read here.
        if (!loaded || empty) {
            playerState.checkSubtitleExists(new ResultHolder<Boolean>(), "0");
        }
        subtitleFragment.arrowImage.setVisibility(View.VISIBLE);
    }
}
