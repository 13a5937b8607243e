/*
 * Receives the reply to installUpdate's install request and only writes a log line, whatever the
 * reply value is.
 */
package renterix.me.vms.upgrade;

import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.VmsLogger;

final class InstallCallback extends ResultHolder<Boolean> {
    final UpgradeServerService service;

    InstallCallback(UpgradeServerService upgradeServerService) {
        service = upgradeServerService;
    }

    @Override
    public final void run() {
        VmsLogger.info("update ----- install ok");
    }
}
