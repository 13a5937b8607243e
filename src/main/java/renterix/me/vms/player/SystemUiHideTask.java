/*
 * PhotoViewer.init posts this with a 3000 ms delay and onFinished removes it. On API 11 and later
 * it installs a UiVisibilityListener on the pager and sets its system UI visibility; on older
 * releases it hides the top and bottom bars directly.
 */
package renterix.me.vms.player;

import android.view.View;

final class SystemUiHideTask implements Runnable {
	final PhotoViewer viewer;

	SystemUiHideTask(PhotoViewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public final void run() {
		if (PhotoViewer.supportsSystemUi()) {
			viewer.pager
					.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(
							this));
			viewer.pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		} else {
			viewer.topBar.setVisibility(View.GONE);
			viewer.bottomBar.setVisibility(View.GONE);
		}

	}
}
