/*
 * Serializable holder of one album's metadata, filled through the full constructor; afterwards
 * only albumId can be changed.
 */
package renterix.me.media.model;

import java.io.Serializable;

public final class AlbumInfo implements Serializable {

    private int albumId;

    private String title;

    private String artist;

    private String genre;

    /**
     * Integer rather than int, so an unknown year can be null where the int fields default to 0.
     */
    private Integer year;

    private String coverPath;

    private String thumbPath;

    private int trackCount;

    /**
     * Leaves every field at its default: 0 for the ints and null for the rest, including year.
     */
    public AlbumInfo() {
        super();
    }

    public AlbumInfo(int albumId, String title, String artist, String genre, Integer year, String coverPath,
            String thumbPath, int trackCount) {
        super();
        this.albumId = albumId;
        this.title = title;
        this.artist = artist;
        this.genre = genre;
        this.year = year;
        this.coverPath = coverPath;
        this.thumbPath = thumbPath;
        this.trackCount = trackCount;
    }

    public final int getAlbumId() {
        return albumId;
    }

    public final void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public final String getTitle() {
        return title;
    }

    public final String getArtist() {
        return artist;
    }

    public final String getGenre() {
        return genre;
    }

    public final Integer getYear() {
        return year;
    }

    public final String getThumbPath() {
        return thumbPath;
    }

    public final String getCoverPath() {
        return coverPath;
    }
}
