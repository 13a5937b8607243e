package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.media.model.NetworkShare;

/**
 * Server title list; the mark goes on the row whose username equals the selected title.
 */
public final class TitleAdapter extends BaseListAdapter<NetworkShare> {

	private String selectedTitle;

	public TitleAdapter(Context context) {
		super(context);
	}

	/**
	 * Redraws at once so the mark moves to the new row.
	 */
	public void setSelectedTitle(String selectedTitle) {
		this.selectedTitle = selectedTitle;
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TitleHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(2130903168, null);
			holder = new TitleHolder();
			holder.statusIcon = (ImageView) convertView
					.findViewById(2131296852);
			holder.title = (TextView) convertView.findViewById(2131296845);
			holder.selectedMark = (ImageView) convertView
					.findViewById(2131296854);
			holder.subtitle=(TextView) convertView.findViewById(2131296853);
			convertView.setTag(holder);
		} else {
			holder = (TitleHolder) convertView.getTag();
		}

		NetworkShare item = items.get(position);
		String title = item.getName();
		holder.title.setText(title);
		String renterix = context.getString(2131034482);
		// The name matching a fixed string resource gets a different status icon.
		holder.statusIcon.setImageResource(renterix.equals(title)?2130837739:2130837740);
		String sub_title = item.getUsername();
		// An empty username hides the subtitle line entirely.
		if(TextUtils.isEmpty(sub_title)){
			holder.subtitle.setVisibility(View.GONE);
		}else{
			holder.subtitle.setVisibility(View.VISIBLE);
			holder.subtitle.setText(sub_title);
		}
		// Compares the username, not the name, with the selected title; a null on either side
		// means no mark.
		if (sub_title != null && selectedTitle != null
				&& sub_title.equals(selectedTitle)) {
			holder.selectedMark.setVisibility(View.VISIBLE);
		} else {
			holder.selectedMark.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
