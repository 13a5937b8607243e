/*
 * Declares three backup result callbacks, each given a typed ResultHolder plus request details, on
 * top of BaseCallback's playlist, listener and release methods.
 */
package renterix.me.vms.lib.remote.callback;

import jsonrpc.api.call.model.PictureModel;

public interface BackupCallback extends BaseCallback {
    void onBackupFile(ResultHolder<PictureModel.BackupRootFile> holder, String item, int count);

    void onBackupCheck(ResultHolder<Boolean> holder, String folder, String item, String path, int errorCode);

    void onBackupFileList(ResultHolder<PictureModel.BackupRootFile> holder, String item, int count);
}
