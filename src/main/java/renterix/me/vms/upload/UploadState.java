/*
 * Process-wide holder of the current upload index and the backup share config; getInstance is
 * synchronized so one instance is created, but the getters and setters are not synchronized.
 */
package renterix.me.vms.upload;

import renterix.me.media.model.NetworkShare;

public final class UploadState {
    private static UploadState instance;
    private int uploadIndex;
    private NetworkShare config;

    public final void setUploadIndex(int uploadIndex) {
        this.uploadIndex = uploadIndex;
    }

    public final int getUploadIndex() {
        return this.uploadIndex;
    }

    private UploadState() {
    }

    public static synchronized UploadState getInstance() {
        if (instance == null) {
            instance = new UploadState();
        }
        return instance;
    }

    public final NetworkShare getConfig() {
        return this.config;
    }

    public final void setConfig(NetworkShare config) {
        this.config = config;
    }
}
