package com.mivorio.dev623844.app680693;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the next screen through the app's interstitial helper, which runs the start when its ad
 * state says so.
 */
public final class IntentLauncher {
    private IntentLauncher() {
    }

    public static void launch(final Activity activity, final Intent intent) {
        AdBannerLoader.interstitialHelper.showAdThen(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
