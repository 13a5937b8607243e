/*
 * Holder for one grid cell's thumbnail, badge and title views, keeping a reference to the adapter
 * that built it.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one channel file grid cell; it is stored as the cell view's tag.
 */
final class ChannelFileGridHolder {
    final ChannelFileGridAdapter adapter;

    ImageView thumbnail;

    ImageView badge;

    TextView titleText;

    ChannelFileGridHolder(ChannelFileGridAdapter adapter) {
        this.adapter = adapter;
    }
}
