/*
 * Binder returned by the service's onBind, holding a reference back to that service instance.
 */
package renterix.me.vms.upgrade;

import android.os.Binder;

public final class UpgradeBinder extends Binder {
    final UpgradeServerService service;

    public UpgradeBinder(UpgradeServerService upgradeServerService) {
        service = upgradeServerService;
    }
}
