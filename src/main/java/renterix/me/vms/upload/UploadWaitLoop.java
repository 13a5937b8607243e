package renterix.me.vms.upload;

import renterix.me.vms.lib.util.VmsLogger;

/**
 * Pauses backup: flags the wait, quits the manager thread, then blocks until released and restarts
 * with a fresh manager and server id.
 */
final class UploadWaitLoop implements Runnable {
    private final BackupPictureService service;

    UploadWaitLoop(BackupPictureService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // The flag is set before the monitor is taken, so a StopNotifier that runs first leaves
        // "false" and the loop never waits; the restart below still runs.
        this.service.statusHolder[0] = "true";
        this.service.waitingForWifi = true;
        BackupManagerThread.quitThread();
        VmsLogger.info(BackupPictureService.TAG + "quit");
        synchronized (this.service.statusHolder) {
            // Blocks until StopNotifier resets the flag, then restarts the backup
            while ("true".equals(this.service.statusHolder[0])) {
                try {
                    VmsLogger.info(BackupPictureService.TAG + "upload wait");
                    this.service.statusHolder.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            VmsLogger.info(BackupPictureService.TAG + "upload");
            // Runs once the flag is "false", whether or not the loop waited.
            this.service.waitingForWifi = false;
            this.service.backupManager = BackupManagerThread.getInstance();
            this.service.serverId = BackupPictureService.getBackupServerId();
            this.service.handler.sendEmptyMessage(0);
        }
    }
}
