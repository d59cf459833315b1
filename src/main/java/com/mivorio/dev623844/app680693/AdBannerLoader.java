package com.mivorio.dev623844.app680693;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Puts the ad network's banners into the screens and keeps the app's interstitial loaded.
 */
public final class AdBannerLoader {
    static final InterstitialHelperBase interstitialHelper = new NetworkInterstitialHelper();

    private AdBannerLoader() {
    }

    /**
     * Puts the banner for the placement into the container, in place of one already there.
     */
    public static void loadBanner(Activity activity, LinearLayout container, AdConfig.AdPlacements placement) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        container.addView(new NetworkBannerView(activity, placement.name()));
    }

    public static void onActivityCreated() {
        if (!interstitialHelper.isAdLoaded()) {
            interstitialHelper.loadAd();
        }
    }

    public static void onInterstitialClosed() {
        interstitialHelper.loadAd();
    }
}
