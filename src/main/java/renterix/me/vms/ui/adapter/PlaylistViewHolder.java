/*
 * View holder that caches one playlist grid cell's cover, title, duration and check views.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PlaylistViewHolder {
    ImageView coverView;
    TextView titleView;
    TextView durationView;
    ImageView checkView;
}
