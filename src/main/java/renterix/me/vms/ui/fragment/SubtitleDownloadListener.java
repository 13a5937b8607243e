/*
 * WebView download hook that turns a download link into a subtitle fetch. It shows the fragment's
 * progress dialog, stores a new SubtitleDownloadTask on the fragment so the cancel listener can
 * reach it, and runs the task with the URL.
 */
package renterix.me.vms.ui.fragment;

import android.webkit.DownloadListener;

import java.util.concurrent.Executors;

import renterix.me.vms.lib.util.VmsLogger;

final class SubtitleDownloadListener implements DownloadListener {
    final NetWorkSubtitleFragment fragment;

    SubtitleDownloadListener(NetWorkSubtitleFragment netWorkSubtitleFragment) {
        this.fragment = netWorkSubtitleFragment;
    }

    @Override
    public final void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        VmsLogger.d("NetWorkSubtitleFragment", " ===============onDownloadStart ===========\r\n" + str + "\r\n");
        NetWorkSubtitleFragment.showProgressDialog(this.fragment);
        this.fragment.downloadTask = new SubtitleDownloadTask(this.fragment);
        // Each download gets its own new single-thread executor instead of the shared AsyncTask
        // pool.
        this.fragment.downloadTask.executeOnExecutor(Executors.newSingleThreadExecutor(), new String[]{str});
    }
}
