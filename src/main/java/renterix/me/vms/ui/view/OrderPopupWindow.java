/*
 * Shows the sort options in a drop-down popup that holds a draggable grid, and reports the user's
 * choices to a SelectionListener. Sort options travel as numeric keys from 100 to 104 and are
 * shown as localized names. toDisplayNames turns keys into names for the adapter, and
 * onItemsSelected turns a reordered list of names back into keys. A tap on a cell reports its
 * position and closes the popup, and showing or dismissing the popup is reported through
 * onPopupToggled.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import renterix.me.vms.R;
import renterix.me.vms.ui.adapter.StringListAdapter;

public final class OrderPopupWindow implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, StringsCallback {

    private DragGridView grid;
    private PopupWindow popup;
    private StringListAdapter adapter;

    private Context context;

    private SelectionListener listener;
    /**
     * Compared as-is with the display names in onItemsSelected and handed to the adapter to mark
     * the selected cell. It is null until setSelectedKey is called, which leaves the reorder index
     * at 0.
     */
    private String selectedKey;

    public OrderPopupWindow(Context context, ArrayList<String> orders) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.vssort_returned_grid, null);

        grid = (DragGridView) contentView.findViewById(R.id.returned_gridview);
        adapter = new StringListAdapter(context);
        // The incoming keys are turned into display names before they reach the adapter. For
        // example, keys "100" and "102" appear as the sortby_title and sortby_addtdatetime
        // strings.
        adapter.setItems((List<String>) toDisplayNames((List<String>) orders), false);
        grid.setAdapter(adapter);
        grid.setFocusableInTouchMode(true);
        grid.setFocusable(true);

        // Registers this popup as the grid's order-change callback. Its StringsCallback method
        // here is onItemsSelected.
        grid.setOnOrderChangedListener(this);

        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelOffset(R.dimen.sort_popup_height));
        // A non-null background lets PopupWindow handle outside touches and dismiss itself on
        // older platform versions.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOnDismissListener(this);

        grid.setOnItemClickListener(this);
    }

    public final void show(View parent) {
        // The focus and outside-touch settings are applied after showing, so update() is called to
        // push them to the visible window.
        popup.showAsDropDown(parent, 0, 0);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.update();

        if (listener != null) {
            listener.onPopupToggled(true);
        }
    }

    @Override
    public final void onItemsSelected(ArrayList<String> displayItems) {

        // The names pass through toDisplayNames, which returns a non-numeric list unchanged. The
        // adapter is set on the grid again so the grid redraws in the new order.
        adapter.setItems((List<String>) toDisplayNames(displayItems), false);
        grid.setAdapter(adapter);

        if (listener != null) {

            // Index of the selected key in the new order, or 0 when it is absent. For example,
            // with items [rating name, title name] and selectedKey equal to the title name, the
            // index is 1.
            int index = 0;
            for (int i = 0; i < displayItems.size(); i++) {
                if (displayItems.get(i).equals(selectedKey)) {
                    index = i;
                    break;
                }
            }

            String addtdatetime = context.getResources().getString(R.string.sortby_addtdatetime);
            String filename = context.getResources().getString(R.string.sortby_filename);
            String rating = context.getResources().getString(R.string.sortby_rating);
            String title = context.getResources().getString(R.string.sortby_title);
            String downloadtime = context.getResources().getString(R.string.sortby_icon);

            // Maps each name back to its key, so [sortby_title, sortby_rating] gives ["100",
            // "101"]. A name matching none of the five resources is dropped, so keys can be
            // shorter than displayItems.
            List<String> keys = new ArrayList<String>();
            for (String str : displayItems) {

                if (addtdatetime.equals(str)) {
                    keys.add("102");
                    continue;
                }

                if (filename.equals(str)) {
                    keys.add("103");
                    continue;
                }

                if (title.equals(str)) {
                    keys.add("100");
                    continue;
                }

                if (rating.equals(str)) {
                    keys.add("101");
                    continue;
                }

                if (downloadtime.equals(str)) {
                    keys.add("104");
                    continue;
                }
            }

            listener.onOrderChanged((ArrayList<String>) keys, index);
        }
    }

    public final void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (listener != null) {
            listener.onItemSelected(arg2);
        }

        // The chosen position is reported before the popup closes. dismiss then triggers
        // onDismiss, which reports onPopupToggled(false).
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public final void onDismiss() {
        if (listener != null) {
            listener.onPopupToggled(false);
        }
    }

    public final void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
        adapter.setSelectedValue(selectedKey);
    }

    /**
     * Converts each numeric key to its localized name: 100 to sortby_title, 101 to sortby_rating,
     * 102 to sortby_addtdatetime, 103 to sortby_filename and 104 to sortby_icon. Unknown numbers
     * are skipped. If any entry fails to parse, the whole input list is returned as it is and the
     * names converted so far are discarded, so a list that is already converted passes through
     * unchanged.
     */
    private ArrayList<String> toDisplayNames(List<String> displayNames) {
        String addtdatetime = context.getResources().getString(R.string.sortby_addtdatetime);
        String filename = context.getResources().getString(R.string.sortby_filename);
        String rating = context.getResources().getString(R.string.sortby_rating);
        String title = context.getResources().getString(R.string.sortby_title);
        String downloadtime = context.getResources().getString(R.string.sortby_icon);

        ArrayList<String> list = new ArrayList<String>();
        for (String str : displayNames) {

            int _key;

            try {
                _key = Integer.valueOf(str);
            } catch (NumberFormatException e) {
                return (ArrayList<String>) displayNames;
            }

            switch (_key) {
                case 100:
                    list.add(title);
                    break;
                case 101:
                    list.add(rating);
                    break;
                case 102:
                    list.add(addtdatetime);
                    break;
                case 103:
                    list.add(filename);
                    break;
                case 104:
                    list.add(downloadtime);
                    break;
            }
        }
        return list;
    }
}
