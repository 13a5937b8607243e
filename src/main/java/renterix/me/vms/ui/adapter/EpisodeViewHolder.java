/*
 * Caches an episode row's title and check views so EpisodeAdapter can fetch them from the view's
 * tag.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 剧集列表的viewholder
 */
final class EpisodeViewHolder {
    TextView titleView;
    ImageView checkView;
    final EpisodeAdapter adapter;

    EpisodeViewHolder(EpisodeAdapter adapter) {
        this.adapter = adapter;
    }
}
