/*
 * Mutable set of folder-scan options: a folder path, recursion, auto-scan and hidden-file flags,
 * an exclude pattern and an extension list, all read and written through plain accessors. Equality
 * and hash codes look only at excludePattern.
 */
package renterix.me.media.model;

public final class ScanSettings {

    private boolean recursive;

    private boolean autoScan;

    private boolean scanHidden;

    private String folderPath;

    private String excludePattern;

    private String extensions;

    public final boolean isRecursive() {
        return recursive;
    }

    public final void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public final boolean isAutoScan() {
        return autoScan;
    }

    public final void setAutoScan(boolean autoScan) {
        this.autoScan = autoScan;
    }

    public final boolean isScanHidden() {
        return scanHidden;
    }

    public final void setScanHidden(boolean scanHidden) {
        this.scanHidden = scanHidden;
    }

    public final String getFolderPath() {
        return folderPath;
    }

    public final void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public final String getExcludePattern() {
        return excludePattern;
    }

    public final void setExcludePattern(String excludePattern) {
        this.excludePattern = excludePattern;
    }

    public final String getExtensions() {
        return extensions;
    }

    public final void setExtensions(String extensions) {
        this.extensions = extensions;
    }

    @Override
    public final int hashCode() {
        // With a null pattern the hash is 31*1+0 = 31; the other five fields are ignored, in step
        // with equals.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((excludePattern == null) ? 0 : excludePattern.hashCode());
        return result;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Worked case: settings for different folders, one recursive and one not, are equal when
        // both exclude patterns are null or equal strings.
        final ScanSettings other = (ScanSettings) obj;
        if (excludePattern == null) {
            if (other.excludePattern != null) {
                return false;
            }
        } else if (!excludePattern.equals(other.excludePattern)) {
            return false;
        }

        return true;
    }

}
