/*
 * Drives a server software upgrade from the client. Each callback posts a task that calls one
 * upgrade API method for the given host and port and stores the answer in the holder. Every
 * onUpgradeState call posts a fresh request, so following an upgrade's progress means calling it
 * again.
 */
package renterix.me.vms.lib.factory;

import android.content.Context;

import jsonrpc.api.call.model.SelveVelMode;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.remote.callback.UpgradeCallback;

/**
 * Server software upgrade: install, download and the state polled while it runs.
 */
public final class UpgradeManager extends BaseManager implements UpgradeCallback {

    public UpgradeManager(Context context) {
        super(context, "UpgradeManager");
    }

    @Override
    public final void onUpgradeCheck(final ResultHolder<Boolean> holder, final String host, final int port) {
        taskRunner.post(new ApiCallTask<Boolean>(this, holder, "upgradeDownload") {
            @Override
            public void execute() throws Exception {
                // The Boolean from startUpgrade is stored as returned; if the call throws, the
                // holder is left unset.
                holder.value = getUpgradeApi().startUpgrade(host, port);
            }
        });
    }

    @Override
    public final void onUpgradeStart(final ResultHolder<Boolean> holder, final String host, final int port) {
        taskRunner.post(new ApiCallTask<Boolean>(this, holder, "upgradeInstall") {
            @Override
            public void execute() throws Exception {
                holder.value = getUpgradeApi().checkUpgrade(host, port);
            }
        });
    }

    @Override
    public final void onUpgradeState(final ResultHolder<SelveVelMode.UpgradeState> holder, final String host,
                                     final int port) {
        taskRunner.post(new ApiCallTask<SelveVelMode.UpgradeState>(this, holder, "upgradeGetState") {
            @Override
            public void execute() throws Exception {
                // Fetches one snapshot of the upgrade state; nothing here repeats the request or
                // waits for a change.
                holder.value = getUpgradeApi().getUpgradeState(host, port);
            }
        });
    }
}
