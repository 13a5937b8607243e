/*
 * Delayed check that onResult posts for the reconnect key. If the adapter still has no servers, it
 * swaps the empty view for the add-server prompt, and it hides the progress bar every time.
 */
package renterix.me.vms.player;

import android.view.View;

import java.util.List;

import renterix.me.media.model.NetworkShare;

final class EmptyStateOnReconnect implements Runnable {
    final ServerListPage page;

    EmptyStateOnReconnect(ServerListPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        List<NetworkShare> networks = page.serverAdapter.getPath();
        if (networks == null || networks.size() == 0) {
            page.emptyView.setVisibility(View.GONE);
            page.addServerLayout.setVisibility(View.VISIBLE);
        }
        page.progressBar.setVisibility(View.INVISIBLE);
    }
}
