/*
 * Declares configuration callbacks: two deliver Boolean flags, one a HistoryResult with an error
 * code and interval, and one a SearchResult for a unique path and Boolean status.
 */
package renterix.me.vms.lib.remote.callback;

import jsonrpc.api.result.HistoryResult;
import jsonrpc.api.result.SearchResult;

public interface ConfigCallback extends BaseCallback {
    void onConfigFlag(ResultHolder<Boolean> holder);

    void onConfigFlagInt(ResultHolder<Boolean> holder, int status);

    void onConfigCount(ResultHolder<HistoryResult> holder, int errorCode, int interval);

    void onConfigUpdate(ResultHolder<SearchResult> holder, String uniquePath, Boolean status);

}
