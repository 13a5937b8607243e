/*
 * Turns each upgrade-state reply from the remote manager into app events and drives download
 * polling. The service passes this one shared instance to every checkVersion call, and run
 * branches on the reply's state string. A "download" reply schedules handler message 0 two seconds
 * later, which queries again and comes back here, until a finished or failed download, or an
 * install reply, removes the pending message.
 */
package renterix.me.vms.upgrade;

import jsonrpc.api.call.model.SelveVelMode;

import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.prefs.KeyValue;

final class CheckCallback extends ResultHolder<SelveVelMode.UpgradeState> {
    final UpgradeServerService service;

    CheckCallback(UpgradeServerService upgradeServerService) {
        service = upgradeServerService;
    }

    @Override
    public final void run() {
        // A null reply, like an unknown state below, posts a check failure only while state is 0
        // or 1, before polling has begun; during polling it posts nothing.
        if (null != value) {
            VmsLogger.info("update -----response" + value.state);
            if ("checkversionfin".equals(value.state)) { // 版本检测完成
                if ("alreadynewversion".equals(value.checkResult)) {
                    VmsLogger.info("update ----- new version");
                    VMSApp.getInstance().postEvent(new KeyValue("server_has_no_upgrade", null));
                } else if ("hasnewversion".equals(value.checkResult)) {
                    VmsLogger.info("update ----- new version update");
                    VMSApp.getInstance().postEvent(new KeyValue("server_has_upgrade", service.checkUpdate));
                }
            } else if ("checkversionfailed".equals(value.state)) { // 版本检测失败
                VmsLogger.info("update ----- new version update failed");
                VMSApp.getInstance().postEvent(new KeyValue("server_check_upgrade_failed", null));
            } else if ("downloadfin".equals(value.state)) { // 版本下载
                VmsLogger.info("update ----- new version down end");
                VMSApp.getInstance().postEvent(new KeyValue("server_download_complete", null));
                // The pending poll is dropped so no further status query runs once the download is
                // done; installUpdate then requests the install with the stored host and port.
                service.handler.removeMessages(0);
                service.installUpdate();
            } else if ("downloadfailed".equals(value.state)) { // 版本下载失败
                VmsLogger.info("update ----- new version down failed");
                VMSApp.getInstance().postEvent(new KeyValue("server_download_upgrade_failed", null));
                service.handler.removeMessages(0);
            } else if ("download".equals(value.state)) {
                VmsLogger.info("update ----- new version down" + value.progress);
                service.handler.sendEmptyMessageDelayed(0, 2000);
                // State 0 means the first check already found a download running: state becomes 2
                // and the dialog event is posted once, while later polls post progress events.
                if (service.state == 0) {
                    service.state = 2;
                    VMSApp.getInstance().postEvent(new KeyValue("show_dialog", null));
                } else {
                    VMSApp.getInstance().postEvent(new KeyValue("server_download", null));
                }
            } else if ("install".equals(value.state)) { // 安装
                VmsLogger.info("update ----- new version install");
                service.handler.removeMessages(0);
            } else if ("installfailed".equals(value.state)) { // 安装失败
                VmsLogger.info("update ----- new version install failed");
            } else {
                if (service.state == 0 || service.state == 1) {
                    VMSApp.getInstance().postEvent(new KeyValue("server_check_upgrade_failed", null));
                }
            }
        } else {
            if (service.state == 0 || service.state == 1) {
                VMSApp.getInstance().postEvent(new KeyValue("server_check_upgrade_failed", null));
            }
        }
    }
}
