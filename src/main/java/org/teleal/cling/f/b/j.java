/*
 * Unchecked exception with a message and an optional cause, so throwers need not declare it.
 */
package org.teleal.cling.f.b;

public final class j extends RuntimeException {

	public j(String s) {
		super(s);
	}

	public j(String s, Throwable throwable) {
		super(s, throwable);
	}

}
