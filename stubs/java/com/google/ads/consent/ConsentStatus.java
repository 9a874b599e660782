/*
 * Stand-in for the consent SDK's status (Google's consent SDK is not rebuilt).
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
