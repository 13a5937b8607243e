/*
 * Carries one cached timeline group between the picture_temp table and the code that pages through
 * it. The constructor fills the stored columns, while limit starts at 0 and changes only through
 * setOffset, so offset and limit together bound the slice last taken from the group.
 */
package renterix.me.media.model;

/**
 * One cached day group of the photo timeline (picture_temp row): the days it spans, their cities,
 * its picture count and the offset of the next picture to fetch.
 */
public final class CacheEntry {

    private int id;

    private int offset;

    private int count;

    private String dayRange;

    private String cities;

    /**
     * End of the batch last taken from this group; set by the caller, not stored.
     */
    private int limit;

    public CacheEntry(int id, int offset, int count, String dayRange, String cities) {
        super();
        this.id = id;
        this.offset = offset;
        this.count = count;
        this.dayRange = dayRange;
        this.cities = cities;
    }

    public final int getId() {
        return id;
    }

    public final int getOffset() {
        return offset;
    }

    /**
     * Sets the end of the batch taken from this group; getOffset keeps the start.
     */
    public final void setOffset(int limit) {
        this.limit = limit;
    }

    /**
     * Returns 0 if setOffset has never been called on this entry.
     */
    public final int getLimit() {
        return limit;
    }

    public final int getCount() {
        return count;
    }

    public final String getDayRange() {
        return dayRange;
    }

    public final String getCities() {
        return cities;
    }

}
