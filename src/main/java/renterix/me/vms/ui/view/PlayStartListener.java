/*
 * OsdControlView notifies this each time a play click starts local playback.
 */
package renterix.me.vms.ui.view;

public interface PlayStartListener {
    void onPlayStarted();
}
