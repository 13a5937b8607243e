/*
 * Drives a movie detail panel. setSource records the file path and id, and initViews binds the
 * views and, for disc files, requests the playlists that PlaylistTask stores. loadPlaylist
 * requests the movie detail, which MovieDetailTask writes into movie before calling
 * showMovieDetail. The helper classes in this package read and write its package-private fields
 * (movie, playlists, playlistAdapter, currentFileKey, the grids) as shared state. Playback starts
 * either locally in VideoPlayActivity or, through a device dialog, on the now-playing screen for a
 * remote player. setSource must come before initViews, since initViews decides from isSmbPath
 * whether to fetch playlists.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode;
import jsonrpc.api.call.model.VideoModel;

import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

import renterix.me.vms.R;
import renterix.me.vms.dialog.DeviceSelectListener;
import renterix.me.vms.dialog.PlaytoDialog;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.MovieCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.lib.util.StringUtils;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.adapter.PlaylistListAdapter;
import renterix.me.vms.ui.fragment.NowPlayingFragment;
import renterix.me.vms.ui.view.GridViewWithTitle;

public final class MovieDetailController extends DetailPanel {
    /**
     * Built by PlaylistTask. PlaylistActionListener reads it to map a row position to a playlist
     * entry.
     */
    PlaylistListAdapter playlistAdapter;
    /**
     * Full playlist list from PlaylistTask, which can be longer than the part the grid shows; it
     * is null until that result arrives.
     */
    List<SelveVelMode.Playlist> playlists;
    /**
     * Set to true only by setSource when MediaFileUtils.isDiscFile accepts the path, and never
     * reset there. It decides whether the playlist grid is shown and whether ServerSelectCallback
     * offers a choice dialog.
     */
    boolean isSmbPath=false;
    /**
     * Null until MovieDetailTask stores the loaded detail. startManagerForResult,
     * PlaylistMoreClickListener and the local playlist branches read it directly, so they need the
     * detail loaded first.
     */
    VideoModel.MovieDetail movie;
    /**
     * File the remote player reports, or the chosen file; startManagerForResult falls back to
     * movie.file when this is empty.
     */
    String currentFileKey=null;
    /**
     * Id that loadPlaylist passes to the loader's onMovieDetail.
     */
    private int loadId;
    private String filePath;
    /**
     * One listener, reused by every device dialog that refreshButtons opens.
     */
    private DeviceSelectListener serverSelectCallback = new ServerSelectCallback(this);
    private MovieCallback loader;
    GridViewWithTitle castGrid, playlistGrid;
    private GridViewWithTitle extraGrid;
    private TextView titleView2, durationView, yearView, ratingView, studioView, countryView, languageView, pathView;
    /**
     * Reused for each detail request; its run stores the result into this controller.
     */
    ResultHolder<VideoModel.MovieDetail> movieDetailTask=new MovieDetailTask(this);
    public MovieDetailController(FragmentActivity fa, Handler h) {
        super(fa, h);
        loader = LoaderFactory.create(activity, this);
    }

    public final void setSource(String f, int id) {
        filePath = f;
        loadId = id;
        // A null path leaves isSmbPath unchanged.
        if (filePath!=null && MediaFileUtils.isDiscFile(filePath)) {
            isSmbPath=true;
        }
    }

    public static void onStart() {}

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (loader != null) {
            loader.release();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    public void onPause() {}

    public static void onStop() {}

    public final void initViews(View parent) {
        super.bindViews(parent, 1);

        castGrid = (GridViewWithTitle) parent.findViewById(R.id.casts);
        playlistGrid = (GridViewWithTitle) parent.findViewById(R.id.playlist);
        extraGrid = (GridViewWithTitle) parent.findViewById(R.id.extra);
        // The extra grid is always hidden here.
        extraGrid.setVisibility(View.GONE);

        titleView2=(TextView)parent.findViewById(R.id.title_2);
        durationView=(TextView)parent.findViewById(R.id.duration_2);
        yearView=(TextView)parent.findViewById(R.id.year);

        ratingView=(TextView)parent.findViewById(R.id.rating);
        studioView=(TextView)parent.findViewById(R.id.studio);
        countryView=(TextView)parent.findViewById(R.id.country);
        languageView=(TextView)parent.findViewById(R.id.language);
        pathView=(TextView)parent.findViewById(R.id.path);

        // The playlist request is sent only for disc files, and its result arrives in
        // PlaylistTask.
        if (isSmbPath) {
            playlistGrid.setVisibility(View.VISIBLE);
            loader.fetchPlaylists(new PlaylistTask(this), filePath);
        }else {
            playlistGrid.setVisibility(View.GONE);
        }


        castGrid.setButtonClickListener(new CastMoreClickListener(this));
        playlistGrid.setButtonClickListener(new PlaylistMoreClickListener(this));
        playlistGrid.setOnItemClickListener(new PlaylistItemClickListener(this));
    }

    @Override
    public final void onError(Exception e, String type) {
        // Both request types are handled the same way: the cast more button is disabled, and a
        // load-failed toast appears only for a NetworkException. Other types are ignored.
        if("getVmsMovieDetail".equals(type)){
            castGrid.setMoreButtonEnabled(false);
            if (e instanceof NetworkException)
                showToast(R.string.load_failed);
        }else if("getMeta".equals(type)){
            castGrid.setMoreButtonEnabled(false);
            if (e instanceof NetworkException)
                showToast(R.string.load_failed);
        }
    }

    @Override
    public final void toggleControls() {
        // When a remote session is active and the movie is loaded, the now-playing screen is
        // reopened with the player's own host, port, mode and device name, passing the file it
        // reports. Otherwise the movie plays locally.
        if (isPlaybackActive() && movie != null){
            PlayerControl playerControl = PlayerClient.getInstance();
            currentFileKey=playerControl.getFile();
            startManagerForResult(playerControl.getServerIp(),playerControl.getServerPort(),playerControl.getPlayMode(),playerControl.getDeviceName());
        }else {
            playLocalMovie();
        }

    }

    /**
     * Local play has started: the detail screen is left, as its back button does.
     */
    final void closePanel() {
        activity.finish();
    }

    final void playLocalMovie() {
        // Does nothing until the detail is loaded.
        if (movie != null) {
            final String path = movie.file;
            final String title = movie.title;
            Intent playIntent = new Intent(activity, VideoPlayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("video.selvevel.play.file", path);
            bundle.putString("video.play.name", title.toString());
            // Type 5 for disc files and 2 otherwise, the same rule the playlist handlers use.
            bundle.putInt("video.play.type", MediaFileUtils.isDiscFile(path) ? 5:2);
            playIntent.putExtras(bundle);
            activity.startActivity(playIntent);
        }
    }

    @Override
    public final void refreshButtons() {
        // The device dialog opens only once the detail is loaded. The player's current server is
        // passed to showDevices, and the selection goes to ServerSelectCallback.
        if (movie != null) {
            PlaytoDialog d = new PlaytoDialog(activity);
            d.setSelectListener(serverSelectCallback);
            d.showDevices(PlayerClient.getInstance().getServerIp());
        }
    }
    /**
     * Puts the movie data and connection details into extras for NowPlayingFragment and starts
     * FragmentManagerActivity for a result with request code 0. movie must be set. Callers pass as
     * host either NetworkShare.getUsername or the player's getServerIp.
     */
    public final void startManagerForResult(String host, int port,int playmode,String deviceName){
        Intent intent=new Intent(activity,FragmentManagerActivity.class);
        intent.putExtra("fragment_name",
                NowPlayingFragment.class.getName());
        intent.putExtra("poster_url_key", movie.thumbnail);
        intent.putExtra("title_key", movie.title);
        intent.putExtra("serverName",deviceName);
        // If currentFileKey is null or empty, movie.file is sent; after a playlist entry was
        // chosen, that entry's file is sent instead.
        intent.putExtra("file_key",TextUtils.isEmpty(currentFileKey)?movie.file:currentFileKey);
        intent.putExtra("resolution_key", parseResolution(movie.streamDetails));
        intent.putExtra("host_key", host);
        intent.putExtra("port_key", port);
        intent.putExtra("playmode",playmode);
        activity.startActivityForResult(intent, 0);
    }
    /**
     * Requests the movie detail, not a playlist, for loadId; the result goes to MovieDetailTask.
     */
    public final void loadPlaylist(){
        loader.onMovieDetail(movieDetailTask, loadId);
    }


    public final void showMovieDetail(VideoModel.MovieDetail detail){

        if(detail!=null){
            // runtime is multiplied by 1000 before formatDuration, so 5400 becomes 5400000.
            long size = detail.runtime.intValue();

            String path=detail.file;
            if (!TextUtils.isEmpty(path) && path.startsWith("smb://")){
                final Uri uri = Uri.parse(path);
                final String s1 = uri.getEncodedPath();
                final String s3 = uri.getHost();
                pathView.setText("smb://"+s3+s1);
            }else {
                pathView.setText(path);
            }
            durationView.setText(" "+StringUtils.formatDuration(size * 1000));
            final List<VideoModel.Cast> list = detail.cast;
            // With no cast the grid is hidden. Otherwise CastListUpdater fills it 500 ms later on
            // the handler.
            if (list == null || list.size() == 0)
                castGrid.setVisibility(View.GONE);
            else {
                handler.postDelayed(new CastListUpdater(this,list),500);
            }
        }

    }


}
