/*
 * Feeds a sticky-header expandable list built from up to three sections of NamedCount rows. Each
 * row's getValue is both its header id and its section index (0, 1 or 2), so rows sharing a value
 * sit under one header. setSection rebuilds the flat items list from the section lists in order.
 * The header titles map holds each section's current choice: rows matching it show a check, and
 * headers show it as text. setListView must be called before any header is drawn.
 */
package renterix.me.vms.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import renterix.me.vms.R;
import renterix.me.vms.model.ItemGroup;
import renterix.me.vms.model.NamedCount;

/**
 * 
 * 列表adapter
 * 
 */
public final class SectionedListAdapter extends BaseAdapter implements
	StickyListHeadersAdapter {

    /**
     * Flat rows in display order. Sections of 2, 3 and 1 rows give 6 rows: positions 0-1 are
     * section 0, 2-4 section 1, 5 section 2.
     */
    private List<NamedCount> items;
    private List<ItemGroup> headers;
    /**
     * Keyed by section index; the value is the name of that section's current choice.
     */
    private HashMap<Integer, String> headerTitles;

    private List<NamedCount> section0;
    private List<NamedCount> section1;
    private List<NamedCount> section2;

    private int mode;

    private Context context;
    private LayoutInflater inflater;
    private ExpandableStickyListHeadersListView listView;

    @SuppressLint("UseSparseArrays")
    public SectionedListAdapter(Context context)
    {
	this.context = context;
	this.inflater = LayoutInflater.from(context);
	this.items = new ArrayList<NamedCount>();
	this.headers = new ArrayList<ItemGroup>();
	this.headerTitles = new HashMap<Integer, String>();
	this.section0 = new ArrayList<NamedCount>();
	this.section1 = new ArrayList<NamedCount>();
	this.section2 = new ArrayList<NamedCount>();
    }

    public void setData(List<NamedCount> items, List<ItemGroup> headers,
	    HashMap<Integer, String> headerTitles)
    {
	// The caller's list is kept as is, not copied, so a later setSection clears and refills that
	// same list.
	this.items = items;
	this.headers = headers;
	this.headerTitles = headerTitles;
	this.notifyDataSetChanged();
    }

    public void setListView(ExpandableStickyListHeadersListView listView)
    {
	this.listView = listView;
    }

    /**
     * The section's list is stored by reference. Positions other than 0-2 change no section, but
     * items is still rebuilt.
     */
    public void setSection(List<NamedCount> section, int position)
    {
	switch (position) {
	case 0:
	    this.section0 = section;
	    break;
	case 1:
	    this.section1 = section;
	    break;
	case 2:
	    this.section2 = section;
	    break;
	}

	items.clear();
	items.addAll(section0);
	items.addAll(section1);
	// Section 2 is appended only while mode is 0.
	if (mode == 0)
	    items.addAll(section2);
	this.notifyDataSetChanged();
    }

    /**
     * Appends to a stored section list without rebuilding items or notifying, so the new row shows
     * only after the next setSection. A position outside 0-2 is ignored.
     */
    public void addToSection(NamedCount item, int position)
    {
	switch (position) {
	case 0:
	    this.section0.add(item);
	    break;
	case 1:
	    this.section1.add(item);
	    break;
	case 2:
	    this.section2.add(item);
	    break;
	}
    }

    @Override
    public int getCount()
    {
	return items.size();
    }

    @Override
    public Object getItem(int position)
    {
	return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
	return position;
    }

    @Override
    public long getHeaderId(int position)
    {
	// The sticky header library groups neighbouring rows with the same id under one header, so
	// each section's rows must stay contiguous, as setSection keeps them.
	return items.get(position).getValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
	SectionItemHolder holder = null;
	if (convertView == null) {
	    holder = new SectionItemHolder();
	    convertView = inflater.inflate(R.layout.expand_item_menu_child, null);
	    holder.titleView = (TextView) convertView
		    .findViewById(R.id.text_section_title);
	    holder.checkView = (ImageView) convertView
		    .findViewById(R.id.image_section);
	    convertView.setTag(holder);
	} else {
	    holder = (SectionItemHolder) convertView.getTag();
	}

	NamedCount item = (NamedCount) getItem(position);
	holder.titleView.setText(item.getName());

	boolean showCheck = false;
	int sectionIndex = items.get(position).getValue();
	// For the check test, the row's section index picks that section's current choice from
	// headerTitles.
	String title = headerTitles.get(sectionIndex);

	// 不论子分类是否为可展开状态,都显示当前分类的选中状态
	if (title != null && title.equals(item.getName())) {
	    showCheck = true;
	}
	holder.checkView.setVisibility(showCheck ? View.VISIBLE : View.GONE);

	return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent)
    {
	SectionHeaderHolder holder = null;
	if (convertView == null) {
	    holder = new SectionHeaderHolder();
	    convertView = inflater.inflate(R.layout.expand_item_menu_group, null);
	    holder.titleView = (TextView) convertView
		    .findViewById(R.id.text_header_title);
	    holder.subtitleView = (TextView) convertView
		    .findViewById(R.id.text_header_subtitle);
	    holder.iconView = (ImageView) convertView
		    .findViewById(R.id.image_header);
	    convertView.setTag(holder);
	} else {
	    holder = (SectionHeaderHolder) convertView.getTag();
	}

	String subtitle = null;
	String title = null;

	// Index 0 or 1 assumes headers holds at least that many groups. Index 2 is read only when
	// headers and headerTitles each have more than two entries, otherwise both texts stay null.
	int sectionIndex = items.get(position).getValue();
	if (sectionIndex == 0) {
	    subtitle = headers.get(0).getSubtitle();
	    title = headerTitles.get(0);
	} else if (sectionIndex == 1) {
	    subtitle = headers.get(1).getSubtitle();
	    title = headerTitles.get(1);
	} else if (sectionIndex == 2) {
	    if (headers.size() > 2 && headerTitles.size() > 2) {
		subtitle = headers.get(2)
			.getSubtitle();
		title = headerTitles.get(2);
	    }
	}

	Resources r = context.getResources();
	String sectionAllLabel = r.getString(R.string.not);
	// A row named with the R.string.not label overrides the section's title with that label.
	if (sectionAllLabel.equals(items.get(position).getName())) {
	    title = sectionAllLabel;
	}

	// Null values skip setText, so a recycled header keeps the text it showed before.
	if (subtitle != null) {
	    holder.titleView.setText(subtitle);
	}
	if (title != null)
	    holder.subtitleView.setText(title);

	// The icon uses the section index as the header id, matching getHeaderId, to show whether this
	// section is collapsed.
	holder.iconView.setImageResource(listView.isHeaderCollapsed(sectionIndex) ? R.drawable.ic_section_collapsed
		: R.drawable.ic_section_expanded);

	return convertView;
    }
}
