/*
 * Takes the last slash-separated segment of a path and cuts it at its final dot.
 */
package renterix.me.vms.prefs;

public final class FileNames {

    public static String stripExtension(String name) {
        final String[] seg = name.split("/");
        String source = seg[seg.length - 1];
        // For example, "a/b.tar.gz" gives "b.tar", a name without a dot comes back whole, and
        // ".hidden" gives an empty string.
        final int pos = source.lastIndexOf(".");

        if (pos != -1) {
            source = source.substring(0, pos);
        }

        return source;
    }

}
