/*
 * Caches one cast row's photo, name and role views for reuse.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CastHolder {
    ImageView icon;
    TextView nameText;
    TextView roleText;
}
