/*
 * A click handler on the SubtitleFragment that forwards a fixed sort order to that fragment's
 * controller. The field is read at click time, so a controller set later is still seen.
 */
package renterix.me.vms.player;

import android.view.View;

final class LoadSubtitleClickListener implements View.OnClickListener {
    final SubtitleFragment outer;

    LoadSubtitleClickListener(SubtitleFragment outer) {
        this.outer = outer;
    }

    /**
     * Sort order 3 is handed to the controller. Nothing happens if no controller is set yet.
     */
    @Override
    public final void onClick(final View view) {
        if (outer.controller != null) {
            outer.controller.setSortOrder(3);
        }
    }
}
