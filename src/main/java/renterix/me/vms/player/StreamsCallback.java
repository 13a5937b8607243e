/*
 * Third step of the start chain. It applies the fetched stream list: the audio track is chosen
 * against the name the bookmark stored, subtitles are handed over with the owner's handled flag,
 * and a resolution class is set from the first video stream. It then requests the channel with a
 * vmf play URL, whose result goes to the callback kept by StartPlayCallback.
 */
package renterix.me.vms.player;

import java.util.List;

import jsonrpc.api.call.model.VideoModel;

import org.selvevel.libvdmlog.VDMLog;

import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.rpc2.ProviderFactory;
import renterix.me.vms.lib.util.VmsLogger;

// Applies the stream list, then requests the playback channel.
final class StreamsCallback extends ResultHolder<VideoModel.Streams> {

    final BookMarkCallback parent;

    StreamsCallback(BookMarkCallback parent) {
        this.parent = parent;
    }

    // Selects the audio/subtitle tracks and the movie type, then requests the channel.
    @Override
    public final void run() {
        // This audio id is sent with the channel request; it is replaced only when a track is
        // selected below.
        String audioId = parent.parent.owner.playbackHelper.getAudioName();
        VmsLogger.info("Audio id of setting in the system is " + audioId);
        if (value != null) {
            List<VideoModel.Streams.Audio> audioStreams = value.audios;
            parent.parent.owner.playbackHelper.setAudioStreams(audioStreams);
            if (audioStreams != null && audioStreams.size() > 0) {
                // The returned array is used as name at 0, id at 1 and stream index at 2, where
                // the index is parsed as an int.
                String[] track = parent.parent.owner.playbackHelper.selectAudioTrack(audioStreams, audioId);
                if (track != null) {
                    audioId = track[1];
                    String audioName = track[0];
                    parent.parent.owner.playbackHelper.setAudioName(String.valueOf(audioId));
                    parent.parent.owner.playbackHelper.setEmbeddedSubtitle(Integer.parseInt(track[2]), audioName);
                    parent.parent.owner.videoView.setAudiaStream(Integer.parseInt(track[2]));
                }
            }
            List<VideoModel.Streams.Subtitle> subtitles = value.subtitles;
            if (parent.parent.owner.playbackHelper != null) {
                parent.parent.owner.playbackHelper.onSubtitlesParsed(subtitles, parent.parent.owner.handled);
            }
            List<VideoModel.Streams.Video> videos = value.videos;
            if (videos != null && videos.size() > 0) {
                VideoModel.Streams.Video video = videos.get(0);
                VideoPlayerPresenter presenter = parent.parent.owner.playbackHelper;
                int width = video.width;
                int height = video.height;
                // The first video stream is classed by size: within 720x480, 768x576 or 960x544 it
                // is "480p", within 1280x720 it is "720p", and anything larger is "1080p". For
                // example, 1024x576 fails the first three checks and becomes "720p".
                if (width <= 720 && height <= 480) {
                    presenter.movieType = "480p";
                } else if (width <= 768 && height <= 576) {
                    presenter.movieType = "480p";
                } else if (width <= 960 && height <= 544) {
                    presenter.movieType = "480p";
                } else if (width <= 1280 && height <= 720) {
                    presenter.movieType = "720p";
                } else {
                    presenter.movieType = "1080p";
                }
            }
        }
        // The channel is requested even when the stream list was null; in that case the audio id
        // is the bookmark-stored name.
        try {
            ProviderFactory.getVideoProvider(parent.parent.owner.activity).setSystemMode(parent.parent.owner.port);
            String resolution = parent.parent.owner.playbackHelper.getResolution();
            String bitrate = parent.parent.owner.playbackHelper.getBitrate();
            VDMLog.write(1, "--getChannle-- start");
            // The resume position is sent in seconds: 90000 ms becomes "90".
            parent.parent.owner.playerSession.getVmsPlayUrl(parent.parent.callback, parent.parent.url, resolution, "vmf",
                    audioId, "all", String.valueOf(parent.parent.owner.resumePosition / 1000L), bitrate,
                    parent.parent.owner.screenSize, "phone", parent.parent.owner.serverUuid, parent.parent.owner.port);
        } catch (NetworkException e) {
            // A network failure is printed and reported as a start error.
            e.printStackTrace();
            parent.parent.owner.showStartError();
        }
    }
}
