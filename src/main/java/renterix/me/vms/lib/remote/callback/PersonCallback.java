/*
 * Declares callbacks over NetworkShare values: a single page, a list by id, an updated share, and
 * Boolean results for a path or a removed share.
 */
package renterix.me.vms.lib.remote.callback;

import java.util.List;

import renterix.me.media.model.NetworkShare;

public interface PersonCallback extends BaseCallback {

    void onPersonPage(ResultHolder<NetworkShare> holder, int status);

    void onPersonFlag(ResultHolder<Boolean> holder, String path);

    void onPersonUpdate(ResultHolder<NetworkShare> holder, NetworkShare item);

    void onPersonList(ResultHolder<List<NetworkShare>> holder, String id);

    void onPersonRemoved(ResultHolder<Boolean> holder, NetworkShare item);
}
