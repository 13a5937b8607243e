/*
 * Single-method callback that hands back a result as a KeyValue pair.
 */
package renterix.me.vms.prefs;

public interface ResultCallback {

    void onResult(final KeyValue keyValue);

}
