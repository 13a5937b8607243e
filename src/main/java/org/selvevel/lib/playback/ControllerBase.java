/*
 * Stores one listener for each kind of player message, so that reply handling in this package can
 * call them. Every setter overwrites its field, so registering a second screen drops the first
 * one.
 */
package org.selvevel.lib.playback;

/**
 * Holds the listeners to which the remote player's replies and pushes are handed (see
 * MessageTask), and the setters through which screens register them. Each listener is replaced,
 * not added to; null unregisters.
 */
public abstract class ControllerBase {

	/**
	 * A listener for replies that no screen registers for today.
	 */
	public interface ResponseListener<T> {
		void onResponse(T response);
	}

	/**
	 * Package-private, so code in this package reads these fields and calls the listeners; a null
	 * field means nobody is listening.
	 */
	ConnectionListener connectionListener;
	PlayerEventListener connectFailListener;
	PlayerEventListener startPlayListener;
	PlayerStateListener statusListener;
	PlayerProgressListener progressListener;
	SeekStatusListener seekStatusListener;
	AudioChannelsListener audioChannelsListener;
	AudioSwitchListener setAudioChannelListener;
	AudioStateListener audioChannelsChangedListener;
	SettingsListener subSettingListener;
	SettingsObserver subSettingChangedListener;
	QualityListener qualityListener;
	/**
	 * This class has no setter for these four fields, so only code in this package can assign
	 * them.
	 */
	ResponseListener<SubtitlesRequest> subtitlesListener;
	ResponseListener<SetSubtitleRequest> setSubtitleListener;
	ResponseListener<ChapterRequest> chapterListener;
	ResponseListener<SubtitlesResponse> subtitlesChangedListener;

	/**
	 * The listener hears of started playback and failed connections, and, when it is also a
	 * ConnectionListener, of ready connections.
	 */
	public void setEventListener(PlayerEventListener listener) {
		startPlayListener = listener;
		connectFailListener = listener;
		// A listener that implements both interfaces fills all three fields. One that implements
		// only PlayerEventListener clears any earlier connectionListener, and null clears all
		// three.
		connectionListener = listener instanceof ConnectionListener ? (ConnectionListener) listener : null;
	}

	public void setStateListener(PlayerStateListener listener) {
		statusListener = listener;
	}

	public void setProgressListener(PlayerProgressListener listener) {
		progressListener = listener;
	}

	public void setSeekStatusListener(SeekStatusListener listener) {
		seekStatusListener = listener;
	}

	public void setAudioChannelsListener(AudioChannelsListener listener) {
		audioChannelsListener = listener;
	}

	public void setAudioSwitchListener(AudioSwitchListener listener) {
		setAudioChannelListener = listener;
	}

	public void setAudioStateListener(AudioStateListener listener) {
		audioChannelsChangedListener = listener;
	}

	/**
	 * Despite its name, this method replaces the previous settings listener instead of adding a
	 * second one.
	 */
	public void addSettingsListener(SettingsListener listener) {
		subSettingListener = listener;
	}

	public void setSettingsObserver(SettingsObserver observer) {
		subSettingChangedListener = observer;
	}
}
