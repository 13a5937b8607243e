/*
 * scrollY is the new vertical scroll offset, taken from the top value of onScrollChanged.
 */
package renterix.me.vms.ui.view;

/**
 * Told of each scroll of an ObservableScrollView; firstScroll is set for the first scroll after a
 * touch went down.
 */
public interface ScrollViewCallbacks {

    void onScrollChanged(int scrollY, boolean firstScroll);
}
