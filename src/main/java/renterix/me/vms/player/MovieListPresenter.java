/*
 * Loads movies page by page through a MovieCallback loader into a MovieAdapter grid and reacts to
 * app events registered with VMSApp. Requests go out through loadMovies, guarded by the base's
 * isLoading flag. Pages return to ListLoadCallback, and failures go to onError, which shows either
 * an error view or an error footer. Scrolling to the footer asks for the next page at pageNo,
 * while refresh, filter and sort events reset paging first. Taps open set details, file details, a
 * choice dialog for disc files, or NowPlayingFragment.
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

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.VideoModel;

import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.dialog.ChoiceDialog;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.MovieCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.adapter.MovieAdapter;
import renterix.me.vms.ui.fragment.ChooseMediaSourcePathFragment;
import renterix.me.vms.ui.fragment.NowPlayingFragment;
import renterix.me.vms.ui.fragment.RecentlyAddFragment;
import renterix.me.vms.ui.fragment.SetDetailFragment;
import renterix.me.vms.ui.fragment.MovieFileDetailFragment;
import renterix.me.vms.ui.view.CustomToast;

import renterix.me.vms.ui.view.HeaderGridView;

/**
 * Paged, pull-to-refresh movie list whose filter and sort come in through KeyValue events.
 */
public final class MovieListPresenter extends GridPullRefreshFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback {

	/**
	 * Last filter or sort bundle received; null until a sort or filter event arrives.
	 */
	public Bundle filterBundle = null;

	/**
	 * Request filters derived from filterBundle; empty means no filter, which ListLoadCallback
	 * uses to pick which empty view to show.
	 */
	public Bundle requestParams = new Bundle();


	/**
	 * Every request passes this same callback object, whichever loader sends it.
	 */
	ResultHolder<jsonrpc.api.result.MovieListResponse> resultCallback = new ListLoadCallback(this);
	/**
	 * Created in setup and null before that, which getMovies and onItemClick check for.
	 */
	MovieAdapter adapter;
	private List<VideoModel.MovieDetail> movies;

	/** Whether the last page has come; the next start and the total are the base's pageNo and pageCount. */
	boolean allLoaded;

	public MovieListPresenter(FragmentActivity activity,Handler handler) {
        super(activity,handler);
    }

	/**
	 * Registers for events; pair it with unregisterEvents() so the listener is not kept after the
	 * view goes away.
	 */
	public void setup() {

		VMSApp.getInstance().addListener(this);

		// The adapter is created here, so setup must run before bindViews hands it to the grid.
		adapter = new MovieAdapter(activity);
	}


	public void bindViews(View v) {
		initPullRefresh(v);
		initProgressView(v);
		bindBaseViews(v);

		// gridView is used from here on, so the base views must be bound on the lines above first.
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(adapter);
		v.findViewById(R.id.id_recently_add_ll).setOnClickListener(this);
	}

	@Override
	public void onError(Exception e, String type) {
		// Only errors from the movie request are handled; other tags are ignored.
		if ("getVmsMovies".equals(type)) {
			// refreshView may be null when no pull view has been bound.
			if (refreshView != null ) {
				refreshView.onRefreshComplete();
			}

			// Clears the loading guard so a later scroll or retry can request again.
			isLoading = false;

			if (e instanceof NetworkException) {
				int heightInPx = (int) activity.getResources().getDimension(
						R.dimen.height_50dp);

				List<VideoModel.MovieDetail> list = getMovies();
				// With nothing loaded the full error view is shown; otherwise the list scrolls
				// back by the footer height and the footer goes to status 3, which the next scroll
				// to the end resets to 0.
				if (list == null || list.size() == 0) {
					showError(0, 999);
				} else {
					gridView.smoothScrollBy(-heightInPx, 1000);
					if (adapter != null) {
						adapter.setFootStatus(3);
					}
				}
			} else if (e instanceof jsonrpc.api.exception.RpcException) {

				// RPC errors show the error view whether or not items are already loaded.
				showError(1, 6);

			} else if (e instanceof IOException) {
				// IOExceptions follow the network path. The difference is a different empty view,
				// plus a toast when items are already shown.
				List<VideoModel.MovieDetail> list = getMovies();
				if (list == null || list.size() == 0) {
					showError(3, 0);
				} else {

					int heightInPx = (int) activity.getResources().getDimension(
							R.dimen.height_50dp);
					gridView.smoothScrollBy(-heightInPx, 1000);
					if (adapter != null) {
						adapter.setFootStatus(3);
					}

					showToast(R.string.network_error);
				}
			}
		}
	}

	/**
	 * Does nothing while a request is in flight, so scroll events cannot stack up duplicate loads.
	 */
	public void loadMovies(int offset, Bundle bundle, Bundle params) {

		if (!isLoading) {
			// The flag is set before the request goes out. In this class only onError and
			// resetLoader clear it.
			isLoading = true;


			// The order mode is read from the app settings on every request, so a change applies
			// from the next page on.
			int orderName = VMSApp.getInstance().getOrderMode();
			// Both bundles are needed to read the sort keys. If either is null the defaults apply,
			// so a null filterBundle sends sort 1 and order 0.
			if (bundle != null && params != null) {

				// 参数
				int sortType = bundle.getInt("sort.key", -1);

				// For example, a bundle with sort.key 2 and no orderby.key ends up sending sort 2
				// and order 0.
				int orderType = bundle.getInt("orderby.key", -1);

				// Missing keys default to sort 1 and order 0, the same values the no-bundle branch
				// uses.
				sortType = sortType == -1 ? 1 : sortType;
				orderType = orderType == -1 ? 0 : orderType;


				// Requests items offset to offset + pageSize; e.g. offset 40 with pageSize 20 asks
				// for 40..60.
				loader.onMoviePlayback(resultCallback, orderName, sortType,
						orderType, offset, offset + pageSize, requestParams,0);

			} else {
				loader.onMoviePlayback(resultCallback, orderName, 1, 0,
						offset, offset + pageSize, requestParams,0);
			}
		}
	}

	/**
	 * Returns the adapter's live list, or null before setup(); callers change it in place.
	 */
	public List<VideoModel.MovieDetail> getMovies() {
		List<VideoModel.MovieDetail> temp = null;
		if (adapter != null) {
			// The adapter's own list, not a copy, so later changes to the adapter show through it.
			temp = adapter.getPath();
		}
		return temp;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.id_recently_add_ll:


			// Hands the movie list over through the application object rather than the intent.
			VMSApp.getInstance().movies = movies;

			// 跳转到最新更新界面
			Intent intent = new Intent(activity, FragmentManagerActivity.class);
			intent.putExtra("type_key", "type_movie");
			intent.putExtra("fragment_name", RecentlyAddFragment.class.getName());

			activity.startActivity(intent);
			break;
		}
	}

	@Override
	public void enableActions() {
		super.enableActions();
		// Rebinds the loader to this fragment when actions are enabled again.
		if (loader != null) {
			// The loader holds a reference back to this fragment, and it is bound again each time
			// actions resume.
			loader.bind(this);
		}
	}

	@Override
	public void disableActions() {
		super.disableActions();
	}

	/**
	 * Created with the presenter and replaced only by resetLoader.
	 */
	private MovieCallback loader = LoaderFactory.create(activity, this);

	public static void onEmpty() {
	}

	public void unregisterEvents() {
		VMSApp.getInstance().removeListener(this);
	}

	@Override
	public void onResult(KeyValue keyValue) {
		if ("movie_sort_type".equals(keyValue.getKey())
				|| "movie_filter_type".equals(keyValue.getKey())) {

			// Rebuilds the request filter from the new bundle, then restarts from the first page.
			filterBundle = (Bundle) keyValue.getValue();
			requestParams = buildFilterBundle();

			// The empty view is shown before the reload, so the old items' view is replaced at
			// once.
			showEmptyView();

			reloadFirstPage();

		} else if ("clear_vms_data".equals(keyValue.getKey())) {
			// Resets paging and empties the list without starting a new load.
			resetPaging();

			adapter.clearItems();

		} else if ("refresh.movie.data".equals(keyValue.getKey())) {
			// Same as a pull-to-refresh, only with no pull view passed.
			onRefresh(null);
		} else if ("modify_success_refresh_data".equals(keyValue.getKey())) {

			Bundle modfifyBundle = (Bundle) keyValue.getValue();
			if (modfifyBundle != null) {
				String strType = modfifyBundle.getString("type");
				String strNewType = modfifyBundle.getString("newtype");

				// Only movie-type changes show a message; the refresh below runs in every case.
				if ("movie".equals(strType)) {
					// Equal old and new types give the refresh_frequently toast. A different new
					// type opens showEmptyDialog with that type.
					if (strType.equals(strNewType)) {
						new CustomToast(activity).showMessageRes(R.string.refresh_frequently);
					} else {
						showEmptyDialog(strNewType);
					}
				}
			}

			onRefresh(null);
		} else if ("close_activity_to_main".equals(keyValue.getKey())
                || "add_media_library_over_refresh_data".equals(keyValue.getKey())) {

			// The refresh is delayed 200 ms through the handler rather than run at once.
			showEmptyView();
			//延迟一会儿 刷新
			handler.postDelayed(new RefreshRunnable(this),200) ;
		}
	}

	@Override
	final void onScrolled() {

	}

	@Override
	final void onScrollIdle(AbsListView absListView) {
		// Acts only when the last row, the footer, is visible; status 1 means a load is pending,
		// and allLoaded stops any further paging.
		if (absListView.getLastVisiblePosition() == absListView.getCount()
				- 1 && adapter.getFootView() != null) {

			if (adapter.getFootView().getStatus() == 1
					|| allLoaded) {
				return;
			}
			if (!isLoading) {
				// Status 3 is the error footer: the first scroll to the end only resets it to 0,
				// and the next one loads.
				if (adapter.getFootView().getStatus() == 3) {
					if (adapter != null) {
						adapter.setFootStatus(0);
					}
				} else {
					if (adapter != null) {
						adapter.setFootStatus(1);
					}
					// pageNo is the next offset. filterBundle may still be null here, and then
					// loadMovies uses the default sort and order.
					loadMovies(pageNo, filterBundle, requestParams);
				}
			}
		}
	}

	/**
	 * Clears paging and items before loading, so the request starts at the reset offset.
	 */
	private void reloadFirstPage() {

		resetPaging();
		adapter.clearItems();

		loadMovies(pageNo, filterBundle, requestParams);
	}

	/**
	 * Needs filterBundle set. Keys that are empty or equal to the "unlimited" text are left out,
	 * so selecting unlimited drops that filter.
	 */
	public Bundle buildFilterBundle() {
		// Maps the UI keys to request keys, with county.key becoming country. For example, a year
		// set and the genre left at unlimited give a bundle that holds only year.
		Bundle rsBundle = new Bundle();

		String year = filterBundle.getString("year.key");
		String county = filterBundle.getString("county.key");
		String genre = filterBundle.getString("genre.key");
		String watchoption = filterBundle.getString("watchoption.key");

		Resources resources = activity.getResources();
		String unlimited = resources.getString(R.string.unlimited);
		if (!TextUtils.isEmpty(year) && !unlimited.equals(year)) {
			rsBundle.putString("year",
					year);
		}
		if (!TextUtils.isEmpty(genre) && !unlimited.equals(genre)) {
			rsBundle.putString("genre",
					genre);
		}
		if (!TextUtils.isEmpty(county) && !unlimited.equals(county)) {
			rsBundle.putString("country",
					county);
		}
		if (!TextUtils.isEmpty(watchoption) && !unlimited.equals(watchoption)) {
			rsBundle.putString("watchoption",
					watchoption);
		}

		return rsBundle;
	}

	@Override
	public void onIndexSelected(int position) {

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Taps before setup, or before any list is loaded, do nothing.
		if (adapter == null) {
			return;
		}

		List<VideoModel.MovieDetail> list = adapter.getPath();
		if (list == null) {
			return;
		}

		boolean enabled = adapter.getEnabled();
		// When the adapter is enabled the last item is the null footer, so a tap on it is ignored.
		if (!enabled || position != list.size() - 1) {
			// The position indexes the adapter's list directly, so grid positions and list indices
			// must match.
			VideoModel.MovieDetail movie = list.get(position);

			if (movie == null) {
				return;
			}

			// Items flagged as sets open their detail page instead of playing.
			if (movie.isSet != null && movie.isSet) {
				// 开启电影集详情页
				Intent intent = new Intent(activity, FragmentManagerActivity.class);

				intent.putExtra("fragment_name", SetDetailFragment.class.getName());

				intent.putExtra("idset", movie.movieId);
				intent.putExtra("set_name", movie.title);

				activity.startActivity(intent);

				return;
			}

			final String file = movie.file;

			final boolean playedBefore = isCurrentMedia(file);
			final boolean askBeforePlay = isPlaybackActive();

			// Same playback routing as the grid: go straight to local playback when already played
			// or asking is off.
			if (playedBefore || !askBeforePlay) {

				Intent intent = new Intent(activity, FragmentManagerActivity.class);
				intent.putExtra("fragment_name", MovieFileDetailFragment.class.getName());
				intent.putExtra("ext.file", file);
				intent.putExtra("ext.idFile", movie.movieId);
				activity.startActivity(intent);

			} else {
				// Disc files need a choice first. ListMovieChoiceListener receives both flags and
				// the movie so it can carry on with the chosen path.
				if (MediaFileUtils.isDiscFile(file)) {

					ChoiceDialog dialog = new ChoiceDialog(activity, new ListMovieChoiceListener(this,playedBefore,askBeforePlay,movie));
					dialog.show();

				} else {
					PlayerControl player = PlayerClient.getInstance();
					// In this branch playedBefore is false and askBeforePlay is true, so
					// reconnecting is always set to true here.
					player.setReconnecting(!playedBefore && askBeforePlay);

					// Play mode 1 is used, with the player's current server, port and device name
					// as the target.
					openPlayer(movie, player.getServerIp(), player.getServerPort(), 1,
							player.getDeviceName());
				}
			}
		}
	}

	void openPlayer(VideoModel.MovieDetail movie, String host, int port, int playMode,
			String deviceName) {
		// The NowPlayingFragment intent carries the movie's poster, title and file together with
		// the target. Resolution comes from parseResolution on the movie's streamDetails.
		Intent intent = new Intent(activity, FragmentManagerActivity.class);
		intent.putExtra("fragment_name", NowPlayingFragment.class.getName());
		intent.putExtra("poster_url_key", movie.thumbnail);
		intent.putExtra("title_key", movie.title);
		intent.putExtra("file_key", movie.file);

		intent.putExtra("serverName", deviceName);

		intent.putExtra("resolution_key",
				parseResolution(movie.streamDetails));

		intent.putExtra("host_key", host);
		intent.putExtra("port_key", port);
		intent.putExtra("playmode", playMode);

		// Started for a result with request code 0, so the outcome returns to the hosting
		// activity.
		activity.startActivityForResult(intent, 0);
	}


	@Override
	public void reload() {
		// The same restart as a filter change, without rebuilding the filter.
		showEmptyView();
		reloadFirstPage();
	}

	@Override
	public void onReady() {
		// 启动自定义的添加资源的界面
		Intent intent = new Intent(activity, FragmentManagerActivity.class);
		// The chooser is told that the source being added is for movies.
		intent.putExtra("media_source_type", "movie");
		intent.putExtra("fragment_name", ChooseMediaSourcePathFragment.class.getName());
		activity.startActivity(intent);
	}

	@Override
	public void onRefresh(PullToRefreshBase<HeaderGridView> pullRefreshBase) {
		// Resets paging and cancels any in-flight request; pullEnabled makes the callback clear
		// the old items only once the new result arrives.
		resetPaging();
		resetLoader();

		pullEnabled = true;

		loadMovies(pageNo, filterBundle, requestParams);
	}

	/**
	 * Only when a request is in flight: unbinds and releases the shared current loader, then
	 * creates a new one so a stale result cannot reach this fragment.
	 */
	public void resetLoader(){
		if (isLoading){

			// Clearing the flag first lets the loadMovies that follows in onRefresh go out at
			// once, instead of being dropped by its guard.
			isLoading = false;

			if (LoaderFactory.currentLoader != null){
				LoaderFactory.currentLoader.bind(null);
				LoaderFactory.currentLoader.release();
				LoaderFactory.currentLoader = null;
			}

			loader = LoaderFactory.create(activity, this);
			// The new loader is bound at once, matching what enableActions does.
			loader.bind(this);

		}

	}


}
