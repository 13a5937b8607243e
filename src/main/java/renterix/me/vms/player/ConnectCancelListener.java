/*
 * Handles back presses on the connect dialog by abandoning an in-flight server request and closing
 * the dialog.
 */
package renterix.me.vms.player;

import renterix.me.vms.dialog.BackPressListener;
import renterix.me.vms.lib.factory.LoaderFactory;

final class ConnectCancelListener implements BackPressListener {
	final ServerInputPage page;

	ConnectCancelListener(ServerInputPage page) {
		this.page = page;
	}

	@Override
	public final void onBack() {
		// The shared loader is detached, released and cleared, so getServerRequest builds a new
		// one and late results of the old request no longer reach the page.
		if (page.connecting) {
			page.connecting = false;
			// drop the pending request and start over with a fresh loader
			if (LoaderFactory.serverRequestInstance != null) {
				LoaderFactory.serverRequestInstance.setListener(null);
				LoaderFactory.serverRequestInstance.release();
				LoaderFactory.serverRequestInstance = null;
			}
			page.serverRequest = LoaderFactory.getServerRequest(page.activity, page);
			page.serverRequest.setListener(page);
		}
		if (page.connectDialog != null) {
			if (page.activity != null && !page.activity.isFinishing()) {
				page.connectDialog.dismiss();
			}
		}
	}
	
}
