/*
 * Passes a tap on an episode row's play control to the episode grid adapter's listener, with the
 * position fixed when the handler was built.
 */
package renterix.me.vms.ui.adapter;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
    final EpisodeGridAdapter owner;
    final int position;

    PlayClickListener(EpisodeGridAdapter owner, int position)
    {
	this.owner = owner;
	this.position = position;
    }

    @Override
    public void onClick(View v) {
	owner.listener.play(position);
    }
}
