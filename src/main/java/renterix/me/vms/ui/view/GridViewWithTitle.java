/*
 * Lays out a title row and a grid one above the other. The title text and the column count come
 * from the GridViewWithTitle styleable, with 4 columns when the attribute is absent. The grid is a
 * NoScrollGrideView, so it grows to the height of all its rows instead of scrolling inside this
 * layout. The adapter and listeners given to the setters pass straight to the grid and the more
 * button, and setMoreStatus decides from an item count whether the button shows.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import renterix.me.vms.R;

/**
 * A grid section under a title row; the row's "more" button opens the full list and is shown only
 * when there are more items than one row of the grid holds.
 */
public class GridViewWithTitle extends LinearLayout {

    private final TextView titleView;
    private final TextView moreButton;
    private final GridView gridView;

    public GridViewWithTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridViewWithTitle);
        CharSequence title = a.getText(R.styleable.GridViewWithTitle_gridTitle);
        int columns = a.getInt(R.styleable.GridViewWithTitle_android_numColumns, 4);
        // The attributes are read before recycle; the array must not be touched afterwards.
        a.recycle();

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setText(title);
        // Width 0 with weight 1 lets the title take all the space the more button leaves, which
        // pushes the button to the right end.
        titleRow.addView(titleView, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        moreButton = new TextView(context);
        moreButton.setText("\u00bb");
        moreButton.setVisibility(View.GONE);
        titleRow.addView(moreButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(titleRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        gridView = new NoScrollGrideView(context);
        gridView.setNumColumns(columns);
        addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(ListAdapter adapter) {
        gridView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        moreButton.setOnClickListener(listener);
    }

    public void setMoreButtonEnabled(boolean enabled) {
        moreButton.setEnabled(enabled);
    }

    /** -1 while the grid has its column count still to work out from its width. */
    public int getColumnCount() {
        return gridView.getNumColumns();
    }

    public void setMoreStatus(int count) {
        // With 4 columns, 5 items show the button and 4 hide it; while the count is still -1, any
        // count of 0 or more shows it.
        moreButton.setVisibility(count > getColumnCount() ? View.VISIBLE : View.GONE);
    }
}
