/*
 * Grid of one season's episodes that can play an episode on this device or hand it to a remote
 * player. The parent supplies the episode list, the season index and a controller view through
 * setters, and handleBack, called from onActivityCreated, sizes the grid and attaches the adapter.
 * A tap plays the episode: when the shared PlayerClient reports an active state it goes to
 * playRemote, otherwise to playLocal. The adapter calls back through ItemActionListener for its
 * per-item more, play and play-to actions.
 */
package renterix.me.vms.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.call.model.VideoModel;

import org.json.JSONException;
import org.json.JSONObject;

import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.dialog.PlaytoDialog;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.adapter.EpisodeGridAdapter;
import renterix.me.vms.ui.adapter.ItemActionListener;

public final class EpisodeGridFragment extends LibraryFragment implements
		AdapterView.OnItemClickListener, ItemActionListener {
	private View contentView;
	private EpisodeGridAdapter adapter;
	private GridView gridView;
	/**
	 * Episodes of the current season; set by the parent before onActivityCreated, otherwise
	 * handleBack shows nothing.
	 */
	List<VideoModel.EpisodeDetail> episodes;
	/**
	 * Index into the app-wide per-season list VMSApp.episodes, used to look up the season number.
	 */
	int seasonIndex;
	/**
	 * Last episode started remotely, written by playRemote just before sendPlayEpisodeEvent reads
	 * it.
	 */
	int episodeIndex;
	private View controllerView;
	private Handler handler = new Handler();

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_episode_list, null);
		adapter = new EpisodeGridAdapter(getActivity());
		adapter.setListener(this);
		gridView = (GridView) contentView.findViewById(R.id.content_grid);
		gridView.setOnItemClickListener(this);
		return contentView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Lays out the grid once the views exist, so setEpisodes and setControllerView must have
		// been called by now for anything to show.
		handleBack();
	}

	public final void setEpisodes(List<VideoModel.EpisodeDetail> episodes) {
		this.episodes = episodes;
	}

	public final void setSeasonIndex(int index) {
		this.seasonIndex = index;
	}

	@Override
	public final void handleBack() {
		if (episodes != null) {
			// Two episodes per row: size the grid to fit every row
			int size = episodes.size();
			int count = 0;
			// Rows round up: 5 episodes give 5/2 + 1 = 3 rows, and 4 episodes give 2.
			if (size % 2 == 0) {
				count = size / 2;
			} else {
				count = size / 2 + 1;
			}
			// Total height is rows times the cell dimension plus vertical padding; spacing is
			// fixed at 0, so 3 rows of height h give 3h plus paddings.
			int cellHeight = (int) getResources().getDimension(
					R.dimen.media_grid_list_height)
					* count;
			int horizontalSpacing = 0;
			int spaceHeight = horizontalSpacing * (count + 1);
			int gridHeight = cellHeight + spaceHeight
					+ gridView.getPaddingBottom() + gridView.getPaddingTop();
			android.view.ViewGroup.LayoutParams params1 = gridView
					.getLayoutParams();
			params1.height = gridHeight;
			gridView.setLayoutParams(params1);
			ViewGroup.LayoutParams params2 = controllerView.getLayoutParams();
			// A negative height means a match_parent or wrap_content setting; only then is the
			// controller view pinned to the grid's height, so a fixed height set elsewhere is
			// kept.
			if (params2.height < 0) {
				params2.height = params1.height;
				controllerView.setLayoutParams(params2);
			}
			adapter.setItems(episodes, false);
			gridView.setAdapter(adapter);
		}
	}

	public final void setControllerView(View view) {
		this.controllerView = view;
	}

	@Override
	public final void more(int clickedIndex) {
		// Controller bars are found by the tag episode.file + "controller", so the file must be
		// unique in the grid.
		List path = adapter.getPath();
		// Find the item whose controller bar is currently shown
		int shownIndex = -1;
		for (int i = 0; i < path.size(); i++) {
			LinearLayout controller = (LinearLayout) gridView
					.findViewWithTag(((VideoModel.EpisodeDetail) path.get(i)).file
							+ "controller");
			if (controller != null && controller.isShown()) {
				shownIndex = i;
				break;
			}
		}
		// Tapping the item whose bar is open closes it; otherwise any open bar is hidden and the
		// tapped one is shown, so at most one bar is visible.
		if (shownIndex == clickedIndex) {
			LinearLayout controller2 = (LinearLayout) gridView
					.findViewWithTag(adapter
							.getPath().get(clickedIndex).file + "controller");
			controller2.setVisibility(View.INVISIBLE);
		} else {
			if (shownIndex != -1) {
				LinearLayout controller3 = (LinearLayout) gridView
						.findViewWithTag(adapter
								.getPath().get(shownIndex).file + "controller");
				controller3.setVisibility(View.INVISIBLE);
			}
			LinearLayout controller2 = (LinearLayout) gridView
					.findViewWithTag(adapter
							.getPath().get(clickedIndex).file + "controller");
			controller2.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		play(index);
	}

	@Override
	public final void play(int index) {
		// Remote playback needs both the episode list and the app-wide show; when either is
		// missing the tap does nothing.
		if (isPlaying()) {
			VideoModel.TVShowDetail tvShow = VMSApp.getInstance().tvShow;
			if (episodes != null && tvShow != null) {
				playRemote(index);
			}
		} else {
			playLocal(index);
		}
	}

	final void playLocal(int index) {
		VideoModel.TVShowDetail tvShow = VMSApp.getInstance().tvShow;
		if (episodes != null && tvShow != null) {
			// Local playback passes the show id, season number and episode number rather than a
			// file, with play type 100.
			List<SelveVelMode.EpisondesData> s = VMSApp.getInstance().episodes;
			Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
			intent.putExtra("video.play.name", tvShow.title);
			intent.putExtra("video.play.type", 100);
			intent.putExtra("idTvShow", tvShow.tvShowId);
			intent.putExtra("season", s.get(seasonIndex).season);
			intent.putExtra("episode", episodes.get(index).episode);
			getActivity().startActivity(intent);
		}
	}

	final void playRemote(int index) {
		VideoModel.TVShowDetail tvShow = VMSApp.getInstance().tvShow;
		PlayerControl control = PlayerClient.getInstance();
		int season = VMSApp.getInstance().episodes.get(seasonIndex).season;
		int episode = episodes.get(index).episode;
		String file = episodes.get(index).file;
		// If the remote player is already on this season and episode, only the now-playing screen
		// opens; otherwise a new playback starts.
		if (control.getSeason() == season && control.getEpisode() == episode) {
			startPlayerActivity(control.getServerIp(), control.getServerPort(),
					control.getDeviceName(), file, control.getSeason(),
					control.getEpisode());
		} else {
			NetworkShare server = ServerManager.getInstance().getServer();
			String username = server.getUsername();
			int port = server.getPort();
			String hostname = server.getName();
			String password = server.getPassword();
			// Device label is the model, with -brand appended unless the model already contains
			// the brand: model M and brand B give M-B.
			String name = Build.MODEL;
			String brand = Build.BRAND;
			String localDevice = name;
			if (!localDevice.equals(brand)) {
				if (!localDevice.contains(brand)) {
					localDevice += "-" + brand;
				}
			}
			control.setState(6);
			int showId = tvShow.tvShowId;
			String resolution = parseResolution(tvShow.streamDetails);
			// Stored here because sendPlayEpisodeEvent reads the field rather than taking a
			// parameter.
			episodeIndex = index;

			control.startPlayDefaultMode(file, tvShow.title, hostname, password,
					username, port, resolution, season, episode, showId,
					localDevice, tvShow.thumbnail, control.getDeviceName());

			sendPlayEpisodeEvent();
		}
	}

	/**
	 * Opens NowPlayingFragment for a result, passing the show's title, thumbnail, ids, parsed
	 * resolution and the server endpoint; VMSApp.tvShow must be set.
	 */
	public final void startPlayerActivity(String host, int port, String deviceName,
			String file, int season, int episode) {
		VideoModel.TVShowDetail tvShow = VMSApp.getInstance().tvShow;
		Intent intent = new Intent(getActivity(), FragmentManagerActivity.class);
		intent.putExtra("fragment_name", NowPlayingFragment.class.getName());
		intent.putExtra("title_key", tvShow.title);
		intent.putExtra("poster_url_key", tvShow.thumbnail);
		intent.putExtra("file_key", file);
		intent.putExtra("serverName", deviceName);
		intent.putExtra("season_id", season);
		intent.putExtra("episode_id", episode);
		intent.putExtra("idTVshow", tvShow.tvShowId);
		intent.putExtra("resolution_key", parseResolution(tvShow.streamDetails));
		intent.putExtra("host_key", host);
		intent.putExtra("port_key", port);
		getActivity().startActivityForResult(intent, 0);
	}

	/**
	 * Posts a play_which_episode event to the app's listeners, carrying both indexes in a Bundle.
	 */
	final void sendPlayEpisodeEvent() {
		final Bundle data = new Bundle();
		data.putInt("season_index", seasonIndex);
		data.putInt("episode_index", episodeIndex);
		VMSApp.getInstance().postEvent(
				new KeyValue("play_which_episode", data));
	}

	@Override
	public final void playTo(int index) {
		// The dialog lists devices with the current server IP passed in; the chosen device is
		// handled by PlayToDeviceListener with this fragment and the episode index.
		if (VMSApp.getInstance().tvShow != null && episodes != null) {
			PlaytoDialog pd = new PlaytoDialog(getActivity());
			pd.setSelectListener(new PlayToDeviceListener(this, index));

			String host = PlayerClient.getInstance().getServerIp();
			pd.showDevices(host);
		}
	}

	/**
	 * States -1, 3 and 4 count as not playing; every other state value counts as playing.
	 */
	public static boolean isPlaying() {
		PlayerControl control = PlayerClient.getInstance();
		int state = control.getState();
		VmsLogger.info("state" + state);
		if (state == -1 || state == 3 || state == 4) {
			return false;
		}
		return true;
	}

	/**
	 * Reads VideoResolution from the JSON text of the show's stream details; empty input, invalid
	 * JSON or a missing key all yield null.
	 */
	private static String parseResolution(String resolution) {
		if (!TextUtils.isEmpty(resolution)) {
			try {
				return new JSONObject(resolution)
						.getString("VideoResolution");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public final void resumePlayback(){
		PlayerControl control = PlayerClient.getInstance();
		int state = control.getState();
		VmsLogger.info("state" + state);
		// Uses the same state test as isPlaying: while a state counts as active, it asks for
		// status now and again 500 ms later through StatusRequestTask on this fragment's handler.
		if (state != -1 && state != 3 && state != 4) {
			control.requestStatus();
			handler.postDelayed(new StatusRequestTask(this, control), 500L);
		}
	}
	
}
