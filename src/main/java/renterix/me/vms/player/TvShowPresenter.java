/*
 * Presents one season of a TV show. register pulls the show and season list from the shared VMSApp
 * state. bindTvShowData fills the detail panel and the paged episode grid, then asks for the
 * last-played episode, which LastPlayedEpisodeTask turns into episodeIndex. setSeasonIndex must be
 * called before register, and register and initViews before bindTvShowData, since those supply
 * tvShow, episodeDetail and the views. Playing opens the remote now-playing screen when a session
 * is active and otherwise starts local playback. The device picker hands its choice to
 * EpisodeDeviceSelectListener.
 */
package renterix.me.vms.player;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode.EpisondesData;
import jsonrpc.api.call.model.VideoModel.TVShowDetail;

import renterix.me.vms.VMSApp;
import renterix.me.vms.dialog.DeviceSelectListener;
import renterix.me.vms.dialog.PlaytoDialog;
import renterix.me.vms.lib.factory.LoaderFactory;
import renterix.me.vms.lib.remote.callback.TvShowCallback;
import renterix.me.vms.lib.util.StringUtils;
import renterix.me.vms.prefs.KeyValue;
import renterix.me.vms.prefs.ResultCallback;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.fragment.NowPlayingFragment;
import org.selvevel.lib.playback.PlayerClient;
import org.selvevel.lib.playback.PlayerControl;

public final class TvShowPresenter extends EpisodeListPresenter implements ResultCallback {
    /**
     * Package-private so LastPlayedEpisodeTask can read the show id and season position.
     */
    TVShowDetail tvShow;
    int seasonIndex;
    /**
     * Position of the episode to highlight in the shown season; written by LastPlayedEpisodeTask
     * and by onResult.
     */
    int episodeIndex = 0;
    private EpisondesData episodeDetail;

    private TvShowCallback playbackController;
    private String serverName;

    public TvShowPresenter(FragmentActivity activity, Handler handler) {
        super(activity, handler);
        // Created once here; onResume binds it to this presenter on each resume.
        playbackController = LoaderFactory.createTvShowCallback(activity, this);
    }

    @Override
    public final void register() {
        tvShow = VMSApp.getInstance().tvShow;
        List<EpisondesData> seasons = VMSApp.getInstance().episodes;
        if (seasons != null) {
            // seasonIndex must already be valid for the list, or get throws.
            episodeDetail = seasons.get(seasonIndex);
        }
        // Registers for onResult messages. unregister removes the listener, so the two calls must
        // pair up.
        VMSApp.getInstance().addListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (playbackController != null) {
            playbackController.bind(this);
        }
    }

    @Override
    public final void unregister() {
        super.unregister();
        VMSApp.getInstance().removeListener(this);
    }

    @Override
    public final void onResult(KeyValue keyValue) {
        // "season_index", "episode_index"
        if ("play_which_episode".equals(keyValue.getKey())) {
            Bundle bundle = (Bundle) keyValue.getValue();
            if (bundle != null) {
                int season = bundle.getInt("season_index");
                // A selection made for another season is ignored, so episodeIndex only ever refers
                // to this presenter's season.
                if (seasonIndex == season) {
                    episodeIndex = bundle.getInt("episode_index");
                }
            }
        }
    }

    public final void setSeasonIndex(int seasonIndex) {
        this.seasonIndex = seasonIndex;
    }
    public final void setServerName(String serverName) {
        this.serverName = serverName;
    }
    @Override
    public final void initViews(View v) {
        super.initViews(v);
      
    }
    @Override
    public final void toggleControls() {
        // An active session opens the now-playing screen with the player's current server, file,
        // season and episode. Otherwise playback starts on this device.
        if (isPlaybackActive()) {
            PlayerControl playerController = PlayerClient.getInstance();
            int serverPort = playerController.getServerPort();
            String serverIP = playerController.getServerIp();
            String DeviceName = playerController.getDeviceName();
            String videoUrl = playerController.getFile();
            int season = playerController.getSeason();
            int episode = playerController.getEpisode();
            openDetailFragment(serverIP, serverPort, DeviceName, videoUrl, season, episode);
        } else {
            playLocal();
        }
    }
    final void playLocal() {
        // Does nothing until register has set both the show and the season.
        if (episodeDetail != null && tvShow != null) {
            Intent intent = new Intent(activity, VideoPlayActivity.class);
            intent.putExtra("video.play.name", tvShow.title);
            intent.putExtra("video.play.type", 3);
            intent.putExtra("idTvShow", tvShow.tvShowId);
            intent.putExtra("season", episodeDetail.season);
            activity.startActivity(intent);
        }
    }
    /**
     * Playing on this phone ends any remote session.
     */
    final void onLocalPlay() {
        PlayerControl playerController = PlayerClient.getInstance();
        // The player state is set before the connection is closed and its resources are released.
        playerController.setState(-1);
        playerController.disconnect();
        playerController.release();
    }
    public final void openDetailFragment(String serverIP, int serverPort, String serverName, String videoUrl, int season,
            int episode) {
        Intent intent = new Intent(activity, FragmentManagerActivity.class);
        intent.putExtra("fragment_name", NowPlayingFragment.class.getName());
        // Dereferences tvShow, so register must have found a show first.
        intent.putExtra("title_key", tvShow.title);
        intent.putExtra("poster_url_key", tvShow.poster);
        intent.putExtra("file_key", videoUrl);
        intent.putExtra("serverName", serverName);
        intent.putExtra("season_id", season);
        intent.putExtra("episode_id", episode);
        intent.putExtra("idTVshow", tvShow.tvShowId);
        intent.putExtra("resolution_key", parseResolution(tvShow.streamDetails));
        intent.putExtra("host_key", serverIP);
        intent.putExtra("port_key", serverPort);
        activity.startActivityForResult(intent, 0);

    }

    @Override
    public final void refreshButtons() {
        List<EpisondesData> seasons = VMSApp.getInstance().episodes;
        if (tvShow != null && seasons != null) {
            PlaytoDialog serverSelect = new PlaytoDialog(activity);
            // The callback is created with the presenter, so the picker reports the chosen device
            // back to this class through it.
            serverSelect.setSelectListener(serverDialogCallback);
            PlayerControl playerController = PlayerClient.getInstance();
            String serverIP = playerController.getServerIp();
            serverSelect.showDevices(serverIP);
        }
    }

    private DeviceSelectListener serverDialogCallback = new EpisodeDeviceSelectListener(this);

    public final void bindTvShowData() {
        // Dereferences tvShow and episodeDetail without a check, so register must have set both.
        setCaption(tvShow.title);
        setFooter(tvShow.footerText);
        List<String> genres = tvShow.genres;
        // The genres line gets a leading space and is left as just that space when the show has no
        // genres.
        setInfo(Double.toString(tvShow.rating), " "
                + (genres == null ? "" : StringUtils.joinStrings(",", genres)) + "", "");
        setDescription(tvShow.plot.trim());
        setBackdrop(serverName);
        setThumbnail(episodeDetail.thumbnail);
        hideSummary();
        List<EpisondesData> seasons = VMSApp.getInstance().episodes;
        if (seasons != null) {
            seasonLayout.setVisibility(View.VISIBLE);
            disableAverageTabs();
            // Passing seasonIndex lets each grid fragment know which season its episodes belong
            // to.
            setEpisodeList(seasons.get(seasonIndex).episodes, seasonIndex);
        }
        // The result arrives later through LastPlayedEpisodeTask, which may change episodeIndex
        // after the grid is already built.
        playbackController.onTvShowLastPlayed(new LastPlayedEpisodeTask(this), tvShow.tvShowId);
    }
}
