/*
 * Receives the loaded info for a poster row. When the info has a poster address, it is put back
 * into MixedListAdapter's items at the index given by its type, and the list is redrawn.
 */
package renterix.me.vms.ui.adapter;

import android.text.TextUtils;

import renterix.me.vms.lib.model.VmsInfo;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.model.PlaybackPosition;

/**
 * 加载完成后替换对应列表项
 *
 */
final class ThumbnailUpdater extends ResultHolder<VmsInfo> {
    final MixedListAdapter adapter;

    ThumbnailUpdater(MixedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Nothing changes when the load produced no value.
        if (value != null) {
            PlaybackPosition item = new PlaybackPosition();
            item.info = value;
            item.viewType = 0;

            // getType carries the row index here, and indices at or past the list size are
            // dropped; a 10-row list ignores 10. An empty subtitle is also dropped, so the row
            // stays without a poster and asks again when drawn.
            int index = value.getType();
            String subtitle = value.getSubtitle();
            if (!TextUtils.isEmpty(subtitle) && adapter.items != null
                    && index < adapter.items.size()) {
                adapter.items.set(index, item);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
