/*
 * Restores the bookmark's position when one is returned; otherwise the owner's current
 * resumePosition is kept. It then registers the path with the subtitle manager, switches the
 * decoder, opens the path with the resumed flag false, and shows the view if it is GONE (8).
 */
package renterix.me.vms.player;

import android.view.View;

import renterix.me.media.model.BookmarkItem;
import renterix.me.vms.lib.remote.callback.ResultHolder;

// Restores the stored resume position, then starts the video with the configured decoder.
final class VideoPathCallback extends ResultHolder<BookmarkItem> {

    final VideoPlayController owner;

    VideoPathCallback(VideoPlayController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (value != null) {
            owner.resumePosition = value.getPosition();
        }
        owner.subtitleManager.setPath(owner.videoPath, owner.resumePosition);
        owner.videoView.switchDecoderMode(owner.decodeMode);
        owner.videoView.setVideoPath(owner.activity, owner.videoPath, owner.resumePosition, owner.gpuMode, "UTF-8", owner.subtitleCharset, false);
        if (owner.videoView.getVisibility() == 8) {
            owner.videoView.setVisibility(View.VISIBLE);
        }
    }
}
