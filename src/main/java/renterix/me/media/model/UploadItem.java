/*
 * Describes one backup folder as a mutable bean filled through setters, with identity taken from
 * the title alone. Because equals and hashCode both use only title, two items for the same bucket
 * but different paths, states or servers count as one element in a set or one key in a map.
 */
package renterix.me.media.model;

import java.io.Serializable;

/**
 * A picture folder chosen for backup to a server: the MediaStore bucket (kept as the title), its
 * folder path and name, and its state (0 until a backup of it has completed, then only newer
 * pictures are sent). Two items are equal when their titles are.
 */
public final class UploadItem implements Serializable {

    private int serverId;

    private String title;

    private String playPath;

    private String subName;

    private int state;

    public final int getServerId() {
        return serverId;
    }

    public final void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * The MediaStore bucket id, which the title holds.
     */
    public final String getBucketId() {
        return title;
    }

    public final String getPath() {
        return playPath;
    }

    public final void setPlayPath(String playPath) {
        this.playPath = playPath;
    }

    public final String getSubName() {
        return subName;
    }

    public final void setSubName(String subName) {
        this.subName = subName;
    }

    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    @Override
    public final boolean equals(Object o) {
        // instanceof is also false for null, so equals(null) returns false.
        if (!(o instanceof UploadItem)) {
            return false;
        }
        String other = ((UploadItem) o).title;
        return title == null ? other == null : title.equals(other);
    }

    @Override
    public final int hashCode() {
        // A null title hashes to 0, which agrees with equals treating two null titles as equal.
        return title == null ? 0 : title.hashCode();
    }

}
