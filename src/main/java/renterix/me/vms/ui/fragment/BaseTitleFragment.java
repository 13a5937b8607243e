/*
 * Base for screens with a shared title bar. bindTitleViews finds the bar, the back button, the
 * action button and the title text in an inflated view, and routes back clicks to onBackClicked,
 * which by default finishes the activity. Those fields stay null until bindTitleViews has run, so
 * subclasses call it before using them.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.R;

public abstract class BaseTitleFragment extends BaseResumeFragment{
	protected LinearLayout titleLayout;
	protected ImageButton backButton, actionButton;
	protected TextView titleText;
	private View.OnClickListener backClickListener = new BaseTitleClickListener(this);

	public final void bindTitleViews(View view) {
		titleLayout = (LinearLayout) view
				.findViewById(R.id.relativelayout_top);
		backButton = (ImageButton) view.findViewById(R.id.btn_back);
		// The view must contain R.id.btn_back, because the listener is set without a null check.
		backButton.setOnClickListener(backClickListener);
		actionButton = (ImageButton) view.findViewById(R.id.btn_search);
		titleText = (TextView) view.findViewById(R.id.tv_title);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Logs a page end under the base name; subclasses that log their own page produce a second
		// start/end pair alongside it.
		MobclickAgent.onPageEnd("BaseTitleFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
	    MobclickAgent.onPageStart("BaseTitleFragment");
	}

    public void onBackClicked() {
        	getActivity().finish();
    }
}
