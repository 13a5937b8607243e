/*
 * Shows one of three option panels through a DisplayHelper, chosen by the integer under
 * "bundle_key_type" in the fragment arguments. Type 0 takes a display mode string, type 1 quality
 * and bitrate strings, and type 2 a chapter total and current chapter. The helper is created in
 * onCreate, bound to the inflated view in onActivityCreated, and then given the type and the
 * matching argument values.
 */
package renterix.me.vms.ui.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import renterix.me.vms.R;
import renterix.me.vms.player.DisplayHelper;

public class DisplayOptionsFragment extends Fragment {
    private DisplayHelper helper;
    /**
     * Initial mode, replaced for type 0 by the "ext.displaymode" argument; getString returns null
     * when that key is absent.
     */
    private String displayMode = "auto";
    private View rootView;
    /**
     * Static, so every instance shares it, and the last onActivityCreated to run decides which
     * updates setDisplayMode and setChapter accept.
     */
    public static int displayType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new DisplayHelper(getActivity(), new Handler());
        helper.init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.player_options_display, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        helper.bindViews(rootView);
        Bundle bundle = getArguments();
        // A missing key reads as 0, which selects the display mode panel.
        displayType = bundle.getInt("bundle_key_type", 0);
        helper.setDisplayType(displayType);
        if (displayType == 0) {
            if (bundle != null) {
                displayMode = bundle.getString("ext.displaymode");
            }
            helper.initDisplayMode(displayMode);
        } else if (displayType == 1) {
            String rs = bundle.getString("key_quality", "");
            String bitrate = bundle.getString("key_bitratey", "");
            helper.setQuality(rs, bitrate);
        } else if (displayType == 2) {
            // Missing chapter keys read as 0 for both the total and the current chapter.
            int total = bundle.getInt("key_chapter_total");
            int num = bundle.getInt("key_chapter");
            helper.setChapters(total, num);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (helper != null) {
            helper.resumeView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (helper != null) {
            helper.pauseView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            // Called on the class rather than on helper; the null check only skips it when
            // onCreate never ran.
            DisplayHelper.release();
        }
    }

    /**
     * 设置模式
     */
    public final void setDisplayMode(String mode) {
        if (displayType == 0 && helper != null) {
            helper.updateDisplayMode(mode);
        }
    }

    /**
     * 设置章节
     */
    public final void setChapter(int chapter) {
        // Only type 2 passes; the first test is already implied by the second.
        if (displayType != 0
                && displayType == 2
                && helper != null) {
            helper.updateChapter(chapter);
        }
    }
}
