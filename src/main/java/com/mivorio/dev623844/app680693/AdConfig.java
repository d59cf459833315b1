package com.mivorio.dev623844.app680693;

/**
 * Where the app shows ads.
 */
public final class AdConfig {
    private AdConfig() {
    }

    public enum AdPlacements {
        CONTENT
    }
}
