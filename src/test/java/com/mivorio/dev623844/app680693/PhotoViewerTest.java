/*
 * Tests the full-screen photo viewer. They cover opening at a chosen index, each page's title and
 * caption, the long-press menu that leads to a send chooser, and a captions toggle that must hold
 * on every page and after the activity is recreated. The last test checks how AspectRatioImageView
 * scales a wide drawable under different measure specs. openViewerAt is also used by SharingTest.
 * It returns the controller so that a caller can recreate the activity.
 */
package com.mivorio.dev623844.app680693;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.FileProvider;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    static ActivityController<Gallery106949_Content> openViewerAt(int index) {
        // FileProvider keeps its roots for the process, but each test has a new files folder.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery106949_Content.class)
                .putExtra("index_position", index);
        // setup() runs the activity through create, start and resume. The idle that follows lets
        // the pager build its pages.
        ActivityController<Gallery106949_Content> controller =
                Robolectric.buildActivity(Gallery106949_Content.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View page(Gallery106949_Content viewer, int position) {
        // Pages are found by position through the adapter's fragmentRefs, so callers idle the
        // looper after moving the pager before they ask for a page.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theViewerOpensAtTheGivenPhotoWithItsTitleAndCaption() {
        Gallery106949_Content viewer = openViewerAt(2).get();
        assertEquals(2, viewer.pager.getCurrentItem());
        View page = page(viewer, 2);
        // Index 2 is the blue photo, whose title and caption come from the app's photo data.
        assertEquals("Blue", text(page, R.id.photo_title));
        assertEquals("A blue placeholder photo", text(page, R.id.photo_caption));
        assertEquals(View.VISIBLE, page.findViewById(R.id.caption_block).getVisibility());
    }

    @Test
    public void aLongPressOnThePhotoOpensTheScreensContextMenu() {
        Gallery106949_Content viewer = openViewerAt(1).get();
        assertTrue(page(viewer, 1).findViewById(R.id.photo).performLongClick());
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The long-press menu has two items. Item 1 shares the photo through a chooser that wraps
        // an ACTION_SEND intent.
        assertEquals(2, menu.getListView().getAdapter().getCount());

        shadowOf(menu).clickOnItem(1);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }

    @Test
    public void theCaptionsItemHidesCaptionsOnEveryPageAndAcrossRecreation() {
        ActivityController<Gallery106949_Content> controller = openViewerAt(2);
        Gallery106949_Content viewer = controller.get();
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
        assertEquals(View.GONE, page(viewer, 2).findViewById(R.id.caption_block).getVisibility());

        // Page 0 was not built yet: it starts hidden.
        viewer.pager.setCurrentItem(0, false);
        // The jump to page 0 is not finished until the looper is idled, and only then does the
        // adapter hold page 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page(viewer, 0).findViewById(R.id.caption_block).getVisibility());

        // Recreation builds a new activity, so the hidden setting must survive it. The current
        // item is read back instead of assumed.
        Gallery106949_Content recreated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        int current = recreated.pager.getCurrentItem();
        assertEquals(View.GONE, page(recreated, current).findViewById(R.id.caption_block).getVisibility());

        // A second click on the same item shows the captions again.
        assertTrue(shadowOf(recreated).clickMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, page(recreated, current).findViewById(R.id.caption_block).getVisibility());
    }

    @Test
    public void thePhotoViewFitsAWideDrawableInsideTheSpaceGiven() {
        View page = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.photo_page, null);
        AspectRatioImageView photo = page.findViewById(R.id.photo);
        photo.setImageDrawable(new BitmapDrawable(photo.getResources(),
                Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        // Worked example: the drawable is 300x200 and the bounds are 600 wide and 300 high.
        // Fitting the width would scale by 2 and give 600x400, which is too tall. Fitting the
        // height scales by 1.5 and gives 450x300.
        photo.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        assertEquals(450, photo.getMeasuredWidth());
        assertEquals(300, photo.getMeasuredHeight());

        // In a vertical scroller the height is unspecified: the width alone sets the scale.
        photo.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // With only the width bounding it, the view scales by 2: 600 wide and 600 * 200 / 300 =
        // 400 high.
        assertEquals(600, photo.getMeasuredWidth());
        assertEquals(400, photo.getMeasuredHeight());
    }
}
