/*
 * List of single-line options with check marks. Each row shows its string and shows the check icon
 * when its position is in the inherited selectedPositions.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.vms.R;

/**
 * 可选项的列表的Adapter
 */
public final class SelectableListAdapter extends BaseListAdapter<String> {

	public SelectableListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SelectableViewHolder viewHolder;
		if (view == null) {
			viewHolder = new SelectableViewHolder(this);
			view = inflater.inflate(R.layout.item_selectable_single, null);
			viewHolder.titleView = (TextView) view
					.findViewById(R.id.selectable_title);
			viewHolder.checkView = (ImageView) view.findViewById(R.id.selectable_check);
			view.setTag(viewHolder);
		} else {
			viewHolder = (SelectableViewHolder) view.getTag();
		}

		final String title = items.get(position);
		viewHolder.titleView.setText(title);
		if (selectedPositions.contains(position)) {
			viewHolder.checkView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether a
			// row is checked or not.
			viewHolder.checkView.setVisibility(View.INVISIBLE);
		}
		return view;
	}

}
