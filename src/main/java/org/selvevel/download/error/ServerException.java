/*
 * Checked exception whose fixed message reports a server failure and asks for a restart.
 */
package org.selvevel.download.error;

public final class ServerException extends Exception {
	public ServerException() {
		super("Server can't provide message,please restart!");
	}
}
