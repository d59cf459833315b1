package android.app.wallpaper;

/**
 * STAND-IN for the Android 16 class of this name, which the Robolectric 4.18.1 host's
 * WallpaperManager shadow names in its method signatures but the SDK 35 android-all jar lacks.
 * Without it WallpaperManager cannot load under the host. The app itself never uses it.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
