/*
 * Owns one VideoPlayController per fragment instance and forwards lifecycle and host calls to it.
 * The host sets data, TV show, season, episode and autoPlay in any order. Playback starts only
 * when the views are bound and autoPlay is set, whichever happens last, and once per autoPlay
 * request. The newest controller is kept in a static field so showControlView can reach it, and
 * onActivityResult routes the results of the settings and subtitle screens by result code.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pellador.airplay.DeviceInfo;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.MediaFileUtils;
import renterix.me.vms.player.VideoPlayController;

/**
 * The player screen of VideoPlayActivity: hosts the player view and hands its lifecycle, the
 * data of the intent and the results of the settings screens to VideoPlayController.
 */
public class VideoPlayFragment extends Fragment {

    // The controller of the player on screen; the activity reaches it through showControlView.
    private static VideoPlayController current;

    /**
     * Created in onCreate, and every public method below uses it, so none of them may be called
     * before onCreate.
     */
    private VideoPlayController controller;
    private String path;
    private String name;
    private int type;
    // TV show, season and episode; -1 when the intent names none.
    private int idTvShow = -1;
    private int season = -1;
    private int episode = -1;
    private boolean autoPlay;
    /**
     * True once bindViews has run; play and setSeekOnStart wait for it.
     */
    private boolean bound;
    // False when VMSDetailsActivity opens out of play mode: the player stays behind the details.
    private boolean foreground = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new VideoPlayController(getActivity(), new Handler());
        // Receivers are registered as soon as the controller exists, before any view is bound.
        controller.registerReceivers();
        // A newer fragment replaces any earlier one here. The earlier one then leaves the field
        // alone on destroy because of the identity check.
        current = controller;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_player, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The controller also looks up views through the activity, so the view must be attached.
        controller.bindViews(getView());
        bound = true;
        // Applies a foreground value that setSeekOnStart stored before the views existed.
        controller.setForeground(foreground);
        // Starts playback now if autoPlay was set before binding.
        play();
    }

    /**
     * Only stores the values; play reads them when it next starts playback.
     */
    public final void setData(String path, String name, int type) {
        this.path = path;
        this.name = name;
        this.type = type;
    }

    /**
     * Stores the TV show id that play reads. -1 means none and sends play to startPlayBack.
     */
    public final void setStartPosition(int idTvShow) {
        this.idTvShow = idTvShow;
    }

    /**
     * Stores the season passed to startEpisodePlayback.
     */
    public final void setSubtitleIndex(int season) {
        this.season = season;
    }

    /**
     * Stores the episode passed to startEpisodePlayback.
     */
    public final void setAudioIndex(int episode) {
        this.episode = episode;
    }

    /**
     * Setting true after binding starts playback at once; before binding, onActivityCreated starts
     * it. Setting false only cancels a pending start.
     */
    public final void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        play();
    }

    private void play() {
        if (!bound || !autoPlay) {
            return;
        }
        // Cleared before starting, so a later bind or setAutoPlay call cannot start the same
        // playback twice.
        autoPlay = false;
        // Example: type 100 with idTvShow 42 starts episode playback for show 42 with the stored
        // season and episode. Type 100 with idTvShow -1, or any other type, plays the stored path
        // and passes idTvShow along.
        if (type == 100 && idTvShow != -1) {
            controller.startEpisodePlayback(idTvShow, season, episode, name);
        } else {
            controller.startPlayBack(path, name, type, idTvShow);
        }
    }

    /**
     * Entry points of VMSDetailsActivity, which hosts the player above a detail screen.
     */
    public final void setSeekOnStart(boolean playMode) {
        // Stored so onActivityCreated can apply it; passed to the controller now only if the views
        // are bound.
        foreground = playMode;
        if (bound) {
            controller.setForeground(playMode);
        }
    }

    public final void prepareLayout() {
        controller.showPlayer();
    }

    public final void startPlayback() {
        controller.restartPlayback();
    }

    public final void hideControls() {
        controller.delayHideControls();
    }

    public final void toggleControls() {
        controller.showControls();
    }

    /**
     * Returns the controller's foreground flag.
     */
    public final boolean isPlaying() {
        return controller.isForeground();
    }

    /**
     * Static so the activity can call it without holding the fragment; does nothing when no
     * controller is current.
     */
    public static void showControlView() {
        if (current != null) {
            current.showControls();
        }
    }

    public final void handleBackPress() {
        controller.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        controller.onHostStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.enableActions();
    }

    @Override
    public void onPause() {
        // disableActions runs before super.onPause, and onHostStop before super.onStop. This is
        // the reverse of onStart and onResume, so the controller is quiet before the fragment
        // leaves each state.
        controller.disableActions();
        super.onPause();
    }

    @Override
    public void onStop() {
        controller.onHostStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        controller.onHostDestroy();
        // Clears the static reference only if no newer fragment has replaced it, so the field does
        // not keep this controller after its fragment is gone.
        if (current == controller) {
            current = null;
        }
        super.onDestroy();
    }

    /**
     * Results of the settings dialog and the subtitle screens, by result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled before the data check, which would otherwise drop this result.
        if (resultCode == 16) {
            // The subtitle tab's download button (no data): the subtitle download manager opens.
            controller.openNetworkSubtitle();
            return;
        }
        // Every other code reads extras, so a result without data is ignored.
        if (data == null) {
            return;
        }
        switch (resultCode) {
        case 1:
            // -1 when the decode extra is missing.
            controller.setDecoderMode(data.getIntExtra("decode", -1));
            break;
        case 2:
            // 0 when the qualitys extra is missing.
            controller.reloadAt(data.getIntExtra("qualitys", 0));
            break;
        case 3:
        case 11:
            controller.applySubtitleIntent(data);
            break;
        case 4:
            controller.selectAudioStream(data.getStringExtra("audioname"),
                    data.getStringExtra("audioid"), data.getIntExtra("audioindex", -1));
            break;
        case 6:
            controller.loadSubtitleFile(true, data.getStringExtra("subpath"));
            break;
        case 10:
            // The subtitle_char extra is an index into the charset code array, and 0 is used when
            // the extra is missing. An index outside the array throws.
            controller.setSubtitleCharset(MediaFileUtils.getCharsetCodes()[data
                    .getIntExtra("subtitle_char", 0)]);
            break;
        case 13:
            // The airplay extra is cast to DeviceInfo; any other serializable type throws
            // ClassCastException.
            controller.setSubtitleListener((DeviceInfo) data.getSerializableExtra("airplay"));
            break;
        // Codes not listed, such as 5, are ignored.
        default:
            break;
        }
    }
}
