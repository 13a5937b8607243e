/*
 * Shows movies in a grid, loads them through the loader into GridLoadCallback, and reloads the
 * last page when the app reports the network refresh key. Call setup before bindViews, because the
 * grid takes the adapter created in setup. Tapping a movie opens its detail screen, or starts
 * playback directly, or first offers a choice dialog for disc files. The isfirstLoad flag pairs
 * loadPage with hideLoading, so the loading view is shown and hidden once per load.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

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
import renterix.me.vms.ui.adapter.MovieDetailAdapter;
import renterix.me.vms.ui.fragment.NowPlayingFragment;
import renterix.me.vms.ui.fragment.MovieFileDetailFragment;

/*
 * 电影列表
 */
public final class MovieGridFragment extends ActionBarController implements AdapterView.OnItemClickListener, ResultCallback {
	private GridView gridView;

	/**
	 * Package-visible so that GridLoadCallback can replace its items; it is created in setup.
	 */
	MovieDetailAdapter adapter;

	/**
	 * True while a load is pending. It starts true, so the first loadPage leaves the view alone
	 * and the first hideLoading hides it.
	 */
	private boolean isfirstLoad = true;
	private LinearLayout loadingView;

	/**
	 * The last requested page, reused when the network refresh key arrives.
	 */
	private int page;

	/** Request filters for the set's list; a set page has none. */
	private final Bundle requestParams = new Bundle();
	public MovieGridFragment(FragmentActivity activity,Handler handler) {
		super(activity,handler);
	}

	public final void setup() {
		adapter = new MovieDetailAdapter(activity);
		// Registers for onResult, which reloads the page on the network refresh key.
		VMSApp.getInstance().addListener(this);
	}

	@Override
	public final void onError(Exception e, String tag) {
		// Any failure hides the loading view and shows a message.
		if (e instanceof NetworkException) {
			hideLoading();
			showToast(R.string.load_nedata_failed);
		} else {
			hideLoading();
			showToast(R.string.load_nedata_failed);
		}

	}

	public final void bindViews(View v) {
		gridView = (GridView) v.findViewById(R.id.grid_local_mark_movie);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		// 无数据载入时
		loadingView = (LinearLayout) v.findViewById(R.id.loading_layout_id);
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
								  int position, long id) {
		final VideoModel.MovieDetail movie = adapter.getPath()
				.get(position);
		final String file = movie.file;
		final boolean playedBefore = isCurrentMedia(file);
		final boolean askBeforePlay = isPlaybackActive();

		// Goes to the detail screen when the file is the current media or playback is not active;
		// otherwise the movie plays now.
		if (playedBefore || !askBeforePlay) {
			Intent intent = new Intent(activity, FragmentManagerActivity.class);
			intent.putExtra("ext.file", file);
			intent.putExtra("ext.idFile", movie.movieId);
			intent.putExtra("fragment_name", MovieFileDetailFragment.class.getName());

			activity.startActivity(intent);
		} else {
			// Disc files ask the user for a play mode first; other files open with mode 1.
			if (MediaFileUtils.isDiscFile(file)) {

				ChoiceDialog dialog = new ChoiceDialog(activity,
						new GridMovieChoiceListener(this,playedBefore,askBeforePlay,movie));
				dialog.show();

			} else {

				PlayerControl player = PlayerClient.getInstance();
				// This is always true here, because this branch runs only when playedBefore is
				// false and askBeforePlay is true.
				player.setReconnecting(!playedBefore && askBeforePlay);
				openPlayer(movie, player.getServerIp(), player.getServerPort(), 1,
						player.getDeviceName());
			}
		}

	}

	/**
	 * Starts NowPlayingFragment with the movie's poster, title, file and resolution, plus the
	 * connection details and play mode, and requests a result with code 0.
	 */
	void openPlayer(VideoModel.MovieDetail movie, String host, int port, int playMode,
			String deviceName) {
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

		activity.startActivityForResult(intent, 0);
	}


	public final void loadPage(int page) {

		// For a reload, shows the loading view again and sets the flag; hideLoading clears the
		// flag when the callback runs.
		if (!isfirstLoad) {
			loadingView.setVisibility(View.VISIBLE);
			isfirstLoad = true;
		}

		this.page = page;

		int orderName = VMSApp.getInstance().getOrderMode();
		// The results go to callback, which hides the loading view and fills the grid.
		loader.onMoviePlayback(callback, orderName,
				1, 0, 0, 30, requestParams, page);
	}

	final void hideLoading() {
		if (isfirstLoad) {
			loadingView.setVisibility(View.GONE);
			isfirstLoad = false;
		}
	}

	/**
	 * One holder serves every page load, and its run reads adapter, so setup must have run before
	 * a load finishes.
	 */
	ResultHolder<jsonrpc.api.result.MovieListResponse> callback = new GridLoadCallback(this);


	@Override
	public void disableActions() {
		super.disableActions();
	}

	@Override
	public void enableActions() {
		super.enableActions();
	}

	private MovieCallback loader = LoaderFactory.create(activity, this);

	@Override
	public void onResult(KeyValue keyValue) {
		// Only this key triggers a reload; other keys are ignored.
		if ("resfresh.connect.networK".equals(keyValue.getKey())) {
			loadPage(page);
		}
	}
}
