/*
 * Wraps a list's adapter so that each row is a vertical LinearLayout holding a section header
 * above the item view. setAdapter swaps in HeaderAdapter only when the given adapter also
 * implements GridHeaderProvider. HeaderAdapter forwards counts, ids, view types and data-set
 * observers to the wrapped adapter. In getView it asks the provider for the header and the adapter
 * for the item, reusing the children of a recycled row. The header is made visible only on the
 * first row of a run of equal getItemId2 values.
 */
package renterix.me.vms.ui.view.gridviewwithheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose adapter, when it is a GridHeaderProvider, gives section headers: each row shows
 * the header of its section above it when the section starts at that row.
 */
public class ListHeadersListView extends ListView {

    public ListHeadersListView(Context context) {
        super(context);
    }

    public ListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Adapters that give no headers are passed through unchanged, so the list then behaves as
        // a plain ListView.
        if (adapter instanceof GridHeaderProvider) {
            adapter = new HeaderAdapter(adapter, (GridHeaderProvider) adapter);
        }
        super.setAdapter(adapter);
    }

    /** Puts each row into a vertical layout: child 0 is the header, child 1 the item. */
    static final class HeaderAdapter extends BaseAdapter {
        final ListAdapter adapter;
        final GridHeaderProvider provider;

        HeaderAdapter(ListAdapter adapter, GridHeaderProvider provider) {
            this.adapter = adapter;
            this.provider = provider;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the wrapped adapter, so its notifyDataSetChanged reaches
            // the list without this wrapper having to relay it.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            View oldHeader = null;
            View oldItem = null;
            // A recycled row is reused only if this same wrapper instance built it, as checked
            // through the tag, so rows from another adapter are never taken apart; its two
            // children are then offered back for recycling.
            if (convertView instanceof LinearLayout && convertView.getTag() == this) {
                row = (LinearLayout) convertView;
                oldHeader = row.getChildAt(0);
                oldItem = row.getChildAt(1);
            } else {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setTag(this);
            }
            View header = provider.getHeaderView(position, oldHeader, row);
            View item = adapter.getView(position, oldItem, row);
            // Children are replaced only when the provider or the adapter returned a new view; if
            // both reused the old ones, the row is left as it is.
            if (header != oldHeader || item != oldItem) {
                row.removeAllViews();
                row.addView(header);
                row.addView(item);
            }
            // Example: getItemId2 values 5, 5, 7 show the header at positions 0 and 2 and hide it
            // at 1; GONE rather than INVISIBLE, so a hidden header takes no height.
            boolean first = position == 0
                    || provider.getItemId2(position) != provider.getItemId2(position - 1);
            header.setVisibility(first ? View.VISIBLE : View.GONE);
            return row;
        }
    }
}
