/*
 * Serializable record of one video's library data: titles, plot and credits, year, runtime,
 * season, genre, rating, artwork paths and the times it was added and last played. Unlike
 * MediaItem it stores numbers and times as int, long or Integer and holds the genre as a single
 * string. Values arrive through the full constructor or the no-arg constructor plus setters;
 * several fields, such as title, plot, year and studio, can only be set through the full
 * constructor.
 */
package renterix.me.media.model;

import java.io.Serializable;

public final class VideoInfo implements Serializable {

    private int videoId;

    private String title;

    private String originalTitle;

    /**
     * dateAdded and lastPlayed are long values stored as given; nothing here converts or checks
     * them.
     */
    private long dateAdded;

    /**
     * The initializer gives 0 only to objects built by the no-arg constructor; the full
     * constructor overwrites it with its argument, so passing null there makes getRating return
     * null.
     */
    private Integer rating = 0;

    private String plot;

    private int year;

    private long lastPlayed;

    private String tagline;

    private String director;

    private String writer;

    private int runtime;

    private String studio;

    private int season;

    private String genre;

    private String country;

    private String mpaa;

    private String fanart;

    private String thumbnail;

    /**
     * Leaves rating at 0 from its initializer, the other numbers at 0 and every String null.
     */
    public VideoInfo() {
        super();
    }

    /**
     * Parameters follow field declaration order exactly, and rating is the only numeric one that
     * can be null.
     */
    public VideoInfo(int videoId, String title, String originalTitle, long dateAdded,
            Integer rating, String plot, int year, long lastPlayed, String tagline, String director, String writer,
            int runtime, String studio, int season, String genre, String country, String mpaa, String fanart,
            String thumbnail) {
        super();
        this.videoId = videoId;
        this.title = title;
        this.originalTitle = originalTitle;
        this.dateAdded = dateAdded;
        this.rating = rating;
        this.plot = plot;
        this.year = year;
        this.lastPlayed = lastPlayed;
        this.tagline = tagline;
        this.director = director;
        this.writer = writer;
        this.runtime = runtime;
        this.studio = studio;
        this.season = season;
        this.genre = genre;
        this.country = country;
        this.mpaa = mpaa;
        this.fanart = fanart;
        this.thumbnail = thumbnail;
    }

    public final int getVideoId() {
        return videoId;
    }

    public final void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public final String getTitle() {
        return title;
    }

    public final String getOriginalTitle() {
        return originalTitle;
    }

    public final void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public final long getDateAdded() {
        return dateAdded;
    }

    public final void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public final Integer getRating() {
        return rating;
    }

    public final void setRating(Integer rating) {
        this.rating = rating;
    }

    public final String getPlot() {
        return plot;
    }

    public final int getYear() {
        return year;
    }

    public final long getLastPlayed() {
        return lastPlayed;
    }

    public final void setLastPlayed(long lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public final String getTagline() {
        return tagline;
    }

    public final String getDirector() {
        return director;
    }

    public final void setDirector(String director) {
        this.director = director;
    }

    public final String getWriter() {
        return writer;
    }

    public final int getRuntime() {
        return runtime;
    }

    public final void setRuntime(int runtime) {
        this.runtime = runtime;
    }

    public final String getStudio() {
        return studio;
    }

    public final int getSeason() {
        return season;
    }

    public final String getGenre() {
        return genre;
    }

    public final void setGenre(String genre) {
        this.genre = genre;
    }

    public final String getCountry() {
        return country;
    }

    public final String getMpaa() {
        return mpaa;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final String getFanart() {
        return fanart;
    }

    public final void setFanart(String fanart) {
        this.fanart = fanart;
    }

}
