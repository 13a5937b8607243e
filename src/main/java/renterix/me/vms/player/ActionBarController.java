/*
 * Base class for screens that show a status bar made of a title, subtitle, icon and button inside
 * an action layout, plus shared helpers for playback checks, filter broadcasts and downloads.
 * bindBaseViews must run before any show method, since every show method writes to the views it
 * looks up; each show method makes the bar visible and records a numeric state (1 connecting or
 * message, 2 stopped or error, 3 offline retry). Errors and UI work handed in through the
 * LibraryChangeListener methods are posted onto the handler given to the constructor. Subclasses
 * supply onError and override the empty lifecycle hooks.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.selvevel.download.service.VmsDownloadService;
import org.selvevel.download.task2.StartManagerThread;
import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

import renterix.me.media.model.NetworkShare;
import renterix.me.media.model.VideoInfo;
import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.factory.LibraryChangeListener;
import renterix.me.vms.lib.util.BitmapUtils;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.lib.util.ScreenUtils;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.lib.util.VmsLogger;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.ui.view.CustomToast;

public abstract class ActionBarController implements LibraryChangeListener {

	protected FragmentActivity activity;

	protected Resources resources;

	protected LinearLayout actionLayout;

	protected TextView titleView;

	protected ImageView iconView;

	protected Button actionButton;

	protected TextView subtitleView;

	protected int mode;

	/**
	 * May be null; handleError and runOnUi then drop their work without running it.
	 */
	protected Handler handler;

	/**
	 * Bar state: -1 until a show method runs, then 1 from showConnecting or showMessageId, 2 from
	 * showStopped, showError or showErrorIcon, and 3 from showRetry.
	 */
	protected int state = -1;

	/**
	 * Gates showToast; subclasses switch it through enableActions and disableActions, so a screen
	 * with actions disabled shows no toasts.
	 */
	protected boolean actionsEnabled = false;

	protected int retryCount;

	protected Bundle extras;

	public ActionBarController(FragmentActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		// Resources are cached once here and reused by every show method.
		this.resources = this.activity.getResources();
	}

	public void enableActions() {
		this.actionsEnabled = true;
	}

	public void disableActions() {
		this.actionsEnabled = false;
	}

	protected final void showToast(int stringId) {
		if (this.actionsEnabled) {
			new CustomToast(activity).showMessageRes(stringId);
		}
	}

	/**
	 * Subclasses decide per failing method name what to show; ChannelListController, for example,
	 * ignores every method except one.
	 */
	public abstract void onError(Exception e, String method);

	/**
	 * Wraps the error in an ErrorNotifier and posts it, so handling happens on the handler's
	 * thread rather than the thread that reported the failure.
	 */
	@Override
	public final void handleError(Exception e, String input) {
		if (handler != null) {
			handler.post(new ErrorNotifier(this, e, input));
		}
	}

	@Override
	public final void runOnUi(Runnable input) {
		if (handler != null) {
			handler.post(input);
		}
	}

	/**
	 * Must run before any show method; the bar starts hidden, the button opens a fragment and a
	 * tap on the bar itself goes to ShowControlsClickListener.
	 */
	protected final void bindBaseViews(View rootView) {
		actionLayout = (LinearLayout) rootView
				.findViewById(R.id.action_layout);
		actionLayout.setVisibility(View.GONE);

		titleView = (TextView) actionLayout
				.findViewById(R.id.action_title_text);
		subtitleView = (TextView) actionLayout
				.findViewById(R.id.action_subtitle_text);

		iconView = (ImageView) actionLayout.findViewById(R.id.action_icon);

		actionButton = (Button) actionLayout
				.findViewById(R.id.action_buttom);

		actionButton.setOnClickListener(new OpenFragmentClickListener(this));

		actionLayout.setOnClickListener(new ShowControlsClickListener(this));

	}

	protected void onReset() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void resumeView() {
	}

	public void pauseView() {
	}

	/**
	 * Called by a tap on the bar in state 0 or 3.
	 */
	public void reload() {
	}

	public void onReady() {
	}

	/**
	 * The button is shown but keeps whatever text it last had; only the title and the connecting
	 * icon change, and the subtitle is hidden.
	 */
	protected final void showConnecting() {
		actionLayout.setVisibility(View.VISIBLE);
		state = 1;
		actionButton.setVisibility(View.VISIBLE);

		subtitleView.setVisibility(View.GONE);
		String mTitle = resources
				.getString(R.string.bumper_connecting_title);
		titleView.setText(mTitle);

		Bitmap bitmap = BitmapUtils.loadBitmap(activity,
				R.drawable.stat_sys_connecting);
		iconView.setImageBitmap(bitmap);

	}

	/**
	 * Shares state 1 with showConnecting; the caller's resource id becomes the subtitle and the
	 * button gets the view-message label.
	 */
	protected final void showMessageId(int resId) {
		actionLayout.setVisibility(View.VISIBLE);
		state = 1;
		actionButton.setVisibility(View.VISIBLE);

		subtitleView.setVisibility(View.VISIBLE);
		String mTitle = resources
				.getString(R.string.bumper_message_title);
		titleView.setText(mTitle);
		String bt = resources
				.getString(R.string.bumper_view_message);
		actionButton.setText(bt);

		String sub = resources
				.getString(resId);
		subtitleView.setText(sub);

		Bitmap bitmap = BitmapUtils.loadBitmap(activity,
				R.drawable.stat_notify_chat);
		iconView.setImageBitmap(bitmap);

	}

	/**
	 * Same layout as showError: state 2, button and subtitle hidden and the warning icon; only the
	 * title resource differs.
	 */
	protected final void showStopped() {
		actionLayout.setVisibility(View.VISIBLE);
		state = 2;
		actionButton.setVisibility(View.GONE);

		subtitleView.setVisibility(View.GONE);
		String mTitle = resources
				.getString(R.string.bumper_stopped_title);
		titleView.setText(mTitle);

		Bitmap bitmap = BitmapUtils.loadBitmap(activity,
				R.drawable.stat_sys_warning);
		iconView.setImageBitmap(bitmap);

	}

	protected final void showError() {
		actionLayout.setVisibility(View.VISIBLE);
		state = 2;
		actionButton.setVisibility(View.GONE);

		subtitleView.setVisibility(View.GONE);
		String mTitle = resources
				.getString(R.string.bumper_error_title);
		titleView.setText(mTitle);

		Bitmap bitmap = BitmapUtils.loadBitmap(activity,
				R.drawable.stat_sys_warning);
		iconView.setImageBitmap(bitmap);

	}

	/**
	 * Also state 2, but unlike showStopped and showError it shows both button and subtitle, filled
	 * from the caller's title, subtitle and drawable resource ids.
	 */
	protected final void showErrorIcon(int titleId, int resId, int drawableId) {
		actionLayout.setVisibility(View.VISIBLE);
		state = 2;

		subtitleView.setVisibility(View.VISIBLE);
		actionButton.setVisibility(View.VISIBLE);

		String mTitle = resources.getString(titleId);
		String sub = resources.getString(resId);
		String bt = resources.getString(R.string.bumper_back_collection);

		actionButton.setText(bt);
		// Replaces the click listener set in bindBaseViews: the shown button now calls onReady, where
		// the video and movie lists open the media source picker.
		actionButton.setOnClickListener(new BackClickListener(
				this));

		titleView.setText(mTitle);
		subtitleView.setText(sub);

		Bitmap bitmap = BitmapUtils.loadBitmap(activity, drawableId);
		iconView.setImageBitmap(bitmap);

	}

	/**
	 * State 3 hides the button and shows the offline title, subtitle and rotate icon.
	 */
	protected final void showRetry() {
		actionLayout.setVisibility(View.VISIBLE);
		state = 3;
		actionButton.setVisibility(View.GONE);

		subtitleView.setVisibility(View.VISIBLE);
		String mTitle = resources
				.getString(R.string.bumper_offline_title);
		String subtitle = resources
				.getString(R.string.bumper_offline_subtitle);

		titleView.setText(mTitle);
		subtitleView.setText(subtitle);

		Bitmap bitmap = BitmapUtils.loadBitmap(activity,
				R.drawable.ic_action_rotate);
		iconView.setImageBitmap(bitmap);

	}

	/**
	 * Broadcasts through VMSApp's event bus, so every registered listener sees the pair later on
	 * the main thread; ChannelListController, for instance, expects a Bundle value with
	 * "channel_main_sort_mode_changed".
	 */
	public static void applyFilter(String key, Object value) {
		KeyValue event = new KeyValue(key, value);
		VMSApp.getInstance().postEvent(event);
	}

	/**
	 * Returns null for a null or empty tag, for text that is not a JSON object, and when the
	 * VideoResolution key is absent, because getString throws JSONException, which is caught;
	 * {"VideoResolution":"1920x1080"} gives "1920x1080".
	 */
	public String parseResolution(String tag) {
		String resolution = null;
		if (!TextUtils.isEmpty(tag)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(tag);
				resolution = jsonObject.getString("VideoResolution");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resolution;
	}

	/**
	 * The local state here is the player's state, not this bar's state field; states -1, 3 and 4
	 * stop the poll, any other requests a status and schedules PlaybackResetRunnable 500 ms later.
	 */
	public final void pollState() {
		PlayerControl helper = PlayerClient.getInstance();
		int state = helper.getState();
		VmsLogger.info("state" + state);
		if (state == -1 || state == 3
				|| state == 4) {
			return;
		}

		helper.requestStatus();
		handler.postDelayed(new PlaybackResetRunnable(this, helper), 500L);

	}

	/**
	 * False when the player reports no file; a prefix match counts too, so path "/movies" matches
	 * a playing "/movies/a.mkv".
	 */
	public static boolean isCurrentMedia(String path) {
		PlayerControl helper = PlayerClient.getInstance();
		String file = helper.getFile();
		boolean bool = !TextUtils.isEmpty(file);
		return ((bool) && ((file.equals(path)) || (file.startsWith(path))));
	}

	/**
	 * Uses the same -1, 3 and 4 test as pollState, inverted: any other player state counts as
	 * active.
	 */
	public static boolean isPlaybackActive() {
		PlayerControl helper = PlayerClient.getInstance();
		int state = helper.getState();
		VmsLogger.info("state" + state);
		return state != -1 && state != 3
				&& state != 4;
	}

	/**
	 * The player reports -1 for no show, so passing -1 never matches.
	 */
	public static boolean isCurrentTvShow(int idTvshow) {
		PlayerControl helper = PlayerClient.getInstance();
		int id = helper.getIdTVshow();
		boolean bool = id != -1;
		return ((bool) && (idTvshow == id));
	}

	/**
	 * Builds a download entry from the current server and the saved language choices, then hands
	 * it to VmsDownloadService with the "add_to_download" action; start is passed on as
	 * "download.start".
	 */
	public final void startDownload(String title, String path, String imagePath,
			boolean start) {
		// The saved preferences are indices into MediaFileUtils.getLanguages(); 0 is used when
		// nothing is saved.
		int audioLang = PreferencesStore.getInt("audio_lang", 0);
		int subLang = PreferencesStore.getInt("sub_lang", 0);
		String subLanguage = MediaFileUtils.getLanguages()[subLang];
		String audioLanguage = MediaFileUtils.getLanguages()[audioLang];
		String[] language = new String[2];
		// "auto" is replaced by the localised label, while "original" and every other language
		// name pass through unchanged.
		if ("original".equals(audioLanguage))
			language[0] = "original";
		else if (audioLanguage.equals("auto"))
			language[0] = activity.getString(R.string.auto);
		else {
			language[0] = audioLanguage;
		}

		if ("original".equals(subLanguage))
			language[1] = "original";
		else if (subLanguage.equals("auto"))
			language[1] = activity.getString(R.string.auto);
		else {
			language[1] = subLanguage;
		}
		int width = ScreenUtils.getWidth(activity);
		int height = ScreenUtils.getHeight(activity);
		// The target folder sits under the saved "downloads" root and is created when missing.
		StringBuilder sb = new StringBuilder(PreferencesStore.getString(
				"downloads", null) + "/Android/data/renterix.me.vms/files/downloads");
		File folder = new File(sb.toString() + "/");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		NetworkShare mServer = ServerManager.getInstance().getServer();
		String address = mServer.getUsername();
		int port = mServer.getPort();
		String fileTitle = "";
		// The file name comes from the last path segment with its extension removed, so
		// "/media/Film.avi" starts from "Film.avi"; a path without a slash falls back to the
		// title.
		int index = path.lastIndexOf("/");
		if (index != -1) {
			fileTitle = path.substring(index + 1, path.length());
			fileTitle = MediaFileUtils.removeExtension(fileTitle);
		} else {
			fileTitle = title;
		}
		// uniqueFileName picks a name inside the target folder for the ".mkv" extension so an
		// existing download is not overwritten.
		String newFileName = MediaFileUtils.uniqueFileName(sb + "/", fileTitle,
				".mkv");

		VmsLogger.info("fileTitle" + newFileName);
		String resolution = "4000";
		// The server's getUsername value and port are stored with the entry, and the output file
		// is the folder plus the unique name plus ".mkv".
		VideoInfo info = new VideoInfo(-1, title, path, 0L, Integer.valueOf(0), "vms", -1,
				0L, path, "auto", resolution, 0, address, port, null, imagePath,
				sb.toString() + "/" + newFileName + ".mkv", null, null);
		Intent intent = new Intent(activity, VmsDownloadService.class);
		String audioLanguage1 = language[0];
		String subLanguage1 = language[1];
		String action = "add_to_download";
		intent.setAction(action);
		intent.putExtra("download.start", start);
		intent.putExtra("audio.lang", audioLanguage1);
		intent.putExtra("subtitle.lang", subLanguage1);
		intent.putExtra("downloading_entry", info);
		// The requested resolution is the screen size, for example "1920x1080", not the resolution
		// string stored in the entry.
		intent.putExtra("download.resolution", width + "x" + height);
		activity.startService(intent);

	}

	/**
	 * Posts the work to the StartManagerThread instance, so it runs on that thread's queue and not
	 * on the caller's thread.
	 */
	public final void startDownloadService() {
		StartManagerThread.getInstance()
				.post(new StopDownloadRunnable(this));
	}

}
