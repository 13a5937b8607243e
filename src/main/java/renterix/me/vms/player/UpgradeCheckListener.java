/*
 * Confirm handler of the retry dialog, which asks UpgradeServerService to check for a server
 * upgrade.
 */
package renterix.me.vms.player;

import android.content.Intent;

import renterix.me.vms.R;
import renterix.me.vms.dialog.ConfirmListener;
import renterix.me.vms.upgrade.UpgradeServerService;

final class UpgradeCheckListener implements ConfirmListener {
	final ServerInputPage page;
	final boolean checkUpdate;

	UpgradeCheckListener(ServerInputPage page, boolean checkUpdate) {
		this.page = page;
		this.checkUpdate = checkUpdate;
	}

	@Override
	public final void onConfirm() {
		// Ignored while an upgrade runs. Host and port come from the last connectServer call, and
		// checkUpdate is the dialog's force flag.
		if (!page.upgrading) {
			page.upgrading = true;
			page.showMessageDialog(page.activity.getString(R.string.dialog_title_wait_check));
			Intent intent = new Intent(page.activity, UpgradeServerService.class);
			intent.putExtra("host", page.host);
			intent.putExtra("port", page.port);
			intent.putExtra("check_update", checkUpdate);
			intent.setAction("check_update");
			page.activity.startService(intent);
		}
	}

	
}
