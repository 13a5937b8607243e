/*
 * Applies a finished scan to the panel's views. It hides the progress bar, then either shows the
 * empty layout and hides the list when no device was added, or hands the collected items to the
 * adapter.
 */
package renterix.me.vms.player;

import android.view.View;

final class ScanResultUpdater implements Runnable {

    final DeviceScanTask task;

    ScanResultUpdater(DeviceScanTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.connection.owner.progressBar.setVisibility(View.INVISIBLE);
        if (task.connection.owner.items == null || task.connection.owner.items.size() == 0) {
            task.connection.owner.emptyLayout.setVisibility(View.VISIBLE);
            task.connection.owner.listView.setVisibility(View.GONE);
        } else {
            task.connection.owner.adapter.setItems(task.connection.owner.items, true);
        }
    }
}
