/*
 * Callback with no arguments, run once a menu's open animation ends without being cancelled.
 */
package renterix.me.vms.ui.view.slidingmenu;

/**
 * Told when a menu of the sliding menu has finished opening.
 */
public interface OnOpenedListener {

    public void onOpened();
}
