/*
 * Plays one YouTube video whose id and title come from the launching intent, after first trying to
 * show an interstitial ad. onCreate builds the ad, requests it through Ads.loadInterstitialAd and
 * attaches a listener that shows the ad once loaded. The player view is initialised only when the
 * ad closes or fails to load, so playback waits for the ad. Initialisation success loads the video
 * unless the player restored it; failure shows a toast or a dialog leading to the YouTube app's
 * store page. The share menu sends the title and a link made of a base URL plus the id.
 */
package com.minevio.marochdtvreplay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.minevio.marochdtvreplay.ads.Ads;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class ActivityPlayer extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    /**
     * Tag for the ad-callback log lines.
     */
    private String LOG_TAG = "LayarTancep";
	private String TAG_ID = "id";
	private String TAG_TITLE = "title";

	YouTubePlayerView youTubePlayerView;
	/**
	 * All three are set in onCreate; ID feeds both loadVideo and the share link.
	 */
	String YOUTUBE_APIKEY, ID, Title;
	private String YoutubeVideoUrl;

    /**
     * Set to null in onAdClosed once the ad has been shown and dismissed.
     */
    private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);

        youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtubeplayerview);

        // Create the interstitial ad
        interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

		YOUTUBE_APIKEY = getString(R.string.youtube_apikey);

		// Get data on current selected video
		Intent i = getIntent();
		ID = i.getStringExtra(TAG_ID);
		Title = i.getStringExtra(TAG_TITLE);
        // Share link is the youtube_base_url string resource followed by the video id.
        YoutubeVideoUrl = getString(R.string.youtube_base_url) + ID;

        Ads.loadInterstitialAd(interstitialAd);

        // Set AdListener
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(LOG_TAG, "onAdLoaded");
                // Only shows the ad; the player starts later, in onAdClosed.
                displayInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Unknown codes map to an empty string, so the notice reads "onAdFailedToLoad ()".
                String errorReason = getErrorReason(errorCode);
                String notice = String.format("onAdFailedToLoad (%s)", errorReason);
                Log.d(LOG_TAG, notice);
                Toast.makeText(ActivityPlayer.this, notice, Toast.LENGTH_SHORT).show();
                // Without an ad the player is initialised at once, so the video still plays.
                youTubePlayerView.initialize(YOUTUBE_APIKEY, ActivityPlayer.this);
            }

            @Override
            public void onAdClosed() {
                // After the ad is dismissed the player is initialised with this activity as
                // listener, which leads to onInitializationSuccess or onInitializationFailure.
                interstitialAd = null;
                youTubePlayerView.initialize(YOUTUBE_APIKEY, ActivityPlayer.this);
            }
        });
	}

	/********************************** YOUTUBE PLAYER LISTENER *************************************/

	@Override
	public void onInitializationFailure(
			YouTubePlayer.Provider provider,
			YouTubeInitializationResult result) {
		// Only these four results are handled; any other failure shows nothing.
		if (result == YouTubeInitializationResult.DEVELOPER_KEY_INVALID) {
			Toast.makeText(this, "Initialization Fail- key invalid", //for debugging
			Toast.LENGTH_SHORT).show();
		} else if (result == YouTubeInitializationResult.NETWORK_ERROR) {
			//Show no network message
			Toast.makeText(this, getString(R.string.no_connection),
					Toast.LENGTH_SHORT).show();
		} else if (result == YouTubeInitializationResult.SERVICE_INVALID) {
			//Show update youtube app dialog
			updateYoutubeDialog(getString(R.string.update_youtube_app),
					getString(R.string.update));
		} else if (result == YouTubeInitializationResult.SERVICE_MISSING) {
			//Show no youtube app
			updateYoutubeDialog(getString(R.string.no_youtube_app),
					getString(R.string.install));
		}
	}

	/********************************** YOUTUBE PLAYER DIALOG *************************************/

	void updateYoutubeDialog(String desc, String btnLabel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(desc);
		// Cancelable, so back dismisses the dialog and leaves the activity open; only the button
		// leaves it.
		builder.setCancelable(true);
		builder.setPositiveButton(btnLabel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id="
										+ "com.google.android.youtube"));
						startActivity(intent);
						// Finishes this activity, whose player failed to initialise, after sending
						// the user to the store.
						ActivityPlayer.this.finish();
					}
				});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	 /** Display interstitialAd if it is loaded. */
    public void displayInterstitialAd() {
        // Checked because show needs a loaded ad; otherwise only a log line is written.
        if (interstitialAd.isLoaded()) {
        	interstitialAd.show();
        } else {
            Log.d(LOG_TAG, "Interstitial ad was not ready to be shown.");
        }
    }

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
			boolean wasRestored) {
		// When wasRestored is true the player resumes its own state, and loading the video again
		// would restart it.
		if (!wasRestored)
			player.loadVideo(ID);
	}

    private String getErrorReason(int errorCode) {
        // Starts empty and stays empty for codes outside the four cases below.
        String errorReason = "";
        switch(errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }

	/********************************** ACTION BAR LISTENER *************************************/

    // Assign menu resource to option menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_player, menu);
		return true;
	}

    // Listens when action bar is clicked, reacting differently depends on the id
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean success = true;
		
		// Only the share item is handled here; every other id goes to the superclass.
		switch (item.getItemId()){
		case R.id.menuShare:
			
			Intent iShare = new Intent(Intent.ACTION_SEND);
			iShare.setType("text/plain");
			iShare.putExtra(Intent.EXTRA_SUBJECT, Title);
			// Subject is the title and text is the link built in onCreate.
			iShare.putExtra(Intent.EXTRA_TEXT, YoutubeVideoUrl);
			startActivity(Intent.createChooser(iShare,
					getString(R.string.share_via)));
			break;
		default:
			success = super.onOptionsItemSelected(item);
			break;
		}
		
		return success;
	}

}
