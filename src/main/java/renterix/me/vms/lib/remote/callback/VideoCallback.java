/*
 * Declares per-video callbacks, every one keyed by a uniquePath: subtitle and video maps of
 * ScanSettings lists, Boolean results for flags, updates and saves, a BookmarkItem model, and
 * VideoModel bookmark and stream data. Several also pass an fps string and a status.
 */
package renterix.me.vms.lib.remote.callback;

import java.util.List;
import java.util.Map;

import jsonrpc.api.call.model.VideoModel;
import renterix.me.media.model.BookmarkItem;
import renterix.me.media.model.ScanSettings;

public interface VideoCallback extends BaseCallback {

    void onSubtitles(ResultHolder<Map<String, List<ScanSettings>>> holder, String uniquePath);

    void onVideoFlag(ResultHolder<Boolean> holder, String uniquePath, String fps);

    void onVideoMap(ResultHolder<Map<String, List<ScanSettings>>> holder, String uniquePath, String fps, int status);

    void onVideoUpdate(ResultHolder<Boolean> holder, String uniquePath, String fps, String valuesMap, int status);

    /**
     * onVideoSave takes the saved fields one by one, including two content ids, type, score, genre
     * and quality, while onVideoSaveModel passes a whole BookmarkItem; contentId and type are
     * boxed and may be null, the second content id is a primitive int.
     */
    void onVideoSave(ResultHolder<Boolean> holder, String uniquePath, String fps, String imgThumb, Integer contentId, String label, Integer type, String score,
                     String genre, String valuesMap, String rootDir, String displayMode, double quality, String mode, int status, int contentId2);

    void onVideoSaveModel(ResultHolder<Boolean> holder, String uniquePath, BookmarkItem bookmarkItem);

    void onVideoModel(ResultHolder<BookmarkItem> holder, String uniquePath);

    void onBookMark(ResultHolder<VideoModel.BookMark> holder, String uniquePath);

    void onStreams(ResultHolder<VideoModel.Streams> holder, String uniquePath);

}
