/*
 * Closes the subtitle screen on click by finishing the host activity with result code 16;
 * setResult must come before finish for the caller to receive the code.
 */
package renterix.me.vms.player;

import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
    final SubtitleFragment subtitleFragment;

    DownloadClickListener(SubtitleFragment subtitleFragment) {
        this.subtitleFragment = subtitleFragment;
    }

    @Override
    public final void onClick(final View view) {

        subtitleFragment.activity.setResult(16);
        subtitleFragment.activity.finish();

    }
}
