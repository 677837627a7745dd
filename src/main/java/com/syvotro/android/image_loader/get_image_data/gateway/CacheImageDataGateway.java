/*
 * Serves image bytes from a two-level cache, memory first and disk second, and accepts only data
 * from which BitmapFactory can read dimensions. A valid disk hit is copied into memory. Invalid or
 * missing disk data is overwritten with an empty disk entry, so later reads see a zero-length
 * miss. The encryption flag passes straight through to both caches and must be the same in
 * saveCache and getImage for a given URL.
 */
package com.syvotro.android.image_loader.get_image_data.gateway;

import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import com.syvotro.android.file.singleton.Files;
import com.syvotro.android.image_loader.get_image_data.cache.ByteDiskLruCache;
import com.syvotro.android.image_loader.get_image_data.cache.ByteMemoryLruCache;

import java.io.File;

public class CacheImageDataGateway implements ImageDataGateway {

    private final ByteMemoryLruCache memoryLruCache;
    private final ByteDiskLruCache diskLruCache;
    /**
     * Passed to the disk cache as its version; changing it makes DiskLruCache drop every entry
     * already on disk.
     */
    private final static int APP_VERSION = 4;

    public CacheImageDataGateway(){
        this.memoryLruCache = new ByteMemoryLruCache();
        this.diskLruCache = new ByteDiskLruCache(new File(Files.getInstance().getRootDir(), "imageCache"), APP_VERSION);
    }

    @Override
    public byte[] getImage(String url) {
        return getImage(url, false);
    }

    public byte[] getImage(String url, boolean isNeedDecipher){
        byte[] data = memoryLruCache.get(url,isNeedDecipher);
        if (data != null && data.length > 0){
            Options options = new Options();
            // Bounds-only decoding reads just the width and height without allocating pixels,
            // which makes it a cheap check that the bytes are an image.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (options.outWidth > 0 && options.outHeight > 0){
                return data;
            }
            // A memory entry that cannot be decoded falls through to disk instead of being
            // returned.
            data = diskLruCache.get(url, isNeedDecipher);
            if (data != null && data.length > 0){
                Options options1 = new Options();
                options1.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options1);
                if (options1.outWidth > 0 && options1.outHeight > 0){
                    memoryLruCache.put(url, data, isNeedDecipher);
                    return data;
                }else {
                    // The memory cache ignores a put with null, so only the disk entry is blanked
                    // here.
                    memoryLruCache.put(url, null, isNeedDecipher);
                    diskLruCache.put(url, null, isNeedDecipher);
                    return null;
                }
            }else {
                memoryLruCache.put(url, null, isNeedDecipher);
                diskLruCache.put(url, null, isNeedDecipher);
                return null;
            }
        }else {
            data = diskLruCache.get(url, isNeedDecipher);
            if (data != null && data.length > 0){
                Options options = new Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                if (options.outWidth > 0 && options.outHeight > 0){
                    memoryLruCache.put(url, data, isNeedDecipher);
                    return data;
                }else {
                    diskLruCache.put(url, null, isNeedDecipher);
                    return null;
                }
            }else {
                // Even a plain miss writes an empty disk entry for this key.
                diskLruCache.put(url, null, isNeedDecipher);
                return null;
            }
        }
    }

    public void saveCache(String url, byte[] data){
        saveCache(url, data, false);
    }

    public void saveCache(String url, byte[] data, boolean isNeedDecipher){
        // Null or empty data, such as the empty array from a failed download, is never cached.
        if (url == null || data == null || data.length <= 0){
            return;
        }
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Only bytes with a positive width and height are stored, and they go into both layers.
        if (options.outWidth > 0 && options.outHeight > 0){
            memoryLruCache.put(url, data, isNeedDecipher);
            diskLruCache.put(url, data, isNeedDecipher);
        }
    }
}
