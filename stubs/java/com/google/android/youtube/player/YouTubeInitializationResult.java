/*
 * Stand-in for the YouTube player's initialization errors (the YouTube Android player is not
 * rebuilt). The stand-in player never fails.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
