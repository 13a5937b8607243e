/*
 * Library tab for pictures, backed by a PictureController. The controller is created and
 * initialised in onCreate and bound to the inflated layout in onActivityCreated. The host activity
 * must be a MainActivity, which is kept as the LibraryView. Resume, pause, stop and destroy are
 * passed on to the controller, with page analytics on resume and pause.
 */
package renterix.me.vms.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.listener.LibraryView;
import renterix.me.vms.player.PictureController;
import renterix.me.vms.prefs.BrowseState;
import renterix.me.vms.ui.activity.MainActivity;

public final class PictureFragment extends LibraryFragment {
    private View rootView;

    private PictureController pictureController;

    private final String tag = "PictureFragment";

    public LibraryView libraryView;

    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than MainActivity.
        this.libraryView = ((MainActivity)activity);
    }

    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.pictureController = new PictureController(getActivity(), new Handler());
        this.pictureController.init();
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.rootView = inflater.inflate(R.layout.fragment_picture, null);
        return this.rootView;
    }

    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        VmsLogger.info("PictureFragment---onActivityCreated");
        this.pictureController.bindViews(this.rootView);
    }

    public final void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("PictureFragment");
        if (this.pictureController != null)
            this.pictureController.resume();
    }

    public final void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("PictureFragment");
        if (this.pictureController != null)
            this.pictureController.pause();
    }

    public final void onStop()
    {
        super.onStop();
        if (this.pictureController != null)
            this.pictureController.stop();
    }

    public final void onDestroy()
    {
        super.onDestroy();
        if (this.pictureController != null)
            this.pictureController.release();
    }

    @Override
    public final void handleBack()
    {
        // A back press is handled in place and never leaves the screen. For media type 0 the
        // positions list is checked, and for type 1 the picture list. Only a null or empty list
        // causes the default query to be reloaded. For example, type 1 with three pictures returns
        // at once, while type 1 with zero pictures loads the default bundle. Any other media type
        // does nothing.
        if (this.pictureController != null)
        {
            int mediaType = this.pictureController.getMediaType();
            List list;
            Bundle bundle;
            switch (mediaType)
            {
                case 0:
                    list = this.pictureController.getPositions();
                    if ((list != null) && (list.size() != 0)) {
                        return;
                    }
                    // A new BrowseState supplies the default bundle. It is assigned to queryBundle
                    // before reset and loadData so that the reload uses it.
                    bundle = new BrowseState().getPictureBundle();
                    this.pictureController.queryBundle = bundle;
                    this.pictureController.reset();
                    this.pictureController.loadData();
                    break;
                case 1:
                    list = this.pictureController.getPictureList();
                    if ((list != null) && (list.size() != 0)) {
                        return;
                    }
                    // Same reload as the type 0 branch, reached only when the picture list is null
                    // or empty.
                    bundle = new BrowseState().getPictureBundle();
                    this.pictureController.queryBundle = bundle;
                    this.pictureController.reset();
                    this.pictureController.loadData();
                    break;

            }

        }
    }
}
