/*
 * Serves BackupCallback requests by posting one ApiCallTask each to the manager's taskRunner; each
 * task writes the backup API's answer into the caller's holder, which then goes to onResult, or
 * reports an exception to onError under its tag. The parameters are final because the anonymous
 * tasks capture them.
 */
package renterix.me.vms.lib.factory;

import android.content.Context;

import jsonrpc.api.call.model.PictureModel;
import renterix.me.vms.lib.remote.callback.BackupCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

/**
 * The server folder that photo backups go to.
 */
public final class BackupManager extends BaseManager implements BackupCallback {

    public BackupManager(Context context) {
        super(context, "BackupManager");
    }

    @Override
    public final void onBackupFile(final ResultHolder<PictureModel.BackupRootFile> holder, final String ip,
                                   final int port) {
        taskRunner.post(new ApiCallTask<PictureModel.BackupRootFile>(this, holder, "getPictureRootFolder") {
            @Override
            public void execute() throws Exception {
                // ip and port are passed straight through; nothing here checks them.
                holder.value = getBackupApi().getBackupRoot(ip, port);
            }
        });
    }

    @Override
    public final void onBackupCheck(final ResultHolder<Boolean> holder, final String path, final String model,
                                    final String ip, final int port) {
        // Failures of the path check reach onError under the tag "setPictureRootFolder".
        taskRunner.post(new ApiCallTask<Boolean>(this, holder, "setPictureRootFolder") {
            @Override
            public void execute() throws Exception {
                holder.value = getBackupApi().checkBackupPath(path, model, ip, port);
            }
        });
    }

    @Override
    public final void onBackupFileList(final ResultHolder<PictureModel.BackupRootFile> holder, final String ip,
                                       final int port) {
        // Failures here are reported under "getVmsDisk", a tag distinct from onBackupFile's
        // although both fill a BackupRootFile.
        taskRunner.post(new ApiCallTask<PictureModel.BackupRootFile>(this, holder, "getVmsDisk") {
            @Override
            public void execute() throws Exception {
                holder.value = getBackupApi().findBackupRoot(ip, port);
            }
        });
    }
}
