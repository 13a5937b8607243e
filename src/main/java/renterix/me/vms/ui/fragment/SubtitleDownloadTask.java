/*
 * Fetches a subtitle archive on a background thread, unpacks it into a folder held by the fragment
 * and hands the path of the subtitle found back to the calling activity. Progress state is shared
 * with the fragment: totalBytes and downloadedBytes are written here and read by
 * SubtitleProgressUpdater, which is posted on the fragment's handler after each chunk. Cancelling
 * through the dialog ends the read loop and leads to onCancelled, which deletes the partial file.
 * A normal finish goes to onPostExecute, which dismisses the dialog and, when the path is not
 * null, finishes the activity with the result.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import cn.pellador.player.CoreUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import renterix.me.vms.lib.util.IoUtils;
import renterix.me.vms.lib.util.VmsLogger;

final class SubtitleDownloadTask extends AsyncTask<String, Void, String> {
    final NetWorkSubtitleFragment fragment;

    SubtitleDownloadTask(NetWorkSubtitleFragment netWorkSubtitleFragment) {
        this.fragment = netWorkSubtitleFragment;
    }

    /** Downloads the archive, extracts it and returns the path of the subtitle found in it. */
    private String downloadSubtitle(String... strArr) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            String str = strArr[0];
            // The file name is the last URL segment without its query, URL-decoded:
            // .../sub%20a.zip?x=1 gives sub a.zip.
            String substring = str.substring(str.lastIndexOf("/") + 1);
            if (substring.indexOf("?") != -1) {
                substring = substring.split("\\?")[0];
            }
            substring = Uri.decode(substring);
            VmsLogger.d("NetWorkSubtitleFragment", "fileName=" + substring);
            File target = new File(this.fragment.subtitleDir, substring);
            // A decoded name that resolves outside subtitleDir, such as one holding ../, ends the
            // task with null before anything is written.
            if (!isInsideDir(this.fragment.subtitleDir, target)) {
                return null;
            }
            this.fragment.downloadFile = target;
            if (this.fragment.downloadFile.exists()) {
                this.fragment.downloadFile.delete();
            }
            fileOutputStream = new FileOutputStream(this.fragment.downloadFile);
            HttpResponse execute = new DefaultHttpClient().execute(new HttpGet(str));
            byte[] bArr = new byte[4096];
            if (200 == execute.getStatusLine().getStatusCode()) {
                HttpEntity entity = execute.getEntity();
                // The content length may be -1 when the server does not send one. It is the
                // divisor for the progress percentage.
                this.fragment.totalBytes = entity.getContentLength();
                inputStream = entity.getContent();
                // isCancelled is checked before each 4096-byte read, so a cancel stops the copy
                // within one chunk.
                while (!isCancelled()) {
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                    // Each chunk adds to downloadedBytes and posts one progress update to the
                    // fragment's handler.
                    this.fragment.downloadedBytes += (long) read;
                    this.fragment.handler.post(this.fragment.progressUpdater);
                }
                if (isCancelled()) {
                    IoUtils.closeQuietly(inputStream);
                    IoUtils.closeQuietly(fileOutputStream);
                    return null;
                }
                if (this.fragment.subtitleDir != null) {
                    // The folder name is drawn once per fragment and then reused, so later
                    // downloads extract into the same folder.
                    if (this.fragment.extractDirName == null) {
                        this.fragment.extractDirName = UUID.randomUUID().toString();
                    }
                    String str2 = this.fragment.subtitleDir.getAbsolutePath() + "/" + this.fragment.extractDirName + "/";
                    // Names ending in .zip, in any letter case, use the zip extractor, and every
                    // other name goes to the rar extractor.
                    if (substring.toLowerCase(Locale.US).endsWith(".zip")) {
                        CoreUtils.zipExtractToPath(this.fragment.downloadFile.getAbsolutePath(), str2);
                    } else {
                        CoreUtils.rarExtractToPath(this.fragment.downloadFile.getAbsolutePath(), str2);
                    }
                    NetWorkSubtitleFragment.processExtractedFiles(str2);
                    // From here on, the return value is the path of the subtitle found in the
                    // folder, not the archive name.
                    substring = this.fragment.findSubtitleFile(str2);
                    if (this.fragment.downloadFile.getAbsolutePath() != null) {
                        // The archive file is deleted once it has been extracted.
                        File file = new File(this.fragment.downloadFile.getAbsolutePath());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                } else {
                    substring = null;
                }
                IoUtils.closeQuietly(inputStream);
                IoUtils.closeQuietly(fileOutputStream);
                return substring;
            }
            // A status other than 200 returns null without reading the body.
            IoUtils.closeQuietly(null);
            IoUtils.closeQuietly(fileOutputStream);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(fileOutputStream);
            return null;
        } catch (Throwable th) {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(fileOutputStream);
            throw th;
        }
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links. The separator is appended so
     * that a sibling folder such as subs2 does not match a base of subs. A null dir falls back to
     * the current working directory.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = (dir != null ? dir : new File("")).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    @Override
    protected final String doInBackground(String... strArr) {
        return downloadSubtitle(strArr);
    }

    /**
     * Runs instead of onPostExecute when the task was cancelled, and removes the partial download.
     */
    @Override
    protected final void onCancelled() {
        super.onCancelled();
        VmsLogger.d("NetWorkSubtitleFragment", "onCancelled=");
        if (this.fragment.downloadFile != null && this.fragment.downloadFile.exists()) {
            this.fragment.downloadFile.delete();
        }
    }

    @Override
    protected final void onPostExecute(String str) {
        super.onPostExecute(str);
        VmsLogger.d("NetWorkSubtitleFragment", "result=" + str);
        // Pending progress updates are dropped before the dialog closes.
        this.fragment.handler.removeCallbacks(this.fragment.progressUpdater);
        if (this.fragment.progressDialog != null && this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            this.fragment.progressDialog.dismiss();
        }
        if (str != null) {
            Intent intent = new Intent();
            intent.putExtra("subpath", str);
            intent.putExtra("type", this.fragment.subtitleType);
            if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
                // Result code 6 carries subpath and the fragment's subtitleType back to the
                // activity that started this one.
                this.fragment.getActivity().setResult(6, intent);
                this.fragment.getActivity().finish();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
