/*
 * Single callback with no arguments and no result, fired through onAction.
 */
package org.selvevel.lib.view;

public interface VideoViewActionListener {
    public abstract void onAction();
}
