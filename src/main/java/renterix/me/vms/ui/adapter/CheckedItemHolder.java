/*
 * Caches the poster, check box and title views of one CheckedItemAdapter row.
 */
package renterix.me.vms.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class CheckedItemHolder {
	ImageView poster;
	public CheckBox checkBox;
	TextView title;
}
