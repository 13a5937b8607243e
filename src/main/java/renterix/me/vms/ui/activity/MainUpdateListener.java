/*
 * Handles the result of an update check for the main activity, and acts only while that activity
 * is alive.
 */
package renterix.me.vms.ui.activity;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import renterix.me.vms.prefs.PreferencesStore;

/** {@code UmengUpdateListener} that shows the update dialog when an update is returned. */
final class MainUpdateListener implements UmengUpdateListener {
    final MainActivity activity;
    
    MainUpdateListener(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onUpdateReturned(int statusCode, UpdateResponse response) {
        // No dialog is shown and nothing is stored once the activity is gone or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Status 0 shows the update dialog with the response, status 1 clears the stored
        // "update.notice" flag, and any other status changes nothing.
        switch (statusCode) {
            case 0:
                UmengUpdateAgent.showUpdateDialog(activity, response);
                break;
            case 1:
                PreferencesStore.putBoolean("update.notice", false);
                break;
        }
    }
}
