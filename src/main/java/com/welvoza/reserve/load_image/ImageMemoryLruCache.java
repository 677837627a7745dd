/*
 * Keeps up to 100 bitmaps in memory, keyed by the MD5 of the URL. When full, it evicts the least
 * recently used one.
 */
package com.welvoza.reserve.load_image;

import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageMemoryLruCache {

    private LruCache<String, Bitmap> cache;
    private CacheKeyGenerator keyGenerator;

    public ImageMemoryLruCache() {
        // sizeOf is not overridden, so LruCache counts entries: the limit of 100 means bitmaps,
        // not bytes.
        cache = new LruCache<>(100);
        keyGenerator = new Md5CacheKeyGenerator();
    }

    public void put(String url, Bitmap bitmap) {
        String key = keyGenerator.makeKey(url);
        cache.put(key, bitmap);
    }

    public Bitmap get(String url) {
        String key = keyGenerator.makeKey(url);
        return cache.get(key);
    }
}
