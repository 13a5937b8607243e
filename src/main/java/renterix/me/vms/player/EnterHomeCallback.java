/*
 * Last step of connecting to a server. It stores the returned share as ServerManager's server,
 * records the client key and sets the current id to 1, then clears the list's progress state.
 * Finally it opens MainActivity with first_start set and finishes the discovery activity.
 */
package renterix.me.vms.player;

import android.content.Intent;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.ui.activity.MainActivity;

final class EnterHomeCallback extends ResultHolder<NetworkShare> {
	final ConnectServerCallback parent;

	EnterHomeCallback(ConnectServerCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		ServerManager serverManager = ServerManager.getInstance();
		serverManager.setServer(value);
		serverManager.recordClientKey();
		serverManager.setCurrentId(1);
		parent.page.serverAdapter.hideProgress();
		parent.page.serverAdapter.notifyDataSetChanged();
		Intent intent = new Intent();
		intent.setClass(parent.page.activity, MainActivity.class);
		intent.putExtra("first_start", true);
		parent.page.activity.startActivity(intent);
		parent.page.activity.finish();
	}
}
