/*
 * Caches a CheckListAdapter row's title and check icon views, plus the adapter that created the
 * holder.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CheckListHolder {
	TextView title;
	ImageView icon;
	final CheckListAdapter adapter;

	CheckListHolder(CheckListAdapter checkListAdapter) {
		adapter = checkListAdapter;
	}

}
