/*
 * Provides base logic for interstitial ad helpers: subclasses decide whether an ad can load and
 * show, and report a state code. showAdThen stores an action and runs it before the ad, right
 * after the attempt, or later from onAdDismissed or onAdCompleted, depending on that code. Each
 * run clears the stored action, so it runs at most once. Static fields and a receiver also capture
 * the audio item carried by a Paused playback broadcast.
 */
package com.mivorio.dev623844.app680693;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    private Runnable pendingAction;
    boolean enabled = true;
    protected abstract boolean canShowAd();
    public String getPlacementId() {
        return ("developer_forgot_about_this_one");
    }
    protected abstract boolean tryShowAd();

    /**
     * For RUN_BEFORE_AD the action runs before tryShowAd. If no ad shows, or the state is
     * RUN_AFTER_SHOW, it runs right after. Otherwise it waits for the dismiss or complete
     * callbacks. Returns whether an ad was shown.
     */
    public final boolean showAdThen(Runnable action) {
        this.pendingAction = action;
        if (getState() == AdState.RUN_BEFORE_AD) {
            // Execute the pending action.
            runPendingAction();
            AdBannerLoader.onInterstitialClosed();
        }
        boolean shown = tryShowAd();
        if (!shown || getState() == AdState.RUN_AFTER_SHOW) {
            // Execute the pending action.
            runPendingAction();
            AdBannerLoader.onInterstitialClosed();
        }
        return shown;
    }

    /**
     * Clearing after the run keeps a later callback from running the same action again.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract boolean showAd(Activity activity);
    protected abstract int getState();

    /**
     * Runs the action only for RUN_ON_DISMISS or RUN_ON_DISMISS_OR_COMPLETE, but notifies
     * AdBannerLoader on every dismissal.
     */
    protected final void onAdDismissed() {
        if (getState() == AdState.RUN_ON_DISMISS || getState() == AdState.RUN_ON_DISMISS_OR_COMPLETE) {
            // Execute the pending action.
            runPendingAction();
        }
        AdBannerLoader.onInterstitialClosed();
    }

    /**
     * Only RUN_ON_DISMISS_OR_COMPLETE runs the action on completion; the loader is notified either
     * way.
     */
    protected final void onAdCompleted() {
        if (getState() == AdState.RUN_ON_DISMISS_OR_COMPLETE) {
            // Execute the pending action.
            runPendingAction();
        }
        AdBannerLoader.onInterstitialClosed();
    }

    protected void onAdReset() {
    }

    protected abstract boolean isAdLoaded();
    protected abstract void loadAd();
    protected void onActivityStarted(Activity activity) {
    }
    protected void onActivityStopped(Activity activity) {
    }

    static Context appContext;
    static AudioItem pendingAudioItem;
    static boolean awaitingAudio;
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String extra = intent.getStringExtra("");
                // valueOf throws for a null or unknown state name.
                AudioPlayback.PlaybackState state = AudioPlayback.PlaybackState.valueOf(extra);
                switch (state) {
                    case Preparing:
                        return;
                    case Stopped:
                        return;
                    case Playing:
                        return;
                    case Paused:
                        // Only the first Paused broadcast after awaitingAudio is set is kept,
                        // since the flag is cleared as the item is stored.
                        if (awaitingAudio) {
                            AudioItem item = intent.getParcelableExtra("");
                            pendingAudioItem = item;
                            awaitingAudio = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
    static AudioServiceReceiver audioServiceReceiver;
    static android.support.v4.content.LocalBroadcastManager broadcastManager;

}
