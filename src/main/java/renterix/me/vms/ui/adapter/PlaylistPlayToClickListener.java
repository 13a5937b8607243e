/*
 * Passes a tap on a playlist row's play-to control to the playlist list adapter's listener, with
 * the position fixed when the handler was built.
 */
package renterix.me.vms.ui.adapter;

import android.view.View;

final class PlaylistPlayToClickListener implements View.OnClickListener {
    final PlaylistListAdapter owner;
    final int position;

    PlaylistPlayToClickListener(PlaylistListAdapter owner, int position)
    {
	this.owner = owner;
	this.position = position;
    }

    @Override
    public void onClick(View v) {
	owner.listener.playTo(position);
    }
}
