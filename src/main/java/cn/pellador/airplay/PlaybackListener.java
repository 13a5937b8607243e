/*
 * Callback that ReverseChannel calls when playback reports stopped or played to end.
 */
package cn.pellador.airplay;

public interface PlaybackListener {
	public void onStopped();
}
