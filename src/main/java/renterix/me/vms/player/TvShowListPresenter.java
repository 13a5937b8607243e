/*
 * Pages through the TV show list. requestData asks the loader for start to start+pageSize with the
 * current sort, order and filters. resultCallback appends each page, tracks offset and total, and
 * adds a null footer row while more pages remain. Scrolling to the last cell asks for the next
 * page, and pull-to-refresh restarts from zero. A filter or sort event from VMSApp rebuilds the
 * request filters and starts over. isLoading allows one request at a time.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import jsonrpc.api.call.model.VideoModel;
import jsonrpc.api.result.TvShowPlayback;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.remote.callback.TvShowCallback;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.adapter.TvShowAdapter;
import renterix.me.vms.ui.fragment.TvShowEpisodesFragment;
import renterix.me.vms.ui.view.HeaderGridView;

/**
 * Paged, pull-to-refresh TV show list (the TV tab); filter and sort come in through KeyValue
 * events from the TV show menu. A tap opens the show's seasons.
 */
public final class TvShowListPresenter extends GridPullRefreshFragment implements
		AdapterView.OnItemClickListener, ResultCallback {

	/** The browse bundle (BrowseState keys); the request filters are built from it. */
	public Bundle filterArgs;
	public Bundle requestArgs = new Bundle();

	private TvShowAdapter adapter;
	private TvShowCallback loader;
	/**
	 * offset counts the shows received so far and is the next start; total is the server's count;
	 * allLoaded is offset >= total.
	 */
	private int offset;
	private int total;
	private boolean allLoaded;

	private final ResultHolder<TvShowPlayback> resultCallback = new ResultHolder<TvShowPlayback>() {
		@Override
		public void run() {
			refreshView.onRefreshComplete();
			showList();
			if (pullEnabled) {
				adapter.clearItems();
				// A pull keeps the old rows until the answer arrives and clears them here, before
				// the new page is appended.
				pullEnabled = false;
			}
			isLoading = false;
			if (value == null || value.tvShows.isEmpty()) {
				state = 2;
				// With no filters, an empty answer is shown as the empty-list error; with filters,
				// it is shown as a load failure.
				if (requestArgs.size() == 0) {
					showError(2, 6);
				} else {
					showLoadFailed();
				}
				return;
			}
			total = value.total;
			offset += value.tvShows.size();
			List<VideoModel.TVShowDetail> shown = getItems();
			// The last cell is the loading footer while more pages wait: a null placeholder row.
			if (adapter.getEnabled() && shown != null && !shown.isEmpty()) {
				// After a pull the list is already empty, so the isEmpty guard skips the removal
				// even if the footer flag is still on.
				shown.remove(shown.size() - 1);
			}
			adapter.appendItems(value.tvShows, false);
			// With total 45 and pageSize 20, pages end at offsets 20, 40 and 45. Only after the
			// third is allLoaded true, so no footer row is added and the adapter is disabled.
			allLoaded = offset >= total;
			adapter.setEnabled(!allLoaded);
			if (!allLoaded) {
				getItems().add(null);
			}
			// Shared with the other TV screens, as the movie list shares its movies.
			VMSApp.getInstance().tvShows = getItems();
			adapter.notifyDataSetChanged();
		}
	};

	public TvShowListPresenter(FragmentActivity activity, Handler handler) {
		super(activity, handler);
	}

	public void registerBus() {
		VMSApp.getInstance().addListener(this);
		adapter = new TvShowAdapter(activity);
		loader = LoaderFactory.createTvShowCallback(activity, this);
	}

	public void bindViews(View v) {
		initPullRefresh(v);
		initProgressView(v);
		bindBaseViews(v);
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(adapter);
	}

	public void showLoading() {
		showEmptyView();
	}

	/**
	 * Loads the page from the given start; does nothing while a request is in flight.
	 */
	public void requestData(int start, Bundle args, Bundle params) {
		if (!isLoading) {
			isLoading = true;
			// Without args, or without the keys, sort is 1 and order 0.
			int sort = args == null ? 1 : args.getInt("sort.key", 1);
			int order = args == null ? 0 : args.getInt("orderby.key", 0);
			loader.onTvShowPlayback(resultCallback, VMSApp.getInstance().getOrderMode(), sort, order, start,
					start + pageSize, params);
		}
	}

	/**
	 * The request filters from filterArgs; empty and "unlimited" values are left out.
	 */
	public Bundle buildFilterBundle() {
		Bundle rsBundle = new Bundle();
		Resources resources = activity.getResources();
		String unlimited = resources.getString(R.string.unlimited);
		String[] keys = {"year", "genre", "county", "watchoption"};
		for (String key : keys) {
			String value = filterArgs == null ? null : filterArgs.getString(key + ".key");
			if (!TextUtils.isEmpty(value) && !unlimited.equals(value)) {
				// filterArgs holds each key with ".key" appended, so "genre.key" becomes "genre";
				// only "county" is renamed, to "country", in the request.
				rsBundle.putString("county".equals(key) ? "country" : key, value);
			}
		}
		return rsBundle;
	}

	public List<VideoModel.TVShowDetail> getItems() {
		// Null before registerBus has created the adapter.
		return adapter == null ? null : adapter.getPath();
	}

	/** Empties the list and the paging, so the next request starts over. */
	public void resetFilter() {
		resetPaging();
		offset = 0;
		allLoaded = false;
		adapter.clearItems();
	}

	@Override
	public void enableActions() {
		super.enableActions();
		if (loader != null) {
			loader.bind(this);
		}
	}

	public void onStopped() {
		refreshView.onRefreshComplete();
	}

	public void unregister() {
		VMSApp.getInstance().removeListener(this);
	}

	@Override
	public void onResult(KeyValue keyValue) {
		if ("tvshow_sort_type".equals(keyValue.getKey()) || "tvshow_filter_type".equals(keyValue.getKey())) {
			// The event value must be a Bundle, and it replaces filterArgs whole.
			filterArgs = (Bundle) keyValue.getValue();
			requestArgs = buildFilterBundle();
			showEmptyView();
			resetFilter();
			requestData(offset, filterArgs, requestArgs);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<VideoModel.TVShowDetail> list = getItems();
		// The footer placeholder is null, so taps on it, or past the end of the list, are ignored.
		if (list == null || position >= list.size() || list.get(position) == null) {
			return;
		}
		Intent intent = new Intent(activity, FragmentManagerActivity.class);
		intent.putExtra("ext.idTVShow", list.get(position).tvShowId);
		// The key holds a full-width dot and must match the reader exactly.
		intent.putExtra("ext.lib\u3002id", VMSApp.getInstance().getOrderMode());
		intent.putExtra("fragment_name", TvShowEpisodesFragment.class.getName());
		activity.startActivity(intent);
	}

	@Override
	public void onError(Exception e, String method) {
		if ("getTVShows".equals(method)) {
			if (refreshView != null) {
				refreshView.onRefreshComplete();
			}
			// Only getTVShows failures are handled here; isLoading is cleared so the next request
			// can go out.
			isLoading = false;
			showError(3, 0);
		}
	}

	@Override
	public void onIndexSelected(int position) {
	}

	@Override
	final void onScrolled() {
	}

	@Override
	final void onScrollIdle(AbsListView absListView) {
		// The next page is asked for only when scrolling stops with the last cell in view, which
		// is the footer while pages remain.
		if (!allLoaded && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
			requestData(offset, filterArgs, requestArgs);
		}
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void reload() {
		showEmptyView();
		resetFilter();
		requestData(offset, filterArgs, requestArgs);
	}

	@Override
	public void onRefresh(PullToRefreshBase<HeaderGridView> pullRefreshBase) {
		resetPaging();
		// allLoaded is not cleared here; the answer sets it again from offset and total.
		offset = 0;
		pullEnabled = true;
		requestData(offset, filterArgs, requestArgs);
	}
}
