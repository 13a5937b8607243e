/*
 * Read-only view of one viewer entry: text fields, thumbnail path, joined tags, size and time, all
 * supplied by implementations.
 */
package jsonrpc.api.core;

/**
 * A picture or media entry shown by the photo viewer.
 */
public interface MediaItem {

    /** subtitle line */
    String getSubtitle();

    /** type key */
    String getTypeKey();

    /** thumbnail path */
    String getThumbnail();

    /** tags, joined */
    String getJoinedTags();

    /** size */
    int getSize();

    int getTime();

    String getTitle();

    String getDetail();

    String getPath();
}
