/*
 * Handles Back on the scrape progress dialog: if a save is marked as in progress, it clears the
 * flag and replaces the presenter's scraper client with a fresh, bound one, then dismisses the
 * dialog if the activity is still alive.
 */
package renterix.me.vms.player;

import renterix.me.vms.dialog.BackPressListener;
import renterix.me.vms.lib.factory.LoaderFactory;

final class ScrapeDialogListener implements BackPressListener {
	final MediaInfoEditPresenter owner;

	ScrapeDialogListener(MediaInfoEditPresenter presenter) {
		owner = presenter;
	}

	@Override
	public final void onBack() {
		if (owner.saving) {
			owner.saving = false;
			LoaderFactory.reset();
			owner.scraperClient = LoaderFactory.createScraperClient(
					owner.activity, owner);
			owner.scraperClient.bind(owner);
		}

		if (owner.progressDialog != null && owner.activity != null
				&& !owner.activity.isFinishing()) {
			owner.progressDialog.dismiss();
		}
	}
}
