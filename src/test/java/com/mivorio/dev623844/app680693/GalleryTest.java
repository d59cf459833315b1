/*
 * Tests the photo grid and its thumbnail loading. Before each test the shared ImageCache singleton
 * is cleared, and AsyncTask work is sent to the backgroundLoads queue instead of running. A test
 * can therefore check a thumbnail before its load runs, then drain the queue with
 * runBackgroundLoads and check it again. The later tests drive ImageLoadTask and ImageCache
 * directly: one rebinds a view to another photo, the other asks for a path that is already cached.
 */
package com.mivorio.dev623844.app680693;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private static final String RED = "Gallery106949/gallery_0/photo_red.jpg";

    /** Background loads wait here until runBackgroundLoads. */
    private final List<Runnable> backgroundLoads = new ArrayList<>();

    @Before
    public void setUp() {
        // Without this reset, a bitmap cached by an earlier test would come back at once and no
        // load would be queued.
        ReflectionHelpers.setStaticField(ImageCache.class, "instance", null);
        // The executor only records each task, so no load finishes until runBackgroundLoads is
        // called.
        ShadowPausedAsyncTask.overrideExecutor(backgroundLoads::add);
    }

    /**
     * Tasks run in the order they were queued. The loop also picks up any task queued while it
     * runs. Idling the main looper afterwards delivers the results that the loads post back to the
     * UI thread.
     */
    private void runBackgroundLoads() {
        while (!backgroundLoads.isEmpty()) {
            backgroundLoads.remove(0).run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Child index and adapter position match here only because all three items are laid out at
     * once.
     */
    private static ImageView thumbnail(RecyclerView grid, int position) {
        return (ImageView) ((ViewGroup) grid.getChildAt(position)).findViewById(R.id.thumbnail);
    }

    @Test
    public void tappingAThumbnailOpensTheViewerAtThatPhoto() {
        Gallery106949 gallery = Robolectric.buildActivity(Gallery106949.class).setup().get();
        // Idling lets the grid finish its layout so that getChildAt finds the items.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = gallery.findViewById(R.id.recycler);

        grid.getChildAt(1).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery106949_Content.class.getName(), started.getComponent().getClassName());
        // The default of -1 makes the assertion fail if the extra is missing.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void aThumbnailAppearsAfterItsBackgroundLoad() {
        Gallery106949 gallery = Robolectric.buildActivity(Gallery106949.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        assertEquals(3, grid.getChildCount());
        // The load for this thumbnail is queued but has not run, so nothing is drawn yet.
        assertNull(thumbnail(grid, 0).getDrawable());

        runBackgroundLoads();
        assertNotNull(thumbnail(grid, 0).getDrawable());
        // Once the bitmap is set, the test expects the view's tag to be cleared.
        assertNull(thumbnail(grid, 0).getTag());
    }

    @Test
    public void aViewReboundToAnotherPhotoDoesNotGetTheOldBitmap() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoadTask task = new ImageLoadTask(view, RED);
        // The tag now names a different photo, as when a recycled view is bound to a new item
        // before the old load ends.
        view.setTag("Gallery106949/gallery_0/photo_blue.jpg");
        // A cache miss returns null and hands the given task off to be run.
        assertNull(ImageCache.getInstance(view.getContext()).getBitmap(RED, task));

        runBackgroundLoads();
        assertNull(view.getDrawable());
        // The load still fills the cache for the next view that asks.
        assertNotNull(ImageCache.getInstance(view.getContext()).getBitmap(RED, null));
    }

    @Test
    public void aCachedPathComesBackAtOnceWithoutANewLoad() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageCache cache = ImageCache.getInstance(view.getContext());
        // The first request misses and queues the load. Running that load fills the cache.
        cache.getBitmap(RED, new ImageLoadTask(view, RED));
        runBackgroundLoads();
        BitmapDrawable cached = cache.getBitmap(RED, null);

        ImageLoadTask second = new ImageLoadTask(view, RED);
        // A hit returns the same drawable object. The second task is never started, so it stays
        // PENDING and nothing is queued.
        assertSame(cached, cache.getBitmap(RED, second));
        assertEquals(AsyncTask.Status.PENDING, second.getStatus());
        assertEquals(0, backgroundLoads.size());
    }
}
