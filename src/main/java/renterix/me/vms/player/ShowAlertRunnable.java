/*
 * Posted by SendLogHandler to the UI thread; shows the send_log_failed string with the alert icon
 * in a CustomToast over the feedback activity.
 */
package renterix.me.vms.player;

import renterix.me.vms.R;
import renterix.me.vms.ui.view.CustomToast;

final class ShowAlertRunnable implements Runnable {
    final FeedbackFragment fragment;
   
    ShowAlertRunnable(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CustomToast toast = new CustomToast(this.fragment.activity);
        toast.showImageMessage(R.string.send_log_failed, R.drawable.ic_feedback_alert);
    }
}
