/*
 * Keeps decoded thumbnails in a memory cache keyed by file path and decodes misses on a two-thread
 * pool, handing results back to the main thread. bindBitmap tags the view with the path before any
 * work, so a view reused for another path ignores a decode that finishes late.
 */
package com.fenratia.srpaas.video.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads album thumbnails off the main thread, with a memory cache. */
public class ImageLoader {

    /**
     * The budget is an eighth of the heap limit in KB, and sizeOf counts KB to match; a 256 MB
     * limit gives 32768 KB.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount() / 1024;
        }
    };
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void bindBitmap(final String path, final ImageView imageView, final int reqWidth, final int reqHeight) {
        if (path == null) return;
        imageView.setTag(path);
        Bitmap cached = cache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        executor.execute(() -> {
            final Bitmap bitmap = BitUtils.decodeSampledBitmapFromUrl(path, reqWidth, reqHeight);
            // A failed decode is neither cached nor shown, so the next bind tries again.
            if (bitmap == null) return;
            cache.put(path, bitmap);
            handler.post(() -> {
                // The tag check drops results for views since rebound to another path.
                if (path.equals(imageView.getTag())) imageView.setImageBitmap(bitmap);
            });
        });
    }

    public void clearCache() {
        cache.evictAll();
    }
}
