/*
 * Lazily creates one process-wide DownloadManager, a VmfDownloadManager built from the first
 * context it receives, and returns it on every call.
 */
package org.selvevel.download.cache;

import android.content.Context;

import org.selvevel.download.manager.DownloadManager;

public abstract class ClientFactory {

    public static final String TAG=ClientFactory.class.getSimpleName();

    private static DownloadManager instance;

    public static DownloadManager getInstance(Context context) {

        // Later calls return the cached instance and ignore their context argument.
        if (instance == null)
        {
            instance= new VmfDownloadManager(context);
        }

        return instance;
    }

}
