/*
 * Robolectric tests of the dashboard. startLauncher resolves the MAIN/LAUNCHER activity from the
 * manifest instead of naming a class, so each test also checks which screen the app launches with.
 * The tests cover the page list and a tap on it, the share and about menu items, an access option
 * that finishes the screen, and the column count on a wide screen.
 */
package com.mivorio.dev623844.app680693;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** Resolves the launcher from the manifest's MAIN/LAUNCHER entry and starts it. */
    static Activity startLauncher() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match; with no launcher entry in the manifest this throws
        // IndexOutOfBoundsException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // Idling the main looper lets posted work, such as the list's layout pass, finish before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherListsTheGalleryAndATapOpensIt() throws Exception {
        Activity dashboard = startLauncher();
        assertEquals("Photo Wallpapers", dashboard.getTitle().toString());
        RecyclerView entries = dashboard.findViewById(R.id.recycler);
        // The test expects the page array to produce exactly one row.
        assertEquals(1, entries.getChildCount());
        TextView entry = (TextView) entries.getChildAt(0);
        assertEquals("Gallery", entry.getText().toString());

        entry.performClick();
        // The tap goes through IntentLauncher and the interstitial helper; the test expects the
        // start to have happened by the time performClick returns.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery106949.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shareItemStartsAChooserWithTheAppsText() throws Exception {
        Activity dashboard = startLauncher();
        // clickMenuItem is expected to return true only when the activity handled the item, so
        // this also checks that share is in the options menu.
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Photo Wallpapers"));
        // The format string receives the app name and getPackageName from
        // FeatureCheck.createShareIntent, so the text must name the package's store page.
        assertTrue(text, text.contains("details?id=com.mivorio.dev623844.app680693"));
    }

    @Test
    public void aboutShowsTheConfigText() throws Exception {
        Activity dashboard = startLauncher();
        // ConfigReader.handleOptionsItem shows the config's "about" value, so this test needs
        // config.properties in the assets with that entry.
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.about));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Photo Wallpapers shows a gallery of photos"));
    }

    /** A dashboard whose access option is one that this app never meets. */
    public static class LockedDashboard extends MainDashboard {
        @Override
        protected boolean checkActivityOption() {
            // "unlock" is not "none", so checkOption returns false and MivorioActivity.onCreate
            // calls finish.
            return new MivorioActivity.ActivityExtras().checkOption(this, "unlock");
        }
    }

    @Test
    public void anAccessOptionOtherThanNoneClosesTheScreen() {
        assertTrue(Robolectric.buildActivity(LockedDashboard.class).setup().get().isFinishing());
        // The same dashboard with its own "none" option stays open.
        assertTrue(!Robolectric.buildActivity(MainDashboard.class).setup().get().isFinishing());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1200dp-h800dp-mdpi")
    public void aWideScreenAdaptsTheColumnCountToTheDesiredListWidth() throws Exception {
        Activity dashboard = startLauncher();
        RecyclerView entries = dashboard.findViewById(R.id.recycler);
        // With the sw800dp-w1200dp mdpi qualifiers one dp is one pixel, so the list measures
        // 1200px.
        assertEquals(1200, entries.getWidth());
        // 360px of desired list width over one column: 1200px fits three 400px columns best.
        assertEquals(3, ((GridLayoutManager) entries.getLayoutManager()).getSpanCount());

        // Attached again, the list starts from the one column asked for, not from the three.
        ViewGroup parent = (ViewGroup) entries.getParent();
        parent.removeView(entries);
        parent.addView(entries);
        // Removing and re-adding the view makes it lay out again, and idling lets that pass run
        // before the span count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((GridLayoutManager) entries.getLayoutManager()).getSpanCount());
    }
}
