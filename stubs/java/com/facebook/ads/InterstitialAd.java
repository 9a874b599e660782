/*
 * Stand-in for Facebook Audience Network's interstitial (the ad service is not rebuilt). An ad
 * network with nothing to serve: no load succeeds, so it is never loaded and never shows.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        // Always false, while the real one turns true after a load.
        return false;
    }

    public void show() {
    }
}
