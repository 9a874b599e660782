package com.google.ads.consent;

/**
 * Stand-in for the consent SDK's status (Google's consent SDK is not rebuilt).
 */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
