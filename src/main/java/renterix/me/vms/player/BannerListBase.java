/*
 * Base for list pages that carry a rotating banner header and paged loading. Subclasses call
 * initBanner and initProgressView to bind views, then report status through setState, showError or
 * showLoadFailed. Each of those hides the progress layout, usually shows the action layout and
 * records a numeric state before handing off to a display helper. A ScrollListener from
 * createScrollListener writes lastVisibleItem and calls back onScrollIdle and onScrolled, which
 * work with the paging counters and the isLoading and isRefreshing flags. enableActions and
 * disableActions also start and stop the banner rotation.
 */
package renterix.me.vms.player;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import renterix.me.vms.R;
import renterix.me.vms.ui.view.BannerView;
import renterix.me.vms.ui.view.CustomToast;
import renterix.me.vms.ui.view.IndexListener;

public abstract class BannerListBase extends ActionBarController implements
		View.OnClickListener, IndexListener {
	
	/* 轮播图 */
	protected BannerView banner;
	/**
	 * Root of the inflated banner layout, holding both the banner and its clickable container;
	 * subclasses can attach it to their list.
	 */
	protected View emptyView;
	private RelativeLayout bannerContainer;
	
	protected LinearLayout progressLayout;

	protected int pageNo;
	protected int pageCount;
	/**
	 * Written by ScrollListener on every scroll as the index of the last visible row.
	 */
	protected int lastVisibleItem;
	/**
	 * Number of items per page, 30 unless a subclass changes it.
	 */
	protected int pageSize = 30;
	
	protected boolean isLoading = false;
	protected boolean isRefreshing = false;

	public BannerListBase(FragmentActivity activity, Handler handlers) {
		super(activity, handlers);
	}
	
	/**
	 * Must run before enableActions for the banner to rotate, because enableActions and
	 * disableActions skip the banner while it is null. The container and the banner both report
	 * clicks to this object, through onClick and the IndexListener callback.
	 */
	protected final void initBanner()
	{
		//轮播图
		emptyView = View.inflate(activity, R.layout.banner, null);
		bannerContainer = (RelativeLayout) emptyView
				.findViewById(R.id.banner_container);
		bannerContainer.setOnClickListener(this);
		
		// Images are cached in memory and on disk and decoded as RGB_565, two bytes per pixel
		// instead of four; the view is cleared before each new image loads.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		
		banner = (BannerView) emptyView.findViewById(R.id.banner);
		banner.setDisplayImageOptions(options);
		banner.setOnPagerItemClickListener(this);
	}
	
	protected final void initProgressView(View view)
	{
		progressLayout = (LinearLayout) view.findViewById(R.id.queue_progress);
	}

	/**
	 * Code 0 leaves the action layout alone and sends a refresh event with a null bundle instead
	 * of showing a view. Codes 1 to 3 show the action layout and pick showConnecting, showStopped
	 * or showRetry. Any other code only hides the progress layout and keeps the old state.
	 */
	protected final void setState(int newState) {
		
		if(progressLayout != null)
		{
			progressLayout.setVisibility(View.GONE);
		}
		
		if(actionLayout != null && (newState != 0))
		{
			actionLayout.setVisibility(View.VISIBLE);
		}
		
		switch (newState) {
		case 0:
			state = 0;
			applyFilter("refresh.no.wifi.network", null);
			break;
		case 1:
			state = 1;
			showConnecting();
			break;
		case 2:
			state = 2;
			showStopped();
			break;
		case 3:
			state = 3;
			showRetry();
			break;
		}
	}

	/**
	 * Same state dispatch as setState, but states 1 and 2 also report the error code. Codes 4 to 8
	 * map to connectivity, I/O, parse, timeout and token messages: a short message in state 1, a
	 * titled icon panel in state 2. Code 999, or any code outside 4 to 8, sets the state and shows
	 * nothing.
	 */
	protected final void showError(int newState, int error) {
		if(progressLayout != null)
		{
			progressLayout.setVisibility(View.GONE);
		}
		
		if(actionLayout != null && (newState != 0))
		{
			actionLayout.setVisibility(View.VISIBLE);
		}
		
		switch (newState) {
		case 0:
			state = 0;
			applyFilter("refresh.no.wifi.network", null);
			break;
		case 1:
			state = 1;
			if (error != 999) {
				switch (error) {
				case 4:
					showMessageId(R.string.error_no_network_connectivity);
					break;
				case 5:
					showMessageId(R.string.error_network_io);
					break;
				case 6:
					showMessageId(R.string.error_network_parse);
					break;
				case 7:
					showMessageId(R.string.error_network_timeout);
					break;
				case 8:
					showMessageId(R.string.token_failure_when_refreshing_playing_server_list);
					break;
				}
			}
			break;
		case 2:
			state = 2;
			if (error != 999) {
				switch (error) {
				case 4:
					showErrorIcon(R.string.tv_no_wifi, R.string.error_no_network_connectivity, R.drawable.error_ic_no_network);
					break;
				case 5:
					showErrorIcon(R.string.tv_http_error, R.string.error_network_io, R.drawable.error_ic_no_connection);
					break;
				case 6:
					showErrorIcon(R.string.tv_parse_error, R.string.error_network_parse, R.drawable.error_ic_parse_error);
					break;
				case 7:
					showErrorIcon(R.string.tv_timeout, R.string.error_network_timeout, R.drawable.error_ic_timeout);
					break;
				case 8:
					showErrorIcon(R.string.token_failure_when_refreshing_playing_server_list_s, R.string.token_failure_when_refreshing_playing_server_list,R.drawable.error_ic_token_failure);
					break;
				}
			}
			break;
		case 3:
			state = 3;
			showRetry();
			break;
		}
	}
	
	/**
	 * Unlike setState, this always shows the action layout and fixes the state at 2 before the
	 * inherited generic error view.
	 */
	protected final void showLoadFailed(){
		if(progressLayout != null)
		{
			progressLayout.setVisibility(View.GONE);
		}
		
		if(actionLayout != null)
		{
			actionLayout.setVisibility(View.VISIBLE);
		}
		state = 2;
		showError();
	}
	
	/**
	 * Each call returns a new listener bound to this page, so attaching it to a list routes its
	 * scroll events to onScrollIdle and onScrolled.
	 */
	public final <T> AbsListView.OnScrollListener createScrollListener() {
		return new ScrollListener(this);
	}

	@Override
	public void enableActions() {
		super.enableActions();
		if (banner != null) {
			banner.startScroll();
		}
	}

	@Override
	public void disableActions() {
		super.disableActions();
		if (null != banner) {
			banner.stopScroll();
		}
	}
	
	/**
	 * Both counters go back to 0, so the next load starts from the first page.
	 */
	protected final void resetPaging() {
		pageNo = 0;
		pageCount = 0;
	}
	
	/**
	 * Called by ScrollListener only when scrolling comes to rest.
	 */
	abstract void onScrollIdle(AbsListView view);

	/**
	 * Called on every scroll event, after lastVisibleItem has been updated.
	 */
	abstract void onScrolled();
	
	/**
	 * Only "movie", "tvshow" and "video" produce a toast; other types show nothing, and a null
	 * type throws NullPointerException.
	 */
	public final void showEmptyDialog(String type) {
		String s = activity.getResources().getString(
				R.string.tv_browse_recommendation_empty_tips);
		String uName = null;
		if (type.equals("movie")) {
			uName = activity.getResources().getString(R.string.movies);
		} else if (type.equals("tvshow")) {
			uName = activity.getResources().getString(R.string.tvshow);
		} else if (type.equals("video")) {
			uName = activity.getResources().getString(R.string.videos);
		}
		if (uName != null) {
			// The pipe is escaped because replaceAll takes a regular expression; every "|" in the
			// template becomes the localized type name.
			String s1 = s.replaceAll("\\|", uName);
			CustomToast toast = new CustomToast(activity);
			toast.showMessage(s1);
		}

	}
}
