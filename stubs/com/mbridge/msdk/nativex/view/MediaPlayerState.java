/*
 * Stand-in for the ad SDK's player inside the media view (MBMediaView.w): the state the click
 * handler reads and the indicators it shows.
 */
package com.mbridge.msdk.nativex.view;

public class MediaPlayerState {

    public boolean playing;
    public boolean halfLoading;
    public boolean soundIndicatorShown;
    public boolean progressViewShown;

    public void showSoundIndicator(boolean show) {
        soundIndicatorShown = show;
    }

    public void showProgressView(boolean show) {
        progressViewShown = show;
    }

    public boolean halfLoadingViewisVisible() {
        return halfLoading;
    }

    public boolean isPlaying() {
        return playing;
    }
}
