package com.mivorio.dev623844.app680693;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The process-wide cache of decoded photos, keyed by asset path.
 */
public final class ImageCache {
    private static ImageCache instance;

    /** Holds up to an eighth of the heap, counted in bitmap bytes. */
    private final LruCache<String, BitmapDrawable> bitmapCache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap().getByteCount();
                }
            };

    private ImageCache() {
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * @return the cached drawable for the path, or null after starting the task that loads it
     */
    public BitmapDrawable getBitmap(String assetPath, ImageLoadTask task) {
        BitmapDrawable drawable = bitmapCache.get(assetPath);
        if (drawable == null && task != null) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void putBitmap(String assetPath, BitmapDrawable drawable) {
        bitmapCache.put(assetPath, drawable);
    }
}
