/*
 * Callback that receives the current subtitle settings when they are requested.
 */
package org.selvevel.lib.playback;

/**
 * Told the subtitle settings the remote player reports on request.
 */
public interface SettingsListener {

	CurrentSubSettingRequest onSettingsChanged(CurrentSubSettingRequest settings);
}
