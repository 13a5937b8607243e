/*
 * Serves the PlaybackSession calls by posting player tasks on the inherited task runner. It passes
 * itself as manager and error callback and puts the caller's holder in both holder slots.
 * startPlay reuses startMediaServer, and requestIsoPlay delegates to fetchPlaylists.
 */
package renterix.me.vms.lib.factory;

import android.content.Context;

import renterix.me.media.model.FileInfo;
import renterix.me.vms.lib.api.request.PlaybackSession;
import jsonrpc.api.call.model.SelveVelMode;
import java.util.List;
import renterix.me.vms.lib.remote.callback.ResultHolder;

public class VmsPlayerManager extends BaseManager implements PlaybackSession {
    public static final String TAG2 = VmsPlayerManager.class.getSimpleName();

    public VmsPlayerManager(Context context) {
        super(context, TAG2);
    }


    @Override
    public final void getVmsPlayUrl(ResultHolder<FileInfo> holder, String serverUuid, String id, String title, String videoUrl, String imageUrl, String selectTrack, String filePath, String userName, String password, String apiVersion, int apiContainerId) {
        taskRunner.post(new GetVmsPlayUrlTask(this, this, holder, "getVmsPlayUrl", serverUuid, id, title, videoUrl, imageUrl, selectTrack, filePath, userName, password, apiVersion, apiContainerId, holder));
    }

    @Override
    public final void startMediaServer(ResultHolder<Integer> holder) {
        taskRunner.post(new StartMediaServerTask(this, this, holder, "startMediaServer", holder));
    }

    @Override
    public final void startPlay(ResultHolder<Integer> holder) {
        // Posts the same task as startMediaServer, so both calls fill the holder with the Integer
        // from getSystemStatus.
        startMediaServer(holder);
    }

    @Override
    public final void requestIsoPlay(ResultHolder<List<SelveVelMode.Playlist>> holder, String path) {
        fetchPlaylists(holder, path);
    }
}
