/*
 * Renders each ScanSettings entry as a row showing its folder path, with a check icon visible only
 * when the position is in the inherited selectedPositions set. A row is inflated once, and its
 * CheckListHolder is stored as the view tag, so recycled rows skip the findViewById lookups.
 */
package renterix.me.vms.ui.adapter;

import renterix.me.vms.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.media.model.ScanSettings;

public final class CheckListAdapter extends BaseListAdapter<ScanSettings> {

	public CheckListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CheckListHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.subtitle_listitem_browser, null);
			holder = new CheckListHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.subtitle_browser_item_title);
			holder.icon = (ImageView) convertView.findViewById(R.id.subtitle_browser_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (CheckListHolder) convertView.getTag();
		}

		ScanSettings item = items.get(position);
		holder.title.setText(item.getFolderPath());

		// INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether or not
		// a row is checked.
		if (selectedPositions.contains(position)) {
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
