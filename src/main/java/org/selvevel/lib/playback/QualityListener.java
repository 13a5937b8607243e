package org.selvevel.lib.playback;

/**
 * Registered for quality answers; the answer is parsed but not handed on.
 */
public interface QualityListener {
}
