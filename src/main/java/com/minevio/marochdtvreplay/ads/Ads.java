/*
 * Builds a request with no options and starts loading it into the interstitial ad the caller
 * passes in.
 */
package com.minevio.marochdtvreplay.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {

	public static void loadInterstitialAd(InterstitialAd interstitialAd) {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

}
