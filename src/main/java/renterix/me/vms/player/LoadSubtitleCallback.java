/*
 * Handles the Boolean reply to the "0" flag call that VideoPlayerPresenter.loadSubtitleFile sends
 * when it attaches a subtitle file. On success it shows subtitles, records the path and makes the
 * player load that file.
 */
package renterix.me.vms.player;

import renterix.me.vms.R;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.ui.view.CustomToast;

final class LoadSubtitleCallback extends ResultHolder<Boolean> {
    final VideoPlayerPresenter presenter;
    final boolean keepPosition;
    final String path;

    LoadSubtitleCallback(VideoPlayerPresenter presenter, boolean keepPosition, String path) {
        this.presenter = presenter;
        this.keepPosition = keepPosition;
        this.path = path;
    }

    @Override
    public final void run() {
        // A true keepPosition skips everything, the failure toast included.
        if (!this.keepPosition) {
            if (this.value != null && this.value.booleanValue()) {
                this.presenter.showSubtitle();
                this.presenter.setSubtitleFilePath(this.path);
                // The player receives the path together with the presenter's serverId, its
                // streamIndex and the "/subtitle/" segment, the same arguments
                // OuterSubtitleCallback uses.
                this.presenter.playerSetting.setSubFilePath(this.path, this.presenter.serverId, this.presenter.streamIndex, "/subtitle/");
                long position = this.presenter.playerControl.getCurrentPosition();
                // Seeks one second ahead, e.g. from 30000 ms to 31000 ms, then restarts playback.
                this.presenter.playerControl.seekTo(position + 1000L);
                this.presenter.playerControl.start();
            } else {
                (new CustomToast(this.presenter.activity)).showMessageRes(R.string.operation_fail);
            }
        }

    }
}
