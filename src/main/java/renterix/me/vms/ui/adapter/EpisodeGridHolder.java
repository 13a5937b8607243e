/*
 * Plain view cache for one episode row. EpisodeGridAdapter fills it once when the row is inflated
 * and reads it back from the row's tag on every later bind.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached views of one episode row, including the action buttons and their container.
 */
final class EpisodeGridHolder {
    ImageView coverView;
    TextView numberView;
    ImageButton moreButton;
    ImageButton playButton;
    ImageButton downloadButton;
    ImageButton playToButton;
    LinearLayout controlsLayout;
}
