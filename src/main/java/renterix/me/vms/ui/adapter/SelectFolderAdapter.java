/*
 * Shows each folder path string of the base adapter in a row inflated from
 * R.layout.select_folder_item_layout. A check icon is visible only for positions found in
 * selectedPositions. Rows are recycled through a CheckableHolder kept in the view tag. Icon
 * visibility and label are therefore set on every bind, which overwrites a recycled row's old
 * state.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.vms.R;

/**
 * 字符串列表数据适配器
 *
 */
public final class SelectFolderAdapter
        extends BaseListAdapter<String> {

    public SelectFolderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckableHolder holder;

        // Child lookups happen only when a row is inflated; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.select_folder_item_layout, null);

            holder = new CheckableHolder();
            holder.checkIcon = (ImageView) convertView
                    .findViewById(R.id.select_folder_icon);
            holder.label = (TextView) convertView
                    .findViewById(R.id.selected_folder_path);

            convertView.setTag(holder);
        } else {
            holder = (CheckableHolder) convertView.getTag();
        }
        String folder = items.get(position);

        // Selection is by position, taken from the base adapter's selectedPositions.
        if (selectedPositions.contains(position)) { // 选中了
            holder.checkIcon
                    .setVisibility(View.VISIBLE);
        } else { // 没有选中
            // INVISIBLE keeps the icon's space so labels stay aligned.
            holder.checkIcon
                    .setVisibility(View.INVISIBLE);
        }
        // Set on every bind, so a recycled row never keeps the previous folder's text.
        holder.label.setText(folder);

        return convertView;
    }
}
