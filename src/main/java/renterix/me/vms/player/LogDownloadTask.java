/*
 * Background step of the send-all path: it downloads the server log package off the UI thread,
 * then calls sendLog with the app version on the UI thread.
 */
package renterix.me.vms.player;

import android.os.AsyncTask;
import android.text.TextUtils;

final class LogDownloadTask extends AsyncTask {
    final FeedbackFragment fragment;
    String url;
    
    public LogDownloadTask(FeedbackFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // An empty URL, which ServerLogCallback passes when no package was reported, skips the
        // download but still leads to sendLog.
        if(!TextUtils.isEmpty(this.url)) {
            this.fragment.downloadFile(this.url);
        }

        return this.url;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((String)result);
        this.fragment.sendLog(this.fragment.getAppVersion());
    }
}
