/*
 * Caches the icon and text views of one ListItemAdapter row.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ListItemHolder {
	ImageView icon;
	TextView text;
}
