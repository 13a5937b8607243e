package renterix.me.vms.player;

import android.view.View;

final class ControllerClickListener2 implements View.OnClickListener {
    final SubtitleFragment outer;

    ControllerClickListener2(SubtitleFragment outer) {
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
