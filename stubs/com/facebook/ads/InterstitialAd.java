// Stand-in for the Facebook Audience Network SDK, which no registry here serves: every load
// succeeds at once, and show() logs the ad it would have shown, which is then no longer loaded.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private final String placementId;
    private boolean loaded;

    /**
     * The context is unused.
     */
    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * Loading succeeds at once in this stub; the real SDK loads over the network asynchronously,
     * so isAdLoaded stays false until the load finishes.
     */
    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * This only logs; the real SDK opens a full-screen ad.
     */
    public boolean show() {
        if (!loaded) return false;
        Log.i("InterstitialAd", "show " + placementId);
        loaded = false;
        return true;
    }
}
