/*
 * Lazily builds, on the first getInstance, one ImageLoader over a Volley request queue with an LRU
 * bitmap cache; later callers share it and their context is ignored.
 */
package com.belvalio.app.livescore.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One request queue and one image loader for the whole app, with a small in-memory cache.
 */
public class VolleyImageLoader {
    private static VolleyImageLoader volleyImageLoader;
    private ImageLoader imageLoader;

    private VolleyImageLoader(Context context) {
        // Application context, since the queue lives as long as the process and must not hold an
        // activity.
        imageLoader = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()),
                new ImageLoader.ImageCache() {
                    // LruCache counts entries by default, so this holds 50 bitmaps of any size,
                    // dropping the least recently used.
                    private final LruCache<String, Bitmap> cache = new LruCache<>(50);

                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }

    /**
     * synchronized so two first calls cannot build two queues.
     */
    public static synchronized VolleyImageLoader getInstance(Context context) {
        if (volleyImageLoader == null) {
            volleyImageLoader = new VolleyImageLoader(context);
        }
        return volleyImageLoader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
