/*
 * Caches a section header's title view for MediaGridAdapter.getHeaderView.
 */
package renterix.me.vms.ui.adapter;

import android.widget.TextView;

final class TitleViewHolder {
    TextView titleView;
}
