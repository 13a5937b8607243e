/*
 * Declares one callback delivering updated StreamInfo with a failure code.
 */
package renterix.me.vms.lib.remote.callback;

import renterix.me.media.model.StreamInfo;

public interface MovieUpdateCallback extends BaseCallback {
    void onMovieUpdate(ResultHolder<StreamInfo> holder, int failCode);
}
