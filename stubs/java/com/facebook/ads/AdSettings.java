/*
 * Stand-in for Facebook Audience Network's settings (the ad service is not rebuilt): with no ads to
 * serve, test devices change nothing.
 */
package com.facebook.ads;

import java.util.Collection;

public class AdSettings {
    /**
     * The hashes are ignored, while the real method registers them as test devices.
     */
    public static void addTestDevices(Collection<String> deviceHashes) {
    }
}
