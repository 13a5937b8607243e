/*
 * Declares callbacks returning a SearchList for a query or a String for a key.
 */
package renterix.me.vms.lib.remote.callback;

import jsonrpc.api.result.SearchList;

public interface SearchCallback extends BaseCallback {

    void onSearchResult(ResultHolder<SearchList> holder, String query);

    void onStringResult(ResultHolder<String> holder, String key);
}
