/*
 * Stand-in for the consent SDK's stored consent state (Google's consent SDK is not rebuilt). There
 * is no server to ask, so the location is unknown unless a debug geography is set, and the status
 * is UNKNOWN until one is set. Both are kept in SharedPreferences.
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    private static final String STATUS = "consent_status";
    private static final String GEOGRAPHY = "debug_geography";

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("consent_sdk", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        // Returns a new object on each call, unlike the real singleton.
        return new ConsentInformation(context.getApplicationContext());
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        // Only the NOT_EEA debug setting yields false, and no server is asked.
        return !DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA.name().equals(preferences.getString(GEOGRAPHY, null));
    }

    public void setDebugGeography(DebugGeography debugGeography) {
        preferences.edit().putString(GEOGRAPHY, debugGeography.name()).apply();
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString(STATUS, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        preferences.edit().putString(STATUS, consentStatus.name()).apply();
    }
}
