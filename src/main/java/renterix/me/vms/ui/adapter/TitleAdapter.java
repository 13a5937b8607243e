/*
 * Lists NetworkShare entries by name. The status icon depends on whether the name equals the
 * localized this-devices string, the user name appears as an optional subtitle, and a mark goes on
 * rows whose user name equals the selected title. setSelectedTitle stores that value and redraws
 * the list.
 */
package renterix.me.vms.ui.adapter;

import renterix.me.vms.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.media.model.NetworkShare;

public final class TitleAdapter extends BaseListAdapter<NetworkShare> {

	private String selectedTitle;

	public TitleAdapter(Context context) {
		super(context);
	}

	public void setSelectedTitle(String selectedTitle) {
		this.selectedTitle = selectedTitle;
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TitleHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_moresreen, null);
			holder = new TitleHolder();
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.more_item_status_icon);
			holder.title = (TextView) convertView.findViewById(R.id.list_item_title);
			holder.selectedMark = (ImageView) convertView
					.findViewById(R.id.list_item_icon);
			holder.subtitle=(TextView) convertView.findViewById(R.id.more_item_subtitle);
			convertView.setTag(holder);
		} else {
			holder = (TitleHolder) convertView.getTag();
		}

		NetworkShare item = items.get(position);
		String title = item.getName();
		holder.title.setText(title);
		String renterix = context.getString(R.string.this_devices);
		// This is an exact string match, so any difference in case or spacing gives the
		// other-device icon.
		holder.statusIcon.setImageResource(renterix.equals(title)?R.drawable.ic_status_this_device:R.drawable.ic_status_other_device);
		String sub_title = item.getUsername();
		// An empty or null user name hides the subtitle entirely so the title sits alone.
		if(TextUtils.isEmpty(sub_title)){
			holder.subtitle.setVisibility(View.GONE);
		}else{
			holder.subtitle.setVisibility(View.VISIBLE);
			holder.subtitle.setText(sub_title);
		}
		// Selection matches the user name, not the share name; a null on either side marks
		// nothing.
		if (sub_title != null && selectedTitle != null
				&& sub_title.equals(selectedTitle)) {
			holder.selectedMark.setVisibility(View.VISIBLE);
		} else {
			holder.selectedMark.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
