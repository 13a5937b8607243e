/*
 * Contract an activity implements to start or stop playback, show controls, report player state
 * and refresh playback info.
 */
package renterix.me.vms.ui.activity;

public interface PlayerControl {
	void startPlay();
	void stopPlay();
	void showControls();
	boolean isPlaying();
	boolean isPlayMode();
	void refreshInfo();
}
