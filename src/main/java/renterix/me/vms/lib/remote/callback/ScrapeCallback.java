/*
 * Declares scraper callbacks yielding a scrape-by-id result or a scraper detail; both take a boxed
 * Integer id, which may be null, plus scraper id and name.
 */
package renterix.me.vms.lib.remote.callback;

import jsonrpc.api.call.model.VideoModel;

public interface ScrapeCallback extends BaseCallback {
    void onScrapeById(ResultHolder<VideoModel.ScrapeByIdResult> holder, Integer id, String scraperId,
                      Integer count, String scraperName, Integer errorCode, String message);

    void onScraperDetail(ResultHolder<VideoModel.ScraperDetail> holder, Integer id, String scraperId,
                         String scraperName, String indexId);
}
