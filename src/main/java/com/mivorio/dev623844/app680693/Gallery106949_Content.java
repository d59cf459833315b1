/*
 * Shows the photos listed in a string-array resource, loaded from assets, in a swipeable pager
 * with one viewer fragment per entry. A single captionsVisible flag is pushed to the pages,
 * toggled from the menu and kept across restarts. Sharing copies the current asset into internal
 * storage and sends it through a FileProvider URI. Setting a wallpaper either streams the asset
 * straight to WallpaperManager or saves a copy under public Pictures, looks up its MediaStore URI
 * and offers an attach-data chooser. wallpaperPending links the direct path to the
 * wallpaper-changed receiver, which is registered in onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev623844.app680693;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery106949_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so one helper serves every instance of this activity for the option check.
     */
    private static MivorioActivity.ActivityExtras activityHelper = new MivorioActivity.ActivityExtras();
    PhotoPagerAdapter pagerAdapter;
    int lastPosition = -1;
    PhotoViewPager pager;

    @Override
    protected final boolean checkActivityOption() {
        return activityHelper.checkOption(this, "none");
    }

    private boolean useIntentIndex = true;
    /**
     * Read once when the activity is constructed; menus, the context menu and both wallpaper paths
     * all test this copy.
     */
    private boolean wallpaperSupported =  !FeatureCheck.isWallpaperDisabled();
    private boolean shareEnabled =  true;
    private boolean captionsEnabled =  true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    /**
     * Set just before a direct setStream call and cleared on failure or by the receiver, so the
     * success toast only follows wallpaper changes this activity started.
     */
    private boolean wallpaperPending = false;
    /**
     * Only an initial value; onCreate and onRestoreInstanceState overwrite it.
     */
    private boolean captionsVisible = captionsEnabled;
    private ImageCache imageCache = null;

    @Override
    protected final int getThemeStyle() {
        // Maps each unpinned detail style to its pinned counterpart and passes any other style
        // through unchanged.
        int base = super.getThemeStyle();
        if (base == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        if (base == R.style.DetailOverrides_UnpinnedNoImage)
            return R.style.DetailOverrides_PinnedNoImage;
        return base;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery106949_activity_title);
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity();

        // The flag is read again here, before the adapter exists, so the first fragments are
        // created with the restored state; a missing key defaults to visible.
        if (savedInstanceState != null) {
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = captionsEnabled;
        }

        // The same cache instance is handed to every fragment the adapter creates.
        imageCache = ImageCache.getInstance(this);

        // Must stay paired with the unregister in onDestroy; unregistering a receiver that was
        // never registered throws.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);
        // 16dp converted to pixels for the current density, e.g. 32px at density 2.0.
        pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16,getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // An "index_position" extra opens the pager on that page without animation; a missing
        // extra or -1 leaves it on the first page.
        if (useIntentIndex) {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            int index = -1;
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }
            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }
        AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.AdPlacements.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.AdPlacements.CONTENT);
    }

    /**
     * Returns null when the path is empty or any step of the copy fails, and also when sharing is
     * disabled, since intent stays null.
     */
    private Intent buildShareIntent(int index) {
        Intent intent = null;
        if (shareEnabled) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            String path = getPhotoPath(index);
            String extension = "";
            String filename = "";
            if (path != "") {
                // The extension keeps its dot, and the name is the current time in milliseconds,
                // e.g. "a.jpg" at 12345 ms gives "12345.jpg", so each share writes a new file.
                extension = path.substring(path.lastIndexOf("."));
                filename = Long.toString(System.currentTimeMillis()) + extension;
            } else {
                return null;
            }

            // Copy internal asset to a file which we can share.
            File outputFile = new File(getFilesDir(), filename);
            try
            {
                //transfer bytes from the inputfile to the outputfile
                InputStream is = getAssets().open(path);
                // Copies in 1024-byte chunks until read returns 0 or less.
                byte[] buffer = new byte[1024];
                int length;
                OutputStream os = new FileOutputStream(outputFile);
                while ((length = is.read(buffer, 0, 1024)) > 0) {
                    os.write(buffer, 0, length);
                }
                os.close();
                is.close();
                // The authority is the package name plus ".provider"; the read-grant flag lets the
                // receiving app open the content URI.
                Uri asset = FileProviderWrapper.getUriForFile(getApplicationContext(), (getPackageName() + ".provider"), outputFile);
                // Now we have a shareable URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, asset);
            }
            catch (Exception e) {
                // Any failure, including a missing asset, ends in null, and callers then do
                // nothing.
                return null;
            }
        }
        return intent;
    }

    /**
     * Wraps the share intent in a chooser titled with share_using; null means there is nothing to
     * start.
     */
    private Intent createShareChooser(int index) {
        if (shareEnabled) {
            Intent intent = buildShareIntent(index);
            if (intent != null)
                return Intent.createChooser(intent, getString(R.string.share_using));
        }
        return null;
    }

    /**
     * Gives "Gallery106949/gallery_0/<name>" for an index inside the array with a non-empty name,
     * otherwise ""; e.g. with 3 entries, position 3 gives "".
     */
    private String getPhotoPath(int position) {
        String[] assetFileNames = getResources().getStringArray(R.array.Gallery106949_photo_files);
        return (position >= 0 && position < assetFileNames.length && !"".equals(assetFileNames[position])) ?
                "Gallery106949/gallery_0/" + assetFileNames[position] : "";
    }

    /**
     * instantiateItem returns the existing fragment or creates one, and the adapter's override
     * also refreshes fragmentRefs; positions outside the count are ignored.
     */
    private void setFragmentCaptions(int position, boolean showCaptions, boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(showCaptions, animate);
            }
        }
    }

    // Page change callbacks.

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A scroll shows the current page and the next one, so both get the flag; the bounds check
        // drops position + 1 past the last page.
        setFragmentCaptions(position, this.captionsVisible, false);
        setFragmentCaptions(position + 1, this.captionsVisible, false);
    }

    @Override
    @SuppressWarnings("unused")
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Clears the pager's activePhotoView on each page change before applying captions to the
        // new page.
        pager.activePhotoView = null;
        setFragmentCaptions(position, this.captionsVisible, false);
    }

    // Override the activity method.
    @Override
    protected final String getActivityType() {
        return ("Photo");
    }

    @Override
    protected final boolean isContentActivity() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // The inflated captions and wallpaper items are removed when their features are off;
            // the share item is added in code and always shown as an action.
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperSupported)
                menu.removeItem(R.id.set_as_wallpaper);
        }
        if (this.shareEnabled) {
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // Toggle the captions visibility into a new state.
                this.captionsVisible = !this.captionsVisible;

                // Set first item with/without animation.
                int currentIndex = pager.getCurrentItem();
                setFragmentCaptions(currentIndex, this.captionsVisible, true);

                // Set others without animation.
                for (int index = 0; index < pagerAdapter.getCount(); index++) {
                    Fragment fragment = null;
                    // References are weak and may be cleared by destroyItem or by the collector,
                    // so fragment can be null here.
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(index);
                    if (ref != null) {
                        fragment = ref.get();
                    }
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                    if (index != currentIndex && photoFragment != null) {
                        photoFragment.setCaptionsVisible(this.captionsVisible, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                checkPermissionAndSetWallpaper();
                return true;
            case R.id.share:
                // The share action always works on the page currently shown.
                Intent chooser = createShareChooser(pager.getCurrentItem());
                if (chooser != null)
                    startActivity(chooser);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Set to 2 before each request; onRequestPermissionsResult handles only code 2, and the direct
     * request below passes the literal 2.
     */
    private int permissionRequestCode;

    /**
     * With storage write permission the wallpaper is set at once; otherwise a rationale dialog or
     * a direct request runs, and a grant resumes in onRequestPermissionsResult.
     */
    private void checkPermissionAndSetWallpaper() {
        permissionRequestCode = 2;
        // Check for WRITE_EXTERNAL_STORAGE permission.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // We need to ask the permission.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Explain the permission.
                showPermissionRationale(getString(R.string.file_save_permission_request),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int button) {
                            // The same listener serves both buttons, so only the positive one
                            // requests the permission and cancel does nothing.
                            if (button == DialogInterface.BUTTON_POSITIVE) {
                                ActivityCompat.requestPermissions(Gallery106949_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                            }
                        }
                    });
            } else {
                // Directly ask for the permission.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // WRITE_EXTERNAL_STORAGE permission is available.
            setWallpaper(pager.getCurrentItem());
        }
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // grantResults can be empty when the request is interrupted; a denial sets
                // nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted.
                    setWallpaper(pager.getCurrentItem());
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperSupported) {
            // Items are told apart by group id alone (1 wallpaper, 3 share), since both use item
            // id 0; onContextItemSelected switches on the group.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int index = pager.getCurrentItem();
        if (index != -1) {
            switch(item.getGroupId()) {
                case 1:
                    if (wallpaperSupported)
                        checkPermissionAndSetWallpaper();
                    return true;
                // Group 2 is never added here and is consumed without action.
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent intent = createShareChooser(index);
                        if (intent != null)
                            startActivity(intent);
                    }
                    return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Before API 9, unless WallpaperFallback requires the intent route, the asset is streamed
     * straight to WallpaperManager; every other case goes through setWallpaperViaIntent.
     */
    private void setWallpaper(int position) {
        // Only set the wallpaper if we support it.
        if (wallpaperSupported) {
            // Before API 9, set the wallpaper straight from the asset unless the device needs the intent approach.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.requiresIntent()) {
                String path = getPhotoPath(position);
                if (path != "") {
                    try {
                        // Set before setStream so the change broadcast that follows shows the
                        // success toast.
                        wallpaperPending = true;
                        InputStream inputStream = getResources().getAssets().open(path);
                        WallpaperManager.getInstance(this).setStream(inputStream);
                        inputStream.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else { // Use media store save approach.
                setWallpaperViaIntent(position);
            }
        }
    }

    /**
     * Saves a copy into the public folder, resolves its MediaStore URI and starts an attach-data
     * chooser. If no activity handles it, WallpaperFallback's activity is launched, or else the
     * asset is streamed directly. A null MediaStore URI ends the call silently.
     */
    private void setWallpaperViaIntent(int position) {
        if (wallpaperSupported) {
            String path = getPhotoPath(position);
            if (path != "") {
                Uri imageUri = saveImageToGallery(position, wallpaperSupported);
                Uri uri = getMediaStoreUri(this, new File(imageUri.getPath()));
                if (uri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Read and write grants are added to the inner intent; the chooser gets
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch(ActivityNotFoundException anfe) {
                        if (WallpaperFallback.hasFallback()) {
                            WallpaperFallback.launchFallback(this);
                        } else {
                            try {
                                if (path != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream inputStream = getResources().getAssets().open(path);
                                        WallpaperManager.getInstance(this).setStream(inputStream);
                                        inputStream.close();
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch(final NullPointerException e) {
                                // Ignored.
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the image row whose DATA column equals the absolute path and returns its content URI,
     * e.g. id 42 gives EXTERNAL_CONTENT_URI/42. With no row, it inserts one for an existing file,
     * or returns null for a missing file. The cursor is closed on both branches.
     */
    private static Uri getMediaStoreUri(Context context, File imageFile){
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor =  context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,""+ id);
        } else {
            if (cursor != null) cursor.close();
            if (imageFile.exists()){
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private Uri saveImageToGallery(int position, boolean useWallpaperLocation) {
        String path = getPhotoPath(position);
        Uri resultUri = null;
        File outputFile = null;
        if (path != "") {
            Uri assetUri = Uri.parse(path);
            if (assetUri != null) {
                String lastPathComponent = assetUri.getLastPathSegment();
                String extension = lastPathComponent.substring(lastPathComponent.lastIndexOf("."));
                String filename = lastPathComponent;
                if (useWallpaperLocation) {
                    if (lastPathComponent != null &&
                            !"".equals(lastPathComponent)) {
                        extension = lastPathComponent.substring(lastPathComponent.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (lastPathComponent == null || "".equals(lastPathComponent)) {
                    filename = "image";
                    extension = ".jpg";
                }
                File destPath = null;
                // From API 8 the public Pictures directory comes from the platform; older builds
                // build the same place from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Muscle Car Wallpaper");
                } else {
                    destPath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Muscle Car Wallpaper");
                }
                // Creates the folder and any missing parents before a free name is picked.
                if (!destPath.exists()) {
                    destPath.mkdirs();
                }
				String destPathString = destPath.getAbsolutePath();
                if (destPathString != null) {
                    String uniqueUrl = uniqueFileName(destPathString, filename, extension);
                    if (uniqueUrl != null) {
                        resultUri = Uri.parse(uniqueUrl);
                        if (resultUri != null) {
                            outputFile = new File(resultUri.getPath());
                        }
                    }
                }
                if (outputFile != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(path), outputFile);
                        // Add a notification to tell other applications they can see this new image file.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return resultUri;
    }

    private static String uniqueFileName(String destPath, String baseFileName, String extension) {
        String candidateFileName = "";
        int appendPart = 0;
        candidateFileName = baseFileName + extension;
        while (new File(destPath, candidateFileName).exists()) {
            candidateFileName = baseFileName + ++appendPart + extension;
        }
        return ("file://" + destPath + File.separator + candidateFileName);
    }

    /**
     * Buffered copy in 8 KB chunks until end of stream; errors are printed and rethrown, and both
     * streams are closed in finally.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File outputFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        byte[] buffer = new byte[8192];
        try {
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * An inner class, so it reads and clears the activity's wallpaperPending flag; wallpaper
     * changes from elsewhere, which arrive while the flag is false, show nothing.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Saved under "CaptionState", the key read back in onCreate and
            // onRestoreInstanceState.
            savedInstanceState.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The flag is restored before super, which restores the fragments.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds one viewer fragment per entry of the photo-file array from three parallel arrays read
     * at the same index, so the title and caption arrays must be at least as long as the file
     * array. fragmentRefs holds weak references to live fragments for the caption toggle:
     * instantiateItem replaces the entry and destroyItem clears it.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // The count is read from resources on every call rather than cached.
            String[] assetFileNames = getResources().getStringArray(R.array.Gallery106949_photo_files);
            return assetFileNames.length;
        }

        /**
         * Keyed by page position; a cleared reference keeps its key, so lookups must check both
         * the reference and its target for null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        @Override
        public final Fragment getItem(int position) {
            Resources resources = getResources();
            Fragment fragment = null;
            if (resources != null) {
                String[] assetFileNames = resources.getStringArray(R.array.Gallery106949_photo_files);
                String[] assetTitles = resources.getStringArray(R.array.Gallery106949_photo_titles);
                String[] assetCaptions = resources.getStringArray(R.array.Gallery106949_photo_captions);
                if (assetFileNames != null && assetTitles != null && assetCaptions != null) {
                    // The current captionsVisible is passed in, so pages created after a toggle
                    // match it.
                    fragment = PhotoViewerFragment.newInstance("Gallery106949/gallery_0/" + assetFileNames[position],
                            assetTitles[position],
                            assetCaptions[position],
                            captionsVisible,
                            imageCache);
                }
            }
            return fragment;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The reference is cleared but the key stays, so later lookups get a reference whose
            // get() returns null.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }


        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment f = (PhotoViewerFragment) object;
                // Any older reference for this position is cleared before the fresh one is stored.
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(f));
            }
            return object;
        }
    }
}
