/*
 * Robolectric tests of the ad flow. One test starts each screen, checks that its content container
 * holds a single banner, and checks that a stop and restart swaps in a new one. ScriptedHelper
 * extends InterstitialHelperBase with a state and show result chosen by each test and records
 * "show" and "action" events. That lets the tests pin down when the base class runs a pending
 * action for each AdState value. The last tests cover the receiver MivorioApplication registers
 * and the manifest's Glide module.
 */
package com.mivorio.dev623844.app680693;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void everyScreenShowsABannerAndRenewsItWhenItComesBack() {
        Class<?>[] screens = {MainDashboard.class, Gallery106949.class, Gallery106949_Content.class};
        for (Class<?> screen : screens) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup();
            LinearLayout container = (LinearLayout) controller.get().findViewById(R.id.contentAdLayout);
            assertEquals(screen.getName(), 1, container.getChildCount());
            View banner = container.getChildAt(0);
            assertTrue(banner instanceof NetworkBannerView);

            // restart() reaches MivorioActivity.onRestart, which calls refreshAds. loadBanner
            // removes the old view and adds a new one, hence one child that is not the same
            // object.
            controller.pause().stop().restart().start().resume();
            assertEquals(screen.getName(), 1, container.getChildCount());
            assertNotSame(screen.getName(), banner, container.getChildAt(0));
        }
    }

    /** Runs the base class's rules with a state and a show result that the test sets. */
    static final class ScriptedHelper extends InterstitialHelperBase {
        /**
         * Records the order in which tryShowAd and the action ran; tests compare it through the
         * list's toString, for example "[show, action]".
         */
        final List<String> events = new ArrayList<>();
        int state;
        boolean adShows = true;

        final Runnable action = new Runnable() {
            @Override
            public void run() {
                events.add("action");
            }
        };

        @Override
        protected boolean canShowAd() {
            // canShowAd, tryShowAd and showAd all return adShows, so a single flag decides whether
            // an ad counts as shown.
            return adShows;
        }

        @Override
        protected boolean tryShowAd() {
            events.add("show");
            return adShows;
        }

        @Override
        protected boolean showAd(Activity activity) {
            return adShows;
        }

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected boolean isAdLoaded() {
            // Always loaded, and loadAd does nothing, so no test depends on ad loading.
            return true;
        }

        @Override
        protected void loadAd() {
        }
    }

    private static ScriptedHelper helperIn(int state) {
        ScriptedHelper helper = new ScriptedHelper();
        helper.state = state;
        return helper;
    }

    @Test
    public void runBeforeAdRunsTheActionOnceBeforeTheAd() {
        ScriptedHelper helper = helperIn(AdState.RUN_BEFORE_AD);
        // In RUN_BEFORE_AD the action comes before the show, and the later dismissal must not run
        // it a second time.
        assertTrue(helper.showAdThen(helper.action));
        helper.onAdDismissed();
        assertEquals("[action, show]", helper.events.toString());
    }

    @Test
    public void runOnDismissWaitsForTheDismissAndRunsOnce() {
        ScriptedHelper helper = helperIn(AdState.RUN_ON_DISMISS);
        helper.showAdThen(helper.action);
        // In RUN_ON_DISMISS completion alone does not run the action; of the two dismissals only
        // the first does.
        helper.onAdCompleted();
        assertEquals("[show]", helper.events.toString());
        helper.onAdDismissed();
        helper.onAdDismissed();
        assertEquals("[show, action]", helper.events.toString());
    }

    @Test
    public void runOnDismissOrCompleteAlsoRunsOnCompletion() {
        ScriptedHelper helper = helperIn(AdState.RUN_ON_DISMISS_OR_COMPLETE);
        helper.showAdThen(helper.action);
        // Here completion runs the action and the dismissal after it adds nothing, so the action
        // still runs exactly once.
        helper.onAdCompleted();
        helper.onAdDismissed();
        assertEquals("[show, action]", helper.events.toString());
    }

    @Test
    public void anAdThatCannotShowRunsTheActionAtOnce() {
        ScriptedHelper helper = helperIn(AdState.RUN_ON_DISMISS);
        helper.adShows = false;
        // A failed show makes showAdThen return false and run the action at once, even in a state
        // that would otherwise wait for a dismissal.
        assertFalse(helper.showAdThen(helper.action));
        assertEquals("[show, action]", helper.events.toString());
    }

    @Test
    public void theRegisteredAudioReceiverClearsAwaitingOnlyOnPaused() {
        // The flag is static, so the test sets it directly. The test relies on the receiver that
        // MivorioApplication.onCreate registered for the test application.
        InterstitialHelperBase.awaitingAudio = true;
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());

        manager.sendBroadcast(new Intent("").putExtra("", "Playing"));
        // LocalBroadcastManager delivers through the main looper, so the looper must be idled
        // before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // "Playing" leaves the flag set; of the two states sent, only "Paused" clears it.
        assertTrue(InterstitialHelperBase.awaitingAudio);

        manager.sendBroadcast(new Intent("").putExtra("", "Paused"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(InterstitialHelperBase.awaitingAudio);
    }

    @Test
    public void glideFindsTheModuleInTheManifestAndItAsksForArgb8888() {
        // ManifestParser reads the GlideModule entries from the manifest's meta-data, and exactly
        // one is expected.
        List<GlideModule> modules = new ManifestParser(RuntimeEnvironment.getApplication()).parse();
        assertEquals(1, modules.size());
        GlideBuilder builder = new GlideBuilder(RuntimeEnvironment.getApplication());
        modules.get(0).applyOptions(RuntimeEnvironment.getApplication(), builder);
        // The builder offers no getter for the decode format, so the test reads the field by
        // reflection after applyOptions.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.getField(builder, "decodeFormat"));
    }
}
