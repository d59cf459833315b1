package com.mivorio.dev623844.app680693;

/**
 * Audio playback states, as broadcast to InterstitialHelperBase.AudioServiceReceiver.
 */
public final class AudioPlayback {
    private AudioPlayback() {
    }

    public enum PlaybackState {
        Preparing, Stopped, Playing, Paused
    }
}
