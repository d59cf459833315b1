package com.mivorio.dev623844.app680693;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's wallpaper picker, for devices where no app takes a photo through ATTACH_DATA.
 */
public final class WallpaperFallback {
    private WallpaperFallback() {
    }

    /**
     * Whether a device below API 9 must take the intent route. The app's minimum SDK is 14, so no
     * device that runs it does.
     */
    public static boolean requiresIntent() {
        return false;
    }

    public static boolean hasFallback() {
        MivorioApplication context = MivorioApplication.getInstance();
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(context.getPackageManager()) != null;
    }

    public static void launchFallback(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
