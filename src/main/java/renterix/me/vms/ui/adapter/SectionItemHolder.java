/*
 * View holder that caches a section row's title and its check mark.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SectionItemHolder {
    TextView titleView;
    ImageView checkView;
}
