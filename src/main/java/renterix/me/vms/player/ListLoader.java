/*
 * Background job that fetches finished tasks in mode 0 or pending tasks in mode 1 and hands a copy
 * of them to ListUpdater on the UI thread.
 */
package renterix.me.vms.player;

import java.util.ArrayList;
import java.util.List;

import org.selvevel.download.task.VmfDownloadTask;

final class ListLoader implements Runnable {
	final DownloadListPresenter owner;

	ListLoader(DownloadListPresenter presenter) {
		owner = presenter;
	}

	@Override
	public final void run() {
		List<? extends VmfDownloadTask> list = null;
		// Any other mode leaves list null, which becomes an empty list and therefore shows the
		// empty view.
		switch (owner.mode){
			case 0:
				list = owner.downloadManager.getFinishedTasks();
				break;
			case 1:
				list = owner.downloadManager.getPendingTasks();
				break;
		}

		List<VmfDownloadTask> items = new ArrayList<VmfDownloadTask>();
		if (list != null) {
			items.addAll(list);
		}
		owner.activity.runOnUiThread(new ListUpdater(owner, items));
	}
}
