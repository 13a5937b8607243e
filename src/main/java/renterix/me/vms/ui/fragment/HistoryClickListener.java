/*
 * Connects HistoryFragment's title action button to the history controller, so each tap toggles
 * its filter bar.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

final class HistoryClickListener implements View.OnClickListener
{
    final HistoryFragment fragment;

    HistoryClickListener(HistoryFragment historyfragment)
    {
        this.fragment = historyfragment;
    }

    public final void onClick(View view)
    {
        this.fragment.controller.toggleFilterBar();
    }
}
