/*
 * Sets the dialog's progress to downloadedBytes as a percent of totalBytes while the activity is
 * alive. For example, 512 of 2048 gives 25.
 */
package renterix.me.vms.ui.fragment;

final class SubtitleProgressUpdater implements Runnable {
    final NetWorkSubtitleFragment fragment;

    SubtitleProgressUpdater(NetWorkSubtitleFragment netWorkSubtitleFragment) {
        this.fragment = netWorkSubtitleFragment;
    }

    @Override
    public final void run() {
        if (this.fragment.progressDialog != null && this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            this.fragment.progressDialog.setProgress((int) ((this.fragment.downloadedBytes * 100) / this.fragment.totalBytes));
        }
    }
}
