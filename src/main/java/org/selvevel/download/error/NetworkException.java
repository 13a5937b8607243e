/*
 * Checked exception whose fixed message asks the user to check the network.
 */
package org.selvevel.download.error;

public final class NetworkException extends Exception {
	public NetworkException() {
		super("Please check your network");
	}
}
