/* Stand-in for the YouTube Android Player API's YouTubeInitializationResult. */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
	NETWORK_ERROR, DEVELOPER_KEY_INVALID, SERVICE_MISSING, SERVICE_INVALID
}
