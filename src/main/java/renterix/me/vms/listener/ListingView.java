/*
 * Contract for a listing screen that callers configure by pushing in filters and a sort order.
 * They then query it for its channel, keyword, subtitle, label, paging and total counts, load and
 * empty state, adapter and search presenter. Filters are keyed by string, each key holding a list
 * of scan settings.
 */
package renterix.me.vms.listener;

import java.util.List;
import java.util.Map;

import cn.pellador.airplay.DeviceInfo;
import renterix.me.media.model.ScanSettings;
import renterix.me.vms.player.VideoPlayerPresenter;

public interface ListingView {

    String getChannelName();

    void setFilters(Map<String, List<ScanSettings>> filters);

    void setSortOrder(int sortOrder);

    int getPageCount();

    String getSubtitle();

    boolean isLoaded();

    DeviceInfo getAdapter();

    Map<String, List<ScanSettings>> getFilters();

    String getKeyword();

    boolean isEmpty();

    VideoPlayerPresenter getSearchResult();

    int getTotal();

    String getLabel();

}
