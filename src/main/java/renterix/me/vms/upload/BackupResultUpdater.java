/*
 * Uploads a list of items, then records the outcome as a backup task row and a handler message.
 * Success needs a non-zero planned count equal to the uploaded count; in that case the last scan
 * time is advanced and code 4 is sent. Otherwise an error code taken from backupState is stored
 * with the success and failure counts, and code 6 is sent. Code 10 replaces either one while
 * waiting for Wi‑Fi.
 */
package renterix.me.vms.upload;

import android.os.Bundle;
import android.os.Message;

import java.util.List;

import renterix.me.media.model.StreamInfo;
import renterix.me.vms.lib.util.VmsLogger;

final class BackupResultUpdater implements Runnable {
    private final BackupPictureService service;
    private final List items;

    BackupResultUpdater(BackupPictureService service, List items) {
        this.service = service;
        this.items = items;
    }

    @Override
    public final void run() {
        // A null or empty list uploads nothing and sends no message.
        if (this.items != null && this.items.size() > 0) {
            Bundle bundle = BackupPictureService.uploadPictures(this.service, this.items, this.items.size());
            int max_backup_num = bundle.getInt("max_backup_num", 0);
            int backuped_num = bundle.getInt("backuped_num", 0);
            StreamInfo streamInfo = new StreamInfo();
            Message msg;
            // For example, 10 planned and 10 uploaded succeeds, 10 planned and 7 uploaded fails,
            // and 0 and 0 also fails.
            if (max_backup_num != 0 && max_backup_num == backuped_num) {
                this.service.backupSettings.updateLastScan(this.service.serverId, this.service.timeUploaded);
                this.service.uploadDatabase.markBackupDone(this.service.serverId);
                streamInfo.setDuration(this.service.timeUploaded);
                streamInfo.setSampleRate(backuped_num);
                streamInfo.setStreamIndex(this.service.serverId);
                streamInfo.setHeight(3);
                VmsLogger.info(BackupPictureService.TAG + "-----updateState-----");
                // startTime is positive only when BackupDataLoader found an existing task row, so
                // that row is updated rather than duplicated.
                if (this.service.startTime > 0) {
                    this.service.backupTaskDatabase.updateTask(streamInfo, this.service.serverId);
                } else {
                    this.service.backupTaskDatabase.insertTask(streamInfo);
                }
                bundle = new Bundle();
                bundle.putInt("max_backup_num", backuped_num);
                msg = new Message();
                msg.setData(bundle);
                msg.what = !this.service.waitingForWifi ? 4 : 10;
                this.service.handler.sendMessage(msg);
            } else {
                msg = new Message();
                bundle = new Bundle();
                // backupState 7 and 8 are passed through with row heights 6 and 5; any other state
                // is reported as 9 with height 4.
                switch (this.service.backupState) {
                    case 7:
                        bundle.putInt("backuped_error_info", 7);
                        streamInfo.setHeight(6);
                        break;
                    case 8:
                        bundle.putInt("backuped_error_info", 8);
                        streamInfo.setHeight(5);
                        break;
                    default:
                        bundle.putInt("backuped_error_info", 9);
                        streamInfo.setHeight(4);
                        break;
                }
                bundle.putInt("backuped_num", backuped_num);
                // Failures are the items not uploaded, e.g. 10 items with 7 uploaded gives 3.
                bundle.putInt("backuped_fail_num", this.items.size() - backuped_num);
                streamInfo.setDuration(this.service.timeUploaded);
                streamInfo.setSampleRate(backuped_num);
                streamInfo.setBitDepth(this.items.size() - backuped_num);
                streamInfo.setStreamIndex(this.service.serverId);
                VmsLogger.info(BackupPictureService.TAG + "-----updateState-----");
                if (this.service.startTime > 0) {
                    this.service.backupTaskDatabase.updateTask(streamInfo, this.service.serverId);
                } else {
                    this.service.backupTaskDatabase.insertTask(streamInfo);
                }
                msg.setData(bundle);
                msg.what = !this.service.waitingForWifi ? 6 : 10;
                this.service.handler.sendMessage(msg);
                VmsLogger.info(BackupPictureService.TAG + "==============upload end error============");
            }
            VmsLogger.info(BackupPictureService.TAG + "==============upload end============" + backuped_num);
        }
    }
}
