/*
 * Caches a selectable row's title and check views so SelectableListAdapter can reuse them through
 * the row's tag.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 可选项的列表的viewholder
 */
final class SelectableViewHolder {
	public TextView titleView;
	public ImageView checkView;

	final SelectableListAdapter adapter;

	SelectableViewHolder(SelectableListAdapter adapter) {
		this.adapter = adapter;
	}
}
