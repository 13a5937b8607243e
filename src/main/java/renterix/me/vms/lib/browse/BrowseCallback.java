/*
 * Callback that receives each discovered server with an action key naming the change.
 */
package renterix.me.vms.lib.browse;

public interface BrowseCallback {
    void onDeviceFound(String action, ServerInfo server);
}
