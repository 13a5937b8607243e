/*
 * Runs after ScrapeResultCallback's delay to finish a successful edit. It closes the loading
 * dialog, applies the "modify_success_refresh_data" filter with the old and new values, and only
 * then finishes the activity.
 */
package renterix.me.vms.player;

import android.os.Bundle;

final class ModifySuccessTask implements Runnable {
    final ScrapeResultCallback scrapeTask;

    ModifySuccessTask(ScrapeResultCallback scrapeResultCallback) {
        this.scrapeTask = scrapeResultCallback;
    }

    @Override
    public final void run() {
        scrapeTask.owner.dismissLoadingDialog();
        Bundle args = new Bundle();
        args.putString("type", scrapeTask.owner.mediaName);
        args.putString("newtype", scrapeTask.owner.mediaPath);
        ScraperPage.applyFilter("modify_success_refresh_data", args);
        scrapeTask.owner.activity.finish();
    }
}
