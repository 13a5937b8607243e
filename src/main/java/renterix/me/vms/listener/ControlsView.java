package renterix.me.vms.listener;

/**
 * Contract for player controls whose visibility can be queried, set or toggled.
 */
public interface ControlsView {

    void setFullscreen(boolean fullscreen);

    boolean isVisible();

    void show();

    void hide();

    void toggle();

}
