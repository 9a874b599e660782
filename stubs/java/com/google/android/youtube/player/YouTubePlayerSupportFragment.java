/*
 * Stand-in for the YouTube player fragment (the YouTube Android player is not rebuilt). Once
 * started it hands the listener a player that takes the style, the video id and play, keeps the
 * video id, and draws nothing.
 */
package com.google.android.youtube.player;

import android.support.v4.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private YouTubePlayer.OnInitializedListener listener;
    private String videoId;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // The developer key is ignored.
        this.listener = listener;
    }

    /**
     * Stand-in only: the video id that the player was given.
     */
    public String getVideoId() {
        return videoId;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener == null) return;
        YouTubePlayer.OnInitializedListener initializedListener = listener;
        listener = null;
        // Always reports success with wasRestored false, while the real fragment can report
        // onInitializationFailure.
        initializedListener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void setPlayerStyle(PlayerStyle style) {
            }

            @Override
            public void setShowFullscreenButton(boolean show) {
            }

            @Override
            public void loadVideo(String id) {
                videoId = id;
            }

            @Override
            public void play() {
            }
        }, false);
    }
}
