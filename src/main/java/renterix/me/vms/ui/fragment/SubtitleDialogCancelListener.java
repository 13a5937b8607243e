/*
 * Cancels the subtitle download when the progress dialog is cancelled, interrupting the task's
 * thread. The dialog is dismissed only while the fragment's activity exists and is not finishing.
 */
package renterix.me.vms.ui.fragment;

import renterix.me.vms.dialog.CancelListener;

final class SubtitleDialogCancelListener implements CancelListener {
    final NetWorkSubtitleFragment fragment;

    SubtitleDialogCancelListener(NetWorkSubtitleFragment netWorkSubtitleFragment) {
        this.fragment = netWorkSubtitleFragment;
    }

    @Override
    public final void onCancel() {
        if (this.fragment.downloadTask != null) {
            this.fragment.downloadTask.cancel(true);
        }
        if (this.fragment.progressDialog != null && this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            this.fragment.progressDialog.dismiss();
        }
    }
}
