/*
 * Stand-in for the consent form (Google's consent SDK is not rebuilt): a plain dialog with a button
 * for each ads option offered. The choice is kept as the consent status and handed to the
 * listener.
 */
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    public void load() {
        // Answered later on the main thread, as a real load is.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always reports loaded, while the real form fetches its page and can report
                // onConsentFormError.
                builder.listener.onConsentFormLoaded();
            }
        });
    }

    public void show() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context).setMessage("Ads consent");
        if (builder.personalizedAdsOption) dialog.setPositiveButton("Personalized ads", choice(ConsentStatus.PERSONALIZED));
        if (builder.nonPersonalizedAdsOption) dialog.setNegativeButton("Non-personalized ads", choice(ConsentStatus.NON_PERSONALIZED));
        dialog.show();
        builder.listener.onConsentFormOpened();
    }

    private DialogInterface.OnClickListener choice(final ConsentStatus consentStatus) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConsentInformation.getInstance(builder.context).setConsentStatus(consentStatus);
                // The ad-free preference is always false here.
                builder.listener.onConsentFormClosed(consentStatus, false);
            }
        };
    }

    public static class Builder {
        private final Context context;
        private ConsentFormListener listener;
        private boolean personalizedAdsOption;
        private boolean nonPersonalizedAdsOption;

        public Builder(Context context, URL privacyUrl) {
            // The privacy URL is ignored, while the real form links to it.
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedAdsOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedAdsOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
