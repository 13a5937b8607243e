/*
 * Base for list screens with pull-to-refresh. bindListView wires a list that refreshes only when
 * pulled from the top, pauses image loading during flings and reports refresh gestures to this
 * controller's onRefresh. showEmptyView and showListView switch between the progress layout and
 * the list, and both hide the retry layout.
 */
package renterix.me.vms.player;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import renterix.me.vms.R;
import renterix.me.vms.ui.view.FootView;

public abstract class PullRefreshListController extends BannerListBase implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>
{
	protected PullToRefreshListView refreshList;
	protected ListView listView;
	protected FootView footView;
	
	// is loading
	protected boolean loading;

	public PullRefreshListController(FragmentActivity activity1, Handler handler1)
	{
		super(activity1, handler1);
	}

	// find out all views 
	public final void bindListView(View view)
	{
		// create banner
		initBanner();
		// get list view
		refreshList = (PullToRefreshListView) view.findViewById(R.id.media_refresh_view);
		// Only a pull from the top triggers refresh, and overscroll effects on the inner list are
		// turned off.
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView = refreshList.getRefreshableView();
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// set scroll listener
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Image loading continues during a normal scroll but pauses on a fling; the listener from
		// createScrollListener still receives every scroll event.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, true, createScrollListener()));
		// set refresh listener
		refreshList.setOnRefreshListener(this);
	}
	
	/**
	 * Shows the progress layout while hiding the list and the retry layout; views that are null
	 * are skipped.
	 */
	public final void showEmptyView(){
		if (progressLayout != null)
			progressLayout.setVisibility(View.VISIBLE);
		if(actionLayout != null)
			actionLayout.setVisibility(View.GONE);
		if(refreshList != null)
			refreshList.setVisibility(View.GONE);
	}
	
	public final void showListView(){
		if (progressLayout != null)
			progressLayout.setVisibility(View.GONE);
		if(refreshList != null)
			refreshList.setVisibility(View.VISIBLE);
		if(actionLayout != null)
			actionLayout.setVisibility(View.GONE);
	}
	
	// utility function
	public final void createFootView(){
		// Only creates the footer; adding it to listView is left to the caller.
		footView = new FootView(activity);
	}
}
