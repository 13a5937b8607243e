/*
 * Drives the remote play-to screen. It binds the control views, connects the shared player client
 * to a chosen device and relays button, volume and gesture input as control commands. Player
 * callbacks are reposted with runOnUiThread to small tasks such as PlayStateUpdater, which update
 * the fields kept here. The integer playState tracks the session: 0 playing, 1 pause, 2 loading, 3
 * stop, 4 error, 5 connecting, 6 casting and 7 prepare. It also decides whether release
 * disconnects the player. bindViews and setSwitchButton must run before startPlayback, because
 * startPlayback and setControlsEnabled use the bound views.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import jsonrpc.api.util.UrlResolver;
import org.selvevel.lib.playback.ConnectionListener;
import org.selvevel.lib.playback.MediaState;
import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;
import org.selvevel.lib.playback.PlayerEventListener;
import org.selvevel.lib.playback.PlayerProgressListener;
import org.selvevel.lib.playback.PlayerStateListener;
import org.selvevel.lib.playback.SeekStatusListener;
import org.selvevel.lib.playback.SeekStatusRequest;
import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.dialog.PlayToVideoSettingDialog;
import renterix.me.vms.dialog.PlaytoDialog;
import renterix.me.vms.dialog.SubtitleSettingsPopup;
import renterix.me.vms.lib.util.BitmapUtils;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.lib.util.StringUtils;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.ui.view.GestureView;

public final class PlayToVideoFragment extends ActionBarController implements
		OnClickListener, ConnectionListener, PlayerEventListener,
		PlayerStateListener, PlayerProgressListener, SeekStatusListener,
		ResultCallback {

	// rewind speeds
	private static final int[] rewindSteps = { -2, -4, -8, -16, -32 };
	/**
	 * Both ladders are walked by an index that advances one step per press. After the fifth press,
	 * further presses send nothing until play, the opposite direction or a reported speed resets
	 * the index.
	 */
	private static final int[] fastForwardSteps = { 2, 4, 8, 16, 32 };

	static LinearLayout popupLayout;
	public View loadingView;
	public TextView messageView;
	private ImageButton switchButton;
	private LinearLayout backButton;
	public ProgressBar progressBar;
	public TextView currentTimeView;
	public TextView remainingTimeView;
	public ImageView castButton;
	public ImageView rewindButton;
	public ImageView playPauseButton;
	public ImageView closeButton;
	public ImageView fastForwardButton;
	public ImageView settingsButton;

	private TextView titleView4;
	public ImageView posterView;
	private String posterUrl;

	String title;
	String serverName;
	String currentUrl;
	private LinearLayout menuButton;

	String filePath;
	private int tvShowId;
	private int seasonId;
	private int episodeId;
	public View topBar;

	private String resolution;
	int fastForwardIndex = 0;
	int rewindIndex = 0;

	boolean localPlayback = false;

	/**
	 * Starts at -1, a value that no state report sets; ReleasePlayerRunnable also hands -1 to the
	 * player.
	 */
	int playState = -1;
	/**
	 * Stays -1 until a positive duration is reported, and progress is only computed from a
	 * positive value.
	 */
	long duration = -1;
	/**
	 * These speed strings are reported by the player. When one is set, the next press continues
	 * from the ladder step after the matching value.
	 */
	String fastForwardSpeed;
	String rewindSpeed;
	boolean is3d = false;
	String displayMode = "auto";
	boolean vmfQuality = false;
	String quality;
	String bitrate;
	int chapter;
	int chapterTotal;
	boolean released = false;// 是否结束状态
	private int playMode = 1;

	/**
	 * Message 0 is the one-second progress poll from scheduleProgress. Both message 0 and message
	 * 1 are removed wherever playback stops, switches device or is released.
	 */
	final PlayerHandler handler3 = new PlayerHandler(this);

	private final OnSeekBarChangeListener seekListener = new PlayerSeekListener(
			this);
	private GestureView gestureView;

	PlayerControl player;
	private DisplayImageOptions imageOptions;
	SubtitleSettingsPopup posterDialog;

	public PlayToVideoFragment(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		player = PlayerClient.getInstance();
		// setEventListener also registers this as the ConnectionListener.
		this.player.setEventListener(this);
		this.player.setStateListener(this);
		this.player.setProgressListener(this);
		this.player.setSeekStatusListener(this);
		// Posters are cached in memory and on disk and decoded as RGB_565 with sampling, which
		// keeps poster bitmaps small.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * 开始远程播放
	 * 
	 * @param username
	 *            ip地址
	 * @param port
	 *            端口号
	 */
	public void startPlayback(String username, int port) {
		// Records the device address so that reselecting the same device is ignored. It then
		// disables controls and clears the ended flag before connecting.
		currentUrl = username;
		setControlsEnabled(false);
		this.popupLayout.setVisibility(View.GONE);
		released = false;
		playState = 5;
		this.player.connect(username, port);
	}

	public void setLocalPlayback(boolean localPlayback) {
		this.localPlayback = localPlayback;
	}

	/**
	 * 从intent中获取参数
	 */
	public void readIntentExtras() {
		Intent intent = activity.getIntent();
		posterUrl = intent.getStringExtra("poster_url_key");
		this.title = intent.getStringExtra("title_key");
		this.filePath = intent.getStringExtra("file_key");
		this.resolution = intent
				.getStringExtra("resolution_key");
		// Missing ids default to -1 and a missing play mode defaults to 1.
		this.tvShowId = intent.getIntExtra("idTVshow", -1);
		this.seasonId = intent.getIntExtra("season_id", -1);
		this.episodeId = intent.getIntExtra("episode_id", -1);
		this.playMode = intent.getIntExtra("playmode", 1);
		this.serverName = intent.getStringExtra("serverName");
		// Registering with VMSApp lets onResult see network-loss events; release removes this
		// listener again.
		VMSApp.getInstance().addListener(this);
	}

	/**
	 * 初始化
	 * 
	 * @param root
	 */
	public void bindViews(View root) {
		messageView = (TextView) root.findViewById(R.id.message);

		posterView = (ImageView) root.findViewById(R.id.poster);

		progressBar = (ProgressBar) root.findViewById(R.id.seekbar);
		currentTimeView = (TextView) root.findViewById(R.id.timeCurrent);
		remainingTimeView = (TextView) root.findViewById(R.id.timeTotal);
		castButton = (ImageView) root.findViewById(R.id.cast);
		rewindButton = (ImageView) root.findViewById(R.id.rewind);
		playPauseButton = (ImageView) root.findViewById(R.id.play_pause);
		closeButton = (ImageView) root.findViewById(R.id.close);
		fastForwardButton = (ImageView) root.findViewById(R.id.fast_forward);
		settingsButton = (ImageView) root.findViewById(R.id.settings);
		titleView4 = (TextView) root.findViewById(R.id.player_title_text);

		popupLayout = (LinearLayout) root.findViewById(R.id.popup_layout);
		popupLayout.setVisibility(View.GONE);
		topBar = root.findViewById(R.id.top_bar);

		loadingView = root.findViewById(R.id.loading);

		castButton.setOnClickListener(this);
		rewindButton.setOnClickListener(this);
		playPauseButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		fastForwardButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		if (progressBar != null) {
			if (progressBar instanceof SeekBar) {
				SeekBar seeker = (SeekBar) progressBar;
				seeker.setOnSeekBarChangeListener(this.seekListener);
			}
			// The seek position is kept in thousandths, matching the 1000L scaling in
			// updateProgress and PlayStateUpdater.
			progressBar.setMax(1000);
		}
		progressBar.setProgress(0);

		menuButton = (LinearLayout) root.findViewById(R.id.top_menu_about);
		menuButton.setOnClickListener(this);

		backButton = (LinearLayout) root.findViewById(R.id.top_menu_back);
		backButton.setOnClickListener(this);

		gestureView = (GestureView) root.findViewById(R.id.gesture_control);
		gestureView.setGestureListener(new ControlGestureListener(this));

		ImageView tv = (ImageView) root
				.findViewById(R.id.img_player_message_key);
		// The tip shows until GestureTipDismissListener stores 1 under gesture_tip.
		if (PreferencesStore.getInt("gesture_tip", 0) == 0) {
			tv.setImageBitmap(BitmapUtils.decodeResource(activity,
					R.drawable.gesture_tip));
			tv.setVisibility(View.VISIBLE);
		} else {
			tv.setVisibility(View.GONE);
		}
		tv.setOnClickListener(new GestureTipDismissListener(this, tv));
	}

	@Override
	public void onResult(KeyValue keyValue) {
		String k = keyValue.getKey();

		// Either network-loss event stops remote playback and closes the activity with the play
		// flag set to true.
		if ("resfresh.not.networK".equals(k)
				|| "refresh.no.wifi.network".equals(k)) {
			finishWithResult(true);
		}
	}

	@Override
	public void enableActions() {
		super.enableActions();
	}

	@Override
	public void disableActions() {
		super.disableActions();
	}

	/**
	 * Hands a play-to event (status or close) to the listeners of VMSApp, such as the settings
	 * dialog.
	 */
	static void notifyPlayTo(String key, Object value) {
		VMSApp.getInstance().postEvent(new KeyValue(key, value));
	}

	/**
	 * Once the box plays: the loading view and message give way to the controls.
	 */
	static void onPlayerReady(PlayToVideoFragment owner) {
		owner.loadingView.setVisibility(View.GONE);
		owner.topBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the remote-control bar, e.g. when no connection could be made.
	 */
	static void hideControls(PlayToVideoFragment owner) {
		owner.topBar.setVisibility(View.GONE);
	}

	/**
	 * Shows the position the box reports, as parts per thousand of a known duration, with the
	 * elapsed and remaining time.
	 */
	static void updateProgress(PlayToVideoFragment owner, long duration, long position) {
		if (owner.currentTimeView != null) {
			owner.currentTimeView.setText(StringUtils.formatDuration(position));
		}
		// With an unknown or zero duration, only the elapsed time changes, which also avoids
		// dividing by zero. For example, position 45000 of 90000 sets progress 500.
		if (duration > 0) {
			owner.duration = duration;
			owner.progressBar.setProgress((int) (1000L * position / duration));
			if (owner.remainingTimeView != null) {
				owner.remainingTimeView.setText("-" + StringUtils.formatDuration(duration - position));
			}
		}
	}

	public static void reserved() {

	}

	public void release() {
		this.handler3.removeMessages(1);
		this.handler3.removeMessages(0);
		VMSApp.getInstance().removeListener(this);
		// The player is disconnected only when the session is connecting, stopped, casting, in
		// error or marked ended. In the playing, paused, loading or prepare states it is left
		// connected. A stop waits 500 ms before ReleasePlayerRunnable runs.
		if ((this.playState == 5)
				|| (this.playState == 3)
				|| (this.playState == 6)
				|| (this.playState == 4)
				|| this.released) {
			VmsLogger.info("onDestroy release" + this.playState);
			if (this.player != null) {
				this.handler3.postDelayed(new ReleasePlayerRunnable(this), playState == 3 ? 500 : 0);
			}
		}
	}

	@Override
	public void onError(Exception exception, String detail) {

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close: {
			// Closing sends the play flag as false in the result.
			finishWithResult(false);
			break;
		}

		case R.id.cast: {
			// The dialog receives the current device address, and the chosen device comes back
			// through PlayToDeviceSelectListener.
			PlaytoDialog dialog = new PlaytoDialog(activity);
			dialog.setSelectListener(new PlayToDeviceSelectListener(this));
			dialog.showDevices(currentUrl);
			break;
		}

		case R.id.rewind: {
			// A speed reported by the player overrides the local index. If it parses to a ladder
			// value, the step after it is used, so a reported -4 makes this press send -8. An
			// unparsable or unmatched speed leaves the index as it was.
			if (!TextUtils.isEmpty(rewindSpeed)) {
				try {
					float f = Float.parseFloat(rewindSpeed);
					int i = (int) f;

					for (int index = 0; index < rewindSteps.length; ++index) {
						if (i == rewindSteps[index]) {
							rewindIndex = index + 1;
							break;
						}
					}
				} catch (NumberFormatException e) {
				}
			}

			// Once all five steps are used and the index is 5, further presses send nothing.
			if (rewindIndex < rewindSteps.length) {
				int rew = rewindSteps[rewindIndex++];
				this.player.control("rew", "" + rew);
				fastForwardIndex = 0; // reset fast forward speed

				VmsLogger.info("REW: " + rew);
			}
			break;
		}

		case R.id.play_pause: {
			// In the error state the button restarts casting of the same file instead of toggling.
			if (playState == 4) {
				castToDevice();
			} else {
				VmsLogger.info("playPause" + playState);
				if (playState == 0) {
					this.player
							.control("pause", null);
					playState = 1;
					this.player.setState(this.playState);
					playPauseButton.setImageResource(R.drawable.btn_playto_play);
				} else {
					this.player.control("play",
							null);
					playState = 0;
					this.player.setState(this.playState);
					playPauseButton.setImageResource(R.drawable.btn_playto_pause);
					fastForwardIndex = 0;
					rewindIndex = 0;
					fastForwardSpeed = null;
					rewindSpeed = null;
				}
			}

			break;
		}

		case R.id.fast_forward: {
			fastForward();
			break;
		}

		case R.id.settings: {

			// The settings dialog receives the current 3D, display mode, chapter and quality
			// values. Its result returns to the activity under request code 0.
			Intent intent = new Intent(activity, PlayToVideoSettingDialog.class);
			intent.putExtra("ext.is3d", is3d);
			intent.putExtra("key_isquality", vmfQuality);
			intent.putExtra("ext.displaymode", displayMode);
			intent.putExtra("key_chapter", chapter);
			intent.putExtra("key_chapter_total", chapterTotal);
			intent.putExtra("key_quality", quality);
			intent.putExtra("key_bitratey", bitrate);
			activity.startActivityForResult(intent, 0);

			break;
		}
		// The top-bar back and menu buttons forward key codes to the box rather than acting
		// locally.
		case R.id.top_menu_back: {
			this.player.control(
					"key",
					String.valueOf(4));
			break;
		}
		case R.id.top_menu_about: {
			this.player.control(
					"key",
					String.valueOf(82));
			break;
		}

		default:
			break;
		}
	}

	/**
	 * Follows the same ladder logic as rewind with positive steps. A reported speed of 8 makes the
	 * next press send 16, and after 32 presses send nothing.
	 */
	private void fastForward() {
		if (!TextUtils.isEmpty(fastForwardSpeed)) {
			try {
				float f = Float.parseFloat(fastForwardSpeed);
				int i = (int) f;

				for (int index = 0; index < fastForwardSteps.length; ++index) {
					if (i == fastForwardSteps[index]) {
						fastForwardIndex = index + 1;
						break;
					}
				}
			} catch (NumberFormatException e) {
			}
		}

		if (fastForwardIndex < fastForwardSteps.length) {
			int ffw = fastForwardSteps[fastForwardIndex++];
			this.player
					.control("ff", "" + ffw);
			rewindIndex = 0; // reset rewind speed

			VmsLogger.info("FF: " + ffw);
		}
	}

	/**
	 * Starts remote play of the intent's file through the share held by ServerManager. It passes
	 * the share's address, name, password and port together with the metadata read by
	 * readIntentExtras.
	 */
	final void castToDevice() {
		NetworkShare server = ServerManager.getInstance().getServer();
		String localip = server.getUsername();
		String sharename = server.getName();
		String password = server.getPassword();
		int port = server.getPort();
		String devicename = Build.MODEL;
		String brand = Build.BRAND;
		if (!devicename.equals(brand) && !devicename.contains(brand)) {
			devicename = devicename + "-" + brand;
		}
		released = false;
		// State 6 marks casting in progress until a state report replaces it.
		playState = 6;
		this.player.setState(this.playState);

		this.player.startPlay(filePath, title, sharename, password, localip,
				port, resolution, seasonId, episodeId, tvShowId, posterUrl,
				playMode, serverName);
	}

	/**
	 * Stops the poll, marks the session stopped and asks the player for a final status and to stop
	 * playback. It then finishes the activity with result code 99 and the play extra.
	 */
	final void finishWithResult(boolean isPlayToPlay) {
		this.handler3.removeMessages(1);
		this.handler3.removeMessages(0);
		playState = 3;
		this.player.setState(this.playState);
		this.player.requestStatus();

		if (this.player != null) {
			this.player.stopPlayback();
		}

		Intent data = new Intent();
		data.putExtra("play", isPlayToPlay);
		activity.setResult(99, data);
		activity.finish();
	}

	@Override
	public void onConnectionEvent() {
		// Player callbacks are reposted to the UI thread because each task touches views.
		activity.runOnUiThread(new PlayerRefreshTask(this));
	}

	@Override
	public void onPlayerError() {
		activity.runOnUiThread(new ShowErrorTask(this));
	}

	@Override
	public SeekStatusRequest onSeekStatus(SeekStatusRequest seekRequest) {
		// The request is returned unchanged once UpdateProgressTask is queued.
		activity.runOnUiThread(new UpdateProgressTask(this, seekRequest));
		return seekRequest;
	}

	/**
	 * The same seek status also reaches onSeekStatus, which updates the views.
	 */
	@Override
	public SeekStatusRequest onProgressChanged(SeekStatusRequest seekRequest) {
		return seekRequest;
	}

	@Override
	public void onPlaybackStart() {
		// The poll starts before the UI task is queued, so seek status is requested right away.
		this.scheduleProgress();
		activity.runOnUiThread(new InitPlaybackTask(this));
	}

	@Override
	public void onStateChanged(MediaState mSateState) {
		activity.runOnUiThread(new PlayStateUpdater(this, mSateState));
	}

	final void scheduleProgress() {
		this.player.requestSeekStatus();
		// Removing message 0, as every stop path does, cancels the pending poll step.
		this.handler3.sendEmptyMessageDelayed(0, 1000);
	}

	public void setSwitchButton(ImageButton switchButton) {
		this.switchButton = switchButton;
	}

	public void setControlsEnabled(boolean enabled) {
		// setSwitchButton must be called first, since the switch button is assigned only there.
		this.playPauseButton.setEnabled(enabled);
		this.closeButton.setEnabled(enabled);
		this.fastForwardButton.setEnabled(enabled);
		this.rewindButton.setEnabled(enabled);
		this.settingsButton.setEnabled(enabled);
		this.switchButton.setEnabled(enabled);
	}

	public void showQualityDialog() {
		// The popup is kept in posterDialog so that a stop report can dismiss it.
		posterDialog = new SubtitleSettingsPopup(activity);
		posterDialog.showOn(posterView);
	}

	/**
	 * 音量键控制器
	 * 
	 * @param keyCode
	 */
	public void onVolumeKey(int keyCode) {
		// Only the two volume keys send commands; other codes are ignored.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN: {
			this.player.control(
					"volume",
					"volume.down");
			break;
		}
		case KeyEvent.KEYCODE_VOLUME_UP: {
			this.player.control(
					"volume", "volume.up");
			break;
		}
		default:
			break;
		}
	}

	public boolean isReleasable() {
		// Latches released to true in the connecting, casting, stopped or error states. Later
		// calls therefore keep returning true even after the state changes.
		if (playState == 5
				|| playState == 6
				|| playState == 3
				|| playState == 4 || released) {
			released = true;
		}
		return released;
	}

	public void loadPoster() {
		// The poster address is resolved to a full URL before loading with the cached image
		// options.
		String urlpath = UrlResolver.resolve(posterUrl);

		ImageLoader.getInstance().displayImage(urlpath, posterView, imageOptions);

	}

	public void showTitle(TextView titleView) {
		titleView.setText(title);
	}
}
