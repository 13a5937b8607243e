/*
 * Reads the saved browse filters and sort settings for each library category from FilterStore and
 * packs them into Bundles that share key names. Every stored key ends with a user id, taken from
 * the app's order mode once when the instance is created, so each id keeps its own set of filters.
 * Movies and TV shows carry sort, order, genre, year, zone and watch option. Videos carry only
 * sort, order and watch option, and channels only sort and order. Pictures use their own mode,
 * type, device, location and time keys.
 */
package renterix.me.vms.prefs;

import android.os.Bundle;

import renterix.me.vms.VMSApp;

public final class BrowseState {

    /**
     * This initialiser runs before the constructor body, so the constructor can then replace a 0.
     */
    private int userId = VMSApp.getInstance().getOrderMode();

    public BrowseState() {
        // A 0 becomes 1, so order modes 0 and 1 read the same keys, for example "movie_sort_key1".
        userId = (userId == 0) ? 1 : userId;
    }

    public final Bundle getMovieBundle() {
        // When nothing is stored, sort defaults to 1 and order to 0. String filters come back null
        // when unset and go into the bundle as null.
        final int sortKey = FilterStore.getInt("movie_sort_key" + userId, 1);
        final int orderbyKey = FilterStore.getInt("movie_orderby_key" + userId, 0);
        final String genre = FilterStore.getString("movie_classify_type_key" + userId);
        final String year = FilterStore.getString("movie_classify_year_key" + userId);
        final String county = FilterStore.getString("movie_classify_zone_key" + userId);
        final String watchOption = FilterStore.getString("movie_classify_watchoption_key" + userId);
        final Bundle bundle = new Bundle();
        bundle.putInt("sort.key", sortKey);
        bundle.putInt("orderby.key", orderbyKey);
        // The stored keys say classify_type and classify_zone, but the bundle keys say genre and
        // county, so readers of the bundle must use the bundle names.
        bundle.putString("year.key", year);
        bundle.putString("genre.key", genre);
        bundle.putString("county.key", county);
        bundle.putString("watchoption.key", watchOption);
        return bundle;
    }

    public final Bundle getVideoBundle() {
        // The video keys follow the movie layout but drop the genre, year and zone filters.
        final int sortKey = FilterStore.getInt("video_sort_key" + userId, 1);
        final int orderbyKey = FilterStore.getInt("video_orderby_key" + userId, 0);
        final String watchOption = FilterStore.getString("video_classify_watchoption_key" + userId);
        final Bundle bundle = new Bundle();
        bundle.putInt("sort.key", sortKey);
        bundle.putInt("orderby.key", orderbyKey);
        bundle.putString("watchoption.key", watchOption);
        return bundle;
    }

    public final Bundle getTvShowBundle() {
        final int sortKey = FilterStore.getInt("tvshow_sort_key" + userId, 1);
        final int orderbyKey = FilterStore.getInt("tvshow_orderby_key" + userId, 0);
        final String genre = FilterStore.getString("tvshow_classify_type_key" + userId);
        final String year = FilterStore.getString("tvshow_classify_year_key" + userId);
        final String county = FilterStore.getString("tvshow_classify_zone_key" + userId);
        final String watchOption = FilterStore.getString("tvshow_classify_watchoption_key" + userId);
        final Bundle bundle = new Bundle();
        bundle.putInt("sort.key", sortKey);
        bundle.putInt("orderby.key", orderbyKey);
        bundle.putString("year.key", year);
        bundle.putString("genre.key", genre);
        bundle.putString("county.key", county);
        bundle.putString("watchoption.key", watchOption);
        return bundle;
    }

    public final Bundle getPictureBundle() {
        // Unlike the other categories, pictures have no sort or order. They store a type filter
        // that defaults to -1 and a show mode that defaults to 0.
        final int showMode = FilterStore.getInt("picture_show_mode_key" + userId, 0);
        final int type = FilterStore.getInt("picture_filter_key" + userId, -1);
        final String device = FilterStore.getString("picture_device_filter_key" + userId);
        final String deviceUuid = FilterStore.getString("picture_device_uuid_filter_key" + userId);
        final String deviceModel = FilterStore.getString("picture_device_model_filter_key" + userId);
        final String location = FilterStore.getString("picture_location_filter_key" + userId);
        final String time = FilterStore.getString("picture_time_filter_key" + userId);
        final Bundle bundle = new Bundle();
        bundle.putInt("show_mode.key", showMode);
        bundle.putInt("type.key", type);
        bundle.putString("device.key", device);
        bundle.putString("device_uuid.key", deviceUuid);
        bundle.putString("location.key", location);
        bundle.putString("time.key", time);
        // The device model is the only bundle key here without the .key suffix.
        bundle.putString("device.model", deviceModel);
        return bundle;
    }

    public final Bundle getChannelBundle() {
        // Channels default to sort key 2, rather than the 1 used by the other categories.
        final int sortKey = FilterStore.getInt("channel_sort_key" + userId, 2);
        final int orderbyKey = FilterStore.getInt("channel_orderby_key" + userId, 0);
        final Bundle bundle = new Bundle();
        bundle.putInt("sort.key", sortKey);
        bundle.putInt("orderby.key", orderbyKey);
        return bundle;
    }

}
