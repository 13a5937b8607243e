/*
 * View holder that caches one playlist row's cover, title, its four action buttons and the layout
 * containing them.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PlaylistItemHolder {
    ImageView coverView;
    TextView titleView;
    ImageButton moreButton;
    ImageButton playButton;
    ImageButton downloadButton;
    ImageButton playToButton;
    LinearLayout controlsLayout;
}
