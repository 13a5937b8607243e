package renterix.me.vms.ui.adapter;

import android.view.View;

/**
 * Forwards a play click to the adapter's listener with the bound position.
 */
final class PlayClickListener implements View.OnClickListener {
    final EpisodeAdapter2 owner;
    final int position;

    PlayClickListener(EpisodeAdapter2 owner, int position)
    {
	this.owner = owner;
	this.position = position;
    }

    @Override
    public void onClick(View v) {
	owner.listener.play(position);
    }
}
