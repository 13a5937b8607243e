/*
 * Declares one callback delivering a VideoPage through a ResultHolder, with paging values (total,
 * limit, start) and an Android Bundle.
 */
package renterix.me.vms.lib.remote.callback;

import android.os.Bundle;

import jsonrpc.api.result.VideoPage;

public interface BundleCallback extends BaseCallback {
    void onBundleResult(ResultHolder<VideoPage> holder, int total, int errorCode, int status, Bundle module, int limit,
                    int start);
}
