/*
 * Plain holder for one row's thumbnail and title views, with no adapter reference.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one channel file row; it is stored as the row view's tag.
 */
final class ChannelFileHolder {
    ImageView thumbnail;

    TextView titleText;
}
