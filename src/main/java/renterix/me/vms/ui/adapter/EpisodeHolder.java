package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one season cell's views; also keeps a reference to the owning adapter.
 */
public final class EpisodeHolder {
	ImageView poster;
	TextView seasonText;
	TextView countText;
	final EpisodeAdapter3 adapter;

	public EpisodeHolder(EpisodeAdapter3 episodeAdapter) {
		this.adapter = episodeAdapter;
	}
}
