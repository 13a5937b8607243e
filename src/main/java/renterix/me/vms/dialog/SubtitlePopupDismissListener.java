/*
 * On dismissal, resets the shown flag so showOn can open the popup again, and clears the player's
 * settings observer that the popup set when it was constructed.
 */
package renterix.me.vms.dialog;

import android.widget.PopupWindow;

final class SubtitlePopupDismissListener implements PopupWindow.OnDismissListener {
    final SubtitleSettingsPopup owner;

    SubtitlePopupDismissListener(SubtitleSettingsPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        owner.shown = false;
        owner.settings.setSettingsObserver(null);
    }
}
