package com.mivorio.dev623844.app680693;

/**
 * When InterstitialHelperBase runs its pending action.
 */
public final class AdState {
    /** Before the ad is shown. */
    public static final int RUN_BEFORE_AD = 0;
    /** Right after the ad was shown. */
    public static final int RUN_AFTER_SHOW = 1;
    /** When the ad is dismissed. */
    public static final int RUN_ON_DISMISS = 2;
    /** When the ad is dismissed or completes. */
    public static final int RUN_ON_DISMISS_OR_COMPLETE = 3;

    private AdState() {
    }
}
