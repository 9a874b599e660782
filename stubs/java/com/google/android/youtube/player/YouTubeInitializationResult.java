package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube player's initialization errors (the YouTube Android player is not
 * rebuilt). The stand-in player never fails.
 */
public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
