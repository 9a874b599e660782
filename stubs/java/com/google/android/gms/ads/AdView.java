/*
 * Stand-in for AdMob's banner view (the ad service is not rebuilt): a view that shows nothing. An
 * ad network with nothing to serve: a load answers "no ad" through the listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Answered later on the main thread, as a real load is.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always reports no fill, and never checks that the size and unit id were set, as
                // the real view does.
                if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        adListener = null;
    }
}
