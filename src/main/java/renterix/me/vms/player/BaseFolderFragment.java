package renterix.me.vms.player;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import renterix.me.vms.R;

/**
 * Base for folder-browsing pages: binds the shared action bar and shows or hides the page's
 * progress view while a folder loads.
 */
public abstract class BaseFolderFragment extends ActionBarController {
    protected View progressView;

    public BaseFolderFragment(FragmentActivity activity, Handler handler) {
        super(activity, handler);
    }

    public void initViews(View view) {
        bindBaseViews(view);
        // The progress view is optional; pages without one show no loading state.
        progressView = view.findViewById(R.id.queue_progress);
    }

    /** The page's messages (a folder refused, no network) show while it is in front. */
    @Override
    public void onResume() {
        enableActions();
    }

    @Override
    public void onPause() {
        disableActions();
    }

    protected final void showLoading() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    protected final void hideLoading() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }
}
