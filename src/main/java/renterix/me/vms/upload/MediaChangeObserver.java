/*
 * Reacts to content changes by marking a new backup check as pending on the service, but only
 * while backup is enabled; callbacks are delivered through the Handler given to the constructor.
 */
package renterix.me.vms.upload;

import android.database.ContentObserver;
import android.os.Handler;

import renterix.me.vms.lib.util.VmsLogger;

final class MediaChangeObserver extends ContentObserver {
    private final BackupPictureService service;

    public MediaChangeObserver(BackupPictureService service, Handler handler) {
        super(handler);
        this.service = service;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        VmsLogger.info(BackupPictureService.TAG + "db change" + selfChange);
        if (this.service.backupEnabled) {
            BackupPictureService.setCheckPending(this.service);
        }
    }
}
