/*
 * View holder that caches a section header's title, subtitle and expand-state icon.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SectionHeaderHolder {
    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
}
