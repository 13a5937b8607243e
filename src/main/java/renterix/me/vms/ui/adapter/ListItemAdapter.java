package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.media.model.ScanSettings;

/**
 * Folder list; unlike similar lists, unselected rows use GONE, so the icon takes no space.
 */
public final class ListItemAdapter extends BaseListAdapter<ScanSettings> {

	public ListItemAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ListItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(2130903267, null);
			holder = new ListItemHolder();
			holder.icon = (ImageView) convertView
					.findViewById(2131297112);
			holder.text = (TextView) convertView.findViewById(2131297111);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}

		ScanSettings item = items.get(position);
		holder.text.setText(item.getFolderPath());

		if (selectedPositions.contains(position)) {
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		return convertView;
	}

}
