/*
 * Details screen for a movie or TV show, with an embedded video player fragment and a detail
 * fragment in a container. onCreate reads the intent extras, configures the player and loads the
 * matching detail fragment. It also registers with the app's listener list, so onResult receives
 * refresh and orientation events. The playMode flag comes from the intent and is flipped by
 * startPlay and stopPlay. It decides what activity results do and whether showControls acts. Back
 * presses and unhandled touches are passed to the player fragment.
 */
package renterix.me.vms.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import org.selvevel.download.cache.ClientFactory;
import org.selvevel.lib.playback.PlayerClient;

import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.player.OrientationHelper;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.ui.fragment.MovieDetailsFragment;
import renterix.me.vms.ui.fragment.TvShowDetailsFragment;
import renterix.me.vms.ui.fragment.VideoPlayFragment;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class VMSDetailsActivity extends BaseActivity implements ResultCallback, PlayerControl {

	/**
	 * Enabled in onResume and disabled in onPause, so orientation is tracked only while the screen
	 * is in the foreground.
	 */
	private OrientationHelper orientationListener;
	/**
	 * Reworked by orientation events in onResult. After each event it is true exactly when the
	 * requested orientation was sensor landscape.
	 */
	private boolean fullscreen = false;
	private View headerView;
	private View detailContainer;

	/**
	 * Set to true on the first orientation event and never reset in this class.
	 */
	public boolean orientationChanged = false;
	/**
	 * Play type from the "video.play.type" extra, passed on to the player fragment.
	 */
	public int videoPlayType;

	/**
	 * Starts true, but onCreate replaces it with the "play.mode" extra, which defaults to false.
	 */
	private boolean playMode = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on while this window is shown.
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_vmsdetails);
		headerView = findViewById(R.id.root);
		detailContainer = findViewById(R.id.container);
		// The matching removeListener call is in onDestroy.
		VMSApp.getInstance().addListener(this);
		orientationListener = new OrientationHelper(getApplicationContext(),
				this);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Extras are read without a null check, so the starting Intent must carry them. Value 1
		// loads movie details, 2 loads TV-show details, and anything else sets up neither
		// fragment.
		int fragmentName = bundle.getInt("fragment_name_key", 0);

		String path = bundle.getString("video.selvevel.play.file");
		String name = bundle.getString("video.play.name");
		videoPlayType = bundle.getInt("video.play.type");
		// When the stored preference is on, the player starts by itself.
		boolean playInstantly = PreferencesStore.getBoolean(
				"set_play_immediately", false);
		playMode = bundle.getBoolean("play.mode", false);
		int season = bundle.getInt("season_key");
		int episode = bundle.getInt("episode_key");
		switch (fragmentName) {

		// Movie: the player gets the file path, and the details are loaded by id with season and
		// episode both 0.
		case 1:
			VideoPlayFragment fragment = (VideoPlayFragment) getSupportFragmentManager()
					.findFragmentById(R.id.play_fragment);
			fragment.setAutoPlay(playInstantly);
			fragment.setSeekOnStart(playMode);
			fragment.setData(path, name, videoPlayType);
			replaceFragment(MovieDetailsFragment.class.getName(),
					bundle.getInt("id_key"), 0, 0);
			break;
		// TV show: the player gets no path, and the detail fragment gets the id plus the season
		// and episode extras (0 when absent).
		case 2:
			VideoPlayFragment playFrament = (VideoPlayFragment) getSupportFragmentManager()
					.findFragmentById(R.id.play_fragment);
			playFrament.setAutoPlay(playInstantly);
			playFrament.setSeekOnStart(playMode);
			playFrament.setData(null, name, videoPlayType);
			replaceFragment(TvShowDetailsFragment.class.getName(),
					bundle.getInt("id_key"), season, episode);
			break;
		default:
			break;
		}

		// The client factory instance is obtained up front only when autoplay is on, and the
		// returned value is not kept.
		if (playInstantly) {
			ClientFactory.getInstance(this);
		}
	}

	@Override
	public final void onResult(KeyValue event) {
		// A successful modification closes this screen.
		if ("modify_success_refresh_data".equals(event.getKey())) {
			finish();
		} else if ("movieview_orientation".equals(event.getKey())) {
			this.orientationChanged = true;
			// Unboxing requires the event value to be a non-null Integer.
			int orientation = (Integer) event.getValue();
			// Both sides of the test compare against the same constant, so this is simply "not
			// sensor landscape". Example: for landscape it gives false, so the else branch goes
			// full screen and hides the details.
			fullscreen = !(orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			if (fullscreen) {
				setFullscreen(false);
				detailContainer.setVisibility(View.VISIBLE);
			} else {
				setFullscreen(true);
				detailContainer.setVisibility(View.GONE);
			}
			// The orientation is requested only after the window flags and container visibility
			// are set.
			setRequestedOrientation(orientation);
			// The flip inverts the value computed above, so landscape leaves fullscreen true and
			// any other orientation leaves it false.
			fullscreen = fullscreen ? false : true;
		}
	}

	@Override
	public final void refreshInfo() {

		// Pushes the current player client's server address, port and device name into whichever
		// detail fragment is in the container, and does nothing when none is attached.
		Fragment detailFragment = getSupportFragmentManager().findFragmentById(
				R.id.container);

		if (null == detailFragment)
			return;

		// The library type is fully qualified because this package's own PlayerControl interface
		// has the same simple name.
		org.selvevel.lib.playback.PlayerControl playerControl = PlayerClient.getInstance();
		if (detailFragment instanceof MovieDetailsFragment) {
			((MovieDetailsFragment) detailFragment).setPlayInfo(playerControl.getServerIp(), playerControl.getServerPort(),
					playerControl.getPlayMode(), playerControl.getDeviceName());
		} else if (detailFragment instanceof TvShowDetailsFragment) {
			((TvShowDetailsFragment) detailFragment).loadSeason(
					playerControl.getServerIp(), playerControl.getServerPort(),
					playerControl.getDeviceName());
		}

	}

	@Override
	protected void onPause() {
		// Orientation tracking stops before the superclass pause, and the analytics session and
		// page timing end after it.
		if (orientationListener != null)
			orientationListener.disable();
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("VMSDetailsActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		// The page name matches the one in onPageEnd, so the analytics start and end calls pair
		// up.
		if (orientationListener != null)
			orientationListener.enable();
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("VMSDetailsActivity");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs only for touches no child view consumed. It reveals the player controls and reports
		// the event as handled.
		if (null != getSupportFragmentManager().findFragmentById(
				R.id.play_fragment)) {
			VideoPlayFragment.showControlView();
		}

		return true;
	}

	@Override
	protected void onDestroy() {
		// Only the reference is dropped here; the helper was already disabled in onPause.
		if (orientationListener != null)
			orientationListener = null;
		super.onDestroy();
		// Once unregistered, this activity no longer receives onResult events.
		VMSApp.getInstance().removeListener(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Broadcasts an event after any handled configuration change so the player can reset its
		// controller view.
		VMSApp.getInstance().postEvent(
				new KeyValue("reset_Videoplayer_ControllerView",
						null));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The branches are checked in order. Result 100 finishes the screen for any request. For
		// request 0, result 99 stops play and result 98 hides controls outside play mode.
		// Otherwise, in play mode playback restarts and a TV-show detail refreshes; out of play
		// mode the result goes to the player fragment. Example: request 0 with result 98 in play
		// mode matches the 98 branch and does nothing.
		if (resultCode == 100) {
			finish();
		} else if (requestCode == 0
				&& resultCode == 99) {
			stopPlay();
		} else if (requestCode == 0
				&& resultCode == 98) {
			if (!playMode) {
				VideoPlayFragment fragment = (VideoPlayFragment) getSupportFragmentManager()
						.findFragmentById(R.id.play_fragment);
				if (fragment != null) {
					fragment.hideControls();
				}
			}
		} else if (playMode) {
			VideoPlayFragment fragment = (VideoPlayFragment) getSupportFragmentManager()
					.findFragmentById(R.id.play_fragment);
			if (null != fragment) {
				fragment.startPlayback();
			}
			Fragment detailFragment = getSupportFragmentManager()
					.findFragmentById(R.id.container);
			if (detailFragment != null
					&& detailFragment instanceof TvShowDetailsFragment) {
				((TvShowDetailsFragment) detailFragment).refresh();
			}
		} else {
			VideoPlayFragment fragment = (VideoPlayFragment) getSupportFragmentManager()
					.findFragmentById(R.id.play_fragment);
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back does not close the activity by default; the player fragment
		// handles it.
		VideoPlayFragment fragment = (VideoPlayFragment) getSupportFragmentManager()
				.findFragmentById(R.id.play_fragment);
		if (fragment != null) {
			fragment.handleBackPress();
		}

	}

	/**
	 * On hides the status bar and lays content out behind the navigation bar. Off forces
	 * non-fullscreen and resets the system UI flags to 0.
	 */
	private void setFullscreen(boolean on) {
		if (on) {
			// FULLSCREEN and FORCE_NOT_FULLSCREEN are always set and cleared as a pair, so the two
			// are never left set together.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow()
					.getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		} else {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().getDecorView().setSystemUiVisibility(0);
		}
		// Re-lays out the root so it adapts to the changed system bars.
		if (headerView != null)
			headerView.requestLayout();
	}

	@Override
	public final void startPlay() {
		// Play mode is set before the player lays itself out, so later activity results take the
		// play-mode path.
		playMode = true;
		VideoPlayFragment fragment = (VideoPlayFragment) getSupportFragmentManager()
				.findFragmentById(R.id.play_fragment);
		if (fragment != null) {
			fragment.prepareLayout();
		}

	}

	@Override
	public final void stopPlay() {
		// Cleared before the controls are hidden, which also lets showControls toggle them again.
		playMode = false;
		VideoPlayFragment fragment = (VideoPlayFragment) getSupportFragmentManager()
				.findFragmentById(R.id.play_fragment);
		if (fragment != null) {
			fragment.hideControls();
		}
	}

	@Override
	public final void showControls() {
		// Controls are toggled only outside play mode; in play mode this does nothing.
		if (!playMode) {
			VideoPlayFragment fragment = (VideoPlayFragment) getSupportFragmentManager()
					.findFragmentById(R.id.play_fragment);
			if (fragment != null) {
				fragment.toggleControls();
			}
		}
	}

	@Override
	public final boolean isPlayMode() {
		return playMode;
	}

	@Override
	public final boolean isPlaying() {
		VideoPlayFragment fragment = (VideoPlayFragment) getSupportFragmentManager()
				.findFragmentById(R.id.play_fragment);
		// Reports false when no player fragment is attached.
		return fragment != null ? fragment.isPlaying() : false;
	}
}
