/*
 * Maps a URL to the string key under which both byte caches store its data.
 */
package com.syvotro.android.image_loader.get_image_data.cache;

public interface CacheKeyGenerator {
    String makeKey(String url);
}
