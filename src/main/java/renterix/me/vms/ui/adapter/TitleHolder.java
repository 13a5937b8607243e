/*
 * Caches the status icon, title, selection mark and subtitle views of one TitleAdapter row.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TitleHolder {
	ImageView statusIcon;
	TextView title;
	ImageView selectedMark;
	TextView subtitle;
}
