/*
 * Turns each VideoCallback request into a task posted on the inherited task runner, one task type
 * per callback. It passes itself both as the manager whose video, stream and JSON-RPC APIs the
 * tasks call and as their error callback. Each task gets the caller's holder twice, so its
 * superclass and its callback field share one object. The string given with each task is a method
 * name, and two callbacks share getSubtitles.
 */
package renterix.me.vms.lib.factory;

import android.content.Context;

import java.util.List;
import java.util.Map;

import jsonrpc.api.call.model.VideoModel;
import renterix.me.media.model.BookmarkItem;
import renterix.me.media.model.ScanSettings;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.remote.callback.VideoCallback;

public class SubtitleTrackManager extends BaseManager implements VideoCallback {

    /**
     * The simple class name, handed to BaseManager along with the context.
     */
    public static final String TAG3 = SubtitleTrackManager.class.getSimpleName();

    public SubtitleTrackManager(Context context) {
        super(context, TAG3);
    }


    @Override
    public final void onSubtitles(ResultHolder<Map<String, List<ScanSettings>>> holder, String url) {
        taskRunner.post(new GetSubtitlesTask(this, this, holder, "getSubtitles", url, holder));
    }

    @Override
    public final void onVideoMap(ResultHolder<Map<String, List<ScanSettings>>> holder, String url, String streamId, int index) {
        taskRunner.post(new GetSubtitlesByStreamTask(this, this, holder, "getSubtitles", url, streamId, index, holder));
    }


    @Override
    public final void onVideoUpdate(ResultHolder<Boolean> holder, String url, String streamId, String lang, int index) {
        // The URL becomes the task's path. streamId, lang and index follow in order and land in
        // its language, codec and trackIndex fields.
        taskRunner.post(new SetAudioTask(this, this, holder, "setAudio", holder, url, streamId, lang, index));
    }

    @Override
    public final void onVideoFlag(ResultHolder<Boolean> holder, String url, String species) {
        taskRunner.post(new SetSubtitleTask(this, this, holder, "setSubtitle", url, species, holder));
    }


    @Override
    public final void onVideoSaveModel(ResultHolder<Boolean> holder, String url, BookmarkItem track) {
        taskRunner.post(new UpdateTrackTask(this, this, holder, "updateTrack", url, track, holder));
    }


    @Override
    public final void onVideoModel(ResultHolder<BookmarkItem> holder, String url) {
        taskRunner.post(new GetTrackTask(this, this, holder, "getTrack", holder, url));
    }

    @Override
    public final void onVideoSave(ResultHolder<Boolean> holder, String url, String downloadStatus, String videoUrl, Integer year, String videoTitle, Integer imageUrl, String rating, String description, String mimeType, String selectTrack, String id, double position, String streamUrl, int filePath, int password) {
        // Fifteen values pass by position into SetVmsBookmarkTask fields whose names differ from
        // these parameter names, so both lists must be kept in step.
        taskRunner.post(new SetVmsBookmarkTask(this, this, holder, "setVmsBookmark", holder, url, downloadStatus, videoUrl, year, videoTitle, imageUrl, rating, description, mimeType, selectTrack, id, position, streamUrl, filePath, password));
    }


    @Override
    public final void onBookMark(ResultHolder<VideoModel.BookMark> holder, String url) {
        taskRunner.post(new GetVmsBookmarkTask(this, this, holder, "getVmsBookmark", holder, url));
    }

    @Override
    public final void onStreams(ResultHolder<VideoModel.Streams> holder, String url) {
        taskRunner.post(new GetStreamDetailsTask(this, this, holder, "getStreamDetailsFormPath", url, holder));
    }
}
