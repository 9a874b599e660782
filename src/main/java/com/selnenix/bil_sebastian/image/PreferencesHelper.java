/*
 * Wraps one private preferences file named "settings" and stores two integers in it. Each getter
 * falls back to its own default when nothing has been stored yet.
 */
package com.selnenix.bil_sebastian.image;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the launch count and the Facebook interstitial index in SharedPreferences, so that they
 * last across creations.
 */
public class PreferencesHelper {
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String INTERSTITIAL_INDEX = "interstitial_index";

    private SharedPreferences preferences;

    public PreferencesHelper(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public int getLaunchCount() {
        // Returns 0 before the first save, so the first counted creation stores 1.
        return preferences.getInt(LAUNCH_COUNT, 0);
    }

    public void setLaunchCount(int launchCount) {
        // apply writes to disk in the background, but a get on the same preferences sees the new
        // value at once.
        preferences.edit().putInt(LAUNCH_COUNT, launchCount).apply();
    }

    public int getInterstitialIndex() {
        // Defaults to 1. Over five creations MainActivityTest expects 2, 3, 4, 5 and then 1 again.
        return preferences.getInt(INTERSTITIAL_INDEX, 1);
    }

    public void setInterstitialIndex(int interstitialIndex) {
        preferences.edit().putInt(INTERSTITIAL_INDEX, interstitialIndex).apply();
    }
}
