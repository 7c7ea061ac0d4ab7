/* Stand-in for the YouTube Android Player API's YouTubePlayerView: fails with no network, else shows the video's id. */
package com.google.android.youtube.player;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The key is ignored, so DEVELOPER_KEY_INVALID never occurs here, unlike the YouTube API,
	 * which checks it.
	 */
	public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
		post(new Runnable() {
			public void run() {
				if (((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() == null) {
					listener.onInitializationFailure(YouTubePlayerView.this,
							YouTubeInitializationResult.NETWORK_ERROR);
				} else {
					listener.onInitializationSuccess(YouTubePlayerView.this, new YouTubePlayer() {
						public void loadVideo(String videoId) {
							setText(videoId);
						}
					}, false);
				}
			}
		});
	}
}
