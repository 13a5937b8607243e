/*
 * Caches a section header's title, subtitle and thumbnail views for recycling.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * section header view holder
 *
 */
final class HeaderHolder {
    TextView title;
    TextView subtitle;
    ImageView thumbnail;
}
