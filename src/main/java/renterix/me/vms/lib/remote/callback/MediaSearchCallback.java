/*
 * Declares media search callbacks returning a Boolean flag, an Integer count or a VmsInfo list.
 * The count and search callbacks share scraper, genre, finish, episode and show-name criteria; the
 * search adds total and page, the count a folderName flag.
 */
package renterix.me.vms.lib.remote.callback;

import java.util.List;

import renterix.me.vms.lib.model.VmsInfo;

public interface MediaSearchCallback extends BaseCallback {

    void onMediaFlag(ResultHolder<Boolean> holder, boolean upload);

    void onMediaCount(ResultHolder<Integer> holder, int count, String scraper, List<String> genres, List<String> finish,
                      List<String> episode, boolean folderName, String showName);

    void onMediaSearch(ResultHolder<List<VmsInfo>> holder, int total, String scraper, int page, List<String> genres, List<String> finish,
                       List<String> episode, String showName);
}
