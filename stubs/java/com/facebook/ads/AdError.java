/*
 * Stand-in for Facebook Audience Network's load error (the ad service is not rebuilt): the only
 * answer is that there is no ad.
 */
package com.facebook.ads;

/**
 * Unlike the real AdError, this one carries no error code or message.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
