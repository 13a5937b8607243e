/*
 * Asks the backup server which pending pictures still need uploading and reports the outcome to
 * the service's handler as a message code. The groups are split into batches and queried one at a
 * time until the server returns files, reports an error, or the batches run out. A null reply
 * triggers a single re-check of the backup root on the server. The outcome is code 2 with a file
 * list to upload, code 5 when nothing is left, or code 6 on error, and each send uses code 10
 * instead while the service waits for Wi‑Fi. The service's fields and databases are shared with
 * the other upload runnables.
 */
package renterix.me.vms.upload;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.PictureModel.BackupRootFile;
import jsonrpc.api.call.model.PictureModel.PicUploadDetail;

import renterix.me.media.model.StreamInfo;
import renterix.me.vms.VMSApp;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.lib.util.VmsLogger;

final class BackupChecker implements Runnable {
    private final BackupPictureService service;
    /**
     * dataGroups are the items sent to the server for checking; pendingItems is the full pending
     * list whose tail past startPos is added to the upload list.
     */
    private final List dataGroups;
    private final List pendingItems;

    BackupChecker(BackupPictureService service, List dataGroups, List pendingItems) {
        this.service = service;
        this.dataGroups = dataGroups;
        this.pendingItems = pendingItems;
    }

    @Override
    public final void run() {
        // Defaults to 10 so the error message at the end becomes the stop code while waiting for
        // Wi‑Fi.
        int i2 = 10;
        Message msg;
        Bundle bundle;
        VmsLogger.info(BackupPictureService.TAG + "=========checkBackup ===========");
        // A null or empty input skips the server entirely; UploadHandler treats code 5 as a
        // finished backup.
        if (this.dataGroups == null || this.dataGroups.size() <= 0) {
            msg = new Message();
            msg.what = this.service.waitingForWifi ? 10 : 5;
            this.service.handler.sendMessage(msg);
            VmsLogger.info(BackupPictureService.TAG + "=========checkBackup end===========");
            return;
        }
        List<List> dataList = BackupPictureService.splitIntoBatches(this.dataGroups);
        int retVal = 0;
        List listBackupData = new ArrayList();
        int currentGroup = 0;
        String retString = null;
        // Offset into pendingItems that grows by 100 for each group the server finishes without
        // files. For example, if two groups come back empty and the third returns files, the
        // offset is 300.
        int startPos = 100;
        boolean rootReset = false;
        // Stops on the first error, the first non-empty file list, or when every batch has been
        // asked.
        while (retVal == 0 && listBackupData.size() == 0 && currentGroup < dataList.size()) {
            if (this.service.waitingForWifi) {
                retVal = 1;
                break;
            }
            VmsLogger.info(BackupPictureService.TAG + "=========checkBackup start==========="+ currentGroup);
            List subList = dataList.get(currentGroup);
            VmsLogger.info(BackupPictureService.TAG + "=========checkBackup data size==========="+ (subList == null ? null : subList.size()));
            List<PicUploadDetail> list = this.service.mediaDatabase.listBackupDetails(this.service.terminalUuid, subList, this.service.serverHost, this.service.port);
            if (list == null || list.size() <= 0) {
                // Given the enclosing test, only a null reply gets here; an empty list takes the
                // else branch and ends the run.
                if (list == null || list.size() != 0) {
                    // The root is reset once; a second null reply ends the check as an error.
                    if (rootReset) {
                        retVal = 1;
                        break;
                    }
                    rootReset = true;
                    String model = Build.MODEL;
                    BackupRootFile backupRootFile = this.service.mediaDatabase.getBackupRoot(this.service.serverHost, this.service.port);
                    String key;
                    int index;

                    if (backupRootFile == null) {
                        retVal = 1;
                        this.service.backupState = 6;
                        VmsLogger.info(BackupPictureService.TAG + "=========checkBackup error===========");
                        break;
                    } else if (backupRootFile.path != null) {
                        key = backupRootFile.path;
                        // Cuts the path to its directory, keeping the trailing slash, e.g.
                        // "a/b/c.jpg" becomes "a/b/". If the path is null or has no slash, nothing
                        // is checked and the same group is asked again, since currentGroup is not
                        // advanced.
                        index = key.lastIndexOf("/");
                        if (index != -1) {
                            key = key.substring(0, index + 1);
                            if (this.service.mediaDatabase.checkBackupPath(key, model, this.service.serverHost, this.service.port)) {
                                VmsLogger.info(BackupPictureService.TAG + "=========setBackupRoot===========" + key);
                            } else {
                                retVal = 1;
                                this.service.backupState = 6;
                                VmsLogger.info(BackupPictureService.TAG + "=========checkBackup error===========");
                                break;
                            }
                        }
                    }

                } else {
                    msg = new Message();
                    msg.what = this.service.waitingForWifi ? 10 : 5;
                    this.service.handler.sendMessage(msg);
                    return;
                }
            } else {
                PicUploadDetail picUploadDetail = list.get(0);
                listBackupData = picUploadDetail.fileList;
                // A missing retVal counts as failure.
                retVal = picUploadDetail.retVal == null ? 1 : picUploadDetail.retVal;
                VmsLogger.info(BackupPictureService.TAG + "=========checkBackup ok===========" + (listBackupData == null ? 0 : listBackupData.size()));
                VmsLogger.info(BackupPictureService.TAG + "retVal" + retVal);
                if (retVal == 1) {
                    break;
                }

                retString = picUploadDetail.retString;
                VmsLogger.info(BackupPictureService.TAG + "retString" + retString);
                if (listBackupData.size() > 0) {
                    break;
                }
                // While the server is still scanning, the same group is checked again
                if (!"scanning existing folder.".equals(retString)) {
                    // Moving on only after the server finished this group keeps startPos in step
                    // with the groups already answered.
                    startPos += 100;
                    currentGroup++;
                }
            }
        }
        // A view of the pending items past startPos; it is null when there are startPos items or
        // fewer.
        List dataList2 = this.pendingItems.size() > startPos ? this.pendingItems.subList(startPos, this.pendingItems.size()) : null;
        if (retVal == 0) {
            if (listBackupData == null || listBackupData.size() <= 0) {
                int i4;
                // startTime is 0 when BackupDataLoader found no earlier task record, so a
                // completion row with sample rate 0 is inserted here. When a record already
                // exists, nothing is written.
                if (this.service.startTime == 0 && !this.service.waitingForWifi) {
                    StreamInfo streamInfo1 = new StreamInfo();
                    this.service.backupSettings.updateLastScan(this.service.serverId, this.service.timeUploaded);
                    this.service.uploadDatabase.markBackupDone(this.service.serverId);
                    streamInfo1.setDuration(this.service.timeUploaded);
                    streamInfo1.setSampleRate(0);
                    streamInfo1.setStreamIndex(this.service.serverId);
                    streamInfo1.setHeight(3);
                    this.service.backupTaskDatabase.insertTask(streamInfo1);
                    streamInfo1.setChannels(0);
                    VMSApp.getInstance().postEvent(new KeyValue("refresh.backup.uplaod.end", streamInfo1));
                }
                msg = new Message();
                bundle = new Bundle();
                // Reports every pending item as done and none as failed, because the server
                // returned no files to upload.
                bundle.putInt("backuped_num", this.pendingItems.size());
                bundle.putInt("backuped_fail_num", 0);
                if (this.service.waitingForWifi) {
                    i4 = 10;
                } else {
                    i4 = 5;
                }
                msg.what = i4;
                msg.setData(bundle);
                this.service.handler.sendMessage(msg);
                VmsLogger.info(BackupPictureService.TAG + "========= no data upload end===========" + retString);
                return;
            }
            if(dataList2 != null){
                // The server's file list comes first, followed by the unchecked pending items past
                // startPos.
                listBackupData.addAll(dataList2);
            }

            Message uploadMsg = new Message();
            bundle = new Bundle();
            bundle.putInt("max_backup_num", this.pendingItems.size());
            uploadMsg.setData(bundle);
            // Code 2 makes UploadHandler start the upload with this list.
            int uploadWhat = this.service.waitingForWifi ? 10 : 2;
            uploadMsg.what = uploadWhat;
            uploadMsg.obj = listBackupData;
            this.service.handler.sendMessage(uploadMsg);
            return;
        }

        // Reached on any non-zero retVal, including a Wi‑Fi stop inside the loop.
        msg = new Message();
        bundle = new Bundle();
        bundle.putInt("backuped_num", this.pendingItems.size());
        bundle.putInt("backuped_fail_num", 0);
        if (!this.service.waitingForWifi) {
            i2 = 6;
        }
        msg.what = i2;
        msg.setData(bundle);
        this.service.handler.sendMessage(msg);
        VmsLogger.info(BackupPictureService.TAG + "=========checkBackup error===========");
    }
}
