/*
 * Stand-in for Facebook Audience Network's banner view (the ad service is not rebuilt): a view that
 * shows nothing. An ad network with nothing to serve: a load answers "no ad" through onError.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        // The placement id and size are ignored.
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // Answered later on the main thread, as a real load is.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always reports no fill, while the real view fetches an ad and can call
                // onAdLoaded.
                if (adListener != null) adListener.onError(AdView.this, AdError.NO_FILL);
            }
        });
    }

    public void destroy() {
        adListener = null;
    }
}
