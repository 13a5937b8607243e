/*
 * Posted by SendLogHandler to the UI thread when the send result is 1; shows the send_log_notice
 * string with the notice icon while the activity is being finished.
 */
package renterix.me.vms.player;

import renterix.me.vms.R;
import renterix.me.vms.ui.view.CustomToast;

final class ShowNoticeRunnable implements Runnable {
    final FeedbackFragment fragment;
    
    ShowNoticeRunnable(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CustomToast toast = new CustomToast(this.fragment.activity);
        toast.showImageMessage(R.string.send_log_notice, R.drawable.ic_feedback_notice);
    }
}
