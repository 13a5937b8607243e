/*
 * Wraps the feedback presenter, the player.FeedbackFragment class, in a screen with a title bar.
 * The presenter is created in onCreate and gets its views in onActivityCreated. Its actions are
 * enabled on resume and disabled on pause. It is cancelled and then destroyed in onDestroy. The
 * title's action button calls submit.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;

/**
 * Feedback screen; the form and the sending live in the presenter player.FeedbackFragment, and the
 * title's action button sends.
 */
public class FeedbackFragment extends BaseTitleFragment implements View.OnClickListener {

    /**
     * Fully qualified because it shares its simple name with this class.
     */
    private renterix.me.vms.player.FeedbackFragment presenter;
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler binds to the thread that runs onCreate, the main thread, so anything the
        // presenter posts to it runs on the UI thread.
        presenter = new renterix.me.vms.player.FeedbackFragment(getActivity(), new Handler());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_feedback, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so contentView is already set. The presenter binds its views
        // before the title bar is configured.
        presenter.initViews(contentView);
        bindTitleViews(contentView);
        titleText.setText(R.string.title_feedback);
        backButton.setImageResource(R.drawable.ic_button_back);
        actionButton.setImageResource(R.drawable.lb_ic_done);
        actionButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FeedbackFragment");
        presenter.enableActions();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FeedbackFragment");
        presenter.disableActions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.cancel();
        presenter.onDestroy();
    }

    @Override
    public void onClick(View v) {
        presenter.submit();
    }
}
