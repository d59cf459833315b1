/*
 * Keeps the running Application in a static field. At process start it also hands
 * InterstitialHelperBase its shared context, a local broadcast manager and the audio receiver,
 * which it registers.
 */
package com.mivorio.dev623844.app680693;

import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The app's Application; gives code without a context of its own the running application.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // FeatureCheck and WallpaperFallback read this field, so it is null until onCreate has
        // run.
        instance = this;
        InterstitialHelperBase.appContext = this;
        InterstitialHelperBase.broadcastManager = LocalBroadcastManager.getInstance(this);
        InterstitialHelperBase.audioServiceReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The registration is never undone, so the receiver lives as long as the process. AdsTest
        // broadcasts to it through the same manager.
        InterstitialHelperBase.broadcastManager.registerReceiver(InterstitialHelperBase.audioServiceReceiver, new IntentFilter(""));
    }
}
