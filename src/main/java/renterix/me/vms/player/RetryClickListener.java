/*
 * Retries the detail and playlist requests on a tap, but only when state2 is 0 or 3; showLoadError
 * sets 3.
 */
package renterix.me.vms.player;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final MovieDetailFragment owner;

    RetryClickListener(MovieDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
    	if (owner.state2 == 0 || owner.state2 == 3)
        {
            owner.refreshDetail();
            owner.loadPlaylist();
        }
    }
}
