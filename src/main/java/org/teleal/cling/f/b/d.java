/*
 * Unchecked exception with a message and an optional cause, so throwers need not declare it.
 */
package org.teleal.cling.f.b;

public final class d extends RuntimeException {

    public d(String s) {
        super(s);
    }

    public d(String s, Throwable throwable) {
        super(s, throwable);
    }

}
