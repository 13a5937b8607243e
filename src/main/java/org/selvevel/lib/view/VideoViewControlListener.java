/*
 * Callbacks for when a surface is created and when it is destroyed.
 */
package org.selvevel.lib.view;

public interface VideoViewControlListener {
    void onSurfaceDestroyed();
    void onSurfaceCreated();
}
