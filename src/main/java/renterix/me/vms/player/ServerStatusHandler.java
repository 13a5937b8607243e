/*
 * Handler owned by ServerDiscoveryPage that settles the discovery screen's views on message 0.
 * That message is sent after list changes and as delayed re-checks. The handler holds only a weak
 * reference to the page, so queued messages do not keep the page alive, and it does nothing once
 * the page is gone.
 */
package renterix.me.vms.player;

import android.view.View;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

import renterix.me.media.model.NetworkShare;

final class ServerStatusHandler extends Handler {
	private final WeakReference<ServerDiscoveryPage> pageRef;

	public ServerStatusHandler(ServerDiscoveryPage page) {
		pageRef = new WeakReference<ServerDiscoveryPage>(page);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ServerDiscoveryPage page = pageRef.get();
		if (page != null) {
			switch (msg.what) {
			// A missing or empty list shows the empty view; otherwise the list is shown. Loading
			// is hidden in both cases, and the buttons follow the static network flag. Example:
			// after a 3-second refresh that found nothing, the empty view appears.
			case 0:
				List<NetworkShare> path = page.serverAdapter.getPath();
				if (path == null || path.size() == 0) {
					ServerDiscoveryPage.loadingView.setVisibility(View.GONE);
					ServerDiscoveryPage.serverListView.setVisibility(View.GONE);
					ServerDiscoveryPage.emptyView.setVisibility(View.VISIBLE);
				} else {
					ServerDiscoveryPage.loadingView.setVisibility(View.GONE);
					ServerDiscoveryPage.serverListView.setVisibility(View.VISIBLE);
					ServerDiscoveryPage.emptyView.setVisibility(View.GONE);
				}
				ServerDiscoveryPage.setButtonsEnabled(ServerDiscoveryPage.isNetworkAvailable);
				break;
			default:
				break;
			}
		}
	}
}
