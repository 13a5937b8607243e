/*
 * Creates one new manager per call, binds the caller's listener to it and returns it typed as the
 * callback interface the screen needs. Several methods only delegate to another factory method, so
 * one manager type can be reached under several names. Three static fields track managers for
 * shutdown: currentLoader follows every creation, while loader and serverRequestInstance keep the
 * playback and server-info managers. release and its aliases stop only the latest manager, and
 * cancelAll also stops the two kept ones.
 */
package renterix.me.vms.lib.factory;

import android.content.Context;

import renterix.me.vms.lib.api.request.PlaybackSession;
import renterix.me.vms.lib.api.request.StopPlayClient;
import renterix.me.vms.lib.remote.callback.BackupCallback;
import renterix.me.vms.lib.remote.callback.BundleCallback;
import renterix.me.vms.lib.remote.callback.ConfigCallback;
import renterix.me.vms.lib.remote.callback.FilteredCallback;
import renterix.me.vms.lib.remote.callback.LastPlayedCallback;
import renterix.me.vms.lib.remote.callback.LibraryCallback;
import renterix.me.vms.lib.remote.callback.MovieCallback;
import renterix.me.vms.lib.remote.callback.PackageCallback;
import renterix.me.vms.lib.remote.callback.PersonCallback;
import renterix.me.vms.lib.remote.callback.PictureCallback;
import renterix.me.vms.lib.remote.callback.PlaybackCallback;
import renterix.me.vms.lib.remote.callback.ScrapeCallback;
import renterix.me.vms.lib.remote.callback.ServerInfoCallback;
import renterix.me.vms.lib.remote.callback.TvShowCallback;
import renterix.me.vms.lib.remote.callback.UpgradeCallback;
import renterix.me.vms.lib.remote.callback.VideoCallback;

/**
 * Makes the manager that serves a screen's requests, bound to the screen as its listener. The
 * last one made is kept in currentLoader so that release() can stop its worker thread.
 */
public final class LoaderFactory {

    /**
     * Overwritten by every bind, so it always names the most recent manager; earlier ones lose
     * this reference and release() no longer reaches them.
     */
    public static BaseManager currentLoader;

    /**
     * Set only by createLoader, so cancelAll can stop the playback manager even after later
     * factory calls have replaced currentLoader.
     */
    public static BaseManager loader;

    /**
     * Set only by getServerRequest, kept for the same reason as loader.
     */
    public static BaseManager serverRequestInstance;

    public static FolderLoader folderLoader;

    public static ItemLoader itemLoader;

    /**
     * The private constructor leaves the class as a holder of static factory methods.
     */
    private LoaderFactory() {
    }

    /**
     * Generic so each factory method gets back the concrete manager, which the compiler accepts as
     * the requested callback interface without a cast. The previous currentLoader is not released
     * here, only replaced.
     */
    private static <T extends BaseManager> T bind(T manager, LibraryChangeListener listener) {
        manager.bind(listener);
        currentLoader = manager;
        return manager;
    }

    /**
     * Each VideoManager factory builds a new manager rather than sharing one; VideoManager
     * implements all six returned interfaces, so one type serves movies, bundles, TV shows, last
     * played, scraping and playback.
     */
    public static MovieCallback create(Context context, LibraryChangeListener listener) {
        return bind(new VideoManager(context), listener);
    }

    public static BundleCallback createMovieLoader(Context context, LibraryChangeListener listener) {
        return bind(new VideoManager(context), listener);
    }

    public static TvShowCallback createTvShowCallback(Context context, LibraryChangeListener listener) {
        return bind(new VideoManager(context), listener);
    }

    public static LastPlayedCallback createLastPlayedCallback(Context context, LibraryChangeListener listener) {
        return bind(new VideoManager(context), listener);
    }

    public static ScrapeCallback createScrapeCallback(Context context, LibraryChangeListener listener) {
        return bind(new VideoManager(context), listener);
    }

    /**
     * Alias of createScrapeCallback; the other one-line delegating methods below work the same
     * way.
     */
    public static ScrapeCallback createScraperClient(Context context, LibraryChangeListener listener) {
        return createScrapeCallback(context, listener);
    }

    public static PlaybackCallback createLoader(Context context, LibraryChangeListener listener) {
        loader = bind(new VideoManager(context), listener);
        // The cast cannot fail because loader was just set to a VideoManager, which implements
        // PlaybackCallback.
        return (PlaybackCallback) loader;
    }

    public static ConfigCallback createConfigCallback(Context context, LibraryChangeListener listener) {
        return bind(new VmsSearchManager(context), listener);
    }

    public static ConfigCallback createHistoryRequest(Context context, LibraryChangeListener listener) {
        return createConfigCallback(context, listener);
    }

    public static PackageCallback createDirectoryLoader(Context context, LibraryChangeListener listener) {
        return bind(new SourceManager(context), listener);
    }

    public static PackageCallback createPackageCallback(Context context, LibraryChangeListener listener) {
        return createDirectoryLoader(context, listener);
    }

    public static PackageCallback getFileService(Context context, LibraryChangeListener listener) {
        return createDirectoryLoader(context, listener);
    }

    public static FilteredCallback createFilteredCallback(Context context, LibraryChangeListener listener) {
        return bind(new ApiClient(context), listener);
    }

    public static LibraryCallback createLibraryLoader(Context context, LibraryChangeListener listener) {
        return bind(new LibraryManager(context), listener);
    }

    public static PersonCallback createPersonCallback(Context context, LibraryChangeListener listener) {
        return bind(new ServerStoreManager(context), listener);
    }

    public static PersonCallback createPersonLoader(Context context, LibraryChangeListener listener) {
        return createPersonCallback(context, listener);
    }

    public static PersonCallback getServerSaver(Context context, LibraryChangeListener listener) {
        return createPersonCallback(context, listener);
    }

    public static PersonCallback getServerService(Context context, LibraryChangeListener listener) {
        return createPersonCallback(context, listener);
    }

    public static PictureCallback createPictureCallback(Context context, LibraryChangeListener listener) {
        return bind(new FilterManager(context), listener);
    }

    public static BackupCallback getPictureService(Context context, LibraryChangeListener listener) {
        return bind(new BackupManager(context), listener);
    }

    public static UpgradeCallback createUpgradeCallback(Context context, LibraryChangeListener listener) {
        return bind(new UpgradeManager(context), listener);
    }

    /**
     * Video callbacks come from SubtitleTrackManager, not from VideoManager.
     */
    public static VideoCallback createVideoCallback(Context context, LibraryChangeListener listener) {
        return bind(new SubtitleTrackManager(context), listener);
    }

    public static VideoCallback createVideoRequest(Context context, LibraryChangeListener listener) {
        return createVideoCallback(context, listener);
    }

    public static PlaybackSession createSession(Context context, LibraryChangeListener listener) {
        return bind(new VmsPlayerManager(context), listener);
    }

    public static StopPlayClient createStopClient(Context context, LibraryChangeListener listener) {
        return bind(new VmsPlayerStopManager(context), listener);
    }

    public static ServerInfoCallback getServerRequest(Context context, LibraryChangeListener listener) {
        serverRequestInstance = bind(new ServerInfoManager(context), listener);
        // The same cast reasoning as createLoader: serverRequestInstance was just set to a
        // ServerInfoManager.
        return (ServerInfoCallback) serverRequestInstance;
    }

    /**
     * Stops the worker thread of the last manager made.
     */
    public static void release() {
        // The null check makes calls after the first do nothing, and clearing the field keeps the
        // released manager from being released again through it.
        if (currentLoader != null) {
            currentLoader.release();
            currentLoader = null;
        }
    }

    /**
     * cancel, cancelRequests and reset all do exactly what release does.
     */
    public static void cancel() {
        release();
    }

    public static void cancelRequests() {
        release();
    }

    public static void reset() {
        release();
    }

    /**
     * Stops the last manager made, the playback loader and the server request.
     */
    public static void cancelAll() {
        release();
        // Checked separately because loader can be a different manager from currentLoader once
        // later factory calls have run.
        if (loader != null) {
            loader.release();
            loader = null;
        }
        if (serverRequestInstance != null) {
            serverRequestInstance.release();
            serverRequestInstance = null;
        }
    }
}
