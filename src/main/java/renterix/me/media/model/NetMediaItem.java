/*
 * Holds one collected network media entry as a read-only value: the constructor sets all six
 * fields and the getters return them unchanged, so nothing changes after creation.
 */
package renterix.me.media.model;

import java.io.Serializable;

/**
 * A collected network media entry (NetMediaCollect row): name, path, type and code on a server.
 */
public final class NetMediaItem implements Serializable {

    private String name;

    private String path;

    private String code;

    private String type;

    /**
     * Boxed Integer, so the constructor accepts null here; code that unboxes it into an int has to
     * check for null first.
     */
    private Integer serverId;

    private String originalPath;

    public NetMediaItem(String name, String path, String code, String type, Integer serverId,
            String originalPath) {
        super();
        this.name = name;
        this.path = path;
        this.code = code;
        this.type = type;
        this.serverId = serverId;
        this.originalPath = originalPath;
    }

    public final String getName() {
        return name;
    }

    public final String getPath() {
        return path;
    }

    public final String getCode() {
        return code;
    }

    public final String getType() {
        return type;
    }

    public final Integer getServerId() {
        return serverId;
    }

    public final String getOriginalPath() {
        return originalPath;
    }

}
