/*
 * Checked exception whose fixed message asks the user to insert an SD card.
 */
package org.selvevel.download.error;

public final class NoSdCardException extends Exception {
	public NoSdCardException() {
		super("Please inserd SD Card");
	}
}
