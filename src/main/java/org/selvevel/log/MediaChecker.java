/*
 * Classifies media paths by extension or URL scheme, ignoring case; a null path matches nothing.
 */
package org.selvevel.log;

import java.util.Locale;

/**
 * Tells the kinds of media path the video view treats apart: MP4 files, m3u8 playlists and
 * network stream URLs.
 */
public final class MediaChecker {

	private static String lower(String path) {
		// Locale.US keeps the lowercasing independent of the device language; null becomes empty,
		// so every check returns false.
		return path == null ? "" : path.toLowerCase(Locale.US);
	}

	public static boolean isMp4(String path) {
		// A case-insensitive suffix test: "CLIP.MP4" gives true, but "clip.mp4?t=1" gives false.
		return lower(path).endsWith(".mp4");
	}

	public static boolean isM3u8(String path) {
		return lower(path).endsWith(".m3u8");
	}

	/**
	 * Streamed from a network source (http, https, rtsp, rtmp or mms), not read from a file.
	 */
	public static boolean isStreamUrl(String path) {
		String p = lower(path);
		return p.startsWith("http://") || p.startsWith("https://") || p.startsWith("rtsp://")
				|| p.startsWith("rtmp://") || p.startsWith("mms://");
	}
}
