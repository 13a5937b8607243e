package renterix.me.vms.lib.model;

import java.io.Serializable;

import jsonrpc.api.call.model.SourceModel;

/**
 * A media file entry; checked defaults to true when built from a path and name.
 */
public final class MediaFileInfo implements Serializable {
    private String path;
    private String name;
    private boolean checked;

    public MediaFileInfo(String path, String name) {
        this.path = path;
        this.name = name;
        this.checked = true;
    }

    public MediaFileInfo(SourceModel.FileItem item) {
        // Copies path and checked flag from the server's file item; the folder pickers browse into
        // getName(), so name holds the path too.
        this.path = item.path;
        this.name = item.path;
        this.checked = item.checked;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getName() {
        return this.name;
    }
}
