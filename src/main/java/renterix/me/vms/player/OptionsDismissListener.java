/*
 * On popup dismissal, tells the subtitle-delay dialog that it was hidden, then hides the control
 * panel. Each call is skipped when its target is null.
 */
package renterix.me.vms.player;

import android.widget.PopupWindow;

import renterix.me.vms.dialog.SubtitleDelayDialog;

// Notifies the subtitle-delay dialog and the control panel when the popup is dismissed.
final class OptionsDismissListener implements PopupWindow.OnDismissListener {

    final VideoPlayController owner;
    final SubtitleDelayDialog dialog;

    OptionsDismissListener(VideoPlayController owner, SubtitleDelayDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss() {
        if (dialog != null) {
            dialog.onHidden();
        }

        if (owner.controlPanel != null) {
            owner.controlPanel.hide();
        }
    }
}
