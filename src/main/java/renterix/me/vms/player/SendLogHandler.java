/*
 * Receives progress callbacks from the native log send. Unless the fragment's cancelled flag is
 * set, status 1 closes the progress dialog and reports the send result.
 */
package renterix.me.vms.player;

import org.selvevel.usercenter.JNIRenterixUtils;

final class SendLogHandler implements JNIRenterixUtils.RenterixHandler {
    final FeedbackFragment fragment;
    
    SendLogHandler(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleRenterix(int msg, long arg1, long arg2, Object info) {
        if (!isCanceled()) {
            workStatus(msg);
        }
    }

    public final boolean isCanceled() {
        return this.fragment.cancelled;
    }

    /**
     * Every send result deletes the downloaded log file. Result 1 shows the notice toast and
     * finishes the activity, result 2 shows the no-internet message, and 0, 100 or any other value
     * shows the failure alert. Toasts are posted through runOnUiThread, so this method may be
     * called from any thread.
     */
    public final void workStatus(int status) {
        if(status == 1) {
            this.fragment.dismissProgress();
            switch(JNIRenterixUtils.getSendLogResult()) {
            	case 0:
                this.fragment.activity.runOnUiThread(new ShowAlertRunnable(this.fragment));
                this.fragment.deleteLogFile();
                break;
            case 1:
                this.fragment.activity.runOnUiThread(new ShowNoticeRunnable(this.fragment));
                this.fragment.deleteLogFile();
                this.fragment.activity.finish();
                break;
            case 2:
                this.fragment.activity.runOnUiThread(new ShowMessageRunnable(this.fragment));
                this.fragment.deleteLogFile();
                break;
            case 100:
                this.fragment.activity.runOnUiThread(new ShowAlertRunnable(this.fragment));
                this.fragment.deleteLogFile();
                break;
            default:
                this.fragment.activity.runOnUiThread(new ShowAlertRunnable(this.fragment));
                this.fragment.deleteLogFile();
            }
        }

    }
}
