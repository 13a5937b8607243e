/*
 * Receives the outer subtitle lists fetched by VideoPlayerPresenter.fetchOuterSubtitles and merges
 * the "outer" list into the presenter's subtitleMap. It then lets autoSelectSubtitle pick an entry
 * and brings the player's subtitle visibility and file in line with the presenter's final
 * subtitleEnabled and subtitleFilePath.
 */
package renterix.me.vms.player;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import renterix.me.media.model.ScanSettings;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.VmsLogger;

final class OuterSubtitleCallback extends ResultHolder<Map<String, List<ScanSettings>>> {
    final VideoPlayerPresenter presenter;

    OuterSubtitleCallback(VideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        if (this.value != null) {
            List<ScanSettings> outer = this.value.get("outer");
            if (outer != null && outer.size() != 0) {
                // subtitleMap must already exist at this point; onSubtitlesParsed creates it when
                // it gets a non-null list, and reset sets it back to null.
                this.presenter.subtitleMap.put("outer", outer);
                this.presenter.autoSelectSubtitle(this.presenter.subtitleMap);
            }
        }

        // If the flag is still pending, autoSelectSubtitle found no qualifying item, so subtitles
        // are switched off rather than left undecided.
        if (this.presenter.autoSubtitlePending) {
            this.presenter.setSubtitleEnabled(false);
        }

        if (!this.presenter.subtitleEnabled) {
            this.presenter.playerSetting.setSubtitleVisible(false);
            this.presenter.hideSubtitle();
        }

        VmsLogger.info("subTitleShow" + this.presenter.subtitleEnabled);
        if (this.presenter.subtitleEnabled && !TextUtils.isEmpty(this.presenter.subtitleFilePath)) {
            this.presenter.playerSetting.setSubFilePath(this.presenter.subtitleFilePath, this.presenter.serverId, this.presenter.streamIndex, "/subtitle/");
        }

    }
}
