/*
 * Turns message codes from the upload runnables into backupState values and follow-up work. Code 0
 * starts a backup task, 2 starts uploading a file list, 3 and 4 report progress and completion, 6
 * reports an error, and 10 releases the Wi‑Fi wait. Codes 2, 3 and 6 only set the state while
 * waitingForWifi is set.
 */
package renterix.me.vms.upload;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import renterix.me.vms.lib.util.VmsLogger;

final class UploadHandler extends Handler {
    final BackupPictureService service;

    UploadHandler(BackupPictureService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.service.backupState = 0;
                BackupPictureService.postBackupTask(this.service);
                return;
            case 1:
                this.service.backupState = 1;
                return;
            case 2:
                this.service.backupState = 2;
                if (!this.service.waitingForWifi) {
                    List list = (List) msg.obj;
                    BackupPictureService.postBackupListTask(this.service, list);
                    this.service.notifyUploadStart();
                    VmsLogger.warn(BackupPictureService.TAG + "=======upload=======");
                    return;
                }
                return;
            case 3:
                this.service.backupState = 3;
                if (!this.service.waitingForWifi) {
                    Bundle data = msg.getData();
                    int max_backup_num = data.getInt("max_backup_num", 0);
                    int backuped_num = data.getInt("backuped_num", 0);
                    this.service.notifyUploadProgress(max_backup_num, backuped_num);
                    return;
                }
                return;
            case 4:
                this.service.backupState = 4;
                this.service.notifyUploadEnd(msg.getData().getInt("max_backup_num", 0));
                return;
            case 5:
                // Code 5 means nothing was left to upload; it is stored as the finished state 4
                // but shows no notification.
                this.service.backupState = 4;
                return;
            case 6:
                this.service.backupState = 6;
                if (!this.service.waitingForWifi) {
                    int errorInfo = msg.getData().getInt("backuped_error_info");
                    BackupPictureService.notifyUploadError(errorInfo);
                    // Removes the service's notification under this fixed id once the error has
                    // been reported.
                    this.service.notificationManager.cancel(988867668);
                    VmsLogger.error(BackupPictureService.TAG + "=======error=======");
                    return;
                }
                return;
            case 10:
                this.service.backupState = 4;
                VmsLogger.error(BackupPictureService.TAG + "=======MSG_RUN_STOP=======");
                // StopNotifier runs on a new thread, so this handler's thread never takes the
                // statusHolder monitor itself.
                new Thread(new StopNotifier(this)).start();
                return;
            default:
                return;
        }
    }
}
