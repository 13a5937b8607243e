/*
 * Back handler of the upgrade wait dialog, which cancels a running upgrade.
 */
package renterix.me.vms.player;

import android.content.Intent;

import renterix.me.vms.dialog.BackPressListener;
import renterix.me.vms.upgrade.UpgradeServerService;

final class UpgradeStopListener implements BackPressListener {

	final ServerInputPage page;
	
	UpgradeStopListener(ServerInputPage page) {
		this.page = page;
	}

	@Override
	public final void onBack() {
		// stop_update is sent only while upgrading; the dialog is dismissed either way if the
		// activity is alive.
		if (page.upgrading) {
			page.upgrading = false;
			Intent intent = new Intent(page.activity, UpgradeServerService.class);
			intent.setAction("stop_update");
			page.activity.startService(intent);
		}
		if (page.messageDialog != null) {
			if (page.activity != null && !page.activity.isFinishing()) {
				page.messageDialog.dismiss();
			}
		}
	}
	
}
