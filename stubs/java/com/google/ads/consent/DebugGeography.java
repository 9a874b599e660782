/*
 * Stand-in for the consent SDK's debug geography (Google's consent SDK is not rebuilt): the only
 * way to tell it where the device is, since there is no server to ask.
 */
package com.google.ads.consent;

public enum DebugGeography {
    DEBUG_GEOGRAPHY_DISABLED,
    DEBUG_GEOGRAPHY_EEA,
    DEBUG_GEOGRAPHY_NOT_EEA
}
