/*
 * Base for managers that run remote calls away from the caller: each constructor builds a
 * WorkerThread and starts it under a name, and subclasses post task objects to it. The tasks reach
 * the remote side through the protected getters, each of which asks ProviderFactory for a provider
 * typed as one API interface. Outcomes come back through the ErrorCallback and BaseCallback
 * methods here, which forward to the single bound LibraryChangeListener or drop them while none is
 * bound. release and cancel both shut the worker down.
 */
package renterix.me.vms.lib.factory;

import android.content.Context;

import java.util.List;

import jsonrpc.api.call.model.ListModel;
import jsonrpc.api.call.model.SelveVelMode;

import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.rpc.BackupApi;
import renterix.me.vms.lib.rpc.BookmarkApi;
import renterix.me.vms.lib.rpc.FileInfoApi;
import renterix.me.vms.lib.rpc.MediaItemApi;
import renterix.me.vms.lib.rpc.MediaLibraryApi;
import renterix.me.vms.lib.rpc.PictureFilterApi;
import renterix.me.vms.lib.rpc.PictureUploadApi;
import renterix.me.vms.lib.rpc.PlaylistApi;
import renterix.me.vms.lib.rpc.ScanApi;
import renterix.me.vms.lib.rpc.ServerInfoApi;
import renterix.me.vms.lib.rpc.SourceApi;
import renterix.me.vms.lib.rpc.StreamApi;
import renterix.me.vms.lib.rpc.SystemApi;
import renterix.me.vms.lib.rpc.UpgradeApi;
import renterix.me.vms.lib.rpc.VideoLibraryApi;
import renterix.me.vms.lib.remote.callback.BaseCallback;
import renterix.me.vms.lib.remote.callback.ErrorCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.lib.remote.callback.WorkerHandler;
import renterix.me.vms.lib.remote.callback.WorkerThread;
import renterix.me.vms.lib.rpc2.ProviderFactory;

public abstract class BaseManager implements ErrorCallback, BaseCallback {

    // Protected instance variables
    protected Context context;
    /**
     * Null until bind or setListener runs; onError and onResult check it and discard anything that
     * arrives before then. A later bind replaces the earlier listener.
     */
    protected LibraryChangeListener listener;
    /**
     * Created by initTaskRunner and started in both constructors; every task a manager posts goes
     * through it.
     */
    protected WorkerHandler taskRunner;

    // Constants
    public static final String TAG = BaseManager.class.getSimpleName();

    /**
     * Constructor
     *
     * @param context application context.
     */
    public BaseManager(Context context) {
        this.context = context;
        // initTaskRunner must run first, because taskRunner is still null here and startThread on
        // it would throw a NullPointerException.
        initTaskRunner();
        // The one-argument constructor always names the thread AbstractManager, so subclasses that
        // want their own name use the other constructor, as FilterManager does.
        taskRunner.startThread("AbstractManager");
    }

    /**
     * Constructor
     *
     * @param context to set.
     * @param name    name of the worker thread.
     */
    public BaseManager(Context context, String name) {
        this.context = context;
        initTaskRunner();
        taskRunner.startThread(name);
    }

    /**
     * Maps numeric sort and order codes to the string names carried by ListModel.Sort. Sort codes
     * 0 to 5 pick lastplayed, dateadded, title, rating, size and modifiedtime, and order 1 is
     * ascending while 0 is descending. Any other code keeps the default, so buildSort(3, 1) gives
     * rating ascending and buildSort(9, -1) gives lastplayed descending. The first constructor
     * argument is always false.
     */
    protected static ListModel.Sort buildSort(int sort, int order) {
        String sortMethod = "lastplayed";
        switch (sort) {
            case 1:
                sortMethod = "dateadded";
                break;
            case 0:
                sortMethod = "lastplayed";
                break;
            case 2:
                sortMethod = "title";
                break;
            case 3:
                sortMethod = "rating";
                break;
            case 4:
                sortMethod = "size";
                break;
            case 5:
                sortMethod = "modifiedtime";
                break;
            default:
                break;
        }
        String method = "descending";
        switch (order) {
            case 1:
                method = "ascending";
                break;
            case 0:
                method = "descending";
                break;
            default:
                break;
        }
        return new ListModel.Sort(false, sortMethod, method);
    }

    /**
     * Each getter hands this manager's context to the ProviderFactory method it calls and returns
     * that provider as its declared API interface. Getters that declare NetworkException let the
     * factory's exception reach the calling task.
     */
    protected final VideoLibraryApi getJsonRpcApi()
            throws NetworkException {
        return ProviderFactory.getLibraryProvider(context);
    }

    protected final ScanApi getScanApi() throws NetworkException {
        return ProviderFactory.getStorageProvider(context);
    }

    protected final PictureUploadApi getPictureUploadApi() {
        return ProviderFactory.getDeviceProvider(context);
    }

    protected final SourceApi getSourceApi() throws NetworkException {
        return ProviderFactory.getMusicProvider(context);
    }

    protected final PictureFilterApi getPictureFilterApi()
            throws NetworkException {
        return ProviderFactory.getScanProvider(context);
    }

    protected final ServerInfoApi getServerApi() throws NetworkException {
        return ProviderFactory.getSessionProvider(context);
    }

    protected final PlaylistApi getPlaylistApi() throws NetworkException {
        return ProviderFactory.getPhotoProvider(context);
    }

    protected final SystemApi getPlayerApi() throws NetworkException {
        return ProviderFactory.getVideoProvider(context);
    }

    protected final BookmarkApi getBookmarkApi() {
        return ProviderFactory.getMovieProvider(context);
    }

    /**
     * getVideoApi and getStreamApi both return a StreamApi from getBackupProvider and differ only
     * in the boolean passed: true here, false in getStreamApi.
     */
    protected final StreamApi getVideoApi() throws NetworkException {
        return ProviderFactory.getBackupProvider(context, true);
    }

    protected final StreamApi getStreamApi() throws NetworkException {
        return ProviderFactory.getBackupProvider(context, false);
    }

    protected final BackupApi getBackupApi() {
        return ProviderFactory.getFileProvider(context);
    }

    protected final MediaItemApi getMediaItemApi() {
        return ProviderFactory.getTvProvider(context);
    }

    protected final UpgradeApi getUpgradeApi() throws NetworkException {
        return ProviderFactory.getServerProvider(context);
    }

    protected final MediaLibraryApi getMediaLibraryApi()
            throws NetworkException {
        return ProviderFactory.getPlayerProvider(context);
    }

    protected final FileInfoApi getFileInfoApi() throws NetworkException {
        return ProviderFactory.getCacheProvider(context);
    }

    /**
     * Shut down the task runner.
     */
    @Override
    public final void release() {
        // taskRunner is assigned only in the constructors and never rebuilt, so after shutdown
        // nothing here creates a fresh runner for later posts.
        if (taskRunner != null) {
            taskRunner.shutdown();
        }
    }

    /**
     * Drops the requests still queued; the same as release.
     */
    public final void cancel() {
        release();
    }

    /**
     * Pass an error on to the bound listener.
     *
     * @param error the exception that occurred
     * @param tag   name of the failed request
     */
    @Override
    public final void onError(Exception error, String tag) {
        // Errors that reach this point before a listener is bound are dropped, not queued.
        if (listener != null) {
            listener.handleError(error, tag);
        }
    }

    /**
     * Bind the listener to the manager for callback
     *
     * @param listener to bind to the manager
     */
    @Override
    public final void bind(LibraryChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void setListener(LibraryChangeListener listener) {
        // Alias for bind; both routes set the same field.
        bind(listener);
    }

    @Override
    public final void fetchPlaylists(ResultHolder<List<SelveVelMode.Playlist>> holder, String audio) {
        // Posts a PlaylistsTask with this manager as both its manager and its ErrorCallback, and
        // with the caller's holder as both holder and result target. getplayList is the
        // errorMessage string given to the task. The method returns as soon as the task is posted.
        taskRunner.post(new PlaylistsTask(this, this, holder, "getplayList", holder, audio));
    }

    /**
     * Send a result to the bound listener.
     *
     * @param result to send back.
     */
    @Override
    public final void onResult(ResultHolder<?> result) {
        // The result is passed on as is; with no listener bound it is dropped.
        if (listener != null) {
            listener.runOnUi(result);
        }
    }

    /**
     * Initialize task runner
     */
    private void initTaskRunner() {
        // Each manager builds its own WorkerThread instance.
        taskRunner = new WorkerThread();
    }
}
