/*
 * Stand-in for the YouTube player (the YouTube Android player is not rebuilt).
 */
package com.google.android.youtube.player;

/**
 * Declares only four player methods, whereas the YouTube Android Player API's interface also has
 * others such as pause, cueVideo and seekToMillis.
 */
public interface YouTubePlayer {
    void setPlayerStyle(PlayerStyle style);

    void setShowFullscreenButton(boolean show);

    void loadVideo(String videoId);

    void play();

    enum PlayerStyle {
        DEFAULT,
        MINIMAL,
        CHROMELESS
    }

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
