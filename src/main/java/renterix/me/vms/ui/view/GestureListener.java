/*
 * Callbacks a GestureView sends once per fling or tap, measured in pixels.
 */
package renterix.me.vms.ui.view;

/**
 * Swipes and taps on a GestureView: the deltas are negative for up or left, positive for down or
 * right.
 */
public interface GestureListener {

    void onVerticalScroll(int delta);

    void onTap();

    void onHorizontalScroll(int delta);
}
