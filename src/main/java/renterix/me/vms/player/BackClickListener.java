/*
 * Forwards a click on its view to the owning ActionBarController by calling onReady.
 */
package renterix.me.vms.player;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final ActionBarController owner;

	BackClickListener(ActionBarController controller) {
		owner = controller;
	}

	@Override
	public final void onClick(View view) {
		owner.onReady();
	}
}
