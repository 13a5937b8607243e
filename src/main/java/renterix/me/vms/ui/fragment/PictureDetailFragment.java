/*
 * Shows a picture grid for one month under a title bar, and PictureDetailPresenter does the
 * loading and display. The presenter is created and started in onCreate, bound to the inflated
 * grid in onActivityCreated, resumed and paused with the fragment, stopped through its static
 * method on stop and destroyed on destroy. The title is built from the launching intent's year and
 * month extras. The back button is wired to PictureDetailClickListener, which calls the
 * presenter's refresh.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;
import renterix.me.vms.player.PictureDetailPresenter;

public class PictureDetailFragment extends BaseTitleFragment {
    private final String tag = "PictureDetailFragment";
    private View rootView;
    /**
     * Package-private so that PictureDetailClickListener can reach it.
     */
    PictureDetailPresenter presenter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.presenter = new PictureDetailPresenter(getActivity(), new Handler());
        this.presenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.picture_grid, null);
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.presenter.bindViews(this.rootView);
        bindTitleViews(this.rootView);
        Intent intent = getActivity().getIntent();
        String str = "";
        if (intent != null) {
            // Year and month are joined with a dot, so extras Y and M give the title Y.M.
            str = intent.getStringExtra("picture_year") + "." + intent.getStringExtra("picture_month");
        }
        this.titleText.setText(str);
        this.backButton.setImageResource(R.drawable.titlebar_btn_back_nor);
        this.actionButton.setVisibility(View.INVISIBLE);
        // The back button closes the month, as the device's back does.
        this.backButton.setOnClickListener(new PictureDetailClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PictureDetailFragment");
        if (this.presenter != null) {
            this.presenter.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PictureDetailFragment");
        if (this.presenter != null) {
            this.presenter.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.presenter != null) {
            PictureDetailPresenter.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.destroy();
        }
    }

    /**
     * Has the same effect as a back-button click: a presenter refresh guarded against null.
     */
    public final void refresh() {
        if (this.presenter != null) {
            this.presenter.refresh();
        }
    }
}
