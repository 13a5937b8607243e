/*
 * First step of the start chain. A positive port is stored on the owner and helper, handled is
 * cleared, and the bookmark is requested with a BookMarkCallback. That callback carries this
 * object's callback and url on to the channel request. A null or non-positive port shows the start
 * error.
 */
package renterix.me.vms.player;

import org.selvevel.libvdmlog.VDMLog;

import renterix.me.vms.lib.remote.callback.ResultHolder;

// Handles the StartPlay result: on success stores the port and fetches the bookmark.
final class StartPlayCallback extends ResultHolder<Integer> {

    final VideoPlayController owner;
    /**
     * Not used here; StreamsCallback passes it to getVmsPlayUrl.
     */
    final ResultHolder callback;
    final String url;

    StartPlayCallback(VideoPlayController owner, ResultHolder callback, String url) {
        this.owner = owner;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public final void run() {
        if (value != null && value.intValue() > 0) {
            owner.port = value.intValue();
            VDMLog.write(1, "--StartPlay success-- port:" + owner.port);
            if (owner.playbackHelper != null) {
                owner.playbackHelper.setStreamIndex(owner.port);
            }
            owner.handled = false;
            owner.playbackHelper.fetchBookmark(new BookMarkCallback(this), url);
        } else {
            VDMLog.write(1, "--StartPlay fail--");
            owner.showStartError();
        }
    }
}
