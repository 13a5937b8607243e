/*
 * Checked exception whose message always asks the user to check their network.
 */
package renterix.me.vms.lib.network;

public final class NetworkException extends Exception {
    public NetworkException() {
        super("Please check your network");
    }
}
