/*
 * Tests every way a photo leaves the app. The viewer's share must give a FileProvider content URI,
 * and it must start nothing when the copy fails. The gallery's share uses a FileAssetProvider URI
 * that answers query, getType and open, and that provider's error message for a missing asset is
 * checked. Set-as-wallpaper copies the photo into a public Pictures folder and offers it through
 * an ATTACH_DATA chooser. The tests also cover the runtime permission prompt and the case where no
 * app handles ATTACH_DATA. read and asset give the bytes each copy is compared against.
 */
package com.mivorio.dev623844.app680693;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {
    private static final String RED = "Gallery106949/gallery_0/photo_red.jpg";
    /**
     * The application is the one Robolectric sets up for the running test, so the assets, content
     * resolver and permissions all belong to that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads in 4096-byte chunks until read returns -1, then closes the stream. Callers pass a
     * fresh stream each time.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private byte[] asset(String path) throws IOException {
        return read(app.getAssets().open(path));
    }

    /**
     * Expected place of a wallpaper copy: the named file inside the "Muscle Car Wallpaper" folder
     * under the public Pictures directory.
     */
    private static File wallpaperCopy(String name) {
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Muscle Car Wallpaper"), name);
    }

    /** The ATTACH_DATA intent inside the next chooser that the activity started. */
    private static Intent nextAttachData(ShadowActivity activity) {
        // The two assertions fail the test unless the next started activity is a chooser that
        // wraps ATTACH_DATA.
        Intent chooser = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        return attach;
    }

    @Test
    public void theViewersShareGivesAContentUriThatReadsBackThePhoto() throws Exception {
        // Position 0 is the red photo, so the shared bytes must match RED.
        Gallery106949_Content viewer = PhotoViewerTest.openViewerAt(0).get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ContentResolver.SCHEME_CONTENT, uri.getScheme());
        assertEquals("com.mivorio.dev623844.app680693.provider", uri.getAuthority());
        // Without the read-grant flag, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the provider must give the asset's exact bytes, which shows the copy is
        // complete.
        assertArrayEquals(asset(RED), read(app.getContentResolver().openInputStream(uri)));
    }

    @Test
    public void theViewersShareStartsNothingWhenThePhotoCannotBeCopied() throws Exception {
        Gallery106949_Content viewer = PhotoViewerTest.openViewerAt(0).get();
        File files = viewer.getFilesDir();
        // Replacing the files directory with a plain file of the same name makes the copy fail.
        // The assertion checks that this setup worked.
        assertTrue(files.delete() && files.createNewFile());
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        // With the copy failed, no chooser may be started.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void theGallerysShareUriIsAnsweredByTheAssetProvider() throws Exception {
        Gallery106949 gallery = Robolectric.buildActivity(Gallery106949.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // A long press on grid position 1, the green photo, opens the context menu. Item 1 in that
        // menu is share.
        assertTrue(grid.getChildAt(1).performLongClick());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        String green = "Gallery106949/gallery_0/photo_green.jpg";
        // The URI is the provider authority followed by the asset path as it stands.
        assertEquals("content://com.mivorio.dev623844.app680693.provider.FileAssetProvider/" + green, uri.toString());
        Cursor cursor = app.getContentResolver().query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("photo_green.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        // SIZE must equal the asset's byte length, and DISPLAY_NAME is the last path segment.
        assertEquals(asset(green).length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        cursor.close();
        assertEquals("image/jpeg", app.getContentResolver().getType(uri));
        assertArrayEquals(asset(green), read(app.getContentResolver().openInputStream(uri)));
    }

    @Test
    public void theAssetProviderNamesAMissingAssetInItsMessage() {
        Uri missing = Uri.parse("content://com.mivorio.dev623844.app680693.provider.FileAssetProvider/none.jpg");
        try {
            // fail() runs only if opening the missing asset does not throw.
            app.getContentResolver().openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message must name the full URI that was asked for.
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
    }

    @Test
    public void setAsWallpaperWithThePermissionOffersTheCopiedPhotoAndNumbersASecondCopy() throws Exception {
        // With the permission granted up front, the copy goes ahead with no prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery106949_Content viewer = PhotoViewerTest.openViewerAt(0).get();

        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        Intent attach = nextAttachData(shadowOf(viewer));
        // The ATTACH_DATA data is a MediaStore URI, whose authority is "media".
        assertEquals("media", attach.getData().getAuthority());
        assertArrayEquals(asset(RED), read(new FileInputStream(wallpaperCopy("wallpaper.jpg"))));

        // wallpaper.jpg exists by now, so the second copy must be numbered wallpaper1.jpg.
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        nextAttachData(shadowOf(viewer));
        assertTrue(wallpaperCopy("wallpaper1.jpg").exists());
    }

    @Test
    public void theGallerysContextMenuSetsAPhotoAsWallpaper() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery106949 gallery = Robolectric.buildActivity(Gallery106949.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        assertTrue(grid.getChildAt(2).performLongClick());
        // Item 0 of the gallery's context menu sets the wallpaper. Position 2 is the blue photo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        nextAttachData(shadowOf(gallery));
        assertArrayEquals(asset("Gallery106949/gallery_0/photo_blue.jpg"),
                read(new FileInputStream(wallpaperCopy("wallpaper.jpg"))));
    }

    @Test
    public void withoutThePermissionItIsAskedForAndAGrantSetsTheWallpaper() {
        Gallery106949_Content viewer = PhotoViewerTest.openViewerAt(0).get();
        // With a rationale due, the app must show its explanation dialog first, so no permission
        // request is made yet.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        assertNull(shadowOf(viewer).getLastRequestedPermission());

        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request is made from the dialog's positive button. Idling delivers the click's
        // effects before the request is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Clearing the list makes sure the chooser checked below can only come from the grant.
        shadowOf(viewer).clearNextStartedActivities();

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is delivered by hand. Granting on the application first means any check the
        // activity makes then sees the permission.
        viewer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        nextAttachData(shadowOf(viewer));
    }

    @Test
    public void withNoAppForAttachDataTheStreamIsSetAndTheSuccessToastShows() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With checkActivities on, starting an intent that nothing resolves throws instead of
        // being recorded. The test then expects the wallpaper to be set directly, with no chooser.
        shadowOf(app).checkActivities(true);
        Gallery106949_Content viewer = PhotoViewerTest.openViewerAt(0).get();

        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // The broadcast stands for the system's notice that the wallpaper changed. Idling runs the
        // receiver that shows the toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }
}
