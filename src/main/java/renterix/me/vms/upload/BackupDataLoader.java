package renterix.me.vms.upload;

import android.os.Message;

import java.util.List;

import jsonrpc.api.AbstractModel;
import jsonrpc.api.call.model.PictureModel.UploadPath;

import renterix.me.media.model.NetworkShare;
import renterix.me.media.model.StreamInfo;
import renterix.me.media.model.UploadItem;
import renterix.me.vms.lib.util.VmsLogger;

/**
 * Loads the items pending for the current server and hands them to the handler and to
 * BackupChecker.
 */
final class BackupDataLoader implements Runnable {
    private final BackupPictureService service;

    BackupDataLoader(BackupPictureService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        VmsLogger.info(BackupPictureService.TAG + "=========getBackupDatas start===========");
        VmsLogger.info(BackupPictureService.TAG + "=========lastID===========" + this.service.serverId);
        // A serverId of 0 means no server is chosen; state -1 marks that nothing ran.
        if (this.service.serverId != 0) {
            NetworkShare networkShare = this.service.backupSettings.getBookmark(this.service.serverId);
            if (networkShare != null) {
                UploadState.getInstance().setConfig(networkShare);
                long lastScan;
                // Captured before the scan so it becomes the next lastScan once the run completes.
                this.service.timeUploaded = System.currentTimeMillis();
                StreamInfo streamInfo = this.service.backupTaskDatabase.getTask(this.service.serverId);
                BackupPictureService backupPictureService = this.service;
                // Duration of a stored task doubles as the previous start time; 0 means no task
                // exists yet, so BackupResultUpdater inserts instead of updating.
                long j = streamInfo == null ? 0 : streamInfo.getDuration();
                backupPictureService.startTime = j;
                this.service.serverHost = networkShare.getUsername();
                this.service.port = networkShare.getPort();
                this.service.backupServerPath = networkShare.getDomain();
                VmsLogger.info(BackupPictureService.TAG + "host " + this.service.serverHost + "currentBackupPath" + this.service.backupServerPath);
                long lastScan2 = networkShare.getLastScan();
                // A saved scan time counts only if uploads for this host and port exist; otherwise
                // it drops to 0 and is persisted, forcing a full rescan.
                if (lastScan2 != 0) {
                    if (this.service.uploadDatabase.countUploads(this.service.serverHost, this.service.port) > 0) {
                        lastScan = lastScan2;
                    } else {
                        lastScan = 0;
                    }
                    if (lastScan == 0) {
                        this.service.backupSettings.updateLastScan(this.service.serverId, lastScan);
                    }
                } else {
                    lastScan = lastScan2;
                }
                List<UploadItem> itemList = this.service.uploadDatabase.getUploadItems(this.service.serverId);
                // lastScan is in milliseconds, the query takes seconds: 1700000000000 becomes
                // 1700000000.
                List<AbstractModel> backupDataList = this.service.uploadDatabase.getBackupData(lastScan / 1000, itemList);
                List<UploadPath> lstUploadPath = this.service.uploadDatabase.getUploadPaths();
                Message msg = new Message();

                // An empty list ends the run silently by setting state 4 directly, with no
                // message.
                if (backupDataList.size() == 0) {
                    this.service.backupState = 4;
                } else {
                    // Code 10 releases the wait loop; otherwise code 1 marks the checking phase.
                    msg.what = this.service.waitingForWifi ? 10 : 1;//等待就停
                    msg.obj = backupDataList;
                    this.service.handler.sendMessage(msg);
                    if (!this.service.waitingForWifi) {
                        BackupPictureService.checkBackupData(this.service, backupDataList, lstUploadPath);
                    }
                }
                VmsLogger.info(BackupPictureService.TAG + "=========getBackupDatas end=========== \r\n" + (backupDataList == null ? null : backupDataList.size()));
            }
        } else {
            this.service.backupState = -1;
        }
    }
}
