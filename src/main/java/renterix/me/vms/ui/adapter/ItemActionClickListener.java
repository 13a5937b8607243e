/*
 * Handles clicks on a download row's state icon, reporting the bound position to the adapter's
 * listener through onItemInserted, and doing nothing when no listener is set.
 */
package renterix.me.vms.ui.adapter;

import android.view.View;

final class ItemActionClickListener implements View.OnClickListener {
    final int                 position;
    final DownloadAdapter adapter;

    ItemActionClickListener(DownloadAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemInserted(position);
        }
    }
}
