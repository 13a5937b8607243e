/*
 * Shows the empty-state layout in place of the no-network layout when the adapter holds no
 * entries, and always hides the progress bar.
 */
package renterix.me.vms.player;

import android.view.View;

import java.util.List;

final class EmptyStateChecker implements Runnable {

    final PlayToPanel owner;

    EmptyStateChecker(PlayToPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List list = owner.adapter.getPath();
        if (list == null || list.size() == 0) {
            owner.noNetworkLayout.setVisibility(View.GONE);
            owner.emptyLayout.setVisibility(View.VISIBLE);
        }

        owner.progressBar.setVisibility(View.INVISIBLE);
    }

}
