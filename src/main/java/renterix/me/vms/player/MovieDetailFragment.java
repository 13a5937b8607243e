/*
 * Runs the detail screen for one movie, in one of two modes chosen by whether its path is a disc
 * file. The expected call order is initData, which resolves the path and that flag, then
 * bindViews, which builds the tabs for the chosen mode and starts the detail request and, for a
 * disc, the playlist request. The two results come back through MovieDetailCallback and
 * PlaylistCallback, which write into this fragment's package-visible fields. Grid clicks, the
 * whole-disc toggle and ServerSelectListener share playingPath, pendingPath and playRequested to
 * decide which file is played. Network and app events arrive through onResult and onError, and
 * release undoes the listener registration from initData.
 */
package renterix.me.vms.player;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.call.model.VideoModel;

import org.selvevel.download.cache.ClientFactory;
import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.R;
import renterix.me.vms.VMSApp;
import renterix.me.vms.dialog.DeviceSelectListener;
import renterix.me.vms.dialog.PlaytoDialog;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.MovieCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.BitmapUtils;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.lib.util.ServerManager;
import renterix.me.vms.lib.util.StringUtils;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.adapter.PlaylistAdapter;
import renterix.me.vms.ui.fragment.FileDetailFragment;
import renterix.me.vms.ui.fragment.NowPlayingFragment;
import renterix.me.vms.ui.view.AutoDismissPopup;
import renterix.me.vms.ui.view.NoScrollGrideView;

@SuppressLint("InflateParams")
public final class MovieDetailFragment extends MediaDetailController
		implements AdapterView.OnItemClickListener, ResultCallback {

	/**
	 * Detail of the movie on screen; null until supplied or until MovieDetailCallback stores a
	 * result, and the action handlers do nothing while it is null.
	 */
	VideoModel.MovieDetail movie;
	private NoScrollGrideView castGrid;
	PlaylistAdapter playlistAdapter;
	
	private View contentView;
	private View emptyView;

	/**
	 * Used as the movie id for the detail request only when movie is null.
	 */
	private int position;
	
	TextView titleView2;
	ImageView posterView;
	TextView durationView;
	private String initialPath;

	
	private TextView fileInfoMessage;
	private ImageView fileInfoIcon;
	private TextView fileInfoTitle;
	private Button fileInfoButton;

	SelveVelMode.Playlist firstItem;
	View playlistContainer;
	LinearLayout fileInfoLayout;
	
	private String moviePath;
	private PlaytoDialog optionsDialog;
	private AutoDismissPopup progressPopup;
	
	ImageView arrowIcon;
	LinearLayout toggleLayout;
	/**
	 * True while the whole disc, not one of its parts, is the intended item; set from hasLocalFile
	 * in bindViews and cleared when a part is clicked.
	 */
	boolean playRequested;
	/**
	 * File of the part currently picked, or of the whole disc after the playlist loads.
	 */
	String playingPath;
	/**
	 * Whole-disc file from the first playlist entry; onPlayAction prefers it over movie.file when
	 * it is not empty.
	 */
	String pendingPath;
	/**
	 * True when the path is a disc file; it selects the disc layout, the playlist request and the
	 * play-mode choice.
	 */
	private boolean hasLocalFile = false;
	/**
	 * Starts at -1; showLoadError sets it to 3, and RetryClickListener only retries when it is 0
	 * or 3.
	 */
	int state2 = -1;
	
	public MovieDetailFragment(FragmentActivity hostActivity,Handler handler,String initialPath) {
		super(hostActivity,handler);
		this.initialPath = initialPath;
	}

	/**
	 * Must run before bindViews, because bindTabViews branches on the hasLocalFile value decided
	 * here. The path comes from movie.file when a movie is set, otherwise from initialPath.
	 */
	public final void initData() {
		VMSApp.getInstance().addListener(this);

		layoutInflater = LayoutInflater.from(activity);
		if (movie != null) {
			moviePath = movie.file;
			if (MediaFileUtils.isDiscFile(moviePath)) {
				hasLocalFile = true;
			}
		} else if (initialPath != null) {
			moviePath = initialPath;
			if (MediaFileUtils.isDiscFile(moviePath)) {
				hasLocalFile = true;
			}
		}
	}
	
	/**
	 * Shows the path row only when an initial path was given, then requests the detail. A disc
	 * loads its playlist; any other file switches to the download tab label and refreshes the
	 * button states.
	 */
	public final void bindViews(View root) {
		bindTabViews(root);
		if (initialPath != null){
			crewLayout.setVisibility(View.VISIBLE);
			if (initialPath.startsWith("smb://")){
				Uri uri = Uri.parse(initialPath);
				String encodedPath = uri.getEncodedPath();
				String host = uri.getHost();
				this.castTitleText.setText("smb://" + host + encodedPath);
			}else{
				this.castTitleText.setText(initialPath);
			}
		} else {
			crewLayout.setVisibility(View.GONE);
		}
		this.leftTabText.setText(R.string.playopt);
		
		refreshDetail();
		playRequested = hasLocalFile;
		if (!hasLocalFile) {
			final String text = activity.getResources().getString(R.string.download1);
			rightTabText.setVisibility(View.VISIBLE);
			rightTabText.setText(text);
			leftTabText.setVisibility(View.INVISIBLE);
			refreshDownloadButtons();
		}else{
			loadPlaylist();
		}
	}
	
	/**
	 * Disables the poster and play button when the download client already holds a task for this
	 * file. For a disc the file checked is playingPath, otherwise movie.file; with no movie or no
	 * task set, both stay enabled.
	 */
	final void refreshDownloadButtons(){
		HashSet<String> cachedPaths = ClientFactory.getInstance(activity.getApplicationContext()).getTaskIds();
    	if (cachedPaths != null && movie != null && 
    			cachedPaths.contains(hasLocalFile ? playingPath : movie.file)){
    		posterImage.setEnabled(false);
    		playButton.setEnabled(false);
    	}else{
    		posterImage.setEnabled(true);
    		playButton.setEnabled(true);
    	}
    	
	}
	
	public final void setPosition(int position){
		this.position  = position;
	}
	
	/**
	 * Hides the playlist and file-info panels and shows the empty view while loading;
	 * PlaylistCallback later shows the playlist or the error panel.
	 */
	public final void loadPlaylist(){
		if (playlistContainer != null){
			playlistContainer.setVisibility(View.GONE);
		}
		if (fileInfoLayout != null){
			fileInfoLayout.setVisibility(View.GONE);
		}
		if (extraRow != null){
			emptyView.setVisibility(View.VISIBLE);
		}
		
		movieCallback.fetchPlaylists(new PlaylistCallback(this), moviePath);
	}

	public final void setPlaylist(List<SelveVelMode.Playlist> playlists){
		playlistAdapter.setItems(playlists, true);
	}
	
	/**
	 * The disc layout puts the header at flipper index 0 and the playlist content at index 1, with
	 * the whole-disc toggle preselected and its arrow shown. Any other file gets only the header,
	 * with the left tab hidden.
	 */
	@Override
	public final void bindTabViews(View root) {
		super.bindTabViews(root);
		inflateHeader();
		
		if (hasLocalFile){
			contentView = layoutInflater.inflate(R.layout.frag_movie_detail,
					null);
			emptyView = contentView.findViewById(R.id.empty);
			arrowIcon = (ImageView) contentView.findViewById(R.id.arrow);
			arrowIcon.setVisibility(View.VISIBLE);
			
			castGrid = (NoScrollGrideView) contentView
					.findViewById(R.id.current_grid);
			castGrid.setOnItemClickListener(this);
			playlistAdapter = new PlaylistAdapter(activity);
			castGrid.setAdapter(playlistAdapter);
			toggleLayout = (LinearLayout) contentView.findViewById(R.id.playlist);
			toggleLayout.setSelected(true);
			toggleLayout.setOnClickListener(new WholeDiscClickListener(this));
			titleView2 = (TextView) contentView.findViewById(R.id.title);
			posterView = (ImageView) contentView.findViewById(R.id.poster);
			durationView = (TextView) contentView.findViewById(R.id.duration);
			playlistContainer = contentView.findViewById(R.id.playlist_container);
			
			this.tabFlipper.addView(headerView,0);
			this.tabFlipper.addView(contentView,1);
			bindTitleViews(headerView);
			
			fileInfoLayout = (LinearLayout) contentView.findViewById(
					R.id.fileinfo_layout);
			fileInfoLayout.setVisibility(View.GONE);
			fileInfoTitle = (TextView) fileInfoLayout.findViewById(
					R.id.fileinfo_title);
			fileInfoMessage = (TextView) fileInfoLayout.findViewById(R.id.message);
			fileInfoIcon = (ImageView) fileInfoLayout.findViewById(R.id.file_picture);
			fileInfoButton = (Button) fileInfoLayout.findViewById(R.id.btn_retry);
	        fileInfoButton.setOnClickListener(new FileInfoServerClickListener(this));
	        fileInfoLayout.setOnClickListener(new RetryClickListener(this));
	        
			showOnlySecond(headerDivider,extraRow);
			
			showPlaylistView();
		}else{
			this.leftTabText.setVisibility(View.GONE);
			rightTabText.setSelected(true);
			this.tabFlipper.addView(headerView,0);
			bindTitleViews(headerView);
			showOnlySecond(headerDivider,extraRow);
		}
	}

	/**
	 * Title, runtime and genres are shown at once from the movie already held, then the full
	 * detail is fetched by movieId. Without a movie, position is used as the id.
	 */
	public final void refreshDetail(){
		showOnlyFirst(headerDivider,extraRow);
		
		if (movie != null){
			final String name = movie.title;
			this.titleText.setText(name);
			
			final int durationValue = movie.runtime.intValue();
			writerText.setText(" " + StringUtils.formatDuration(durationValue * 1000L));
			
			List<String> genres = movie.genres;
			directorText.setText(" " + (genres == null ? "" : StringUtils.joinStrings(",", genres)));
			movieCallback.onMovieDetail(detailCallback,movie.movieId.intValue());
		}else{
			movieCallback.onMovieDetail(detailCallback,position);
		}
	}
	
	/**
	 * A part was picked, so the whole-disc arrow and toggle are cleared and playRequested becomes
	 * false. The index refers to the grid's list, which holds the parts after the whole-disc
	 * entry.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		if (arrowIcon != null && arrowIcon.isShown()){
			arrowIcon.setVisibility(View.GONE);
			toggleLayout.setSelected(false);
		}
		
		if (playlistAdapter != null){
			List<SelveVelMode.Playlist> videoitems = playlistAdapter.getPath();
			playRequested = false;
			if (videoitems != null){
				String path = videoitems.get(index).file;
				playingPath = path;
				Bundle args = new Bundle();
				args.putString("video.selvevel.play.file", path);
				VMSApp.getInstance().postEvent(new KeyValue("play_iso_specified_video", args));
				
				playlistAdapter.selectItem(index);
				playlistAdapter.notifyDataSetChanged();
				// Playback starts right away only while the host is in play mode; otherwise only
				// the selection and the event change.
				if (hostActivity != null && hostActivity.isPlayMode()){
					PlayerControl player = PlayerClient.getInstance();
					NetworkShare server = ServerManager.getInstance().getServer();
					String account = server.getUsername();
					int port = server.getPort();
					String name = server.getName();
					String pwd = server.getPassword();
				    String deviceName = Build.MODEL;
				    String brand = Build.BRAND;
			        // The brand is appended unless the model already contains it,
			        // case-sensitively: model "X1", brand "Acme" gives "X1-Acme", while "Acme X1"
			        // stays as it is.
			        if(deviceName.equals(brand) || deviceName.contains(brand))
			        	deviceName = deviceName;
			        else
			        	deviceName = deviceName + "-" + brand;
				
					// State 6 is set on the player before playback starts, the same as in
					// WholeDiscClickListener.
					player.setState(6);
					
					String ios_resolution = parseResolution(movie.streamDetails);
					player.startPlayDefaultMode(path,movie.title,name,pwd,account,port,ios_resolution, -1, -1, -1,deviceName,movie.thumbnail,player.getDeviceName());
				}
			}
		}
	}
	
	/**
	 * Rebinds the loader to this fragment on each resume, so results delivered after the pause
	 * still reach it.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		if (movieCallback != null) {
			movieCallback.bind(this);
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	public static void noOp() { }

	/**
	 * Cancels the pending popup hide before dismissing the popup, and undoes the addListener call
	 * made in initData.
	 */
	public final void release() {
		handler.removeCallbacks(hideProgressTask);
		dismissProgress();
		VMSApp.getInstance().removeListener(this);
	}	
	
	/**
	 * Errors are told apart by the remote method name. A failed detail request disables the
	 * buttons and shows either a network warning or the empty state. A failed getMeta shows the
	 * server error panel and posts playerror with 0 for a network error and 1 for anything else.
	 */
	@Override
	public final void onError(Exception e, String method) {

		if ("getVmsMovieDetail".equals(method)){
			setButtonsEnabled(false);
			if (e instanceof NetworkException){
				extraRow.setVisibility(View.INVISIBLE);

				VMSApp.getInstance().postEvent(new KeyValue("resfresh.not.networK", null));
				showToast(R.string.connect_error);
			} else {
				showEmptyState(headerDivider,extraRow);
			}
		}else if ("getMeta".equals(method)){
			setButtonsEnabled(false);
			showLoadError();
			if (e instanceof NetworkException){
				showToast(R.string.connect_error);
				VMSApp.getInstance().postEvent(new KeyValue("playerror",Integer.valueOf(0)));
			}else{
				VMSApp.getInstance().postEvent(new KeyValue("playerror",Integer.valueOf(1)));
			}
		}
	}
	
	/**
	 * A disc reloads both the detail and the playlist; any other file reloads the detail and posts
	 * refresh.restart with 1.
	 */
	@Override
	protected final void onReset() {
		refreshDetail();
		if (hasLocalFile){
			loadPlaylist();
		}
		
		if (!hasLocalFile){
			VMSApp.getInstance().postEvent(new KeyValue("refresh.restart", Integer.valueOf(1)));
		}
	}
	
	@Override
	public final void onResult(KeyValue keyVal) {
		String key = keyVal.getKey();
		if ("refresh.restart.loaddata".equals(keyVal.getKey())){
			onRefreshRequested();
		}else if ("refresh.no.wifi.network".equals(key) || "resfresh.not.networK".equals(key)){
			setButtonsEnabled(false);
		}else if ("resfresh.connect.networK".equals(key)){
			onRefreshRequested();
		}
	}
	
	/**
	 * The detail is fetched again only when durationText is empty; it is blank both before any
	 * result and when the year was 0. The playlist is refetched only for a disc whose first item
	 * never arrived.
	 */
	private void onRefreshRequested(){
		setButtonsEnabled(true);
		refreshDownloadButtons();
		if (TextUtils.isEmpty(durationText.getText().toString())){
			refreshDetail();
		}
		if (hasLocalFile && firstItem == null){
			loadPlaylist();
		}
	}
	 
	final void showPlaylistView(){
		if (playlistContainer != null){
			playlistContainer.setVisibility(View.VISIBLE);
		}
		if (fileInfoLayout != null){
			fileInfoLayout.setVisibility(View.GONE);
		}
		if (extraRow != null){
			emptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Besides swapping panels, this sets state2 to 3 so that a tap on the file-info panel retries
	 * both requests.
	 */
	final void showLoadError(){
		if (playlistContainer != null){
			playlistContainer.setVisibility(View.GONE);
		}
		if (emptyView != null){
			emptyView.setVisibility(View.GONE);
		}
		if (fileInfoLayout != null){
			fileInfoLayout.setVisibility(View.VISIBLE);
		}
		state2 = 3;
        fileInfoButton.setVisibility(View.GONE);
        fileInfoMessage.setVisibility(View.VISIBLE);
        
        final String message = resources.getString(R.string.media_serverunaddress_hint);
        final String msg = resources.getString(R.string.try_again_later);
        fileInfoTitle.setText(message);
        fileInfoMessage.setText(msg);
        
        final Bitmap bitmap = BitmapUtils.loadBitmap(activity,R.drawable.ic_server_error);
        fileInfoIcon.setImageBitmap(bitmap);
	}

	/**
	 * The popup is created only when none exists, and hideProgressTask closes it after 2000 ms.
	 * The download uses the disc file when pendingPath is set, otherwise movie.file; the last
	 * argument is true only while the host is not playing. Both buttons are then disabled to stop
	 * a second start.
	 */
	@Override
	final void onPlayAction() {
		if (movie == null) {
			return;
		}
		if (progressPopup == null) {
            progressPopup = new AutoDismissPopup(activity);
            progressPopup.showAtLocation(this.tabFlipper, Gravity.CENTER, 0, 0);
        }
		
		final boolean isBusy = hostActivity != null ? hostActivity.isPlaying() : false;
		
		startDownload(
				movie.title, 
				TextUtils.isEmpty(pendingPath) ? movie.file : pendingPath, 
				movie.thumbnail,
				!isBusy);
		
		handler.postDelayed(hideProgressTask, 2000);
		
		KeyValue keyVal = new KeyValue("refresh.cach.notice", null);
		VMSApp.getInstance().postEvent(keyVal);
		
		playButton.setEnabled(false);
		posterImage.setEnabled(false);
	}

	/**
	 * Opens the file detail screen with the movie's id, title and path, typed as "movie", and asks
	 * the host to show its controls.
	 */
	@Override
	final void onDownloadAction() {
		if (movie == null) {
			return;
		}
		Intent intent = new Intent(activity, FragmentManagerActivity.class);
		
		intent.putExtra("fragment_name",FileDetailFragment.class.getName());
        intent.putExtra("idFile", movie.movieId);
        intent.putExtra("title", movie.title);
        intent.putExtra("filepath", movie.file);
        intent.putExtra("type", "movie");
		activity.startActivityForResult(intent, 0);
		if (hostActivity != null) {
			hostActivity.showControls();
		}
	}

	/**
	 * The device list receives the player's current server address, and the pick comes back
	 * through serverListener.
	 */
	@Override
	final void onShareAction() {
		if (movie == null) {
			return;
		}
		optionsDialog = new PlaytoDialog(activity);
		optionsDialog.setSelectListener(serverListener);
		String ip = PlayerClient.getInstance().getServerIp();
		optionsDialog.showDevices(ip);
	}
	
	/**
	 * One listener for the fragment's lifetime; it reads playRequested and isLocalPlayback at the
	 * moment a device is picked.
	 */
	private DeviceSelectListener serverListener = new ServerSelectListener(this);

	/**
	 * A single file plays as it is; only a disc (whole or one part) asks for a play mode.
	 */
	final boolean isLocalPlayback() {
		return !hasLocalFile;
	}

	/**
	 * This phone was picked instead of a box: the box session is dropped and its play info
	 * forgotten.
	 */
	final void clearServer() {
		PlayerControl player = PlayerClient.getInstance();
		player.disconnect();
		player.clearPlayInfo();
	}

	/**
	 * The file is playingPath only when a part was picked (non-empty and playRequested false);
	 * otherwise it is movie.file. For example, after a part is clicked, that part is sent, and
	 * after the playlist loads with no click, the whole disc is sent.
	 */
	public final void openPlayerWithServer(final String ip, final int port
			,int mode,String uuid) {
		Intent intent = new Intent(activity, FragmentManagerActivity.class);
		intent.putExtra("fragment_name",NowPlayingFragment.class.getName());
        intent.putExtra("poster_url_key", movie.thumbnail);
        intent.putExtra("title_key", movie.title);
        intent.putExtra("serverName",uuid);
        final String filePath = !TextUtils.isEmpty(playingPath) 
        		&& !playRequested ? playingPath
        		: movie.file;
        intent.putExtra("file_key", filePath);
        intent.putExtra("resolution_key", parseResolution(movie.streamDetails));
        intent.putExtra("host_key", ip);
        intent.putExtra("port_key", port);
        intent.putExtra("playmode", mode);
		activity.startActivityForResult(intent, 0);
	}
	
	/**
	 * Posted by onPlayAction and removed in release.
	 */
	private Runnable hideProgressTask = new DismissProgressRunnable(this);
	
	/**
	 * An IllegalArgumentException from dismiss is ignored. Nulling the field afterwards lets the
	 * next onPlayAction create a fresh popup; a popup that is no longer showing is kept.
	 */
	final void dismissProgress() {
		if (progressPopup != null && progressPopup.isShowing()) {
			try {
				progressPopup.dismiss();
			} catch (IllegalArgumentException ex) {
			}
			progressPopup = null;
		}
	}
	
	/**
	 * Field initialisers run after the superclass constructor returns, so this uses whatever
	 * activity holds by then.
	 */
	private MovieCallback movieCallback = LoaderFactory.create(activity,this);
	ResultHolder<VideoModel.MovieDetail> detailCallback = new MovieDetailCallback(this);
}
