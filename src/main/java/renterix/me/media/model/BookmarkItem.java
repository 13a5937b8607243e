/*
 * Holds one file's bookmark as a plain value: a constructor sets each field once and no method
 * changes it afterwards, so a loaded bookmark reads back exactly what was stored. Being
 * Serializable, a whole bookmark can be passed to any component that accepts serialized objects.
 */
package renterix.me.media.model;

import java.io.Serializable;

/**
 * Per-file playback state: resume point, chosen audio and subtitle streams, subtitle timing and
 * screen size. Stored in the track table, keyed by playPath.
 */
public final class BookmarkItem implements Serializable {

    private int id;

    private int type;

    private String playPath;

    private String extSubPath;

    private String subName;

    private String audioName;

    private boolean display;

    private long lastTime;

    private float subtitleSys;

    private int screenSize;

    public BookmarkItem(int id, int type, String playPath, String extSubPath, String subName,
            String audioName, boolean display, long lastTime, float subtitleSys, int screenSize) {
        super();
        this.id = id;
        this.type = type;
        this.playPath = playPath;
        this.extSubPath = extSubPath;
        this.subName = subName;
        this.audioName = audioName;
        this.display = display;
        this.lastTime = lastTime;
        this.subtitleSys = subtitleSys;
        this.screenSize = screenSize;
    }

    /**
     * A resume point for a path; the stream choices stay unset.
     */
    public BookmarkItem(String playPath, long position) {
        // Every other field keeps its Java default: id, type and screenSize are 0, extSubPath,
        // subName and audioName are null, display is false and subtitleSys is 0.0, so readers of
        // such a bookmark see no stream choice and no subtitle timing.
        super();
        this.playPath = playPath;
        this.lastTime = position;
    }

    public final int getType() {
        return type;
    }

    public final String getPlayPath() {
        return playPath;
    }

    public final String getExtSubPath() {
        return extSubPath;
    }

    public final String getSubName() {
        return subName;
    }

    public final String getAudioName() {
        return audioName;
    }

    public final boolean isDisplay() {
        return display;
    }

    public final long getLastTime() {
        return lastTime;
    }

    /**
     * The resume point, the same value as getLastTime.
     */
    public final long getPosition() {
        return lastTime;
    }

    public final float getSubtitleSys() {
        return subtitleSys;
    }

}
