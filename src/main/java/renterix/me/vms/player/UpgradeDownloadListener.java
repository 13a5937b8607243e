/*
 * Confirm handler of the upgrade dialog, which starts the download in UpgradeServerService.
 */
package renterix.me.vms.player;

import android.content.Intent;

import renterix.me.vms.R;
import renterix.me.vms.dialog.ConfirmListener;
import renterix.me.vms.upgrade.UpgradeServerService;

final class UpgradeDownloadListener implements ConfirmListener {
	
	final ServerInputPage page;

	UpgradeDownloadListener(ServerInputPage page) {
		this.page = page;
	}

	@Override
	public final void onConfirm() {
		// The upgrading guard ensures only one download starts, and no host or port is sent.
		if (!page.upgrading) {
			page.upgrading = true;
			page.showMessageDialog(page.activity.getString(R.string.dialog_title_wait_download));
			Intent intent = new Intent(page.activity, UpgradeServerService.class);
			intent.setAction("start_download");
			page.activity.startService(intent);
		}
	}

}
