/*
 * Ends the Wi‑Fi wait in UploadWaitLoop by setting the shared flag to "false" and waking one
 * thread waiting on statusHolder; notify needs the monitor held.
 */
package renterix.me.vms.upload;

import renterix.me.vms.lib.util.VmsLogger;

final class StopNotifier implements Runnable {
    private final UploadHandler handler;

    StopNotifier(UploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        synchronized (handler.service.statusHolder) {
            handler.service.statusHolder[0] = "false";
            handler.service.statusHolder.notify();
            VmsLogger.info(BackupPictureService.TAG + "upload notifyAll");
        }
    }
}
