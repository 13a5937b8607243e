/*
 * Receives the update agent's check result for SettingsPresenter and closes the checking dialog.
 * It then shows either the agent's update dialog or a toast explaining why there is none.
 */
package renterix.me.vms.player;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import renterix.me.vms.R;

final class SettingsUpdateListener implements UmengUpdateListener {
final SettingsPresenter owner;
SettingsUpdateListener(SettingsPresenter owner) {
    this.owner = owner;
}

@Override
public final void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
    // Dismissed before the finishing check, so the dialog closes even when the activity is already
    // finishing.
    if (owner.updateDialog != null) {
        owner.updateDialog.dismiss();
        owner.updateDialog = null;
    }
    if (owner.activity == null || owner.activity.isFinishing()) {
        return;
    }
    switch (updateStatus) {
        case 0: // has update, show info
            UmengUpdateAgent.showUpdateDialog(owner.activity, updateInfo);
            break;
        case 1: // has no update, tips
            owner.showToast(R.string.has_no_update);
            break;
        // No Wi-Fi and a timeout share one message.
        case 2: // none wifi
        case 3: // time out
            owner.showToast(R.string.has_no_update_and_time_out);
            break;
        default:
            break;
    }
}
}
