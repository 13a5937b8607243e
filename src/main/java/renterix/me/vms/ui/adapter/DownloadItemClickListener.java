/*
 * Ties one row position to a click handler. The position is fixed at construction, so a new
 * listener is needed whenever a row is bound to a different item.
 */
package renterix.me.vms.ui.adapter;

import android.view.View;

/**
 * Sends a row tap to the adapter listener as onItemRemoved with the bound position; it does
 * nothing if no listener is set.
 */
final class DownloadItemClickListener implements View.OnClickListener {
    final int         position;
    final DownloadAdapter adapter;

    DownloadItemClickListener(DownloadAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemRemoved(position);
        }
    }
}
