/*
 * Holds the collaborators that client subclasses share: the caller's context, a TV-show DAO from
 * DaoFactory, and an RpcClient transport, all set once in the constructor.
 */
package org.selvevel.download.cache;

import android.content.Context;

import org.selvevel.download.manager.RpcTransport;
import renterix.me.dao.TvShowDao;
import renterix.me.media.data.local.db.DaoFactory;

public abstract class BaseClient {

    protected Context context;

    protected TvShowDao settings;

    protected RpcTransport downloader;

    public BaseClient(Context context) {

        this.context = context;
        // The transport is built from the application context rather than the context passed in.
        this.downloader=new RpcClient(this.context.getApplicationContext());
        this.settings= DaoFactory.getTvShowDao(this.context);
    }
}
