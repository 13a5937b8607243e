/*
 * Posted by SendLogHandler to the UI thread when the send result is 2; shows the no_internet
 * string as a short CustomToast.
 */
package renterix.me.vms.player;

import renterix.me.vms.R;
import renterix.me.vms.ui.view.CustomToast;

final class ShowMessageRunnable implements Runnable {
	final FeedbackFragment fragment;
	final int messageId = R.string.no_internet;

	ShowMessageRunnable(FeedbackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		CustomToast toast = new CustomToast(this.fragment.activity);
		toast.showShortMessage(this.messageId);
	}
}
