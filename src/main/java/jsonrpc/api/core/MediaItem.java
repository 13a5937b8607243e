package jsonrpc.api.core;

/**
 * A picture or media entry shown by the photo viewer.
 */
public interface MediaItem {

    /** subtitle line */
    String b();

    /** type key */
    String c();

    /** thumbnail path */
    String d();

    /** tags, joined */
    String e();

    /** size */
    int f();

    int getTime();

    String getTitle();

    String getDetail();

    String getPath();
}
