package renterix.me.vms.ui.view.gridviewwithheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid whose adapter, when it is a MeasurableAdapter, is shown in sections: each section starts
 * a new row with its header, and the row's other cells are left empty. Clicks on items reach the
 * listener with the position in the given adapter; header and empty cells are not clickable.
 */
public class HeadersGridView extends GridView {
    private int columns = 1;
    private SectionAdapter sections;

    public HeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        if (numColumns > 0) {
            columns = numColumns;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sections = adapter instanceof MeasurableAdapter
                ? new SectionAdapter(adapter, (MeasurableAdapter) adapter, columns) : null;
        super.setAdapter(sections != null ? sections : adapter);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (sections == null) {
            return super.performItemClick(view, position, id);
        }
        int cell = sections.cells.get(position);
        return sections.isEnabled(position) && super.performItemClick(view, cell, id);
    }

    /**
     * Cells: an item's position, or -1 - position for the header of the item's section; an empty
     * cell repeats the cell before it, hidden, so that each row keeps its height.
     */
    static final class SectionAdapter extends BaseAdapter {
        final ListAdapter adapter;
        final MeasurableAdapter headers;
        final int columns;
        final List<Integer> cells = new ArrayList<Integer>();
        final List<Boolean> shown = new ArrayList<Boolean>();

        SectionAdapter(ListAdapter adapter, MeasurableAdapter headers, int columns) {
            this.adapter = adapter;
            this.headers = headers;
            this.columns = columns;
            build();
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    build();
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    build();
                    notifyDataSetInvalidated();
                }
            });
        }

        private void build() {
            cells.clear();
            shown.clear();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (i == 0 || headers.getHeaderId(i) != headers.getHeaderId(i - 1)) {
                    fillRow();
                    add(-1 - i, true);
                    fillRow();
                }
                add(i, true);
            }
            fillRow();
        }

        private void add(int cell, boolean show) {
            cells.add(cell);
            shown.add(show);
        }

        private void fillRow() {
            while (cells.size() % columns != 0) {
                add(cells.get(cells.size() - 1), false);
            }
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            return isEnabled(position) ? adapter.getItem(cells.get(position)) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return cells.get(position) >= 0 && shown.get(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int cell = cells.get(position);
            return cell < 0 ? adapter.getViewTypeCount() : adapter.getItemViewType(cell);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cell = cells.get(position);
            View view = cell < 0 ? headers.getHeaderView(-1 - cell, convertView, parent)
                    : adapter.getView(cell, convertView, parent);
            view.setVisibility(shown.get(position) ? View.VISIBLE : View.INVISIBLE);
            return view;
        }
    }
}
