/*
 * Closes the subtitle screen on click by finishing the host activity with result code 7; setResult
 * must come before finish for the caller to receive the code.
 */
package renterix.me.vms.player;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final SubtitleFragment subtitleFragment;

    CancelClickListener(SubtitleFragment subtitleFragment) {
        this.subtitleFragment = subtitleFragment;
    }

    @Override
    public final void onClick(final View view) {

        subtitleFragment.activity.setResult(7);
        subtitleFragment.activity.finish();

    }
}
