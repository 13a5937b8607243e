/*
 * Keeps one static, lazily created instance per provider interface and hands it out through
 * getters. Most getters first call NetworkUtils.requireNetwork, then on first use build the
 * concrete class and, for most of them, pass the username, port, root and host of ServerManager's
 * current server to dispatchConfig; later calls return the cached instance untouched. applyConfig
 * pushes new credentials to every instance created so far. No method here resets a field, so a
 * created instance is reused for as long as the class stays loaded.
 */
package renterix.me.vms.lib.rpc2;

import android.content.Context;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.network.NetworkException;
import renterix.me.vms.lib.rpc.BackupApi;
import renterix.me.vms.lib.rpc.BookmarkApi;
import renterix.me.vms.lib.rpc.ClientApi;
import renterix.me.vms.lib.rpc.FileInfoApi;
import renterix.me.vms.lib.rpc.MediaItemApi;
import renterix.me.vms.lib.rpc.MediaLibraryApi;
import renterix.me.vms.lib.rpc.PictureFilterApi;
import renterix.me.vms.lib.rpc.PictureUploadApi;
import renterix.me.vms.lib.rpc.PlaylistApi;
import renterix.me.vms.lib.rpc.ScanApi;
import renterix.me.vms.lib.rpc.ServerInfoApi;
import renterix.me.vms.lib.rpc.ServiceApi;
import renterix.me.vms.lib.rpc.SourceApi;
import renterix.me.vms.lib.rpc.StreamApi;
import renterix.me.vms.lib.rpc.SystemApi;
import renterix.me.vms.lib.rpc.UpgradeApi;
import renterix.me.vms.lib.rpc.VideoLibraryApi;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.ServerManager;

/**
 * lazily creates the shared provider instances and keeps their server configuration in sync
 */
public abstract class ProviderFactory {
    public static final String TAG = ProviderFactory.class.getSimpleName();

    // -------------------------------------------------------------------------------------------
    // state holder
    // -------------------------------------------------------------------------------------------
    private static VideoLibraryApi libraryProvider = null;
    /**
     * Field names do not follow the getters: each getter below notes which field it fills, and
     * each field is assigned only by that one getter.
     */
    private static PictureUploadApi deviceProvider = null;
    private static SourceApi scanImplProvider = null;
    private static PictureFilterApi musicProvider = null;
    private static SystemApi videoProvider = null;
    private static ServerInfoApi photoProvider = null;
    private static PlaylistApi imageProvider = null;
    private static StreamApi backupProvider = null;
    private static BookmarkApi movieProvider = null;
    private static MediaItemApi cacheProvider = null;
    private static BackupApi fileProvider;
    private static ScanApi storageProvider;
    private static ServiceApi gridProvider;
    private static UpgradeApi sessionProvider;
    private static ClientApi playerProvider;
    private static MediaLibraryApi serverProvider;
    /**
     * Declared as the concrete OnlineChannelRpc, though getCacheProvider returns it as
     * FileInfoApi.
     */
    private static OnlineChannelRpc scanProvider;

    /**
     * Fills libraryProvider with a SelveVelLibrary. If requireNetwork throws, nothing is created
     * or returned, even when an instance is already cached, because the check runs first.
     */
    public static VideoLibraryApi getLibraryProvider(Context context) throws NetworkException {
        NetworkUtils.requireNetwork(context);

        // Only the Context of the first successful call reaches the constructor; later calls use
        // their Context just for the network check.
        if (libraryProvider == null) {

            libraryProvider = new SelveVelLibrary(context);
            // The server is read once, at creation: a server chosen later reaches this instance
            // only through applyConfig.
            NetworkShare currentServer = ServerManager.getInstance().getServer();

            // With no current server the instance is still cached, so later calls return it
            // unconfigured until applyConfig runs.
            if (currentServer == null) {
                return libraryProvider;
            }

            // apply the current server configuration
            String username = currentServer.getUsername();
            int port = currentServer.getPort();
            // The password argument is taken from the server's root value, and every configuring
            // getter below does the same.
            String password = currentServer.getRoot();
            String host = currentServer.getServer();
            // Example: a share with username u, port 8080, root r and server h gives
            // dispatchConfig("u", 8080, "r", "h"); a second call skips this whole block.
            libraryProvider.dispatchConfig(username, port, password, host);
        }
        return libraryProvider;
    }

    /**
     * Fills deviceProvider with a PictureBackupManager, with no network check and no configuration
     * from ServerManager; it receives credentials only from applyConfig calls made after it
     * exists.
     */
    public static PictureUploadApi getDeviceProvider(Context context) {
        if (deviceProvider == null) {
            deviceProvider = new PictureBackupManager(context);
        }
        return deviceProvider;
    }

    /**
     * Fills scanImplProvider with a SourceRpc, following the same check, create and configure
     * steps as getLibraryProvider.
     */
    public static SourceApi getMusicProvider(Context context) throws NetworkException {
        NetworkUtils.requireNetwork(context);

        if (scanImplProvider == null) {
            scanImplProvider = new SourceRpc(context);
            NetworkShare currentServer = ServerManager.getInstance().getServer();
            if (currentServer == null) {
                return scanImplProvider;
            }
            // apply the current server configuration
            String username = currentServer.getUsername();
            int port = currentServer.getPort();
            String password = currentServer.getRoot();
            String host = currentServer.getServer();
            scanImplProvider.dispatchConfig(username, port, password, host);
        }
        return scanImplProvider;
    }

    /**
     * Fills musicProvider with a MediaLibraryRpc; same steps as getLibraryProvider.
     */
    public static PictureFilterApi getScanProvider(Context context) throws NetworkException {
        NetworkUtils.requireNetwork(context);

        if (musicProvider == null) {

            musicProvider = new MediaLibraryRpc(context);
            NetworkShare currentServer = ServerManager.getInstance().getServer();

            if (currentServer == null) {
                return musicProvider;
            }

            // apply the current server configuration
            String username = currentServer.getUsername();
            int port = currentServer.getPort();
            String password = currentServer.getRoot();
            String host = currentServer.getServer();
            musicProvider.dispatchConfig(username, port, password, host);
        }
        return musicProvider;
    }

    /**
     * Fills imageProvider with an ImageProvider, whose dispatchConfig, inherited from
     * BaseProvider, forwards these values to its transport's configure.
     */
    public static PlaylistApi getPhotoProvider(Context context) throws NetworkException {
        NetworkUtils.requireNetwork(context);

        if (imageProvider == null) {

            imageProvider = new ImageProvider(context);
            NetworkShare currentServer = ServerManager.getInstance().getServer();

            if (currentServer == null) {
                return imageProvider;
            }

            // apply the current server configuration
            String username = currentServer.getUsername();
            int port = currentServer.getPort();
            String password = currentServer.getRoot();
            String host = currentServer.getServer();
            imageProvider.dispatchConfig(username, port, password, host);
        }
        return imageProvider;
    }

    /**
     * Fills videoProvider with a PlayerClient; same steps as getLibraryProvider.
     */
    public static SystemApi getVideoProvider(Context context) throws NetworkException {
        NetworkUtils.requireNetwork(context);

        if (videoProvider == null) {
            videoProvider = new PlayerClient(context);
            NetworkShare currentServer = ServerManager.getInstance().getServer();
            if (currentServer == null) {
                return videoProvider;
            }
            // apply the current server configuration
            String username = currentServer.getUsername();
            int port = currentServer.getPort();
            String password = currentServer.getRoot();
            String host = currentServer.getServer();
            videoProvider.dispatchConfig(username, port, password, host);
        }
        return videoProvider;
    }

    /**
     * Fills storageProvider with a PictureClient; same steps as getLibraryProvider.
     */
    public static ScanApi getStorageProvider(Context context) throws NetworkException {
        NetworkUtils.requireNetwork(context);

        if (storageProvider == null) {
            storageProvider = new PictureClient(context);
            NetworkShare currentServer = ServerManager.getInstance().getServer();
            if (currentServer == null) {
                return storageProvider;
            }
            // apply the current server configuration
            String username = currentServer.getUsername();
            int port = currentServer.getPort();
            String password = currentServer.getRoot();
            String host = currentServer.getServer();
            storageProvider.dispatchConfig(username, port, password, host);
        }
        return storageProvider;
    }

    /**
     * Fills photoProvider with a RemoteSessionService; same steps as getLibraryProvider.
     */
    public static ServerInfoApi getSessionProvider(Context context) throws NetworkException {
        NetworkUtils.requireNetwork(context);

        if (photoProvider == null) {
            photoProvider = new RemoteSessionService(context);
            NetworkShare currentServer = ServerManager.getInstance().getServer();
            if (currentServer == null) {
                return photoProvider;
            }
            // apply the current server configuration
            String username = currentServer.getUsername();
            int port = currentServer.getPort();
            String password = currentServer.getRoot();
            String host = currentServer.getServer();
            photoProvider.dispatchConfig(username, port, password, host);
        }
        return photoProvider;
    }

    /**
     * Fills movieProvider with a RemotePlaylistService; like getDeviceProvider, no network check
     * and no ServerManager lookup.
     */
    public static BookmarkApi getMovieProvider(Context context) {
        if (movieProvider == null) {
            movieProvider = new RemotePlaylistService(context);
        }
        return movieProvider;
    }

    /**
     * Fills cacheProvider with a PictureRootProxy, without a network check or ServerManager
     * configuration.
     */
    public static MediaItemApi getTvProvider(Context context) {
        if (cacheProvider == null) {
            cacheProvider = new PictureRootProxy(context);
        }
        return cacheProvider;
    }


    /**
     * Fills fileProvider with a PictureRpcClient, without a network check or ServerManager
     * configuration.
     */
    public static BackupApi getFileProvider(Context context) {
        if (fileProvider == null) {
            fileProvider = new PictureRpcClient(context);
        }
        return fileProvider;
    }

    /**
     * Fills sessionProvider with a RemoteUpgradeService. It checks the network but, unlike the
     * other checked getters, never reads ServerManager, so it starts unconfigured and gets
     * credentials only from a later applyConfig.
     */
    public static UpgradeApi getServerProvider(Context context) throws NetworkException {
        NetworkUtils.requireNetwork(context);

        if (sessionProvider == null) {
            sessionProvider = new RemoteUpgradeService(context);
        }
        return sessionProvider;
    }

    /**
     * Fills serverProvider with a MediaLibraryClient; same steps as getLibraryProvider.
     */
    public static MediaLibraryApi getPlayerProvider(Context context) throws NetworkException {
        NetworkUtils.requireNetwork(context);

        if (serverProvider == null) {
            serverProvider = new MediaLibraryClient(context);
            NetworkShare currentServer = ServerManager.getInstance().getServer();
            if (currentServer == null) {
                return serverProvider;
            }
            // apply the current server configuration
            String username = currentServer.getUsername();
            int port = currentServer.getPort();
            String password = currentServer.getRoot();
            String host = currentServer.getServer();
            serverProvider.dispatchConfig(username, port, password, host);
        }
        return serverProvider;
    }

    /**
     * Fills scanProvider with an OnlineChannelRpc and returns it as FileInfoApi; same steps as
     * getLibraryProvider.
     */
    public static FileInfoApi getCacheProvider(Context context) throws NetworkException {
        NetworkUtils.requireNetwork(context);

        if (scanProvider == null) {
            scanProvider = new OnlineChannelRpc(context);
            NetworkShare currentServer = ServerManager.getInstance().getServer();
            if (currentServer == null) {
                return scanProvider;
            }
            // apply the current server configuration
            String username = currentServer.getUsername();
            int port = currentServer.getPort();
            String password = currentServer.getRoot();
            String host = currentServer.getServer();
            scanProvider.dispatchConfig(username, port, password, host);
        }
        return scanProvider;
    }

    /**
     * Fills backupProvider with a RemoteMediaService. Passing false skips requireNetwork, so the
     * cached or newly made instance is returned without checking the network; true behaves like
     * the other checked getters.
     */
    public static StreamApi getBackupProvider(Context context, boolean needToCheckNetwork) throws NetworkException {
        if (needToCheckNetwork) {
            NetworkUtils.requireNetwork(context);
        }

        if (backupProvider == null) {
            backupProvider = new RemoteMediaService(context);
            NetworkShare currentServer = ServerManager.getInstance().getServer();
            if (currentServer == null) {
                return backupProvider;
            }
            // apply the current server configuration
            String username = currentServer.getUsername();
            int port = currentServer.getPort();
            String password = currentServer.getRoot();
            String host = currentServer.getServer();
            backupProvider.dispatchConfig(username, port, password, host);
        }
        return backupProvider;
    }

    /**
     * apply the server configuration to every provider created so far.
     */
    public static void applyConfig(String username, int port, String password, String host) {
        // Only non-null fields are touched, so a call before any getter changes nothing. Example:
        // after just getLibraryProvider and getDeviceProvider have run, applyConfig("u", 8080,
        // "p", "h") reaches those two instances and the other fifteen checks see null. Providers
        // created after this call never see these arguments: the configuring getters read
        // ServerManager's current server instead, and the rest start unconfigured.
        if (libraryProvider != null) {
            libraryProvider.dispatchConfig(username, port, password, host);
        }
        if (deviceProvider != null) {
            deviceProvider.dispatchConfig(username, port, password, host);
        }
        if (scanImplProvider != null) {
            scanImplProvider.dispatchConfig(username, port, password, host);
        }
        if (musicProvider != null) {
            musicProvider.dispatchConfig(username, port, password, host);
        }
        if (videoProvider != null) {
            videoProvider.dispatchConfig(username, port, password, host);
        }
        if (photoProvider != null) {
            photoProvider.dispatchConfig(username, port, password, host);
        }
        if (playerProvider != null) {
            playerProvider.dispatchConfig(username, port, password, host);
        }
        if (backupProvider != null) {
            backupProvider.dispatchConfig(username, port, password, host);
        }
        if (imageProvider != null) {
            imageProvider.dispatchConfig(username, port, password, host);
        }
        if (cacheProvider != null) {
            cacheProvider.dispatchConfig(username, port, password, host);
        }
        if (fileProvider != null) {
            fileProvider.dispatchConfig(username, port, password, host);
        }
        if (storageProvider != null) {
            storageProvider.dispatchConfig(username, port, password, host);
        }
        if (gridProvider != null) {
            gridProvider.dispatchConfig(username, port, password, host);
        }
        if (sessionProvider != null) {
            sessionProvider.dispatchConfig(username, port, password, host);
        }
        if (serverProvider != null) {
            serverProvider.dispatchConfig(username, port, password, host);
        }
        if (movieProvider != null) {
            movieProvider.dispatchConfig(username, port, password, host);
        }
        if (scanProvider != null) {
            scanProvider.dispatchConfig(username, port, password, host);
        }
    }
}
