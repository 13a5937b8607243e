/*
 * Wires the TV show filter panel to FilterListBase. registerBus sets page type 1, and bindViews
 * builds the shared views. A tap on the sort or order button goes to toggleSort with the TV show
 * preference keys.
 */
package renterix.me.vms.player;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Filter and sort panel for the TV show list (FilterListBase page type 1, "tvshow" keys); its
 * choices reach the list as "tvshow_filter_type" events.
 */
public final class TvShowFilterView extends FilterListBase implements View.OnClickListener {

    public TvShowFilterView(FragmentActivity activity, Handler handler) {
        super(activity, handler);
    }

    public final void registerBus() {
        init(1);
    }

    public final void bindViews(View view) {
        initViews(view);
    }

    @Override
    public final void onClick(View v) {
        if (v == sortButton || v == orderButton) {
            // The sort button passes 2 as the sort type; the order button keeps the current
            // sortType.
            toggleSort("tvshow_sort_key", "tvshow_orderby_key", "tvshow_sort_type", v == sortButton ? 2 : sortType, v);
        }
    }

    public final void noOp() {
    }

    public final void noOpPlaceholder() {
    }

    @Override
    public final void onError(Exception e, String method) {
    }
}
