/*
 * Stand-in for AdMob's mediation adapter class (the ad service is not rebuilt): the key under which
 * the app hands its network extras.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
