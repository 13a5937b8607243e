/*
 * Click handler made for one row of the episode grid adapter, keeping that adapter and the row
 * position it was created for.
 */
package renterix.me.vms.ui.adapter;

import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
    final EpisodeGridAdapter owner;
    final int position;

    DownloadClickListener(EpisodeGridAdapter owner, int position)
    {
	this.owner = owner;
	this.position = position;
    }

    @Override
    public void onClick(View v) {
	ItemActionListener listener = owner.listener;
	int position = this.position;
    }
}
