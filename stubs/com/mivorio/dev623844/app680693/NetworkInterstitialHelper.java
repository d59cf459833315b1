package com.mivorio.dev623844.app680693;

import android.app.Activity;

/**
 * STAND-IN for the ad network's interstitial, which can't be had here. An ad is "loaded" under the
 * placement id; showing it shows nothing and reports it dismissed at once.
 */
public class NetworkInterstitialHelper extends InterstitialHelperBase {
    private String loadedPlacementId;
    private Activity startedActivity;

    @Override
    protected boolean canShowAd() {
        return isAdLoaded() && startedActivity != null;
    }

    @Override
    protected boolean tryShowAd() {
        return canShowAd() && showAd(startedActivity);
    }

    @Override
    protected boolean showAd(Activity activity) {
        loadedPlacementId = null;
        onAdDismissed();
        return true;
    }

    @Override
    protected int getState() {
        return AdState.RUN_ON_DISMISS;
    }

    @Override
    protected boolean isAdLoaded() {
        return loadedPlacementId != null;
    }

    @Override
    protected void loadAd() {
        loadedPlacementId = getPlacementId();
    }

    @Override
    protected void onActivityStarted(Activity activity) {
        startedActivity = activity;
    }

    @Override
    protected void onActivityStopped(Activity activity) {
        if (startedActivity == activity) {
            startedActivity = null;
        }
    }
}
