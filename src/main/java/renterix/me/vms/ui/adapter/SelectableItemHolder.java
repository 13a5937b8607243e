/*
 * Caches the hint icon and title views of one subtitle track row.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SelectableItemHolder {
	ImageView icon;
	TextView title;
}
