/*
 * Receives the share record requested when the page had no positive serverId. A non-null result
 * stores its share id on the page and starts the backup with it; a null result does nothing.
 */
package renterix.me.vms.player;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class BackupIdCallback extends ResultHolder<NetworkShare> {
	final PhotoBackupPage page;

	BackupIdCallback(PhotoBackupPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		super.run();
		if (this.value != null) {
			page.serverId = this.value.getShareId();
			page.startBackup(page.serverId);
		}
	}
}
