/*
 * Keeps recently used byte arrays in memory under MD5 keys of their URLs, optionally enciphering
 * them on put and deciphering them on get with the same key bytes.
 */
package com.syvotro.android.image_loader.get_image_data.cache;

import androidx.collection.LruCache;

import com.melvenex.canteen.cipher.AesCipher;
import com.melvenex.canteen.security_random_provider.AndroidSecurityRandomProvider;

public class ByteMemoryLruCache {

    private LruCache<String, byte[]> cache;

    private CacheKeyGenerator keyGenerator;

    private AesCipher aesCipher;

    public ByteMemoryLruCache(){
        // No sizeOf override is given, so LruCache counts entries and holds at most 100 arrays
        // regardless of their byte size.
        this.cache = new LruCache<>(100);
        this.keyGenerator = new Md5CacheKeyGenerator();
        this.aesCipher = new AesCipher(new AndroidSecurityRandomProvider().provide());
    }

    public void put(String url, byte[] bytes){
        put(url, bytes, false);
    }

    public void put(String url, byte[] bytes, boolean isNeedDecipher){
        // A null url or null value is ignored, leaving any existing entry for that key in place.
        if (url != null && bytes != null){
            String key = keyGenerator.makeKey(url);
            if (isNeedDecipher){
                byte[] encrypt = aesCipher.encrypt(key.getBytes(), bytes);
                // A failed encryption stores nothing.
                if (encrypt != null){
                    cache.put(key, encrypt);
                }
            }else {
                cache.put(key, bytes);
            }
        }
    }

    public byte[] get(String url){
        return get(url, false);
    }

    public byte[] get(String url, boolean isNeedDecipher){
        String key = keyGenerator.makeKey(url);
        byte[] bytes = cache.get(key);
        if (isNeedDecipher){
            return aesCipher.decrypt(key.getBytes(), bytes);
        }
        return bytes;
    }
}
