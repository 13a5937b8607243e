/*
 * Renders NetworkShare entries as server rows with a type icon, name, user-name subtitle, status
 * icon, action icon and progress bar. A row shows its status icon and is disabled when
 * ServerManager.clientKeys maps a short MD5 of its name and user name to true. Selected positions
 * can swap the status icon for a progress bar while progress mode is on. showProgress and
 * hideProgress only set a flag, so the caller must refresh the list for the change to appear.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Map;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.lib.util.Md5Util;
import renterix.me.vms.lib.util.ServerManager;

public final class ServerAdapter extends BaseListAdapter<NetworkShare> {

	/**
	 * Read by getView to decide whether selected rows show the progress bar.
	 */
	private boolean progressMode = false;
	private boolean useCheckState = true;

	public ServerAdapter(Context context) {
		super(context);
	}

	public void showProgress() {
		progressMode = true;
	}

	public void hideProgress() {
		progressMode = false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ServerHolder holder = null;
		if (convertView == null) {
			holder = new ServerHolder(this);
			convertView = inflater.inflate(R.layout.listview_item_resourceserver, parent,
					false);

			holder.title = (TextView) convertView.findViewById(R.id.server_title);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.list_item_icon);
			holder.typeIcon = (ImageView) convertView
					.findViewById(R.id.server_type_icon);
			holder.subtitle = (TextView) convertView.findViewById(R.id.server_subtitle);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.server_progress);
			holder.actionIcon = (ImageView) convertView
					.findViewById(R.id.server_action_icon);
			convertView.setTag(holder);
		} else {
			holder = (ServerHolder) convertView.getTag();
		}

		NetworkShare item = items.get(position);
		// The password field is read as the server type text. When it is empty, the icon depends
		// on whether the name contains localhost; otherwise the trimmed value picks the plain or
		// the box icon, and any other value sets no icon.
		String type = item.getPassword();
		String name = item.getName();
		holder.title.setText(name);
		if (TextUtils.isEmpty(type)) {
			if (name.indexOf("localhost") >= 0) {
				holder.typeIcon.setImageResource(R.drawable.ic_server_vmsbox);
			} else {
				holder.typeIcon.setImageResource(R.drawable.ic_server_vms);
			}
		} else if ("vms".equals(type.trim()) || "vms".equals(type.trim())) {
			holder.typeIcon.setImageResource(R.drawable.ic_server_vms);
		} else if ("vms-box".equals(type.trim())) {
			holder.typeIcon.setImageResource(R.drawable.ic_server_vmsbox);
		}

		Map<String, Boolean> clientKeys = ServerManager.clientKeys;
		// The key is the short MD5 of the name, a hyphen and the user name, so one name with
		// different users, e.g. "NAS-admin" and "NAS-guest", gets separate entries.
		String key = Md5Util.md5Short(item.getName() + "-"
				+ item.getUsername());
		
		String sub_name = item.getUsername();
		holder.subtitle.setText(sub_name);
		// Only the last row hides its action icon, e.g. with 4 items only position 3 does.
		boolean isEnd = position == (getCount() - 1);
		holder.actionIcon.setVisibility(isEnd?View.GONE:View.VISIBLE);
		// The progress bar is reset to GONE first so a recycled row never keeps a stale spinner;
		// the branches below turn it on only for selected rows in progress mode.
		holder.progressBar.setVisibility(View.GONE);
		if (useCheckState) {
			Boolean exists = clientKeys.get(key);
			if (null != exists && exists) {
				// The status icon's tag records the state as a Boolean for code that reads the
				// view.
				holder.statusIcon.setTag(Boolean.parseBoolean("true"));
				holder.statusIcon.setVisibility(View.VISIBLE);
				convertView.setEnabled(false);
			} else {
				holder.statusIcon.setTag(Boolean.parseBoolean("false"));
				holder.statusIcon.setVisibility(View.INVISIBLE);
				convertView.setEnabled(true);
			}

			if (selectedPositions.contains(position)) {
				// In progress mode the status icon is removed entirely so the progress bar takes
				// its place, even for a row whose stored state is true.
				if (progressMode) {
					holder.statusIcon.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.VISIBLE);
				} else {
					holder.progressBar.setVisibility(View.GONE);
				}
			}
		} else {
			if (selectedPositions.contains(position) && progressMode) {
				holder.progressBar.setVisibility(View.VISIBLE);
			} else {
				holder.progressBar.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
}
