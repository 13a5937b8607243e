/*
 * Serializable metadata record for one media file keyed by its path, covering titles, plot and
 * credits, ratings, artwork paths, season and episode numbers, date added and external ids. The
 * long constructor fills every scalar field, while genres, actors and albumInfo start null and are
 * attached later through their setters. Most values are held exactly as given; the one computed
 * value is the index letter, which getIndexLetter derives from title and writes back into
 * indexLetter on each call.
 */
package renterix.me.media.model;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 媒体文件模型
 *
 */
public final class MediaItem implements Serializable {

    private String path;

    private int mediaType;

    private String title;

    private String originalTitle;

    private String plot;

    private String tagline;

    private String director;

    private String writer;

    private String studio;

    private String country;

    private String mpaa;

    /**
     * runtime, rating, lastPlayed and released are kept as text exactly as passed; nothing here
     * parses them.
     */
    private String runtime;
    /**
     * Whatever the constructor stores here is replaced by the next getIndexLetter call, which
     * recomputes it from title.
     */
    private String indexLetter;

    private String rating;

    private String thumbnail;

    private String fanart;

    private String lastPlayed;

    private String released;

    private List<Genre> genres;

    private List<Actor> actors;

    private AlbumInfo albumInfo;

    private String poster;

    private String banner;

    private int season;

    private String episodeName;

    private int episode;

    private long dateAdded;

    private String imdbId;

    private String tmdbId;

    public MediaItem() {
    }

    /**
     * Parameters follow field declaration order, skipping genres, actors and albumInfo; many
     * neighbouring ones are Strings, so swapped arguments still compile.
     */
    public MediaItem(String path, int mediaType, String title, String originalTitle, String plot, String tagline,
            String director, String writer, String studio, String country, String mpaa, String runtime,
            String indexLetter, String rating, String thumbnail, String fanart, String lastPlayed, String released,
            String poster, String banner, int season, String episodeName, int episode, long dateAdded,
            String imdbId, String tmdbId) {
        super();
        this.path = path;
        this.mediaType = mediaType;
        this.title = title;
        this.originalTitle = originalTitle;
        this.plot = plot;
        this.tagline = tagline;
        this.director = director;
        this.writer = writer;
        this.studio = studio;
        this.country = country;
        this.mpaa = mpaa;
        this.runtime = runtime;
        this.indexLetter = indexLetter;
        this.rating = rating;
        this.thumbnail = thumbnail;
        this.fanart = fanart;
        this.lastPlayed = lastPlayed;
        this.released = released;
        this.genres = null;
        this.actors = null;
        this.albumInfo = null;
        this.poster = poster;
        this.banner = banner;
        this.season = season;
        this.episodeName = episodeName;
        this.episode = episode;
        this.dateAdded = dateAdded;
        this.imdbId = imdbId;
        this.tmdbId = tmdbId;
    }

    public final String getPath() {
        return path;
    }

    public final String getTitle() {
        return title;
    }

    public final int getMediaType() {
        return mediaType;
    }

    public final void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public final String getOriginalTitle() {
        return originalTitle;
    }

    public final String getPlot() {
        return plot;
    }

    public final String getTagline() {
        return tagline;
    }

    public final String getDirector() {
        return director;
    }

    public final String getWriter() {
        return writer;
    }

    public final String getStudio() {
        return studio;
    }

    public final String getCountry() {
        return country;
    }

    public final String getMpaa() {
        return mpaa;
    }

    public final String getRuntime() {
        return runtime;
    }

    public final void setGenres(List<Genre> genres) {
        this.genres = genres;
    }

    public final void setActors(List<Actor> actors) {
        this.actors = actors;
    }

    public final String getRating() {
        return rating;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final String getFanart() {
        return fanart;
    }

    public final String getLastPlayed() {
        return lastPlayed;
    }

    public final String getReleased() {
        return released;
    }

    public final String getPoster() {
        return poster;
    }

    public final String getBanner() {
        return banner;
    }

    public final AlbumInfo getAlbumInfo() {
        return albumInfo;
    }

    public final void setAlbumInfo(AlbumInfo albumInfo) {
        this.albumInfo = albumInfo;
    }

    public final int getSeason() {
        return season;
    }

    public final void setSeason(int season) {
        this.season = season;
    }

    public final String getEpisodeName() {
        return episodeName;
    }

    public final int getEpisode() {
        return episode;
    }

    public final long getDateAdded() {
        return dateAdded;
    }

    // First letter of the title, skipping a leading "the"; "#" when there is no title
    public final String getIndexLetter() {
        // Null and "" fall through to "#"; every other title reaches the substring calls below.
        if (title != null && !title.equals("")) {
            // The pattern is compiled on every call. It matches "the" as a whole word at the start
            // of the title, so "Theory" is indexed under "T".
            Pattern BEGIN_WITH_THE_PATTERN = Pattern.compile("the\\b",
                    Pattern.CASE_INSENSITIVE);
            Matcher matcher = BEGIN_WITH_THE_PATTERN.matcher(title);
            // lookingAt anchors at index 0 without needing the whole title to match, so "The
            // Matrix" matches and "Avatar" does not.
            if (matcher.lookingAt()) {
                // A match means the raw title starts with "the", so trimming removes nothing at
                // the front and substring(3) drops exactly that word: "The Matrix" gives "
                // Matrix", then "Matrix", then "M".
                indexLetter = title.trim().substring(3).trim().substring(0, 1).toUpperCase();
            } else {
                // Leading spaces are trimmed before the first character is taken and upper-cased,
                // so "  avatar" gives "A".
                indexLetter = title.trim().substring(0, 1).toUpperCase();
            }
            return indexLetter;
        }
        // The field is set too, so after any call it equals the returned letter.
        indexLetter = "#";
        return "#";
    }

    public final String getImdbId() {
        return imdbId;
    }

    public final String getTmdbId() {
        return tmdbId;
    }

}
