/*
 * Runs one video playback screen: it binds the player views, registers itself for every VideoView
 * event, asks the media server to start or stop play sessions, and shows a loading spinner or an
 * error text over the video. A play starts in startPlayBack, which routes by list type to
 * startPlay, startIsoPlay, playEpisodeFile or a subtitle fetch; callback objects continue once the
 * server answers, and player events such as onPrepared and onStart then hide loading and enable
 * the controls. Most methods share the playMode, foreground, paused, surfaceReady and
 * resumePosition fields. The constructor must run first, then registerReceivers and bindViews,
 * because later methods use the views these create. onHostDestroy undoes the listener and receiver
 * registrations.
 */
package renterix.me.vms.player;

import android.app.Activity;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pellador.airplay.DeviceInfo;
import cn.pellador.player.AbsMediaPlayer;
import cn.pellador.player.CorePlayer;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.call.model.VideoModel;
import jsonrpc.api.exception.RpcException;

import org.selvevel.lib.view.VideoView;
import org.selvevel.lib.view.VideoViewControlListener;
import org.selvevel.libvdmlog.VDMLog;
import org.selvevel.player.controller.ICorePlayerControl;
import org.selvevel.player.controller.ICorePlayerSetting;

import renterix.me.media.model.FileInfo;
import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.dialog.ChooserPopup;
import renterix.me.vms.dialog.SubtitleDelayDialog;
import renterix.me.vms.lib.api.request.PlaybackSession;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.api.request.StopPlayClient;
import renterix.me.vms.lib.factory.LibraryChangeListener;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.ScreenUtils;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.listener.ControlsView;
import renterix.me.vms.model.EpisodeList;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.ui.activity.NetWorkSubtitleActivity;
import renterix.me.vms.ui.activity.PlayerControl;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.fragment.ManageDownSubFragment;
import renterix.me.vms.ui.view.OsdControlView;
import renterix.me.vms.ui.view.PlayControlBar;

/**
 * Implements every AbsMediaPlayer listener, so a single instance gets all events of the VideoView.
 * The state, handler and resources fields, and applyFilter, showToast and onDestroy, are inherited
 * rather than declared here. The state values 0, 2 and 4 set below are also read by startPlayBack.
 */
public final class VideoPlayController extends ActionBarController implements
		AbsMediaPlayer.OnBufferingUpdateListener,
		AbsMediaPlayer.OnCompletionListener, AbsMediaPlayer.OnErrorListener,
		AbsMediaPlayer.OnInfoListener, AbsMediaPlayer.OnOmxlistener,
		AbsMediaPlayer.OnPreparedListener, AbsMediaPlayer.OnUpdateSubtitlelistener,
		AbsMediaPlayer.OnVideoPauseListener, AbsMediaPlayer.OnVideoResumeListener,
		AbsMediaPlayer.OnVideoSizeChangedListener, AbsMediaPlayer.OnVideoStartListener,
		AbsMediaPlayer.OnVideoStopListener, VideoViewControlListener,
		ControlsView, ResultCallback {
	private TextView subtitleText;
	VideoView videoView;
	private FrameLayout videoContainer;
	public TextView errorText;
	TextView loadingText;
	AirPlayController subtitleManager;
	ProgressBar progressBar;
	private LinearLayout bottomLayout;
	String serverUuid;
	VideoPlayerPresenter playbackHelper;
	/**
	 * Set to 1 for the landscape layout, by bindViews or setScreenMode; any other value selects
	 * the half-height layout in setScreenMode.
	 */
	public int screenMode = 0;
	SubtitleStyleController sizeHelper;
	private int serverPort;
	private ProgressHandler progressHandler;
	private PlayControlBar playControlBar;
	public boolean enabled = true;
	private LinearLayout topLayout;
	
	/**
	 * The channel id from startPlayBack, or the flId/plId of the episode and last-played starts.
	 * restartPlayback and startPlaybackAt reuse it.
	 */
	int playListId; 
	int serverId; 
	/**
	 * 100 marks a suspended player (suspendPlayback keeps the previous value in savedPlayMode). 3
	 * makes onCompletion move on to the next episode. 7 makes stopChannel skip the stop request
	 * and makes savePlaybackState store a bookmark instead of reporting progress.
	 */
	int playMode = 1;
	private int savedPlayMode = 1;
	/**
	 * -1 until registerReceivers reads the "decode" preference; setDecoderMode writes it back.
	 */
	int decodeMode = -1;
	String videoPath;
	/**
	 * Sent with every stop request and subtitle path. restartUrl resets it to -1 before each new
	 * start request.
	 */
	int port = -1;
	/**
	 * False between onHostStop or onSurfaceDestroyed and the next surface or host start; player
	 * errors that arrive while it is false are ignored.
	 */
	private boolean surfaceReady = false;
	/**
	 * True while a decoder switch is pending, so that onOmx can show the hardware-decode toast;
	 * onOmx clears it again.
	 */
	boolean decodeSwitching = false;
	/**
	 * Set by onHostStop; the next onSurfaceCreated uses it up and restarts the stream.
	 */
	boolean pendingRestart = false;
	/**
	 * Set when a start request goes out. The play_episode and play_iso_specified_video events then
	 * release the loader instead of saving progress; stopPlayer clears it.
	 */
	boolean restartPending = false;
	/**
	 * Position to resume from, in the same units as the player's duration. It is 0 after a track
	 * change or a stop.
	 */
	long resumePosition = 0;
	/**
	 * When true, savePlaybackState stores position 0 so the next play starts from the beginning.
	 */
	private boolean playFinished = false;
	/**
	 * The user's pause. disableActions sets it and enableActions or resumePlayback clears it;
	 * onStart and onResume pause the player again while it is set.
	 */
	boolean paused = false;
	/**
	 * Seasons, each holding its own episode list. seasonIndex and episodeIndex are positions in
	 * these lists, not season or episode numbers.
	 */
	List<SelveVelMode.EpisondesData> episodes;
	int seasonIndex;
	int episodeIndex;
	String playUrl;
	String subtitleMode = "AUTO";
	String sessionId;
	String sessionToken;
	String screenSize;
	String infoText;
	String extraText;
	boolean handled = false;
	/**
	 * A ChannelCallback that is handed to each StartPlayCallback created in startPlay.
	 */
	ResultHolder<FileInfo> stopCallback;
	private BroadcastReceiver headsetReceiver;
	PlayerController controlPanel;
	boolean foreground;
	ImageButton backButton;
	String gpuMode;
	String subtitleCharset;
	private View.OnClickListener clickListener;
	OsdControlView playerControl;
	private BatteryIndicator orientationHelper;
	String mediaTitle;
	Activity activity;
	PlaybackSession playerSession;
	PlayerControl callback;

	/**
	 * Builds the helpers, registers with VMSApp as a listener and as its HTTP server owner, and
	 * reads the selected server. screenSize always puts the longer side first: a 1080-wide,
	 * 1920-high screen gives "1920x1080", and so does 1920 by 1080.
	 */
	public VideoPlayController(FragmentActivity hostActivity,
			Handler messageHandler) {
		super(hostActivity, messageHandler);
		stopCallback = new ChannelCallback(this);
		clickListener = new PlayerClickListener(this);
		headsetReceiver = new HeadsetReceiver(this);
		foreground = true;
		activity = hostActivity;
		progressHandler = new ProgressHandler(this);
		sizeHelper = new SubtitleStyleController(hostActivity);
		playerSession = LoaderFactory.createSession(activity, this);
		playbackHelper = new VideoPlayerPresenter(hostActivity, progressHandler);
		VMSApp.getInstance().addListener(this);
		VMSApp.getInstance().setHttpServer(playbackHelper);
		final NetworkShare networkShare = ServerManager.getInstance().getServer();
		// With no server selected, stop requests carry a null uuid and port 0.
		if (networkShare == null) {
			serverUuid = null;
			serverPort = 0;
		} else {
			serverUuid = networkShare.getUsername();
			serverPort = networkShare.getPort().intValue();
		}
		int width = ScreenUtils.getScreenWidth(activity);
		int heigth = ScreenUtils.getScreenHeight(activity);
		if (width < heigth) {
			screenSize = heigth + "x" + width;
		} else {
			screenSize = width + "x" + heigth;
		}
		playbackHelper.loadPreferences();
	}

	public final void setActivityCallback(PlayerControl callBack) {
		callback = callBack;
	}

	/**
	 * One receiver is registered for two filters: wired headset plug events and Bluetooth headset
	 * connection changes. This must run before onHostDestroy, because Context.unregisterReceiver
	 * throws IllegalArgumentException for a receiver that was never registered. It also loads the
	 * GPU and decode preferences; a missing decode value leaves -1.
	 */
	public final void registerReceivers() {
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.intent.action.HEADSET_PLUG");
		activity.registerReceiver(this.headsetReceiver, localIntentFilter);
		IntentFilter bluetoothFilter = new IntentFilter(
				BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
		activity.registerReceiver(this.headsetReceiver, bluetoothFilter);
		gpuMode = PreferencesStore.getString("GPU", null);
		decodeMode = PreferencesStore.getInt("decode", -1);
	}

	/**
	 * Must run before startPlayBack, setScreenMode and onBackPressed, since they use
	 * playControlBar, playerControl and backButton without null checks. The video stays hidden
	 * until a play makes it visible.
	 */
	public final void bindViews(View rootView) {
		videoContainer = (FrameLayout) rootView
				.findViewById(R.id.video_container);
		videoView = (VideoView) rootView.findViewById(R.id.media_view);
		progressBar = (ProgressBar) rootView.findViewById(R.id.loading);
		errorText = (TextView) rootView.findViewById(R.id.error_text);
		topLayout = (LinearLayout) rootView.findViewById(R.id.full_screen_top);
		bottomLayout = (LinearLayout) rootView.findViewById(R.id.full_screen_bottom);
		loadingText = (TextView) rootView.findViewById(R.id.loading_text);
		subtitleText = (TextView) rootView.findViewById(R.id.vod_sub);
		TextView title = (TextView) rootView.findViewById(R.id.media_title);
		errorText.setVisibility(View.GONE);
		videoView.setVisibility(View.GONE);
		videoView.setOnSurfaceListener(this);
		videoView.setOnSurfaceListener(this);
		videoView.setOnPreparedListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnStopListener(this);
		videoView.setOnPauseListener(this);
		videoView.setOnResumeListener(this);
		videoView.setOnStartListener(this);
		videoView.setBufferingUpdateListener(this);
		videoView.setInfoListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnOmxListener(this);
		videoView.setOnUpdateSubtitleListener(this);
		videoView.setOnVideoSizeChangedListener(this);
		if (sizeHelper != null) {
			sizeHelper.setVideoView(videoView);
		}
		orientationHelper = new BatteryIndicator(rootView);
		orientationHelper.startMonitoring(activity);
		playControlBar = new PlayControlBar();
		playControlBar.bind(rootView);
		playControlBar.setButtonListener(clickListener);
		ControlPanelListener playerControlListener = new ControlPanelListener(
				this);
		playerControl = new OsdControlView(activity, playerControlListener);
		playerControl.bindViews(rootView);
		OsdControlView.noop();
		// VideoView is cast to both player interfaces, so it must implement ICorePlayerControl and
		// ICorePlayerSetting, or a ClassCastException follows.
		playerControl.setPlayer((ICorePlayerControl) videoView);
		playbackHelper.setPlayerSetting((ICorePlayerSetting) videoView);
		playbackHelper.setPlayerControl((ICorePlayerControl) videoView);
		playerControl.setTitleView(title);
		// In portrait the title bar, time and battery indicator are hidden, and the next button is
		// tagged "full_screen"; setScreenMode swaps that tag to "lock" in mode 1.
		if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			playControlBar.setControlsVisibility(View.GONE);
			playerControl.setTimeVisible(false);
			orientationHelper.hide();
			playerControl.setNextTag("full_screen");
		}
		playerControl.setButtonClickListener(clickListener);
		controlPanel = new PlayerController(activity);
		playerControl.setOsdListener(controlPanel);
		if (sizeHelper != null) {
			sizeHelper.setController(controlPanel);
		}
		videoContainer.setOnTouchListener(new PlayerTouchListener(this));
		errorText.setOnClickListener(new RetryPlayClickListener(this));
		// In landscape the top layout sits at the bottom edge: with a screen height of 1080 and a
		// top height of 120, topMargin = 1080 - 120 = 960.
		if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
				|| activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			screenMode = 1;
			playerControl.setTimeVisible(screenMode == 1);
			playerControl.setTimePadding();
			playerControl.showNextButton();
			
			int screenheight = ScreenUtils.getScreenHeight(activity);
			int screenwidth = ScreenUtils.getScreenWidth(activity);
			int topLayoutHeight = (int) activity.getResources().getDimension(R.dimen.full_screen_top_height);
			FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(screenwidth, topLayoutHeight);
			frameParams.gravity = Gravity.TOP;
			frameParams.topMargin = screenheight - topLayoutHeight;
			topLayout.setLayoutParams(frameParams);
			
			int bottomLayoutHeight = (int) activity.getResources().getDimension(R.dimen.full_screen_bottom_height);
			FrameLayout.LayoutParams frameParams2 = new FrameLayout.LayoutParams(screenwidth, bottomLayoutHeight);
			bottomLayout.setLayoutParams(frameParams2);
            bottomLayout.setBackgroundResource(R.drawable.clean_model_bottom_bar);
			playerControl.setNextIcon(R.drawable.control_next);
			if (sizeHelper != null) {
				sizeHelper.setSubtitleMode(screenMode);
			}
		} 
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(activity);
		// The stored index picks a charset code, and the default 0 picks the first one. An index
		// past the end of the table throws ArrayIndexOutOfBoundsException.
		int subCharIndex = preferences.getInt("subcharchoose", 0);
		subtitleCharset = MediaFileUtils.getCharsetCodes()[subCharIndex];
		subtitleManager = new AirPlayController(activity, gpuMode, "UTF-8",
				subtitleCharset, videoView, subtitleText);
		subtitleManager.setPlayer(playerControl);
		subtitleManager.setController(this);
		subtitleManager.setName(subtitleCharset);
		controlPanel.bindViews(rootView, playerControl, subtitleManager);
		// Controls stay disabled until onPrepared, onStart or onVideoSizeChangedListener enables
		// them.
		setControlsEnabled(false);
		// The back button is looked up in the activity, not in rootView.
		backButton = (ImageButton) activity
				.findViewById(R.id.backbutton_watchmore);
		backButton.setVisibility(View.GONE);
	}

	/**
	 * Records the title and playlist, reports an analytics event for list types 1 to 6, and then
	 * routes the play. Type 5 goes to startIsoPlay, and types 1 and 2 go to startPlay. Type 3
	 * plays an episode file and type 4 calls startPlay, but only while state is 4. Type 7 fetches
	 * the subtitle first and lets VideoPathCallback continue. Any other case starts nothing. In
	 * the background, or when suspended, it only stores playUrl for a later restartPlayback.
	 */
	public final void startPlayBack(String filePath, String title,
			int listType, int channelId) {
		mediaTitle = title;
		playListId = channelId;
		playControlBar.setTitle(title);
		if (playbackHelper != null) {
			playbackHelper.setSubtitleLanguageName(title);
			playbackHelper.setFilePath(filePath);
		}
		VmsLogger.debug("type" + listType);
		// A suspended player keeps 100; for example, playMode 100 with listType 2 stays 100, while
		// playMode 1 with listType 2 becomes 2.
		playMode = playMode == 100 ? 100
				: listType;
		switch (listType) {
		case 1:
			reportPlayerMode("movies");
			break;
		case 2:
			reportPlayerMode("videos");
			break;
		case 3:
			reportPlayerMode("tv_shows");
			break;
		case 4:
			reportPlayerMode("moives_iso");
			break;
		case 5:
			reportPlayerMode("videos_iso");
			break;
		case 6:
			reportPlayerMode("tv_shows_iso");
			break;
		default:
			break;
		}
		if (foreground && playMode != 100) {
			if (listType != 7) {
				// Decode mode 1 is turned into 2 for every list type except 7; for example, a
				// saved 1 becomes 2 when listType is 1.
				decodeMode = decodeMode == 1 ? 2 : decodeMode;
			}
			showLoading(activity.getResources().getString(R.string.loading));
			if (backButton != null) {
				backButton.setVisibility(View.GONE);
			}
			if (listType == 5) {
				startIsoPlay(filePath);
			} else if (listType != 1 
					&& listType != 2) {
				if ((listType == 3 || listType == 4)
						&& state == 4) {
					if (listType == 3) {
						playEpisodeFile(filePath);
					} else if (listType == 4) {
						startPlay(filePath);
					}
				} else if (listType == 7) {
					videoPath = filePath;
					playbackHelper.fetchSubtitle(
							new VideoPathCallback(this), videoPath);
				}
			} else {
				startPlay(filePath);
			}
		} else {
			playUrl = filePath;
			hideLoading();
			backButton.setVisibility(playMode == 100 ? View.GONE : View.VISIBLE);
			if (controlPanel != null) {
				controlPanel.show();
			}
		}
	}

	/**
	 * Creates a fresh session for each request. In the background or when suspended it only
	 * records playUrl and hides loading. Otherwise it marks restartPending and sends the start
	 * request; StartPlayCallback receives the URL and stopCallback.
	 */
	final void startPlay(String fileUrl) {
		playerSession = LoaderFactory.createSession(activity, this);
		playerSession.setListener(this);
		playFinished = false;
		playUrl = fileUrl;
		if (!foreground || playMode == 100) {
			hideLoading();
		} else {
			restartPending = true;
			ResultHolder<FileInfo> callback = this.stopCallback;
			VDMLog.write(1, "--StartPlay-- start");
			playerSession.startPlay(
                new StartPlayCallback(
                    this, callback, fileUrl));
		}
	}

	/**
	 * Unlike startPlay, this sends its request without checking foreground or playMode;
	 * PlaylistStartCallback handles the answer.
	 */
	private void startIsoPlay(String filePath) {
		restartPending = true;
		playerSession = LoaderFactory.createSession(activity, this);
		playerSession.setListener(this);
		playFinished = false;
		playerSession.requestIsoPlay(
            new PlaylistStartCallback(this), filePath);
	}

	/**
	 * When the host resumes in the background (and not suspended), this shows the back button and
	 * the panel instead of loading. It clears the user pause and reattaches the session listener.
	 */
	@Override
	public final void enableActions() {
		super.enableActions();
		if (!foreground
				&& playMode != 100) {
			hideLoading();
			if (backButton != null) {
				backButton.setVisibility(View.VISIBLE);
			}
			if (controlPanel != null) {
				controlPanel.show();
			}
		}
		paused = false;
		if (playerSession != null) {
			playerSession.setListener(this);
		}
		if (playbackHelper != null) {
			playbackHelper.enableActions();
		}
		VmsLogger.info("AbstractController play onresume");
	}

	/**
	 * Pauses the video and marks it paused, so onStart and onResume keep it paused, then saves the
	 * playback progress.
	 */
	@Override
	public final void disableActions() {
		super.disableActions();
		paused = true;
		if (videoView != null) {
			videoView.pause();
		}
		if (playbackHelper != null) {
			playbackHelper.disableActions();
		}
		savePlaybackState();
		VmsLogger.info("AbstractController play onPause");
	}

	/**
	 * Touches reach the control panel only in the foreground and when not suspended.
	 */
	public final void handleTouch(MotionEvent event) {
		if (foreground && playMode != 100
				&& controlPanel != null) {
            controlPanel.onTouch(event);
		}
	}

	public final void onHostStart() {
		surfaceReady = true;
		VmsLogger.info("AbstractControllerplay onStart");
	}

	/**
	 * Marks a pending restart so that the next onSurfaceCreated starts a new server session after
	 * it has stopped this one.
	 */
	public final void onHostStop() {
		pendingRestart = true;
		surfaceReady = false;
		stopChannel();
		VmsLogger.info("AbstractControllerplay onStop");
	}

	/**
	 * Releases the player first, then monitoring, panel events, OSD messages, the session and the
	 * presenter service. The listener is cleared before LoaderFactory.release. Errors from
	 * stopMonitoring are swallowed so that the rest of the cleanup still runs. unregisterReceiver
	 * needs registerReceivers to have run.
	 */
	public final void onHostDestroy() {
		if (videoView != null) {
			videoView.release();
		}
		try {
			if (orientationHelper != null) {
				orientationHelper.stopMonitoring(activity);
			}
		} catch (Exception e) {
		}
		if (controlPanel != null) {
			controlPanel.unregisterEvents();
		}
		if (playerControl != null) {
			playerControl.clearMessages();
		}
		if (playerSession != null) {
			playerSession.setListener((LibraryChangeListener) null);
			LoaderFactory.release();
		}
		if (playbackHelper != null) {
			playbackHelper.releaseService();
		}
		VMSApp.getInstance().removeListener(this);
		VMSApp.getInstance().setHttpServer((VideoPlayerPresenter) null);
		activity.unregisterReceiver(headsetReceiver);
		VmsLogger.info("AbstractControllerplay onDestroy");
	}

	@Override
    public final void onError(Exception error, String testBool) {
		// The second argument names the failed request, and only these three requests change the
		// screen. NetworkException is checked first, so it wins if it also matches the later
		// types: state 0 and the network message. IOException or RpcException give state 2 and the
		// link error; any other exception is ignored.
		if ("getMeta".equals(testBool) == true || "getVmsPlayUrl".equals(testBool) == true || "startMediaServer".equals(testBool)== true) {
			if (error instanceof NetworkException) {
				state = 0;
				showError(R.string.play_networkerror);
			} else if (error instanceof IOException || error instanceof RpcException) {
				state = 2;
				showError(R.string.testlink_error);
			}
		}
	}

	@Override
	public final void onStart(AbsMediaPlayer videoPlayer, String event) {
		hideLoading();
		setControlsEnabled(true);
		if (playMode != 7) {
			if (!subtitleManager.isAirPlaying()) {
			    playbackHelper.fetchOuterSubtitles();
				float subTitleDelay = playbackHelper.getSubtitleDelayValue();
				if (subTitleDelay != 0.0f) {
					videoView.setSubTitleDelay(subTitleDelay);
				}
				if (paused && videoView != null) {
					videoView.pause();
					controlPanel.show();
				}
				if (videoView != null) {
					long duration = videoView.getDuration();
				}
			}
			if (sizeHelper != null) {
				sizeHelper.applySubtitleStyle();
			}
		}
	}

	@Override
	public final void onPause(AbsMediaPlayer paramAbsMediaPlayer, int code,
			int extra) {
		VmsLogger.info("onPause" + code);
		// Only code 1 is acted on; other codes are just logged. At 100 percent cached or more,
		// play resumes unless the user paused. A negative percentage shows the generic loading
		// text, and for example 45 shows "45%". Message 5 is then sent to progressHandler;
		// onResume removes it.
		if (code == 1) {
			int cacheLevel = videoView.getPercentage();
			CorePlayer.ntLogOutPut("onPause" + cacheLevel);
			VmsLogger.info("onPause" + cacheLevel);
			if (cacheLevel >= 100) {
				if (!paused) {
					videoView.start();
				}
			} else {
				if (cacheLevel < 0) {
					showLoading(activity.getResources().getString(
                        R.string.loading));
				} else {
					showLoading(cacheLevel + "%");
				}
				progressHandler.sendEmptyMessage(5);
			}
		}
	}

	@Override
	public final boolean onInfo(AbsMediaPlayer videoPlayer, int code, int extra) {
		// These values match android.media.MediaPlayer's buffering start and buffering end info
		// codes. Returning true marks the event as handled.
		if (code == 701) {
			showLoading("");
		} else if (code == 702) {
			hideLoading();
		}
		return true;
	}

	@Override
	public final void onBufferUpdate(AbsMediaPlayer videoPlayer, int percent) {
		// Below 100 percent a stopped player shows the percentage: 60 while not playing shows
		// "60%". A playing player, or 100 percent, hides the overlay.
		if (percent < 100) {
			if (!videoView.isPlaying()) {
				showLoading(percent + "%");
				return;
			}
		}
		hideLoading();
	}

	@Override
	public final void onStop(AbsMediaPlayer videoPlayer) {
	}

	@Override
	public final void onSurfaceCreated() {
		// In the background or when suspended, only the surface state is recorded and no restart
		// is kept.
		if (!foreground
				|| playMode == 100) {
			surfaceReady = true;
			pendingRestart = false;
			return;
		}
		if (progressBar != null
				&& progressBar.getVisibility() == View.VISIBLE) {
			showLoading(activity.getResources().getString(
					R.string.loading));
		}
		if (foreground && backButton != null) {
			backButton.setVisibility(View.GONE);
		}
		if (controlPanel != null) {
			controlPanel.showControls();
			if (!paused) {
				controlPanel.show();
				controlPanel.hide();
			}
		}
		VmsLogger.info("AbstractControllerplay onSufaceCreate"
				+ pendingRestart);
		surfaceReady = true;
		// playMode 7 drops the pending restart without a new request; other modes restart the
		// stream and disable controls until the player reports back.
		if (playMode == 7) {
			pendingRestart = false;
		} else if (pendingRestart) {
			pendingRestart = false;
			restartUrl();
			setControlsEnabled(false);
		}
		VmsLogger.info("AbstractControllerplay onSufaceCreate");
	}

	/**
	 * The port is reset before the new request so that a stop sent meanwhile does not reuse the
	 * old one; ChannelPortCallback handles the answer. playerSession must already exist.
	 */
	private void restartUrl() {
		VmsLogger.debug("AbstractControllerrestartUrl");
		port = -1;
		playerSession.startPlay(new ChannelPortCallback(this));
	}

	@Override
	public final void onSurfaceDestroyed() {
		// The position is read before clearUri, since it is needed for resuming. playMode 7 keeps
		// its URI.
		resumePosition = videoView.getCurrentPosition();
		surfaceReady = false;
		if (playMode != 7) {
			videoView.clearUri();
		}
		controlPanel.show();
		controlPanel.showControls();
		VmsLogger.info("AbstractControllerplay onSurfaceDestory");
	}

	@Override
	public final void onPrepared(AbsMediaPlayer paramAbsMediaPlayer) {
		hideLoading();
		setControlsEnabled(true);
	}

	@Override
	public final void onVideoSizeChangedListener(
			AbsMediaPlayer paramAbsMediaPlayer, int width, int height) {
		if (videoView != null) {
			long duration = videoView.getDuration();
		}
		hideLoading();
		setControlsEnabled(true);
	}

	@Override
	public final void onResume(AbsMediaPlayer paramAbsMediaPlayer) {
		// Cancels the message 5 posted by onPause, and pauses again if the user had paused.
		progressHandler.removeMessages(5);
		hideLoading();
		if (paused && videoView != null) {
			videoView.pause();
		}
	}

	public final void resumePlayback() {
		paused = false;
		// During AirPlay the local player is not started.
		if (!subtitleManager.isAirPlaying() && videoView != null) {
			videoView.start();
		}
	}

	@Override
	public final void onOmx(AbsMediaPlayer paramAbsMediaPlayer, int code) {
		// The toast appears only for code 0 while a switch is pending; any code clears the flag.
		if (code == 0 && decodeSwitching) {
			showToast(R.string.decode_set_hw);
		}
		decodeSwitching = false;
	}

	@Override
	public final boolean onError(AbsMediaPlayer paramAbsMediaPlayer, int what,
			int extra, int code) {
		// Errors are ignored while no surface is ready. Code -1 shows the link error directly, and
		// other codes go to ErrorPlaybackRunnable on the handler. It returns true in every case.
		if (surfaceReady) {
			if (code == -1) {
				decodeSwitching = false;
				showError(R.string.testlink_error);
			} else {
				handler.post(new ErrorPlaybackRunnable(this, code));
			}
		}
		return true;
	}

	/**
	 * Turns mode 1 into 2 when the presenter reports isResumed, and returns early if the player
	 * already uses that mode. Otherwise it saves the position and releases the player before
	 * switching. For playMode 7 it reopens videoPath at resumePosition; every other mode saves,
	 * stops the channel and restarts through a new session. The chosen mode is saved to "decode".
	 */
	public final void setDecoderMode(int mode) {
		int switchMode = mode;
		decodeSwitching = true;
		if (playbackHelper != null) {
			boolean subtitleExternal = playbackHelper.isResumed();
			if (subtitleExternal) {
				if (subtitleExternal && mode == 1) {
					switchMode = 2;
				}
			}
		}
		if (videoView == null || videoView.getDecoderMode() == switchMode) {
			return;
		}
		decodeMode = switchMode;
		showLoading(activity.getResources().getString(R.string.loading));
		if (videoView != null) {
			resumePosition = videoView.getCurrentPosition();
			videoView.setVisibility(View.GONE);
			videoView.release();
		}
		// The flag stays set only when switching to mode 2; for example, mode 1 with isResumed
		// becomes 2 and the flag stays true for onOmx.
		decodeSwitching = switchMode == 2;
		videoView.switchDecoderMode(switchMode);
		if (playMode == 7) {
			videoView.setErrorVideoPath(activity, videoPath,
				resumePosition, R.string.decode_set_hw, gpuMode);
			videoView.setVisibility(View.VISIBLE);
		} else {
			savePlaybackState();
			stopChannel();
			playerSession = LoaderFactory.createSession(activity, this);
			playerSession.setListener(this);
			if (playbackHelper != null) {
				playbackHelper.reset();
			}
			restartUrl();
		}
		PreferencesStore.putInt("decode", switchMode);
		setControlsEnabled(false);
	}

	/**
	 * Applies the preset with the given value, then does the same teardown and restart as a
	 * decoder switch outside playMode 7.
	 */
	public final void reloadAt(int restartTime) {
		playbackHelper.applyQualityPreset(restartTime);
		showLoading(activity.getResources().getString(
				R.string.loading));
		if (videoView != null) {
			resumePosition = videoView.getCurrentPosition();
			videoView.setVisibility(View.GONE);
			videoView.release();
		}
		savePlaybackState();
		stopChannel();
		playerSession = LoaderFactory.createSession(activity, this);
		playerSession.setListener(this);
		if (playbackHelper != null) {
			playbackHelper.reset();
		}
		restartUrl();
		setControlsEnabled(false);
	}

	public final void applySubtitleIntent(Intent intent) {
		int index = intent.getIntExtra("subindex", -1);
		String charPath = intent.getStringExtra("subid");
		String streamName = intent.getStringExtra("subname");
		String streamUrl = intent.getStringExtra("subpath");
		boolean external = intent.getBooleanExtra("subouter", false);
		boolean subtitleExternal = this.playbackHelper.isResumed();
		int subCount = this.videoView.getSubtitleCount();
		// Indexes past the player's own tracks refer to a file fetched from the server, as does an
		// entry without one (SubtitleListFragment's server files). Lower indexes select an
		// embedded track.
		if (index >= subCount || !intent.hasExtra("subindex")) {
			if (videoView != null) {
				videoView.setSubFilePath(streamUrl, serverUuid, port, "/subtitle/");
			}
		} else {
			if (videoView != null) {
				videoView.setSubtitle(index);
			}
		}
		// With 3 embedded tracks, index 3 loads streamUrl from the server and index 1 selects
		// track 1. When isResumed, the presenter keeps streamUrl only if the "subouter" extra is
		// true, and null otherwise.
		if (subtitleExternal) {
			this.playbackHelper.setSubtitleFilePath(external ? streamUrl : null);
		} else {
			this.playbackHelper.setSubtitleFilePath(streamUrl);
		}
		this.playbackHelper.setInnerSubtitleId(charPath);
		this.playbackHelper.setSubtitleEnabled(true);
		playbackHelper.setSubtitle(index, streamName);
		playbackHelper.showSubtitle();
		// Playback resumes after the subtitle change.
		videoView.start();
		VmsLogger.info("AbstractControllersubtitle---index--" + index + "nama--" + streamName + "expaht" + streamUrl);
	}

	public final void selectAudioStream(String name, String codec, int id) {
		// Audio stream changes are ignored during AirPlay.
		if (!subtitleManager.isAirPlaying()) {
			playbackHelper.loadAudioStream(name, codec, id);
		}
	}

	public final void setSubtitleListener(DeviceInfo airplay) {
        if (this.subtitleManager != null) {
            this.subtitleManager.onConnected(airplay);
        }
	}

	/**
	 * When isResumed and not AirPlaying, the file goes straight to the player through the server's
	 * "/subtitle/" path with the current port, and a refresh is scheduled. Every other case is
	 * handed to the presenter together with the AirPlay flag.
	 */
	public final void loadSubtitleFile(boolean isExternal, String destinationFile) {
		// A play of the server's file (ChannelCallback marks it; the settings dialog gets it as isvmsFile).
		boolean subtitleExternal = playbackHelper.isResumed();
		boolean airplaying = this.subtitleManager.isAirPlaying();
		if (subtitleExternal && !airplaying) {
			this.playbackHelper.setSubtitleFilePath(destinationFile);
			videoView.setSubFilePath(destinationFile, serverUuid, port, "/subtitle/");
			playbackHelper.showSubtitle();
			playbackHelper.scheduleSubtitleRefresh();
			videoView.start();
		} else {
			playbackHelper.loadSubtitleFile(isExternal, destinationFile, airplaying);
		}
	}

	/**
	 * The second put of "type.extra" replaces the 0, so the activity receives
	 * ManageDownSubFragment.defaultType. The result comes back with request code 0.
	 */
	public final void openNetworkSubtitle() {
		if (controlPanel != null) {
			controlPanel.show();
		}
		String subPath = playbackHelper.getSubtitleFilePath();
		String subName = playbackHelper.getSubtitleName();
		Intent intent = new Intent(activity, NetWorkSubtitleActivity.class);
		intent.putExtra("type.extra", 0);
		intent.putExtra("ext_subpath", subPath);
		intent.putExtra("ext_name", subName);
		intent.putExtra("type.extra", ManageDownSubFragment.defaultType);
		activity.startActivityForResult(intent, 0);
	}

	@Override
	public final void onCompletion(AbsMediaPlayer paramAbsMediaPlayer) {
		// Without Wi-Fi or Ethernet, completion counts as a lost connection. Setting state 4 here
		// is what later lets startPlayBack replay list types 3 and 4, and the cached position is
		// kept to resume from.
		if (!NetworkUtils.isWifiOrEthernetConnected(activity)) {
			state = 4;
			resumePosition = videoView.getCachedPosition();
			videoView.release();
			videoView.setVisibility(View.GONE);
			setControlsEnabled(false);
			showError(R.string.play_networkerror);
		} else {
			// Playback finished, so the saved position is 0.
			playFinished = true;
			savePlaybackState();
			if (playMode == 3
				&& NetworkUtils.isWifiOrEthernetConnected(activity)) {
				// With season sizes [10, 8], index 9 of season 0 moves to season 1, episode 0.
				// Episode 7 of season 1 makes seasonIndex 2, which equals the size, so the player
				// stops and the activity finishes.
				if (episodeIndex == episodes.get(seasonIndex).episodes.size() - 1) {
					seasonIndex = seasonIndex + 1;
					if (episodes.size() == seasonIndex) {
						stopChannel();
						activity.finish();
						onDestroy();
						return;
					}
					episodeIndex = 0;
				} else {
					episodeIndex = episodeIndex + 1;
				}
				stopPlay(new ResultHolder<Boolean>(), sessionId, sessionToken);
				showLoading(activity.getResources().getString(R.string.loading));
				if (videoView != null) {
					videoView.setVisibility(View.GONE);
					videoView.release();
					resumePosition = 0;
				}
				stopPlay(new ResultHolder<Boolean>(), sessionId, sessionToken);
				playEpisodeFile(episodes.get(seasonIndex).episodes.get(episodeIndex).file);
				showEpisodeTitle(seasonIndex, episodeIndex);
				postCurrentEpisode();
			} else {
				stopChannel();
				activity.finish();
				onDestroy();
			}
		}
	}

	/**
	 * Does nothing while the video is locked. During AirPlay it stops AirPlay only. In portrait,
	 * or inside VideoPlayActivity, it tears down and finishes; otherwise it applies the
	 * "movieview_orientation" filter with 1.
	 */
	public final void onBackPressed() {
		if (PlayerController.isVideoLocked()) {
			return;
		}
		if (subtitleManager == null || !subtitleManager.isAirPlaying()) {
			if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				|| activity instanceof VideoPlayActivity) {
				if (playerControl != null) {
					playerControl.hideControlsNow();
					playerControl.release();
				}
				stopChannel();
				activity.finish();
				onDestroy();
				PlayerController.setVideoLocked(false);
			} else {
				applyFilter("movieview_orientation",
					Integer.valueOf(1));
			}
		} else {
			subtitleManager.stopIfActive();
		}
	}

	/**
	 * Uses the views without null checks, so bindViews must have run. It also sets foreground to
	 * true.
	 */
	final void showError(int stringResId) {
		foreground = true;
		backButton.setVisibility(View.GONE);
		errorText.setText(stringResId);
		errorText.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	final void showStartError() {
		showError(R.string.testlink_error);
	}

	/**
	 * Safe to call before bindViews. The error text is hidden, so it never shows together with
	 * loading.
	 */
	final void showLoading(String loadingTextString) {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		if (loadingText != null) {
			loadingText.setVisibility(View.VISIBLE);
			loadingText.setText(loadingTextString);
		}
		if (errorText != null) {
			errorText.setVisibility(View.GONE);
		}
	}

	final void hideLoading() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (loadingText != null) {
			loadingText.setVisibility(View.GONE);
		}
		if (errorText != null) {
			errorText.setVisibility(View.GONE);
		}
	}

	/**
	 * With a duration of 600000 and a position of 580000, the remaining 20000 is at most 30000, so
	 * 0 is stored. playMode 7 saves a bookmark keyed by videoPath. Other modes report progress
	 * with the subtitle style, and only when the duration is above 0.
	 */
	final void savePlaybackState() {
		if (playMode == 7) {
			long duration = videoView.getCachedDuration();
			long currentPosition = videoView.getCachedPosition();
			// Finished or within the last 30 seconds: start from the beginning next time
			if (playFinished || duration - currentPosition <= 30000) {
				currentPosition = 0L;
			}
			playbackHelper.saveBookmark(videoPath, currentPosition);
		} else if (videoView != null) {
			long duration = videoView.getCachedDuration();
			long currentPosition = videoView.getCachedPosition();
			if (playFinished || duration - currentPosition <= 30000) {
				currentPosition = 0L;
			}
			if (playbackHelper != null && duration > 0) {
				String encoding = sizeHelper.getSubtitleColor();
				int marginLeft = sizeHelper.getSubtitleSize();
				int marginTop = sizeHelper.getSubtitleBottom();
				String textSize = sizeHelper.getSubtitleStyle();
				float delay = sizeHelper.getSubtitleDelay();
				playbackHelper.reportPlayback(playUrl, currentPosition, subtitleMode, encoding, delay, textSize, marginLeft, marginTop);
			}
		}
	}

	/**
	 * playMode 7 sends no stop request.
	 */
	final void stopChannel() {
		if (playMode != 7) {
			VmsLogger.debug("AbstractController" + "stopChannel");
			stopPlay(new ResultHolder<Boolean>(), sessionId, sessionToken);
		}
	}

	/**
	 * Takes indexes, not numbers: the season and episode numbers shown come from the data. The '|'
	 * in each resource string is replaced, and the result is joined to the title with three
	 * spaces.
	 */
	final void showEpisodeTitle(int seasonNumber, int episodeNumber) {
		if (episodes != null) {
			SelveVelMode.EpisondesData season = episodes.get(seasonNumber);
			String seasonString = activity.getResources().getString(
                R.string.show_title_episode);
			String episodeString = activity.getResources().getString(
                R.string.show_title_season);
			seasonString = seasonString.replace("|",
                Integer.toString(season.season));
			episodeString = episodeString
                .replace("|",
                    Integer.toString(
                        season
                            .episodes
                            .get(episodeNumber)
                            .episode
                            .intValue()));
			final String mediaTitle = this.mediaTitle + "   " + seasonString
                + "   " + episodeString;
			playControlBar.setTitle(mediaTitle);
		}
	}

	/**
	 * Disc files use the ISO request unless the player is suspended. The file path is recorded
	 * after the request goes out.
	 */
	final void playEpisodeFile(String fileUrl) {
		if (MediaFileUtils.isDiscFile(fileUrl)
            && playMode != 100) {
			startIsoPlay(fileUrl);
		} else {
			startPlay(fileUrl);
		}
		if (playbackHelper != null) {
			playbackHelper.setFilePath(fileUrl);
		}
	}

	/**
	 * Broadcasts the current indexes, not numbers, under "play_which_episode".
	 */
	final void postCurrentEpisode() {
		Bundle params = new Bundle();
		params.putInt("season_index", seasonIndex);
		params.putInt("episode_index", episodeIndex);
		VMSApp.getInstance().postEvent(new KeyValue("play_which_episode", params));
	}

	private void setControlsEnabled(boolean enable) {
		if (playerControl != null) {
			playerControl.setControlEnabled(enable);
		}
		if (playControlBar != null) {
			playControlBar.setControlsEnabled(enable);
		}
	}

	private void reportPlayerMode(String event) {
		MobclickAgent.onEvent(activity, "player_mode", event);
	}

	@Override
	public final void onUpdateSubtitle(AbsMediaPlayer videoPlayer, String event) {
	}

    /**
     * Shows the panel, anchors the delay dialog on the video, and resumes playback.
     */
    public final void showSubtitleDialog() {
        if (controlPanel != null) {
            controlPanel.show();
        }
        SubtitleDelayDialog popup = new SubtitleDelayDialog(activity,
            videoView);
        popup.createView();
        popup.setOnDismissListener(new OptionsDismissListener(this, popup));
        popup.showAtView(videoView);
        videoView.start();
    }

	/**
	 * Creates a new stop client for each call and sends the current port together with the server
	 * uuid and port from the constructor.
	 */
	public final void stopPlay(ResultHolder<Boolean> key, String sessionId,
			String sessionToken) {
		StopPlayClient client = LoaderFactory.createStopClient(activity,
				this);
		client.setListener(this);
		client.stopPlay(key, sessionId, sessionToken, port,
            serverUuid, serverPort);
		VDMLog.write(1, "--stopPlay-- port:" + port);
	}

    @Override
    public final boolean checkExternalSubtitle() {
        if (playbackHelper != null) {
            boolean subtitleExternal = playbackHelper.isResumed();
        }
        return false;
    }

	@Override
	public final void setLoading(boolean showLoading) {
		if (showLoading) {
			showLoading(activity.getResources().getString(
				R.string.loading));
		} else {
			hideLoading();
		}
	}

	@Override
	public final void showControls() {
		if (controlPanel != null) {
			controlPanel.show();
		}
	}

	@Override
	public final void refreshControls() {
		if (controlPanel != null) {
			controlPanel.showControls();
		}
	}

	@Override
	public final void delayHideControls() {
		if (controlPanel != null) {
			controlPanel.hide();
		}
	}

	/**
	 * Applies the charset to AirPlay and the player, reselects the index that
	 * getCurrentSubtitle(0) returns, then resumes playback.
	 */
	public final void setSubtitleCharset(String charset) {
		if (subtitleManager != null) {
			subtitleManager.setName(charset);
		}
		videoView.setSubChar(charset);
		int selectedIndex = videoView.getCurrentSubtitle(0);
		videoView.setSubtitle(selectedIndex);
		videoView.start();
	}

	public final void showAudioDialog() {
		if (controlPanel != null) {
			controlPanel.show();
		}
		// The chooser opens at the bottom of the video, and playback resumes.
		ChooserPopup dialog = new ChooserPopup(activity, videoView);
		dialog.initViews();
		dialog.setDismissListener(new ChooserDismissListener(
			this, dialog));
		dialog.showAtBottom(videoView);
		videoView.start();
	}

	public final void setForeground(boolean foreground) {
		this.foreground = foreground;
		// Going to the background disables the OSD and switches it to remote mode; going to the
		// foreground only sets the flag.
		if (!foreground) {
			playerControl.setDisabled(true);
			playerControl.enableRemote();
		}
	}

	public final void resetScreenSize() {
		if (sizeHelper != null) {
			sizeHelper.applySubtitleStyle();
		}
	}

	/**
	 * sourceId is stored as serverId and is also the season number that selectEpisode looks for.
	 * playMode becomes 3, so completion advances through episodes. Nothing starts if VMSApp holds
	 * no episodes.
	 */
	public final void startEpisodePlayback(int flId, int sourceId,
			int episodeNumber, String title) {
		this.episodes = VMSApp.getInstance().episodes;
		this.playListId = flId;
		this.serverId = sourceId;
		playMode = 3;
		mediaTitle = title;
		selectEpisode(sourceId, episodeNumber);
		if (episodes != null) {
			playEpisodeFile(episodes.get(seasonIndex).episodes.get(episodeIndex).file);
			showEpisodeTitle(seasonIndex, episodeIndex);
			postCurrentEpisode();
		}
	}

    /**
     * Asks the progress service for the playlist's last-played file on the selected server, and
     * LastPlayedFileCallback continues from there. With no server selected, getUsername throws
     * NullPointerException.
     */
    public final void startPlaybackAt(int plId, int srId, int mode, String tit) {
        playListId = plId;
        serverId = srId;
        playMode = mode;
        mediaTitle = tit;

        VideoPlayerPresenter presenter = playbackHelper;
        LastPlayedFileCallback cb = new LastPlayedFileCallback(this);
        NetworkShare server = ServerManager.getInstance().getServer();
        presenter.progressService.onLastPlayed(cb, playListId, server.getUsername(),
            server.getPort().intValue());
    }

	/**
	 * Season numbers [1, 2, 3] with seasonNumber 2 give seasonIndex 1. A number that is not found
	 * leaves the previous index, and the episode search then runs in that earlier season.
	 */
	final void selectEpisode(int seasonNumber, int episodeNumber) {
		if (this.episodes != null) {
			for (int i = 0; i < this.episodes.size(); i++) {
				if (episodes.get(i).season == seasonNumber) {
					seasonIndex = i;
					break;
				}
			}
			List<VideoModel.EpisodeDetail> episodes = this.episodes.get(seasonIndex).episodes;
			for (int i = 0; i < episodes.size(); i++) {
				if (episodes.get(i).episode.intValue() == episodeNumber) {
					episodeIndex = i;
					break;
				}
			}
		}
	}

	public final void setScreenMode(int mode) {
		screenMode = mode;
		VmsLogger.info("showMode" + screenMode);
		boolean isTimeShow = screenMode == 1;
		playerControl.setTimeVisible(isTimeShow);
		int screenModes = mode;
		// Mode 1 changes the layout only when the battery indicator exists. The larger of the
		// container's bottom and right becomes drawWidth and the smaller becomes drawHeight:
		// bottom 1080 with right 1920 gives 1920 and 1080.
		if (screenModes == 1) {
			if (orientationHelper != null) {
				playerControl.setSeekThumb(resources.getDrawable(R.drawable.seekbar_thumb_player));
				playerControl.setNextIcon(R.drawable.control_next);
				playerControl.setNextTag("lock");
				orientationHelper.show();
				playControlBar.setControlsVisibility(View.VISIBLE);
				int bottom = videoContainer.getBottom();
				int right = videoContainer.getRight();
				int drawWidth, drawHeight;
				if (bottom > right) {
					drawWidth = bottom;
				} else {
					drawWidth = right;
				}
				if (bottom <= right) {
					drawHeight = bottom;
				} else {
					drawHeight = right;
				}
				VmsLogger.info("w" + drawWidth + "h" + drawHeight);
				int screenheight = ScreenUtils.getScreenHeight(activity);
				int screenwidth = ScreenUtils.getScreenWidth(activity);
				VmsLogger.info("screenHeigth-" + screenheight + "screenWidth-" + screenwidth);
				int topLayoutHeight = (int) activity.getResources().getDimension(R.dimen.full_screen_top_height);
				FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(screenwidth, topLayoutHeight);
				frameParams.gravity = Gravity.BOTTOM;
				// A 1080 drawHeight on a 1080-high screen gives a bottom margin of 0.
				frameParams.bottomMargin = drawHeight - screenheight;
				topLayout.setLayoutParams(frameParams);
				int bottomLayoutHeight = (int) activity.getResources().getDimension(R.dimen.full_screen_bottom_height);
				FrameLayout.LayoutParams frameParams2 = new FrameLayout.LayoutParams(screenwidth, bottomLayoutHeight);
				bottomLayout.setLayoutParams(frameParams2);
				topLayout.setBackgroundResource(R.drawable.clean_model_bottom_bar);
                bottomLayout.setBackgroundResource(R.drawable.clean_model_bottom_bar);
                if (videoView != null) {
					// The size is resized again only when the video is visible.
					videoView.setFixedSize(drawHeight, drawWidth);
					if (videoView.getVisibility() == View.VISIBLE) {
						videoView.changeVideoSize(0);
					}
				}
			}
			if (sizeHelper != null) {
				sizeHelper.setSubtitleMode(screenMode);
			}
		} else if (orientationHelper != null) {
			// The other modes use the half-height top bar pinned to the bottom, and the
			// container's current bottom and right.
			playerControl.setSeekThumb(resources.getDrawable(R.drawable.seekbar_thumb));
			playerControl.setNextIcon(R.drawable.control_next_cn);
			playerControl.setNextTag("full_screen");
			orientationHelper.hide();
			playControlBar.setControlsVisibility(View.GONE);
			int bottom = videoContainer.getBottom();
			int right = videoContainer.getRight();
			VmsLogger.info("w" + right + "h" + bottom);
            int topLayoutHeight = (int) activity.getResources().getDimension(R.dimen.full_screen_top_height_half);
            int bottomLayoutHeight = (int) activity.getResources().getDimension(R.dimen.full_screen_bottom_height);

            int screenwidth = ScreenUtils.getScreenWidth(activity);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenwidth, topLayoutHeight);
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(screenwidth, bottomLayoutHeight);

			params.gravity = Gravity.BOTTOM;
			params.bottomMargin = 0;
			topLayout.setLayoutParams(params);
			bottomLayout.setLayoutParams(params2);
            topLayout.setBackgroundResource(R.drawable.clean_full_screen_top_bar);
            bottomLayout.setBackgroundResource(R.drawable.clean_full_screen_bottom_bar);
			if (videoView != null) {
				videoView.setFixedSize(bottom, right);
				if (videoView.getVisibility() == View.VISIBLE) {
					videoView.changeVideoSize(0);
				}
			}
			if (sizeHelper != null) {
				sizeHelper.setSubtitleMode(screenMode);
			}
			// In the background the panel and the bottom bar stay visible for remote control.
			if (!foreground && bottomLayout != null) {
				controlPanel.show();
				bottomLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Keeps the current mode for restartPlayback, marks the player suspended, stops it and
	 * releases the OSD.
	 */
	public final void suspendPlayback() {
		savedPlayMode = playMode;
		playMode = 100;
		stopPlayer();
		if (playerControl != null) {
			playerControl.hideControlsNow();
			playerControl.release();
		}
	}

	public final void stopPlayer() {
		// Does nothing in the background. Progress is saved only when the duration is above 0. It
		// clears videoPath and the position, releases the loader, and stops the server channel.
		if (foreground) {
			hideLoading();
			if (videoView.getDuration() > 0) {
				savePlaybackState();
			}
			restartPending = false;
			if (videoView != null) {
				videoPath = null;
				videoView.setVisibility(View.GONE);
				videoView.release();
				videoView.clearUri();
				resumePosition = 0;
			}
			LoaderFactory.release();
			stopChannel();
		}
	}

	/**
	 * In the foreground it restores the pre-suspend mode, stops the old session and passes the
	 * stored URL, title, mode and playlist back through startPlayBack. Because playMode is used as
	 * the list type, a mode of 3 or 4 starts again only while state is 4. In the background it
	 * only restores the mode and the remote UI. Both paths end by releasing the OSD.
	 */
	public final void restartPlayback() {
		pendingRestart = false;
		if (foreground) {
			if (playMode == 100) {
				playMode = savedPlayMode;
			}
			if (backButton != null) {
				backButton.setVisibility(View.GONE);
			}
			setControlsEnabled( false);
			if (progressBar != null
					&& progressBar.getVisibility() == View.VISIBLE) {
				showLoading(activity.getResources().getString(
						R.string.loading));
			}
			if (controlPanel != null) {
				controlPanel.showControls();
				if (!paused) {
					controlPanel.show();
					controlPanel.hide();
				}
			}
			if (playbackHelper != null) {
				playbackHelper.reset();
			}
			resumePosition = 0;
			stopPlay(new ResultHolder<Boolean>(), sessionId, sessionToken);
			if (playbackHelper != null) {
				playbackHelper.reset();
			}
			startPlayBack(playUrl, mediaTitle, playMode, playListId);
			VMSApp.getInstance().postEvent(
					new KeyValue("refresh.restart.loaddata", null));
		} else {
			setControlsEnabled(false);
			playMode = savedPlayMode;
			hideLoading();
			if (backButton != null) {
				backButton.setVisibility(View.VISIBLE);
			}
			if (playerControl != null) {
				playerControl.disableRemote();
			}
			if (controlPanel != null) {
				controlPanel.show();
			}
		}
		if (playerControl != null) {
			playerControl.hideControlsNow();
			playerControl.release();
		}
	}

	/**
	 * Enables controls, hides loading, shows both control sets and tells the OSD to play.
	 */
	public final void showPlayer() {
		setControlsEnabled(true);
		hideLoading();
		if (!foreground && backButton != null) {
			backButton.setVisibility(View.GONE);
		}
		if (controlPanel != null) {
			controlPanel.showControls();
		}
		if (playerControl != null) {
			playerControl.showControls();
		}
		if (controlPanel != null) {
			controlPanel.show();
		}
		if (playerControl != null) {
			playerControl.play();
		}
	}

	public final boolean isForeground() {
		return foreground;
	}

	public final void setPlayMode(int listType) {
		playMode = listType;
	}

	/**
	 * Dispatches app events by key. A key it does not know is ignored.
	 */
	@Override
	public final void onResult(KeyValue key) {
		String eventName = key.getKey();
		if ("start_tvshow".equals(eventName)) {
			String loadingInfo = activity.getResources().getString(
                R.string.loading);
			if (foreground) {
				showLoading(loadingInfo);
			}
			EpisodeList episodeList = (EpisodeList) key
                .getValue();
			// An empty episode list, or an empty first season, ends in an error. Otherwise the
			// list's current and total fields become the season and episode indexes.
			episodes = episodeList.episodes;
			if (episodes == null
                || episodes.size() == 0
                || episodes.get(0).episodes == null
                || episodes.get(0).episodes.size() == 0) {
				progressBar.setVisibility(View.GONE);
				loadingText.setVisibility(View.GONE);
				Object value = key.getValue();
				// The value here is the episode list itself, so anything but an error code counts as 1
				int code = value instanceof Integer ? ((Integer) value).intValue() : 1;
				if (code == 0) {
					state = 0;
					showError(R.string.play_networkerror);
				} else {
					state = 2;
					showError(R.string.testlink_error);
				}
			} else {
				seasonIndex = episodeList.current;
				episodeIndex = episodeList.total;
				playEpisodeFile(episodes.get(seasonIndex).episodes
                    .get(episodeIndex).file);
				showEpisodeTitle(seasonIndex, episodeIndex);
			}
		} else {
			if ("play_episode".equals(eventName)) {
				// The old session is stopped. A start that is still pending releases the loader
				// instead of saving progress; otherwise progress is saved before switching.
				stopPlay(new ResultHolder<Boolean>(), sessionId, sessionToken);
				if (restartPending) {
					restartPending = false;
					LoaderFactory.release();
				} else {
					savePlaybackState();
				}
				Bundle extras = (Bundle) key.getValue();
				seasonIndex = extras.getInt("season_index");
				episodeIndex = extras
                    .getInt("episode_index");
				String loadingInfo = activity.getResources().getString(
                    R.string.loading);
				if (foreground) {
					showLoading(loadingInfo);
				}
				if (videoView != null) {
					videoView.setVisibility(View.GONE);
					videoView.release();
					resumePosition = 0;
				}
				// Controls stay enabled only when suspended, and are otherwise disabled until the
				// player reports back.
				if (playMode == 100) {
					setControlsEnabled(true);
				} else {
					setControlsEnabled(false);
				}
				showEpisodeTitle(seasonIndex, episodeIndex);
				playEpisodeFile(episodes.get(seasonIndex).episodes
                    .get(episodeIndex).file);
				postCurrentEpisode();
			} else {
				if ("play_iso_specified_video".equals(eventName)) {
					stopPlay(new ResultHolder<Boolean>(), sessionId, sessionToken);
					if (restartPending) {
						restartPending = false;
						LoaderFactory.release();
					} else {
						savePlaybackState();
					}
					Bundle extras = (Bundle) key.getValue();
					// This local variable hides the field; startPlay stores it into the field.
					String playUrl = extras
                        .getString("video.selvevel.play.file");
					showLoading(activity.getResources().getString(
                        R.string.loading));
					if (videoView != null) {
						videoView.setVisibility(View.GONE);
						videoView.release();
						resumePosition = 0;
					}
					if (playMode == 100) {
						setControlsEnabled(true);
					} else {
						setControlsEnabled(false);
					}
					if (!TextUtils.isEmpty(playUrl)) {
						// Only the part after the last '/' is recorded, so
						// "share/disc/title01.m2ts" gives "title01.m2ts". A URL with no '/'
						// records nothing.
						int lastSlashIndex = playUrl.lastIndexOf("/");
						if (lastSlashIndex >= 0) {
							String filePath = playUrl.substring(
                                lastSlashIndex + 1, playUrl.length());
							if (playbackHelper != null) {
								playbackHelper
                                    .setFilePath(filePath);
							}
						}
					}
					startPlay(playUrl);
				} else {
					if ("playerror".equals(eventName)) {
						// Ignored in the background or when suspended, and acted on only for
						// playMode 3 or 4.
						if (!foreground
								|| playMode == 100) {
							return;
						}
						if ((playMode == 3
								|| playMode == 4)) {
							progressBar.setVisibility(View.GONE);
							loadingText.setVisibility(View.GONE);
							int code;
							// A null value counts as 1. Code 0 only hides the back button; any
							// other code sets state 2 and shows the link error.
							if (key.getValue() == null) {
								code = 1;
							} else {
								code = ((Integer) key.getValue()).intValue();
							}
							if (code == 0) {
								backButton.setVisibility(View.GONE);
							} else {
								state = 2;
								showError(R.string.testlink_error);
							}
						}
					} else {
						// Starts the last playUrl again behind the loading text.
						if ("refresh.restart".equals(eventName)) {
							String startPlayTwo = activity.getResources().getString(
                                R.string.loading);
							showLoading(startPlayTwo);
							startPlay(playUrl);
						}
					}
				}
			}
		}
	}
}
