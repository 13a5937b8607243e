/*
 * Handles a scrape-by-id result for ScraperPage. On success it schedules ModifySuccessTask two
 * seconds later and leaves the loading dialog open until then. On failure it closes the dialog and
 * shows the server's message in a toast.
 */
package renterix.me.vms.player;

import jsonrpc.api.call.model.VideoModel;

import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.ui.view.CustomToast;

final class ScrapeResultCallback extends ResultHolder<VideoModel.ScrapeByIdResult> {
    final ScraperPage owner;
    ScrapeResultCallback(ScraperPage scraperPage) {
        this.owner = scraperPage;
    }

    @Override
    public final void run() {
        if (value != null) {
            if (value.success) {
                // ModifySuccessTask dismisses the dialog itself, so it stays visible for the whole
                // 2000 ms.
                owner.handler.postDelayed(new ModifySuccessTask(this), 2000);
            } else {
                owner.dismissLoadingDialog();
                CustomToast toast = new CustomToast(owner.activity);
                toast.setText(value.message);
                toast.show();
            }
        } else {
            // no result, so there is no message to show
            owner.dismissLoadingDialog();
        }
    }
}
