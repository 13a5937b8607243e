/*
 * Caches the six views of one server row, public for use outside the package, plus the
 * ServerAdapter that created the holder.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ServerHolder {
	public TextView title;
	public ImageView typeIcon;
	public ImageView statusIcon;
	public TextView subtitle;
	public ImageView actionIcon;
	public ProgressBar progressBar;
	final ServerAdapter adapter;

	public ServerHolder(ServerAdapter serverAdapter) {
		this.adapter = serverAdapter;
	}
}
