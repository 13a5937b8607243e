/*
 * Handles the Boolean reply to the remote flag call that VideoPlayerPresenter.loadSubtitleFile
 * makes when it detaches a subtitle, then updates the presenter's subtitle state and resumes
 * playback.
 */
package renterix.me.vms.player;

import renterix.me.vms.R;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.ui.view.CustomToast;

final class ClearSubtitleCallback extends ResultHolder<Boolean> {
    final VideoPlayerPresenter presenter;
    final boolean keepPosition;
    final String path;

    ClearSubtitleCallback(VideoPlayerPresenter presenter, boolean keepPosition, String path) {
        this.presenter = presenter;
        this.keepPosition = keepPosition;
        this.path = path;
    }

    @Override
    public final void run() {
        // When keepPosition is true the reply is ignored entirely, failures included, so no toast
        // appears.
        if (!this.keepPosition) {
            if (this.value != null && this.value.booleanValue()) {
                this.presenter.hideSubtitle();
                this.presenter.setSubtitleFilePath(null);
                long position = this.presenter.playerControl.getCurrentPosition();
                // Seeks one second past the current position, e.g. from 65000 ms to 66000 ms,
                // before start resumes playback.
                this.presenter.playerControl.seekTo(position + 1000L);
                this.presenter.playerControl.start();
                // Overrides the false left by hideSubtitle: a path of "0" keeps the flag off, and
                // any other value turns the flag back on while the track stays hidden.
                this.presenter.setSubtitleEnabled(!"0".equals(this.path));
            } else {
                (new CustomToast(this.presenter.activity)).showMessageRes(R.string.operation_fail);
            }
        }

    }
}
