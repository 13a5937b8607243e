/*
 * Update-check listener for the main activity that only records whether an update notice is due in
 * the "update.notice" preference, without showing any dialog.
 */
package renterix.me.vms.ui.activity;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import renterix.me.vms.prefs.PreferencesStore;

final class NoticeUpdateListener implements UmengUpdateListener {
    final MainActivity activity;
    
    NoticeUpdateListener(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onUpdateReturned(int statusCode, UpdateResponse response) {
        // Nothing is stored once the activity is gone or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Status 0 sets the flag to true, statuses 1 through 4 set it to false, and any other
        // status leaves the stored value as it was.
        switch (statusCode) {
            case 0:
                PreferencesStore.putBoolean("update.notice", true);
                break;
            case 1:
                PreferencesStore.putBoolean("update.notice", false);
                break;
            case 2:
            case 3:
            case 4:
                PreferencesStore.putBoolean("update.notice", false);
                break;
            default:
                break;
        }
    }
}
