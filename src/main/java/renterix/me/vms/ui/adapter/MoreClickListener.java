/*
 * Passes a tap on an episode row's more control to the episode grid adapter's listener, with the
 * position fixed when the handler was built.
 */
package renterix.me.vms.ui.adapter;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {
    final EpisodeGridAdapter owner;
    final int position;

    MoreClickListener(EpisodeGridAdapter owner, int position)
    {
	this.owner = owner;
	this.position = position;
    }

    @Override
    public void onClick(View v) {
	// The listener is read at click time, so a listener set after binding still receives the tap.
	owner.listener.more(position);
    }
}
