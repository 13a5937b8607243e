/*
 * Shows a single-choice list of option items and puts a visible check icon on the item whose id
 * equals the selected index. Each row also carries its OptionItem as a tag under the container id,
 * so code that holds the row view can read its option back.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.selvevel.lib.model.OptionItem;

import renterix.me.vms.R;

/**
 * 单选文本列表的视图适配器
 *
 */
public final class ItemListAdapter extends BaseListAdapter<OptionItem> {
    /**
     * Compared with each item's id, not with its list position. It starts at 0.
     */
    private int selectedIndex;

    public ItemListAdapter(Context context) {
        super(context);
        selectedIndex = 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectableHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.select_folder_item_layout, null);

            holder = new SelectableHolder();
            holder.checkIcon = (ImageView) convertView
                    .findViewById(R.id.select_folder_icon);
            holder.label = (TextView) convertView
                    .findViewById(R.id.selected_folder_path);

            convertView.setTag(holder);
        } else {
            holder = (SelectableHolder) convertView.getTag();
        }

        OptionItem folder = items.get(position);
        String path = folder.name;

        // 更新列表项图标
        if (selectedIndex == folder.id) { // 选中了
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else { // 没有选中
            // INVISIBLE rather than GONE keeps the icon's space, so the labels of checked and
            // unchecked rows stay aligned.
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        holder.label.setText(path);

        convertView.setTag(R.id.select_folder_container, folder);

        return convertView;
    }

    /**
     * Changes which item id is checked and redraws every row.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }
}
