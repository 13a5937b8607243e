/*
 * Declares upgrade callbacks: Boolean results for a check and a start, and an UpgradeState
 * reported with a folder name and pid.
 */
package renterix.me.vms.lib.remote.callback;

import jsonrpc.api.call.model.SelveVelMode;

public interface UpgradeCallback extends BaseCallback {
    void onUpgradeCheck(ResultHolder<Boolean> holder, String errorCode, int threadId);

    void onUpgradeStart(ResultHolder<Boolean> holder, String taskId, int taskCount);

    void onUpgradeState(ResultHolder<SelveVelMode.UpgradeState> holder, String folderName, int pid);
}
