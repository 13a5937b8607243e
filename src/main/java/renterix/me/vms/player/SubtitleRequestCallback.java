/*
 * Receives the subtitle map requested by requestSubtitles, passes it to the controller through
 * setFilters and fills the fragment's list from the entries under "inner". A null map only updates
 * the controller. A missing or empty list shows the empty view. Entries with autoScan set decide
 * the selected row.
 */
package renterix.me.vms.player;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import renterix.me.media.model.ScanSettings;
import renterix.me.vms.lib.remote.callback.ResultHolder;

final class SubtitleRequestCallback extends ResultHolder<Map<String, List<ScanSettings>>> {
    final SubtitleFragment subtitleFragment;

    SubtitleRequestCallback(SubtitleFragment subtitleFragment) {
        this.subtitleFragment = subtitleFragment;
    }

    @Override
    public final void run() {
        // setFilters runs before the null check, so the controller receives the value even when it
        // is null.
        subtitleFragment.controller.setFilters(value);
        if (value != null) {
            final boolean empty = subtitleFragment.controller.isEmpty();
            List<ScanSettings> scanSettingsList = value.get("inner");
            if (scanSettingsList == null || scanSettingsList.size() == 0) {
                subtitleFragment.emptyView.setVisibility(View.VISIBLE);
                subtitleFragment.downloadButton.setVisibility(View.GONE);
                subtitleFragment.subtitleLayout.setVisibility(View.GONE);

            } else {
                subtitleFragment.downloadButton.setVisibility(View.VISIBLE);
                subtitleFragment.subtitleLayout.setVisibility(View.VISIBLE);
                // In empty mode, hidden entries are filtered out. The selection index refers to
                // the filtered list, so it matches the row position.
                if (empty) {
                    List<ScanSettings> visibleList = new ArrayList<ScanSettings>();
                    for (int i = 0, size = scanSettingsList.size(); i < size; i++) {
                        ScanSettings sub = scanSettingsList.get(i);
                        if (!sub.isScanHidden()) {
                            visibleList.add(sub);
                            if (sub.isAutoScan()) {
                                // Each visible autoScan entry selects its own index, so the last
                                // one wins. For visible entries A, B(auto) and C(auto), index 2 is
                                // selected.
                                subtitleFragment.adapter.selectItem(visibleList.size() - 1);
                            }
                        }
                    }
                    // If every entry is hidden, the empty view shows and the adapter keeps its
                    // previous items.
                    if (visibleList.size() == 0) {
                        subtitleFragment.emptyView.setVisibility(View.VISIBLE);
                        subtitleFragment.downloadButton.setVisibility(View.GONE);
                        subtitleFragment.subtitleLayout.setVisibility(View.GONE);

                    } else {
                        subtitleFragment.adapter.setItems(visibleList, false);
                        subtitleFragment.subtitleList.setAdapter(subtitleFragment.adapter);
                        subtitleFragment.downloadButton.setVisibility(View.VISIBLE);
                        subtitleFragment.subtitleLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Outside empty mode every entry is listed, hidden ones included, and only the
                    // first autoScan entry is selected.
                    final int length = scanSettingsList.size();
                    for (int j = 0; j < length; ++j) {
                        if (scanSettingsList.get(j).isAutoScan()) {
                            subtitleFragment.adapter.selectItem(j);
                            break;
                        }
                    }
                    subtitleFragment.adapter.setItems(scanSettingsList, false);
                    subtitleFragment.subtitleList.setAdapter(subtitleFragment.adapter);
                }
            }

        }
    }
}
