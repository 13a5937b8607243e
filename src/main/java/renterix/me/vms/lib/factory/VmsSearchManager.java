/*
 * Serves ConfigCallback requests by posting one of four search and history tasks on the inherited
 * task runner. It passes itself both as the manager whose JSON-RPC API the tasks call and as their
 * error callback. Unlike the other managers, it calls the one-argument BaseManager constructor.
 */
package renterix.me.vms.lib.factory;

import android.content.Context;

import jsonrpc.api.result.HistoryResult;
import jsonrpc.api.result.SearchResult;
import renterix.me.vms.lib.remote.callback.ConfigCallback;
import renterix.me.vms.lib.remote.callback.ResultHolder;

public final class VmsSearchManager extends BaseManager implements ConfigCallback {
    public VmsSearchManager(Context context) {
        super(context);
    }


    @Override
    public final void onConfigUpdate(ResultHolder<SearchResult> holder, String filePath, Boolean mode) {
        taskRunner.post(new GetVmsSearchTask(this, this, holder, "getVmsSearch", holder, filePath, mode));
    }

    @Override
    public final void onConfigFlag(ResultHolder<Boolean> holder) {
        taskRunner.post(new ClearVmsHistoryRecordsTask(this, this, holder, "clearVmsHistoryRecords", holder));
    }


    @Override
    public final void onConfigFlagInt(ResultHolder<Boolean> holder, int drawable) {
        // drawable is sent as the record id.
        taskRunner.post(new DelVmsHistoryRecordTask(this, this, holder, "delVmsHistoryRecord", holder, drawable));
    }


    @Override
    public final void onConfigCount(ResultHolder<HistoryResult> holder, int filePath, int mode) {
        // filePath and mode become the task's start and count, in that order.
        taskRunner.post(new GetVmsHistoryRecordTask(this, this, holder, "getVmsHistoryRecord", holder, filePath, mode));
    }
}
