/*
 * Handles the start-download reply: true sends handler message 0 at once, which sets state 2 and
 * begins status polling; false or null posts a check-failure event.
 */
package renterix.me.vms.upgrade;

import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.prefs.KeyValue;

final class DownloadCallback extends ResultHolder<Boolean> {
    final UpgradeServerService service;

    DownloadCallback(UpgradeServerService upgradeServerService) {
        service = upgradeServerService;
    }

    @Override
    public final void run() {
        if (value != null && value) {
            service.handler.sendEmptyMessage(0);
        } else {
            VMSApp.getInstance().postEvent(new KeyValue("server_check_upgrade_failed", null));
        }
    }
}
