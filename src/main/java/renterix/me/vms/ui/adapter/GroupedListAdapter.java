/*
 * Feeds a sticky-header list whose rows are playback settings split into four sections: 0 pinned,
 * 1 starred, 2 local and 3 other. Callers either hand over a ready flat list with its headers, or
 * fill the section lists with addSectionItem and then call setSectionItems, which rebuilds the
 * flat list in section order. Each row's count field is both its header id and its index into the
 * header list, so rows of one section must sit next to each other. setListView must be called
 * before headers are drawn, because each header icon asks the list view whether its section is
 * collapsed.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import renterix.me.vms.R;
import renterix.me.vms.model.FileInfo;
import renterix.me.vms.model.PlaybackSettings;

/**
 * 分组列表适配器
 *
 */
public final class GroupedListAdapter extends
        BaseAdapter implements StickyListHeadersAdapter {
    protected Context context;
    /**
     * The flat list the view reads. setSectionItems and clearItems empty and refill it in place,
     * so a list passed in through setData or resetData is changed directly.
     */
    private List<PlaybackSettings> items, // 媒体项列表,内部为PlaybackSettings实例
            remoteItems, // 只在重置数据时清空
            localItems, // 分组2的媒体项
            pinnedItems, // 分组0的媒体项
            starredItems, // 分组1的媒体项
            otherItems; // 分组3的媒体项
    private List<FileInfo> headers; // 分组标题列表
    private LayoutInflater inflater;
    private ExpandableStickyListHeadersListView listView;

    public GroupedListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<PlaybackSettings>();
        this.headers = new ArrayList<FileInfo>();
        this.remoteItems = new ArrayList<PlaybackSettings>();
        this.localItems = new ArrayList<PlaybackSettings>();
        this.pinnedItems = new ArrayList<PlaybackSettings>();
        this.starredItems = new ArrayList<PlaybackSettings>();
        this.otherItems = new ArrayList<PlaybackSettings>();
    }

    /**
     * Replaces the flat list and headers but does not notify the view, so the caller must call
     * notifyDataSetChanged. The section lists keep their contents.
     */
    public void setData(List<PlaybackSettings> items, List<FileInfo> headers) {
        this.items = items;
        this.headers = headers;
    }

    /**
     * Replaces the flat list and headers, empties the section lists and refreshes the view. Call
     * this before rebuilding the sections with addSectionItem.
     */
    public void resetData(List<PlaybackSettings> items, List<FileInfo> headers) {
        this.items = items;
        this.headers = headers;

        this.localItems.clear();
        this.remoteItems.clear();
        this.remoteItems.clear();
        this.starredItems.clear();
        this.pinnedItems.clear();
        this.otherItems.clear();

        notifyDataSetChanged();
    }

    public void setHeaders(List<FileInfo> headers) {
        this.headers = headers;
    }

    public void setListView(ExpandableStickyListHeadersListView listView) {
        this.listView = listView;
    }

    /**
     * Returns the live list for sections 0 to 3, or null for any other number.
     */
    public List<PlaybackSettings> getSectionItems(int section) {
        List<PlaybackSettings> sectionItems = null;

        switch (section) {
            case 0:
                sectionItems = pinnedItems;
                break;
            case 1:
                sectionItems = starredItems;
                break;
            case 2:
                sectionItems = localItems;
                break;
            case 3:
                sectionItems = otherItems;
                break;
        }

        return sectionItems;
    }

    public List<PlaybackSettings> getItems() {
        return items;
    }

    /**
     * Replaces one section's list, then rebuilds the flat list in the order pinned, starred,
     * local, other and refreshes the view. A section number outside 0 to 3 changes no section, but
     * the rebuild and refresh still run.
     */
    public void setSectionItems(List<PlaybackSettings> sectionItems,
            int section) {
        switch (section) {
            case 0:
                pinnedItems = sectionItems;
                break;
            case 1:
                starredItems = sectionItems;
                break;
            case 2:
                localItems = sectionItems;
                break;
            case 3:
                otherItems = sectionItems;
                break;
        }

        // Example: with 2 pinned, 0 starred, 3 local and 1 other item, positions 0-1 are pinned,
        // 2-4 are local and 5 is other.
        items.clear();
        items.addAll(pinnedItems);
        items.addAll(starredItems);
        items.addAll(localItems);
        items.addAll(otherItems);

        notifyDataSetChanged();
    }

    /**
     * Adds to one section only, and the flat list and view stay untouched until setSectionItems
     * runs. Section numbers other than 0 to 3 are ignored.
     */
    public void addSectionItem(PlaybackSettings item, int section) {
        switch (section) {
            case 0:
                pinnedItems.add(item);
                break;
            case 1:
                starredItems.add(item);
                break;
            case 2:
                localItems.add(item);
                break;
            case 3:
                otherItems.add(item);
                break;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the same item gets a different id after rows are added or
        // removed above it.
        return position;
    }

    /**
     * Empties the flat list in place but keeps the section lists, so a later setSectionItems
     * brings every row back.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;

        if (convertView == null) {
            holder = new ItemHolder();
            convertView = inflater.inflate(R.layout.folder_view_item, null);

            holder.title = (TextView) convertView.findViewById(R.id.file_name);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.imagestarred);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // The row title is the settings url, and the star icon shows only when enabled is true.
        PlaybackSettings settings = items.get(position);
        String contentPath = settings.url;
        holder.title.setText(contentPath);

        holder.icon.setVisibility(settings.enabled ? View.VISIBLE : View.GONE);

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;

        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = inflater.inflate(R.layout.folder_view_section_header,
                    null);

            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.right);
            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.thumbnail);

            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        // The header id is used directly as an index into headers. A count outside the header list
        // throws.
        int section = (int) getHeaderId(position);
        String mainTitle = headers.get(section).name;
        String subTitle = headers.get(section).path;

        holder.title.setText(mainTitle);
        holder.subtitle.setText(subTitle);

        // A collapsed section shows the reduce icon and an expanded one shows the expand icon.
        holder.thumbnail
                .setImageResource(listView.isHeaderCollapsed(section) ? R.drawable.item_reduce
                        : R.drawable.item_expand);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return (items.get(position)).count;
    }

}
