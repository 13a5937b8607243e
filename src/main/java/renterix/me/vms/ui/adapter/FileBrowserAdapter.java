/*
 * Lists source paths, showing each item's path, a drive-usage bar and text when drive space is
 * known, and an icon. The icon is a check mark in selectable mode, or otherwise a pin on the entry
 * whose name prefixes the current path. Both selectable and currentPath are read on each bind, so
 * changes show on the next redraw.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import jsonrpc.api.call.model.SourceModel;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.ChannelUtils;

public final class FileBrowserAdapter extends BaseListAdapter<SourceModel.FileItem> {

    public boolean selectable = false;
    public String  currentPath;

    public FileBrowserAdapter(Context context) {
        super(context);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FileViewHolder holder;
        if (convertView == null) {
            holder = new FileViewHolder();
            convertView = inflater.inflate(R.layout.item_filebrowser_list,
                    null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.item_filebrowser_name_tv);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.item_filebrowser_icon_iv);
            holder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.item_filebrowser_info_progressbar);
            holder.infoView = (TextView) convertView.findViewById(R.id.item_filebrowser_info_tv);
            holder.container = (LinearLayout) convertView.findViewById(R.id.item_filebrowser_memory_ll);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

        SourceModel.FileItem item = items.get(position);

        String name = item.name;
        String path = item.path;
        SourceModel.Drivespace drivespace = item.driveSpace;
        // A "desktop" entry keeps the usage widgets hidden even when it carries drive space,
        // though their values are still filled in below.
        if ("desktop".equals(path) || drivespace == null) {
            holder.progressBar.setVisibility(View.GONE);
            holder.infoView.setVisibility(View.GONE);
            holder.container.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.infoView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.VISIBLE);
        }

        if (drivespace != null) {
            int total = drivespace.total;
            int used = drivespace.used;
            String unit = drivespace.unit;
            holder.progressBar.setMax(total);
            // The bar shows free space: with total 500 and used 120 it is filled to 380 of 500.
            holder.progressBar.setProgress(total - used);
            String a = context.getResources().getString(R.string.text_used)
                    + " " + ChannelUtils.formatSize(used, unit);
            // The "|" in the available-space string is replaced by used divided by 2.5 and cut to
            // an int, after first multiplying by 1024 when the unit is GB. So used 10 in GB gives
            // 4096, and used 10 in another unit gives 4.
            String b = context
                    .getResources()
                    .getString(R.string.text_available)
                    .replace("|",
                            (int) ("GB".equals(unit) ? used * 1024 / 2.5
                                    : used / 2.5) + "");
            holder.infoView.setText(a + "   " + b);
        }

        // SMB paths are rebuilt from the host and the still-encoded path only, so any user info,
        // port, query or fragment in the original is dropped from the displayed text.
        if (path != null && path.startsWith("smb://")) {
            Uri uri = Uri.parse(path);
            String encodedPath = uri.getEncodedPath();
            String encodedHost = uri.getHost();
            path = "smb://" + encodedHost + encodedPath;
        }

        // The row shows the path, not the name; the name is used only for the pin match below.
        holder.nameView.setText(path);

        if (!selectable) {
            // The pin marks an item whose name is a prefix of currentPath; for example, name
            // "/mnt" is pinned when currentPath is "/mnt/usb/movies".
            if (!TextUtils.isEmpty(currentPath) && currentPath.startsWith(name)) {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageResource(R.drawable.ic_pin_accent);
            } else {
                holder.iconView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.iconView.setImageResource(R.drawable.tv_icon_check);
            holder.iconView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
