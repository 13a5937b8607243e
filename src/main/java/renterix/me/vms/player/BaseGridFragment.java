/*
 * Base for pages that show channel files in a pull-to-refresh header grid. The constructor creates
 * a ChannelLoader and registers the page for its results. Subclasses supply loadData and assign
 * adapter. A pull calls reload, which marks the next result as a replacement, then loadData. The
 * show methods switch between the progress layout, the action layout and the grid.
 */
package renterix.me.vms.player;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import jsonrpc.api.call.model.ChannelsModel;

import renterix.me.vms.R;
import renterix.me.vms.lib.factory.ChannelLoader;
import renterix.me.vms.ui.adapter.ChannelFileAdapter;
import renterix.me.vms.ui.view.HeaderGridView;
import renterix.me.vms.ui.view.PullToRefreshHeadGridView;

/**
 * Pull-to-refresh grid of channel files, loaded by a ChannelLoader; a pull clears the grid and
 * loads again.
 */
public abstract class BaseGridFragment extends BannerListBase implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<HeaderGridView> {

	/**
	 * Left null here; a subclass sets it, and until then getItems returns null.
	 */
	protected ChannelFileAdapter adapter;

	protected ChannelLoader loader;

	protected HeaderGridView gridView;

	protected PullToRefreshHeadGridView pullRefresh;

	/**
	 * True after reload(): the next result replaces what the adapter holds.
	 */
	protected boolean loading;

	public BaseGridFragment(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		// Created in the constructor, so the loader exists before bindViews or any loadData call.
		loader = new ChannelLoader(activity);
		loader.register(this);
	}

	public abstract void loadData();

	public void bindViews(View root) {
		bindBaseViews(root);
		initProgressView(root);
		pullRefresh = (PullToRefreshHeadGridView) root.findViewById(R.id.pull_refresh_grid);
		// A refresh starts only on a pull down from the top.
		pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefresh.setOnRefreshListener(this);
		gridView = pullRefresh.getRefreshableView();
		gridView.setOnItemClickListener(this);
	}

	@Override
	public final void onRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
		// reload must come first, so the flags are set before loadData issues the request.
		reload();
		loadData();
	}

	@Override
	public void reload() {
		loading = true;
		isLoading = false;
	}

	public final List<ChannelsModel.FileItem> getItems() {
		return adapter == null ? null : adapter.getPath();
	}

	public final void showProgress() {
		if (progressLayout != null) {
			progressLayout.setVisibility(View.VISIBLE);
		}
		if (actionLayout != null) {
			actionLayout.setVisibility(View.GONE);
		}
	}

	public final void showEmptyView() {
		// The empty state reuses the progress layout and hides the grid, so that layout is all the
		// page shows.
		showProgress();
		if (pullRefresh != null) {
			pullRefresh.setVisibility(View.GONE);
		}
	}

	public final void showList() {
		if (progressLayout != null) {
			progressLayout.setVisibility(View.GONE);
		}
		if (actionLayout != null) {
			actionLayout.setVisibility(View.GONE);
		}
		if (pullRefresh != null) {
			pullRefresh.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The click, index and scroll hooks inherited from BannerListBase do nothing here; subclasses
	 * override the ones they need.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onIndexSelected(int index) {
	}

	@Override
	void onScrollIdle(AbsListView view) {
	}

	@Override
	void onScrolled() {
	}
}
