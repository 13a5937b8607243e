/*
 * Web page for finding subtitles online. onActivityCreated sizes the WebView to the screen height
 * minus two action bar heights, enables JavaScript and zoom, and opens a search for the video name
 * without its extension. It then installs a page client and a download listener, both built with
 * this fragment. Package-private fields hold state those helpers can reach: the subtitles folder,
 * the download file, byte counts, the progress dialog, the task and a Handler with a progress
 * Runnable. Static helpers unpack archives and show a progress dialog, and findSubtitleFile
 * returns the first non-archive file under a folder.
 */
package renterix.me.vms.ui.fragment;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import cn.pellador.player.CoreUtils;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

import renterix.me.vms.R;
import renterix.me.vms.dialog.ProgressDialog;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.lib.util.ScreenUtils;
import renterix.me.vms.lib.util.StoragePaths;
import renterix.me.vms.lib.util.VmsLogger;

@SuppressLint("SetJavaScriptEnabled")
public class NetWorkSubtitleFragment extends BaseTitleFragment implements
        View.OnClickListener {
    private WebView webView;

    /**
     * 关闭按钮
     */
    private ImageButton closeButton;
    /**
     * 进度条
     */
    ProgressBar loadingView;
    /**
     * 存储字幕文件的目录
     */
    File subtitleDir;
    File downloadFile;
    String extractDirName;
    /**
     * Holds the ext_name argument, cut at its last dot when it names a video file; null leaves the
     * search query empty.
     */
    String searchName;
    ProgressDialog progressDialog;
    SubtitleDownloadTask downloadTask;

    /**
     * 上一页按钮
     */
    private ImageButton backButton2;
    /**
     * 下一页按钮
     */
    private ImageButton forwardButton;

    
    private final String pageName = "NetWorkSubtitleFragment";
    /**
     * Byte counters for the current download, starting at zero. Like the fields around them they
     * are package-private, so other classes in the package can update and read them.
     */
    long totalBytes = 0;
    long downloadedBytes = 0;

    /**
     * Created on the thread that builds the fragment, so Runnables posted to it run there;
     * progressUpdater is built with this fragment.
     */
    Handler handler = new Handler();
    /**
     * Set from the "type" argument in onActivityCreated; 0 until then.
     */
    int subtitleType = 0;
    Runnable progressUpdater = new SubtitleProgressUpdater(this);

    /**
     * 解压目录中的 zip/rar 字幕包，删除 rar 和 txt 文件，最后删除所有压缩包
     */
    static void processExtractedFiles(String dirPath) {
        // A null path is skipped. Both passes use the single listing taken before extraction, so
        // files that come out of an archive are neither extracted again nor deleted. Extensions
        // are lower-cased with Locale.US, so A.ZIP matches too. Example: with a.zip and b.txt, the
        // first pass extracts a.zip and deletes b.txt, and the second pass deletes a.zip.
        if (dirPath != null) {
            File[] files = new File(dirPath).listFiles();
            for (File file : files) {
                String absolutePath = file.getAbsolutePath();
                if (file.isFile()) {
                    if (absolutePath.toLowerCase(Locale.US).endsWith(".zip")) {
                        CoreUtils.zipExtractToPath(absolutePath, dirPath);
                    } else if (absolutePath.toLowerCase(Locale.US).endsWith(".rar")) {
                        CoreUtils.rarExtractToPath(absolutePath, dirPath);
                        file.delete();
                    } else if (absolutePath.toLowerCase(Locale.US).endsWith(".txt")) {
                        file.delete();
                    }
                }
            }
            for (File file : files) {
                String filename = file.getName();
                if (filename.toLowerCase(Locale.US).endsWith(".zip")
                        || filename.toLowerCase(Locale.US).endsWith(".rar")) {
                    file.delete();
                }
            }
        }
    }

    /**
     * The dialog is always created and stored on the fragment, but it is shown only while the
     * activity exists and is not finishing. Back presses and outside touches cannot dismiss it, so
     * it closes through code or its cancel listener.
     */
    static void showProgressDialog(NetWorkSubtitleFragment fragment) {
        fragment.progressDialog = new ProgressDialog(fragment.getActivity(),
                new SubtitleDialogCancelListener(fragment));
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.setCanceledOnTouchOutside(false);
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.progressDialog.show();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Page height is the screen height minus two action bar heights; for example, 1920 minus 2
        // × 168 leaves 1584 pixels.
        int height = ScreenUtils.getScreenHeight(getActivity());
        TypedArray actionbarSizeTypedArray = getActivity()
                .obtainStyledAttributes(
                        new int[] { android.R.attr.actionBarSize });
        // getDimension gives the theme's actionBarSize in pixels, or 0 when the theme lacks it.
        // The TypedArray is recycled right after, as the framework requires.
        int actionHeight = (int) actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();
        if (webView != null) {
            android.widget.LinearLayout.LayoutParams llParams = new android.widget.LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height - actionHeight
                            - actionHeight);
            webView.setLayoutParams(llParams);

        }

        subtitleType = bundle.getInt("type");
        VmsLogger.info("NetWorkSubtitleFragment", "type=====" + subtitleType);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // A wide viewport with overview mode fits the full page width on screen; the single-column
        // layout and zoom controls let small text be enlarged.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        searchName = bundle.getString("ext_name");
        // Only video file names lose their extension: movie.mkv becomes movie, while a name that
        // is not a video file, or has no dot, is used whole.
        if (searchName != null && MediaFileUtils.isVideoFile(searchName)) {
            int index = searchName.lastIndexOf(".");
            if (index != -1) {
                searchName = searchName.substring(0, index);
            }
        }
        // A null name adds nothing, so only the base search address is loaded.
        webView.loadUrl("http://shooter.cn/search2/"
                + (searchName == null ? "" : searchName));

        webView.setWebViewClient(new SubtitleWebViewClient(this));
        webView.setDownloadListener(new SubtitleDownloadListener(this));
        try {
            // On failure subtitleDir stays null, and the exception is only printed.
            subtitleDir = StoragePaths.createStorageDir("/subtitles");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_net_subtitle, null);
        closeButton = (ImageButton) rootView.findViewById(R.id.back);
        loadingView = (ProgressBar) rootView.findViewById(R.id.progressBar);

        webView = (WebView) rootView.findViewById(R.id.web_view);
        backButton2 = (ImageButton) rootView.findViewById(R.id.back_btn2);
        forwardButton = (ImageButton) rootView
                .findViewById(R.id.forward_btn2);

        closeButton.setOnClickListener(this);
        backButton2.setOnClickListener(this);
        forwardButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName); 
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName); 
    }
    
    
    @Override
    public void onClick(View v) {
        // Close stops any page still loading and pops this fragment off the back stack, returning
        // to the page that added it.
        if (v.getId() == R.id.back) {
            if (webView != null) {
                webView.stopLoading();
            }
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (v.getId() == R.id.back_btn2) {
            if (webView != null) {
                webView.goBack();
            }
            updateNavButtons();
        } else if (v.getId() == R.id.forward_btn2) {
            if (webView != null) {
                webView.goForward();
            }
            updateNavButtons();
        }
    }

    /**
     * Each arrow is enabled, with its normal image, when the WebView can move that way; otherwise
     * it is disabled and shows its disabled image. Nothing changes while webView is null.
     */
    final void updateNavButtons() {
        if (webView != null) {
            if (webView.canGoForward()) {
                forwardButton.setEnabled(true);
                forwardButton.setImageResource(R.drawable.arrow_forward_button);
            } else {
                forwardButton.setEnabled(false);
                forwardButton
                        .setImageResource(R.drawable.arrow_forward_disable);
            }
            if (webView.canGoBack()) {
                backButton2.setEnabled(true);
                backButton2.setImageResource(R.drawable.arrow_back_button);
            } else {
                backButton2.setEnabled(false);
                backButton2.setImageResource(R.drawable.arrow_back_disale);
            }
        }
    }

    /**
     * Depth-first search in the order set by FileModifiedComparator. A subfolder is searched at
     * its place in that order, and a file found in it wins over later entries. Returns null for a
     * null path, an unreadable folder, or a tree holding only .zip or .rar files and empty
     * folders.
     */
    final String findSubtitleFile(String basePath) {
        if (basePath == null) {
            return null;
        }

        File base = new File(basePath);
        File[] files = base.listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files, new FileModifiedComparator(this));
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            String filename = file.getName();
            if (filename.endsWith(".zip") || filename.endsWith(".rar")) {
                continue;
            }
            if (file.isFile()) {
                return file.getAbsolutePath();
            } else if (file.isDirectory()) {
                String found = findSubtitleFile(file.getAbsolutePath());
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
