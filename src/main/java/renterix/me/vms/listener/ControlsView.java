/*
 * Callbacks a playback screen exposes so others can toggle its loading state, check for an
 * external subtitle and show, hide or refresh its controls.
 */
package renterix.me.vms.listener;

public interface ControlsView {

    void setLoading(boolean showLoading);

    boolean checkExternalSubtitle();

    void showControls();

    void delayHideControls();

    void refreshControls();

}
