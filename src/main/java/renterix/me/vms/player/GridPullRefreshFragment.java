/*
 * Base for fragments that show a banner above a pull-to-refresh header grid. The constructor works
 * out the column count from the screen width and derives the page size from it. initPullRefresh
 * must run on the inflated layout before gridView or refreshView are used. showEmptyView and
 * showList switch between the progress layout and the grid, and both hide the action layout.
 */
package renterix.me.vms.player;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.ScreenUtils;
import renterix.me.vms.ui.view.HeaderGridView;
import renterix.me.vms.ui.view.PullToRefreshHeadGridView;

public abstract class GridPullRefreshFragment extends BannerListBase implements
		PullToRefreshBase.OnRefreshListener<HeaderGridView> {

	protected HeaderGridView gridView;

	protected PullToRefreshHeadGridView refreshView;

	protected boolean pullEnabled;

	protected int columnCount;

	public GridPullRefreshFragment(final FragmentActivity activity,
			Handler handler) {
		super(activity, handler);

		int width = ScreenUtils.getScreenWidth(this.activity);
		int item_width = (int) this.activity.getResources().getDimension(
				R.dimen.thumbnail_width);

		int item_margin = (int) this.activity.getResources().getDimension(
				R.dimen.grdaview_margin);
		// Each item takes its width plus one margin, and the last item needs no trailing margin,
		// so the screen width plus one margin is divided. For example, width 1080, item 300 and
		// margin 20 give 1100 / 320 = 3 columns, since integer division truncates.
		columnCount = (width + item_margin)
				/ (item_width + item_margin);
		// Each page holds ten full rows, so 3 columns load 30 items per page.
		pageSize = 10 * columnCount;
	}

	protected final void initPullRefresh(View view) {
		initBanner();
		refreshView = (PullToRefreshHeadGridView) view
				.findViewById(R.id.pull_refresh_gridview);
		// Only a pull down from the top of the grid triggers onRefresh.
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		gridView = refreshView.getRefreshableView();

		gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		final ImageLoader imageloader = ImageLoader.getInstance();

		// Image loading continues during a normal scroll and pauses only during a fling. The
		// subclass's own scroll listener still receives every event through this wrapper.
		gridView.setOnScrollListener(new PauseOnScrollListener(imageloader, false, true,
				createScrollListener()));

		refreshView.setOnRefreshListener(this);
	}

	public final void showEmptyView() {
		if (progressLayout != null) {
			progressLayout.setVisibility(View.VISIBLE);
		}

		if (actionLayout != null) {
			actionLayout.setVisibility(View.GONE);
		}

		if (refreshView != null) {
			refreshView.setVisibility(View.GONE);
		}
	}

	public final void showList() {
		if (progressLayout != null) {
			progressLayout.setVisibility(View.GONE);
		}

		if (refreshView != null) {
			refreshView.setVisibility(View.VISIBLE);
		}

		if (actionLayout != null) {
			actionLayout.setVisibility(View.GONE);
		}
	}
}
