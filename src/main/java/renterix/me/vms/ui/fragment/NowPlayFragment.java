/*
 * Shows a now-playing panel for remote playback under a title bar, and PlayToPanel does the work.
 * The panel is built and its worker started in onCreate, then bound to the inflated view in
 * onCreateView and connected to its service in onActivityCreated. Its actions are enabled on
 * resume and disabled on pause, its static reset runs on stop and it is released on destroy.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.player.PlayToPanel;

public class NowPlayFragment extends BaseTitleFragment {
    private View rootView;
    private PlayToPanel panel;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The Handler binds to the main thread running onCreate, so callbacks the panel posts
        // through it run on the UI thread.
        this.panel = new PlayToPanel(getActivity(), new Handler());
        this.panel.startWorker();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.play_to_remote, null);
        bindTitleViews(this.rootView);
        this.titleText.setText(R.string.lable_nowplaying);
        this.backButton.setImageResource(R.drawable.titlebar_btn_back_nor);
        // INVISIBLE hides the action button but keeps its space in the title bar.
        this.actionButton.setVisibility(View.INVISIBLE);
        if (this.panel != null) {
            this.panel.bindViews(this.rootView);
        }
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (this.panel != null) {
            this.panel.connectService();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NowPlayFragment");
        if (this.panel != null) {
            this.panel.enableActions();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NowPlayFragment");
        if (this.panel != null) {
            this.panel.disableActions();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.panel != null) {
            PlayToPanel.reset();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.panel != null) {
            this.panel.release();
        }
    }
}
