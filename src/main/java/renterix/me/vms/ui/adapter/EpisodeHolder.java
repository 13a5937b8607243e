/*
 * Caches a poster and two text views for one cell, plus the SeasonGridAdapter it belongs to.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class EpisodeHolder {
	ImageView poster;
	TextView seasonText;
	TextView countText;
	final SeasonGridAdapter adapter;

	public EpisodeHolder(SeasonGridAdapter episodeAdapter) {
		this.adapter = episodeAdapter;
	}
}
