/*
 * Declares callbacks for filtered media queries that return a VmsInfo list, one VmsInfo or a
 * FilteredList. Besides the ResultHolder, each receives genre and finish string lists and further
 * criteria such as an episode list, an Integer-keyed map of Integer lists or a show name.
 */
package renterix.me.vms.lib.remote.callback;

import java.util.List;
import java.util.Map;

import jsonrpc.api.result.FilteredList;
import renterix.me.vms.lib.model.VmsInfo;

public interface FilteredCallback extends BaseCallback {

    void onFilteredList(ResultHolder<List<VmsInfo>> holder, int total, List<String> scraper, List<String> genres,
                        List<String> finish, Map<Integer, List<Integer>> id, boolean episode, String showName);

    void onFilteredItem(ResultHolder<VmsInfo> holder, int status, String errorCode, int page,
                        int limit, List<String> genre, List<String> finish, List<String> episode, String showName);

    void onFilteredCount(ResultHolder<FilteredList> holder, int total, int status, List<String> genre,
                         List<String> finish, List<String> episode, Map<Integer, List<Integer>> id, int count);
}
