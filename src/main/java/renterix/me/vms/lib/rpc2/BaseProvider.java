/*
 * Gives each subclass, from its constructor, a JSON-RPC transport built on the application context
 * and nine DAOs from DaoFactory, kept in protected fields. dispatchConfig later forwards the
 * server username, port, password and host to that transport.
 */
package renterix.me.vms.lib.rpc2;

import android.content.Context;

import renterix.me.dao.ChannelDao;
import renterix.me.dao.DownloadDao;
import renterix.me.dao.EpisodeDao;
import renterix.me.dao.KeywordDao;
import renterix.me.dao.MediaDao;
import renterix.me.dao.MovieDao;
import renterix.me.dao.SettingDao;
import renterix.me.dao.StreamDao;
import renterix.me.dao.TvShowDao;
import renterix.me.media.data.local.db.DaoFactory;
import renterix.me.vms.lib.rpc.JsonRpcTransport;

public abstract class BaseProvider {
    /**
     * Field names do not match their DAO types (videoDao holds a StreamDao, fileDao a SettingDao,
     * and so on); check the type and the DaoFactory call below before using one.
     */
    protected StreamDao videoDao;
    protected SettingDao fileDao;
    protected ChannelDao audioDao;
    protected MovieDao imageDao;
    protected TvShowDao sceneDao;
    protected MediaDao deviceDao;
    protected DownloadDao shareDao;
    protected EpisodeDao settingDao;
    protected KeywordDao serverDao;
    protected JsonRpcTransport serverManager;
    protected Context context;

    public BaseProvider(Context context) {
        this.context = context;
        // The transport receives the application context rather than the passed one; the passed
        // Context is still kept in the context field.
        serverManager = new DefaultJsonRpcTransport(context.getApplicationContext());
        videoDao = DaoFactory.getStreamDao(context);
        audioDao = DaoFactory.getChannelDao(context);
        imageDao = DaoFactory.getMovieDao(context);
        fileDao = DaoFactory.getSettingDao(context);
        sceneDao = DaoFactory.getTvShowDao(context);
        deviceDao = DaoFactory.getMediaDao(context);
        shareDao = DaoFactory.getDownloadDao(context);
        settingDao = DaoFactory.getEpisodeDao(context);
        serverDao = DaoFactory.getKeywordDao(context);
    }

    /**
     * Arguments go to configure in the same order they arrive: username, port, password, host.
     */
    public final void dispatchConfig(String username, int port, String password, String host) {
        if (serverManager != null) {
            serverManager.configure(username, port, password, host);
        }
    }
}
