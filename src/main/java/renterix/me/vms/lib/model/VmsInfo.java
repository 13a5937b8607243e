/*
 * Carries the metadata of one media entry or day group. It exposes title, subtitle, thumbnail,
 * detail, path, size, time, joined tags and a fixed type key through the jsonrpc MediaItem
 * interface. Fields are set through setters or the two constructors without checks, so any unset
 * field stays null or zero. Some accessor pairs share one backing field, so writing through one
 * changes what the other returns.
 */
package renterix.me.vms.lib.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public final class VmsInfo implements Serializable, jsonrpc.api.core.MediaItem {
    private String uuid;
    /**
     * Numeric type, separate from the constant key getTypeKey returns.
     */
    private int type;
    private String title;
    private String thumbnail;
    private String subtitle;
    private String director;
    private String genre;
    /**
     * Starts null; getJoinedTags returns an empty string for a null or empty list.
     */
    private List<String> tags = null;
    private int rating;
    /**
     * Shared with getCount and setCount, so setPosition and setCount overwrite each other.
     */
    private int position;
    private int year;
    private int duration;
    private int size;
    /**
     * Shared with getTime, so setDay also changes the time.
     */
    private int day;
    private List<String> cities;
    private String dayRange;
    private String detail;
    private String path;
    private int groupId;

    public VmsInfo() {
    }

    /**
     * Fills only year, director and position, leaving the rest null or zero.
     */
    public VmsInfo(int year, String director, int position) {
        this.year = year;
        this.director = director;
        this.position = position;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public final List<String> getTags() {
        // Returns the stored list itself, not a copy, so a caller's changes show up in
        // getJoinedTags.
        return this.tags;
    }

    public final void setTags(List<String> tags) {
        this.tags = tags;
    }

    public final int getYear() {
        return this.year;
    }

    public final void setYear(int year) {
        this.year = year;
    }

    public final int getRating() {
        return this.rating;
    }

    public final void setRating(int rating) {
        this.rating = rating;
    }

    public final String getGenre() {
        return this.genre;
    }

    public final void setGenre(String genre) {
        this.genre = genre;
    }

    @Override
    public final String getTypeKey() {
        // Same value for every instance, whatever type holds.
        return "vms_type";
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    @Override
    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getDirector() {
        return this.director;
    }

    public final void setDirector(String director) {
        this.director = director;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public final String getThumbnail() {
        return this.thumbnail;
    }

    // Joins the non-empty tags, skipping "dummy" entries.
    @Override
    public final String getJoinedTags() {
        // For ["a", "dummy", "b"], index 0 appends "a、", index 1 is skipped and index 2, the last
        // index, appends "b", giving "a、b".
        StringBuffer buffer = new StringBuffer();
        if(this.tags != null && this.tags.size() > 0) {
            for(int index = 0; index < this.tags.size(); ++index) {
                String tag = this.tags.get(index);
                // TextUtils.isEmpty treats both null and "" as empty, so null tags are skipped
                // rather than appended.
                if(!TextUtils.isEmpty(tag) && !tag.equals("dummy")) {
                    if(index == this.tags.size() - 1) {
                        buffer.append(tag);
                    } else {
                        buffer.append(tag + "、");
                    }
                }
            }
        }

        return buffer.toString();
    }

    /**
     * Size is an int, so it holds at most Integer.MAX_VALUE.
     */
    @Override
    public final int getSize() {
        return this.size;
    }

    public final void setSize(int size) {
        this.size = size;
    }

    public final int getDay() {
        return this.day;
    }

    public final void setDay(int day) {
        this.day = day;
    }

    public final List<String> getCities() {
        return this.cities;
    }

    public final void setCities(List<String> cities) {
        this.cities = cities;
    }

    public final String getDayRange() {
        return this.dayRange;
    }

    public final void setDayRange(String dayRange) {
        this.dayRange = dayRange;
    }

    // The count of a day group is kept in position, where the (year, director, position)
    // constructor puts it.
    public final int getCount() {
        return this.position;
    }

    /**
     * Writes position, so it replaces the value the three-argument constructor or setPosition
     * stored.
     */
    public final void setCount(int count) {
        this.position = count;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final int getGroupId() {
        return this.groupId;
    }

    public final void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    // The picture's time in seconds, kept in day.
    @Override
    public final int getTime() {
        return this.day;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getDetail() {
        return this.detail;
    }

    @Override
    public final String getPath() {
        return this.path;
    }
}
