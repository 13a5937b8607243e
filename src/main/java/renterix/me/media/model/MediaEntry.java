/*
 * Serializable entry for one playable item, holding its play path, subtitle name and external
 * subtitle path, duration, and a title and position set afterwards.
 */
package renterix.me.media.model;

import java.io.Serializable;

public final class MediaEntry implements Serializable {

    /**
     * type and displayFlag are Integer, so they can be null, as the four-argument constructor
     * leaves them.
     */
    private Integer type;

    private String playPath;

    private String subName;

    private Integer displayFlag;

    private String extSubPath;

    private int duration;

    private String audioName;

    private String title;

    private int position;

    public final String getExtSubPath() {
        return extSubPath;
    }

    public final String getPlayPath() {
        return playPath;
    }

    public final String getSubName() {
        return subName;
    }

    public MediaEntry() {
        super();
    }

    /**
     * type, displayFlag and audioName are set to null, the same as their defaults, and title and
     * position stay empty until their setters run.
     */
    public MediaEntry(final String playPath, final String subName,
            final int duration, final String extSubPath) {
        super();
        this.type = null;
        this.playPath = playPath;
        this.subName = subName;
        this.displayFlag = null;
        this.extSubPath = extSubPath;
        this.duration = duration;
        this.audioName = null;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

}
