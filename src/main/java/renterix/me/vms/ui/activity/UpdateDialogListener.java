/*
 * Maps update-dialog button ids to the "update.notice" preference, the same flag the main
 * activity's update listeners write.
 */
package renterix.me.vms.ui.activity;

import com.umeng.update.UmengDialogButtonListener;

import renterix.me.vms.prefs.PreferencesStore;

/** Stores the update notice flag according to the button clicked in the update dialog. */
final class UpdateDialogListener implements UmengDialogButtonListener {
    final MainActivity activity;
    
    UpdateDialogListener(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(int buttonId) {
        // Button 5 stores false, buttons 6 and 7 store true, and any other id leaves the flag
        // unchanged.
        switch (buttonId) {
        case 5:
            PreferencesStore.putBoolean("update.notice", false);
            break;
        case 6:
            PreferencesStore.putBoolean("update.notice", true);
            break;
        case 7:
            PreferencesStore.putBoolean("update.notice", true);
            break;
        default:
            break;
        }
    }
}
