// Stand-in for the Facebook Audience Network SDK, which no registry here serves: an empty
// banner view that logs the load it would have asked for.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private final String placementId;

    /**
     * adSize is ignored here; the real SDK uses it to size the banner.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    /**
     * This only logs; the real SDK requests and renders an ad.
     */
    public void loadAd() {
        Log.i("AdView", "load " + placementId);
    }
}
