/*
 * Browser callbacks for the subtitle page. The fragment's loading view is shown when a page starts
 * and hidden when it finishes, and then the fragment updates its navigation buttons. Every link
 * loads in the same WebView, and load errors are ignored.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SubtitleWebViewClient extends WebViewClient {
    final NetWorkSubtitleFragment fragment;

    SubtitleWebViewClient(NetWorkSubtitleFragment netWorkSubtitleFragment) {
        this.fragment = netWorkSubtitleFragment;
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        if (this.fragment.loadingView != null) {
            this.fragment.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        if (this.fragment.loadingView != null) {
            this.fragment.loadingView.setVisibility(View.INVISIBLE);
        }
        this.fragment.updateNavButtons();
    }

    /**
     * Returning true after loadUrl keeps navigation inside this WebView instead of handing it to
     * another app.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        webView.loadUrl(str);
        return true;
    }

    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
    }
}
