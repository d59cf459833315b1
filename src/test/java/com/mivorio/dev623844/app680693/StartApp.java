package com.mivorio.dev623844.app680693;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as a launcher would and prints what the screen shows. Not a
 * test; run it by name: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = DashboardTest.startLauncher();
        System.out.println("Screen: " + activity.getTitle());
        RecyclerView entries = activity.findViewById(R.id.recycler);
        for (int i = 0; i < entries.getChildCount(); i++) {
            System.out.println("  Entry: " + ((TextView) entries.getChildAt(i)).getText());
        }
    }
}
