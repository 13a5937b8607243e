/*
 * Turns each FilteredCallback request into a task posted to the manager's taskRunner, so the
 * caller returns at once and the answer comes back later through the callbacks. Every posted task
 * is given this manager both as the manager and as the error callback, and the caller's holder in
 * both holder positions. The tag strings passed along are what onError receives on failure, so a
 * listener can tell the three requests apart by them.
 */
package renterix.me.vms.lib.factory;

import android.content.Context;

import java.util.List;
import java.util.Map;

import jsonrpc.api.result.FilteredList;
import renterix.me.vms.lib.model.VmsInfo;
import renterix.me.vms.lib.remote.callback.FilteredCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

/**
 * Filtered media lists of the video library.
 */
public final class ApiClient extends BaseManager implements FilteredCallback {

    public ApiClient(Context context) {
        super(context, "ApiClient");
    }

    @Override
    public final void onFilteredList(ResultHolder<List<VmsInfo>> holder, int pageSize, List<String> filters,
                                     List<String> sortKeys, List<String> fields, Map<Integer, List<Integer>> options,
                                     boolean flags, String label) {
        // Failures of this request reach onError tagged "getMediaListWithLabel".
        taskRunner.post(new GetMediaListWithLabelTask(this, this, holder, "getMediaListWithLabel", holder, pageSize,
                filters, sortKeys, fields, options, flags, label));
    }

    @Override
    public final void onFilteredItem(ResultHolder<VmsInfo> holder, int pageIndex, String query, int pageSize,
                                     int flags, List<String> filters, List<String> sortKeys, List<String> fields,
                                     String label) {
        // Failures of this request reach onError tagged "getMediaListByQuery".
        taskRunner.post(new GetMediaListByQueryTask(this, this, holder, "getMediaListByQuery", holder, pageIndex,
                query, pageSize, flags, filters, sortKeys, fields, label));
    }

    @Override
    public final void onFilteredCount(ResultHolder<FilteredList> holder, int pageIndex, int pageSize,
                                      List<String> filters, List<String> sortKeys, List<String> fields,
                                      Map<Integer, List<Integer>> options, int flags) {
        // Failures of this request reach onError tagged "getMediaList".
        taskRunner.post(new GetMediaListTask(this, this, holder, "getMediaList", holder, pageIndex, pageSize,
                filters, sortKeys, fields, options, flags));
    }
}
