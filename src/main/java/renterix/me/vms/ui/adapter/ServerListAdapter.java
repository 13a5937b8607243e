/*
 * Lists network shares as rows with a name, a subtitle taken from the username, a source icon and
 * a check mark for the selected share. The icon comes from the value returned by getPassword,
 * falling back to whether the name contains "localhost", and the check mark follows the base class
 * selection.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;

public final class ServerListAdapter extends BaseListAdapter<NetworkShare> {

	public ServerListAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ServerListHolder holder = null;
		if (vi == null) {
			holder = new ServerListHolder(this);
			vi = inflater.inflate(R.layout.settings_multichoice_item2, null);
			holder.titleText = (TextView) vi.findViewById(R.id.settings_item_title);
			holder.selectedMark = (ImageView) vi.findViewById(R.id.item_checkbox);
			holder.sourceIcon = (ImageView) vi.findViewById(R.id.settings_item_icon);
			holder.subtitleText = (TextView) vi.findViewById(R.id.settings_item_source);
			
			holder.progressBar = (ProgressBar) vi.findViewById(R.id.pb_loading);
			// Hidden only when the row is first inflated; getView does not change it afterwards.
			holder.progressBar.setVisibility(View.GONE);
			holder.separator = (ImageView)vi.findViewById(R.id.imgbottomline);
			
			vi.setTag(holder);
		} else {
			holder = (ServerListHolder) vi.getTag();
		}
		
		final NetworkShare item = items.get(position);
		String source = item.getPassword();
		String title = item.getName();
		String subtitle = item.getUsername();
		holder.titleText.setText(title);
		// Hides the divider under the last row: with 3 shares, row 2 has none.
		holder.separator.setVisibility(position==(getCount()-1) ? View.GONE : View.VISIBLE);
		holder.subtitleText.setText(subtitle);
		// Empty value: names containing "localhost" get localplay, others racknetplay. Trimmed
		// "vms" picks racknetplay and "vms-box" localplay; any other value leaves the icon the
		// view already had.
		if (TextUtils.isEmpty(source)) {
			if (title.indexOf("localhost") < 0) {
				holder.sourceIcon.setImageResource(R.drawable.racknetplay);
			} else {
				holder.sourceIcon.setImageResource(R.drawable.localplay);
			}
		} else if ("vms".equals(source.trim()) || "vms".equals(source.trim())) {
			holder.sourceIcon.setImageResource(R.drawable.racknetplay);
		} else if ("vms-box".equals(source.trim())) {
			holder.sourceIcon.setImageResource(R.drawable.localplay);
		}
		
        if (!selectedPositions.contains(position)) {
            holder.selectedMark.setVisibility(View.INVISIBLE);
            boolean ib = Boolean.parseBoolean("false");
            // The tag holds a Boolean mirroring the check mark's visibility.
            holder.selectedMark.setTag(ib);
        } else {
            holder.selectedMark.setVisibility(View.VISIBLE);
            boolean ib = Boolean.parseBoolean("true");
            holder.selectedMark.setTag(ib);
        }
		return vi;
	}

}
