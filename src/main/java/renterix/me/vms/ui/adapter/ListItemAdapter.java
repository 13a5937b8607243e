/*
 * Renders each ScanSettings entry as a text row of its folder path, showing the hint icon only for
 * positions in the inherited selectedPositions set. A row is inflated once, and its ListItemHolder
 * is stored as the view tag for reuse.
 */
package renterix.me.vms.ui.adapter;

import renterix.me.vms.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.media.model.ScanSettings;

public final class ListItemAdapter extends BaseListAdapter<ScanSettings> {

	public ListItemAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ListItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.with_selected_hint_of_text, null);
			holder = new ListItemHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.hint_item_icon);
			holder.text = (TextView) convertView.findViewById(R.id.hint_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}

		ScanSettings item = items.get(position);
		holder.text.setText(item.getFolderPath());

		if (selectedPositions.contains(position)) {
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			// GONE drops the icon's space, unlike INVISIBLE, so unselected rows lay out as if the
			// icon were absent.
			holder.icon.setVisibility(View.GONE);
		}
		return convertView;
	}

}
