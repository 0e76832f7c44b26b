/*
 * Wraps one interstitial ad that is loaded on construction and loaded again after every show
 * request.
 */
package com.ralleno.Clases;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.ralleno.MAct_Lst_All;

/**
 * Loads the Facebook interstitial for MAct_Lst_All.r_rcpinter and shows it on request.
 */
public class FBInetstitial {
    private final InterstitialAd interstitialAd;

    public FBInetstitial(Context context) {
        // The placement id is read only once, here, so r_rcpinter must be set before this object
        // is built.
        interstitialAd = new InterstitialAd(context, MAct_Lst_All.r_rcpinter);
        interstitialAd.loadAd();
    }

    // Shows the ad if one is loaded, then loads the next.
    public void showAds() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        interstitialAd.loadAd();
    }
}
