/*
 * Stores string values in an encrypted on-disk LRU cache: keys are hashed by Md5CacheKeyGenerator,
 * each value is AES-encrypted with its hashed key, and get reverses these steps. The DiskLruCache
 * opens lazily on first use. put and get do nothing, or return null, when the cache cannot open or
 * the directory lacks write access, and I/O errors are swallowed.
 */
package com.syvotro.android.image_loader.get_image_data.gateway.oss_image;

import com.jakewharton.disklrucache.DiskLruCache;
import com.syvotro.android.image_loader.get_image_data.cache.CacheKeyGenerator;
import com.syvotro.android.image_loader.get_image_data.cache.Md5CacheKeyGenerator;
import com.melvenex.canteen.cipher.AesCipher;
import com.melvenex.canteen.log.singleton.Logs;
import com.melvenex.canteen.permission.singleton.Permissions;
import com.melvenex.canteen.security_random_provider.AndroidSecurityRandomProvider;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class OssKeyCache {

  private File cacheDir;
  private int appVersion;
  private DiskLruCache cache;
  private CacheKeyGenerator keyGenerator;
  private AesCipher cipher;

  public OssKeyCache(File cacheDir, int appVersion) {
    this.cacheDir = cacheDir;
    this.appVersion = appVersion;
    keyGenerator = new Md5CacheKeyGenerator();
    cipher = new AesCipher(new AndroidSecurityRandomProvider().provide());
  }

  /**
   * A null map is ignored; each entry goes through put, so an I/O failure on one entry does not
   * stop the rest.
   */
  public void putAll(Map<String, String> params) {
    if (params != null) {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        put(entry.getKey(), entry.getValue());
      }
    }
  }

  public void put(String key, String value) {
    DiskLruCache cache = getCache();
    if (cache == null) {
      return;
    }
    if (!hasPermission()) {
      return;
    }

    String encodedKey = keyGenerator.makeKey(key);
    try {
      DiskLruCache.Editor editor = cache.edit(encodedKey);
      if (editor == null) {
        return;
      }
      // A null value, or one the cipher fails to encrypt, is stored as an empty string so the
      // entry still commits.
      if (value != null) {
        String encryptValue = cipher.encrypt(encodedKey, value);
        if (encryptValue != null) {
          editor.set(0, encryptValue);
        } else {
          editor.set(0, "");
        }
      } else {
        editor.set(0, "");
      }
      editor.commit();
    } catch (IOException e) {
      //ignore
    }
  }

  public String get(String key) {
    String result = null;
    DiskLruCache cache = getCache();
    if (cache == null) {
      return null;
    }
    if (!hasPermission()) {
      return null;
    }
    String encodeKey = keyGenerator.makeKey(key);
    try {
      // The entry is read through an editor that is aborted afterwards, so reading leaves the
      // stored value unchanged; a null editor means the entry is already being edited.
      DiskLruCache.Editor editor = cache.edit(encodeKey);
      if (editor == null) {
        return null;
      }
      result = editor.getString(0);
      result = cipher.decrypt(encodeKey, result);
      try {
        editor.abort();
      } catch (IOException e) {
        //ignore
      }
    } catch (IOException e) {
      // ignore
    }

    return result;
  }

  private DiskLruCache getCache() {
    if (cache == null) {
      try {
        if (!cacheDir.exists()) {
          // If the first mkdirs fails, it is retried only when hasPermission reports access; a
          // second failure is logged and leaves the cache null.
          boolean result = cacheDir.mkdirs();
          if (!result) {
            if (hasPermission()) {
              result = cacheDir.mkdirs();
            }
            if (!result) {
              Logs.get().w("ImageLoader Failed To Create Image Cache Dir:" + cacheDir.getAbsolutePath());
            }
          }
        }
        if (cacheDir.exists()) {
          // Opens with one value per entry and a 100 MiB limit (100 * 1024 * 1024 = 104857600
          // bytes); a changed appVersion makes DiskLruCache discard earlier entries.
          cache = DiskLruCache.open(cacheDir, appVersion, 1, 100 * 1024 * 1024);
        }
      } catch (IOException e) {
        // ignore
      }
    }
    return cache;
  }

  private boolean hasPermission() {
    if (cacheDir.canWrite()) {
      return true;
    } else {
      return Permissions.getInstance().hasReadWritePermission().hasPermission();
    }
  }
}
