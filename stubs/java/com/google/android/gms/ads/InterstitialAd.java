/*
 * Stand-in for AdMob's interstitial (the ad service is not rebuilt). An ad network with nothing to
 * serve: no load succeeds, so it is never loaded and never shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        // Always false, while the real one turns true after a load.
        return false;
    }

    public void show() {
    }
}
