/*
 * Runs on the fragment's handler thread at each refresh tick. It toggles the progress bar between
 * shown and gone, so the bar blinks, and shows the empty view while the adapter lists no devices.
 * It never hides the empty view.
 */
package renterix.me.vms.ui.view;

import android.view.View;

import java.util.List;

import cn.pellador.airplay.DeviceInfo;

final class UpdateProgressRunnable implements Runnable {

    final RefreshTimerTask task;

    UpdateProgressRunnable(RefreshTimerTask paramRefreshTimerTask) {
        this.task = paramRefreshTimerTask;
    }

    @Override
    public final void run() {
        this.task.owner.progressBar.setVisibility(this.task.owner.progressBar.isShown() ? View.GONE : View.VISIBLE);

        List<DeviceInfo> path = task.owner.adapter.getPath();
        if ((path == null || path.size() == 0)) {
            this.task.owner.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
