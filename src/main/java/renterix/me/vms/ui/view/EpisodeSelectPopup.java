/*
 * A focusable popup that lists a show's seasons and episodes and queues a tapped episode for
 * download. Episodes are requested through the TvShowCallback given to setDataLoader, and
 * EpisodeLoadCallback fills the season bar and adapter. SeasonClickListener switches seasons
 * through the package-visible state fields. A tap sends a VideoInfo to VmsDownloadService and
 * flashes an AutoDismissPopup tip over the view last passed to showAtLocation. The title set by
 * setTitle starts each download file name.
 */
package renterix.me.vms.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.io.File;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.call.model.VideoModel;

import org.selvevel.download.cache.ClientFactory;
import org.selvevel.download.service.VmsDownloadService;

import renterix.me.media.model.NetworkShare;
import renterix.me.media.model.VideoInfo;
import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.lib.remote.callback.TvShowCallback;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.lib.util.ScreenUtils;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.PreferencesStore;
import renterix.me.vms.ui.adapter.EpisodeDetailAdapter;

public final class EpisodeSelectPopup extends PopupWindow implements
		AdapterView.OnItemClickListener {

	private String title;
	List<SelveVelMode.EpisondesData> episodes;
	/**
	 * Episode number to preselect; EpisodeLoadCallback compares it with each
	 * EpisodeDetail.episode.
	 */
	int selectedEpisodeId;
	/**
	 * Season number to preselect; its position in episodes becomes selectedSeasonIndex.
	 */
	int selectedSeason;
	int selectedEpisodeIndex;
	/**
	 * Index into episodes of the season whose button is selected and whose episodes are shown.
	 */
	int selectedSeasonIndex = 0;
	/**
	 * Index of the season holding the preselected episode; the episode highlight is restored only
	 * while this season is shown.
	 */
	int highlightedSeasonIndex = 0;
	/**
	 * Pixel value read by scrollByTask and scrollToTask when moving the season bar.
	 */
	int scrollOffset = 0;

	Runnable scrollByTask;
	Runnable scrollToTask;

	/**
	 * Sent to the download service as download.start with every queued episode.
	 */
	public boolean startDownload = true;

	private TvShowCallback dataLoader;
	private GridView episodeGrid;
	private Context context;
	private View contentView;
	private View placeholderView;
	private View noDataView;
	private View anchorView;
	private String sourceUrl;

	EpisodeDetailAdapter episodeAdapter;
	Handler handler;
	AutoDismissPopup tipPopup;
	LayoutInflater inflater;
	HorizontalScrollView seasonScroller;
	LinearLayout seasonButtons;

	public EpisodeSelectPopup(Activity activity, String url) {
		super(activity);
		scrollToTask = new ScrollToOffsetTask(this);
		scrollByTask = new ScrollByOffsetTask(this);
		context = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contentView = inflater.inflate(R.layout.layout_episode_select, null);
		setContentView(contentView);
		setHeight(100);
		setWidth(500);
		sourceUrl = url;
		setFocusable(true);
		placeholderView = contentView.findViewById(R.id.loading_mask_view);
		noDataView = contentView.findViewById(R.id.no_data_view);
		seasonScroller = (HorizontalScrollView) contentView
				.findViewById(R.id.season_scroller);
		seasonButtons = (LinearLayout) contentView
				.findViewById(R.id.season_wrapper);

		episodeGrid = (GridView) contentView.findViewById(R.id.episode_grid);
		episodeGrid.setOnItemClickListener(this);

		noDataView.setVisibility(View.GONE);
		placeholderView.setVisibility(View.GONE);
		episodeAdapter = new EpisodeDetailAdapter(activity);

		episodeGrid.setAdapter(episodeAdapter);

		ImageView close = (ImageView) contentView
				.findViewById(R.id.iv_close_popup);
		close.setVisibility(View.VISIBLE);
		close.setOnClickListener(new EpisodeCloseListener(this));

		handler = new Handler();
		setOutsideTouchable(true);
	}

	@Override
	public final void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// The parent is kept so that later taps can show the tip popup over it.
		anchorView = parent;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		VideoModel.EpisodeDetail episodeDetail = episodeAdapter
				.getPath().get(i);
		// An episode whose file URL is already a task id in the download client is not queued
		// again; only its cell is disabled.
		if (ClientFactory.getInstance(context.getApplicationContext())
				.getTaskIds().contains(episodeDetail.file)) {
			view.setEnabled(false);
			return;
		}

		String resString = context.getResources().getString(
				R.string.season_index);
		StringBuilder fileNameSeasonPart = new StringBuilder(resString);
		// The season_index and episode_index strings must contain a '|' placeholder; otherwise
		// indexOf returns -1 and replace throws. For example, 'Season |' with season 2 becomes
		// 'Season 2'.
		int index = fileNameSeasonPart.indexOf("|");
		fileNameSeasonPart.replace(index, index + 1,
				episodeDetail.season.toString());

		resString = context.getResources().getString(R.string.episode_index);
		StringBuilder fileNameEpisodePart = new StringBuilder(resString);
		int index2 = fileNameEpisodePart.indexOf("|");
		fileNameEpisodePart.replace(index2, index2 + 1,
				episodeDetail.episode.toString());

		// The file name is the title, season part and episode part joined by spaces.
		String fileName = title + " " + fileNameSeasonPart + " "
				+ fileNameEpisodePart;

		String url = episodeDetail.file;
		String linkUrl = sourceUrl;
		boolean startDownload = this.startDownload;
		// The stored preference indices pick entries from MediaFileUtils.getLanguages().
		// 'original' is passed through unchanged, 'auto' becomes the localized auto_subtitle
		// string, and any other value is sent as is.
		int audioSelection = PreferencesStore.getInt("audio_lang", 0);
		int subtitleSelection = PreferencesStore.getInt("sub_lang", 0);
		String subtitleLang = MediaFileUtils.getLanguages()[subtitleSelection];
		String audioLang = MediaFileUtils.getLanguages()[audioSelection];
		String audioStreamLang = "original".equals(audioLang) ? "original"
				: (audioLang.equals("auto") ? context
						.getString(R.string.auto_subtitle) : audioLang);
		String subtitleStreamLang = "original".equals(subtitleLang) ? "original"
				: (subtitleLang.equals("auto") ? context
						.getString(R.string.auto_subtitle) : subtitleLang);

		int screenWidth = ScreenUtils.getScreenWidth((Activity) context);
		int screenHeight = ScreenUtils.getScreenHeight((Activity) context);
	    String downloadsDir = "/Android/data/renterix.me.vms/files/downloads";
		
		// The download folder is the 'downloads' preference followed by this fixed app path; it is
		// created with its parents if absent.
		String root = PreferencesStore.getString("downloads", null);
		StringBuilder fullPathBuilder = new StringBuilder(root + downloadsDir);
		File downloadRoot = new File(fullPathBuilder.toString() + "/");
		if (!downloadRoot.exists()) {
			downloadRoot.mkdirs();
		}
		NetworkShare networkShare = ServerManager.getInstance().getServer();
		String user = networkShare.getUsername();
		int port = networkShare.getPort();

		String extension = ".mkv";
		// uniqueFileName gets the folder with a trailing slash, the base name and .mkv. The
		// entry's local path joins the same three pieces.
		String uniqueFileName = MediaFileUtils.uniqueFileName(
				fullPathBuilder + "/", fileName, extension);
		VideoInfo videoInfo = new VideoInfo(-1, uniqueFileName, url, 0L,
				0, "vms", -1, 0L, url, "auto", "4000", 0, user, port,
				null, linkUrl, fullPathBuilder + "/" + uniqueFileName + extension,
				null, null);

		// For example, a 1920 by 1080 screen gives 1920x1080.
		String resolution = (new StringBuilder(String.valueOf(screenWidth)))
				.append("x").append(String.valueOf(screenHeight)).toString();
		Intent intent = new Intent(context, VmsDownloadService.class);
		intent.setAction("add_to_download");
		intent.putExtra("audio.lang", audioStreamLang);
		intent.putExtra("subtitle.lang", subtitleStreamLang);
		intent.putExtra("download.start", startDownload);
		intent.putExtra("downloading_entry", videoInfo);
		intent.putExtra("download.resolution", resolution);
		context.startService(intent);

		// The tip popup is created on the first queued episode and reused afterwards; showTip
		// restarts its timer if it is already visible.
		if (this.tipPopup == null) {
			tipPopup = new AutoDismissPopup(context);
		}

		if (anchorView != null)
			tipPopup.showTip(anchorView);
		KeyValue refreshCacheNotice = new KeyValue("refresh.cach.notice", null);
		VMSApp.getInstance().postEvent(refreshCacheNotice);
		view.setEnabled(false);
	}

	/**
	 * Requests episodes only when the adapter is empty and a loader is set, so calls after a
	 * successful load do nothing.
	 */
	public final void loadSeason(int season) {
		int episodeCount = this.episodeAdapter.getCount();
		boolean isLoaded = episodeCount > 0;
		if (!isLoaded && dataLoader != null) {
			dataLoader.onEpisodes(new EpisodeLoadCallback(this), season);
		}
	}

	public final void setDataLoader(TvShowCallback tvShowCallback) {
		dataLoader = tvShowCallback;
	}

	@Override
	public final void dismiss() {
		// Closing the episode popup also closes its tip, so the tip does not stay up on its own.
		if (tipPopup != null && tipPopup.isShowing()) {
			tipPopup.dismiss();
		}
		super.dismiss();
	}

	public final void setTitle(String s) {
		title = s;
	}
}
