/*
 * Runs each polling step on the looper of the thread that created the service: message 0 sets
 * state 2 and message 1 sets state 3, then both query again with the stored host and port.
 */
package renterix.me.vms.upgrade;

import android.os.Handler;
import android.os.Message;

final class UpgradeHandler extends Handler {
    final UpgradeServerService service;

    UpgradeHandler(UpgradeServerService upgradeServerService) {
        service = upgradeServerService;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                service.state = 2;
                service.checkVersion(service.host, service.port);
                break;
            case 1:
                service.state = 3;
                service.checkVersion(service.host, service.port);
                break;
            default:
                break;
        }
    }
}
