package renterix.me.vms.player;

import android.widget.PopupWindow;

import renterix.me.vms.dialog.ChooserPopup;

// Notifies the chooser popup and the control panel when the popup is dismissed.
final class ChooserDismissListener implements PopupWindow.OnDismissListener {

    final VideoPlayController owner;
    final ChooserPopup dialog;

    ChooserDismissListener(VideoPlayController owner, ChooserPopup dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss() {
        if (dialog != null) {
            dialog.resetShown();
        }

        if (owner.controlPanel != null) {
            // This mirrors OptionsDismissListener.
            owner.controlPanel.hide();
        }
    }
}
