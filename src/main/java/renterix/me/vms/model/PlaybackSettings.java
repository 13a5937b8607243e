/*
 * Plain mutable record of language, title, count, url and label fields, plus an enabled flag and a
 * rank.
 */
package renterix.me.vms.model;

public final class PlaybackSettings {

    public String language;
    public String title;
    public int count;
    public String url;
    public String label;

    public boolean enabled;
    public int rank;

}
