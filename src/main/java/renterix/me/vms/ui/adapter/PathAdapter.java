/*
 * Shows each MediaFileInfo path as a single text row, reusing rows through a PathHolder tag. SMB
 * paths are rebuilt from their host and encoded path before display; other paths are shown
 * unchanged.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import renterix.me.vms.R;
import renterix.me.vms.lib.model.MediaFileInfo;

public final class PathAdapter extends BaseListAdapter<MediaFileInfo> {

	public PathAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PathHolder holder = null;
		if (convertView == null) {
			holder = new PathHolder();
			convertView = inflater.inflate(R.layout.listitem_subdirectory, null);
			holder.pathText = (TextView) convertView.findViewById(R.id.subdirectory_path);
			convertView.setTag(holder);
		} else {
			holder = (PathHolder) convertView.getTag();
		}

		String path = items.get(position).getPath();

		// A null path skips the rewrite and is passed to setText as is, which leaves the row's
		// text empty.
		if(path!=null){
			if (path.startsWith("smb://")) {
				// rebuild from host and path only, leaving out any user info
				Uri uri = Uri.parse(path);
				String uriPath = uri.getEncodedPath();
				
				String host = uri.getHost();
				path = "smb://" + host + uriPath;
			}
		}
		
		holder.pathText.setText(path);

		return convertView;
	}

}
