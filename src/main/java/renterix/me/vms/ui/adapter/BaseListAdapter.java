/*
 * Base for these list adapters: it holds the item list, the selected positions and a layout
 * inflater, and answers count and item queries so subclasses only build rows in getView. A null
 * list reads as empty. Methods that change items call notifyDataSetChanged always or on request,
 * and selectItem keeps the selection to a single position.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected List<T> items;
	protected ArrayList<Integer> selectedPositions;
	protected Context context;
	protected LayoutInflater inflater;
    public boolean hasMoreItems;
	
	public BaseListAdapter(Context context) {
        selectedPositions = new ArrayList<Integer>();
        hasMoreItems = false;
		this.context = context;
		this.inflater =
				(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (items == null) ? null : items.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}
	
	public final List<T> getPath() {
		return items;
	}

	public final void setItems(List<T> items, boolean update) {
		this.items = items;
		
		if (update) {
			notifyDataSetChanged();
		}
	}

	/**
	 * A null held list adopts newItems itself, so later additions change the caller's list; a held
	 * list must support addAll.
	 */
	public final void addItems(final List<T> newItems) {
		if (items != null) {
			items.addAll(newItems);
		} else {
			items = newItems;
		}
		notifyDataSetChanged();
	}

	/**
	 * Same merge as addItems, but the list view is refreshed only when fill is true.
	 */
	public final void appendItems(List<T> items, boolean fill) {
		if (this.items != null) {
			this.items.addAll(items);
		} else {
			this.items = items;
		}
		
		if (fill) {
			notifyDataSetChanged();
		}
	}
	
	public final void clearItems() {
		items = null;
		notifyDataSetChanged();
	}
	
	/**
	 * Copies into a fresh ArrayList so later addItems or appendItems calls can grow it; a must not
	 * be null.
	 */
	public final void setItemsArray(T[] a, boolean update) {
		ArrayList<T> tmp = new ArrayList<T>(a.length);
		for (int i = 0; i < a.length; i++) {
			tmp.add(a[i]);
		}
		
		setItems(tmp, update);
	}
	
	public final void selectItem(int position) {
	    if (!selectedPositions.contains(position)) {
            selectedPositions.clear();
            selectedPositions.add(position);
	    }
	}
	
	public final int getSelectedPosition() {
	    return (selectedPositions == null || selectedPositions.size() == 0)
	            ? -1 : selectedPositions.get(0);
	}
	
	public final void clearSelection() {
	    if (selectedPositions != null) {
	        selectedPositions.clear();
	    }
	}

	public final boolean isSelected(int position) {
	    return selectedPositions.contains(position);
	}
}
