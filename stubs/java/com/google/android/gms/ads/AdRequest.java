/*
 * Stand-in for an AdMob ad request (the ad service is not rebuilt). With nothing to serve, the
 * network extras change no answer and are not kept.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        /**
         * The extras are dropped, while the real builder keeps them.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
