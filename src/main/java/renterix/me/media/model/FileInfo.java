/*
 * Mutable, non-serializable record of one file's name, directory and parent path, subtitle path,
 * extension, MIME type, hash and size. It has only the implicit no-arg constructor, so every value
 * is filled in field by field through setters.
 */
package renterix.me.media.model;

public final class FileInfo {

    private String directory;

    private String fileName;

    private String subtitlePath;

    private String parentPath;

    private String extension;

    private String mimeType;

    private String hash;

    /**
     * A long, so sizes beyond the int range fit.
     */
    private long size;

    /**
     * Starts at -1 rather than the int default 0, so a new object reads as -1 until setScanState
     * is called.
     */
    private int scanState = -1;

    public final String getDirectory() {
        return directory;
    }

    public final String getFileName() {
        return fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final void setSubtitlePath(String subtitlePath) {
        this.subtitlePath = subtitlePath;
    }

    public final String getParentPath() {
        return parentPath;
    }

    public final void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public final String getMimeType() {
        return mimeType;
    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public final void setExtension(String extension) {
        this.extension = extension;
    }

    public final void setHash(String hash) {
        this.hash = hash;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final int getScanState() {
        return scanState;
    }

    public final void setScanState(int scanState) {
        this.scanState = scanState;
    }
}
