/*
 * Persists byte arrays in a DiskLruCache under MD5 keys of their URLs, optionally passing them
 * through an AES cipher on the way in and out. getCache opens the underlying cache lazily and
 * creates its directory. Every put and get needs both an open cache and write access. Reads and
 * writes both go through an editor on the single value slot, so a key that another editor holds is
 * skipped. I/O exceptions never reach the caller.
 */
package com.syvotro.android.image_loader.get_image_data.cache;

import com.jakewharton.disklrucache.DiskLruCache;
import com.melvenex.canteen.cipher.AesCipher;
import com.melvenex.canteen.log.singleton.Logs;
import com.melvenex.canteen.permission.singleton.Permissions;
import com.melvenex.canteen.security_random_provider.AndroidSecurityRandomProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ByteDiskLruCache {

    private final File cacheDir;

    private final int appVersion;

    /**
     * Stays null until getCache opens it; a failed open leaves it null, so the next call tries
     * again.
     */
    private DiskLruCache cache;

    private final CacheKeyGenerator keyGenerator;

    private final AesCipher aesCipher;

    public ByteDiskLruCache(File cacheDir, int appVersion){
        this.cacheDir = cacheDir;
        this.appVersion = appVersion;
        this.keyGenerator = new Md5CacheKeyGenerator();
        // Built once per instance from the value the Android secure random provider supplies.
        this.aesCipher = new AesCipher(new AndroidSecurityRandomProvider().provide());
    }

    public void put(String url, byte[] bytes){
        put(url, bytes, false);
    }

    /**
     * With the flag true, the bytes are encrypted using the cache key bytes, so reads must pass
     * the same flag. A null value, or one that fails to encrypt, writes an empty entry, which
     * readers treat as a miss.
     */
    public void put(String url, byte[] bytes, boolean isNeedDecipher){
        DiskLruCache cache = getCache();
        if (cache != null && hasPermission()){
            String key = keyGenerator.makeKey(url);
            try {
                // edit returns null while another editor holds this key, and in that case the
                // write is dropped.
                DiskLruCache.Editor edit = cache.edit(key);
                if (edit != null){
                    if (bytes != null){
                        if (isNeedDecipher){
                            byte[] encrypt = aesCipher.encrypt(key.getBytes(), bytes);
                            OutputStream outputStream = edit.newOutputStream(0);
                            // If encryption yields null, the stream is closed empty and the
                            // committed entry has zero length.
                            if (encrypt != null){
                                outputStream.write(encrypt, 0, encrypt.length);
                            }
                            try {
                                outputStream.close();
                            } catch (Exception e) { e.printStackTrace(); }
                        }else {
                            OutputStream outputStream = edit.newOutputStream(0);
                            outputStream.write(bytes, 0, bytes.length);
                            try {
                                outputStream.close();
                            } catch (Exception e) { e.printStackTrace(); }
                        }
                    }else {
                        OutputStream outputStream = edit.newOutputStream(0);
                        // A null value still commits an entry, replacing any older data with zero
                        // bytes.
                        outputStream.write(new byte[0]);
                        try {
                            outputStream.close();
                        } catch (Exception e) { e.printStackTrace(); }
                    }
                    edit.commit();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public byte[] get(String url){
        return get(url, false);
    }

    public byte[] get(String url, boolean isNeedDecipher){
        byte[] data = null;
        DiskLruCache cache = getCache();
        if (cache != null && hasPermission()){
            String key = keyGenerator.makeKey(url);
            try {
                // Opening an editor rather than a snapshot keeps other editors off this key while
                // it is read; the abort below releases it without changing the stored value.
                DiskLruCache.Editor edit = cache.edit(key);
                if (edit != null){
                    // newInputStream returns null when the key has no committed value, which
                    // leaves data null.
                    InputStream inputStream = edit.newInputStream(0);
                    if (inputStream != null){
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        int length = 0;
                        byte[] tmp = new byte[4096];
                        // Copies in 4096-byte chunks; read returns -1 at the end of the stream,
                        // which ends the loop.
                        while ((length = inputStream.read(tmp, 0, tmp.length)) > 0) {
                            byteArrayOutputStream.write(tmp, 0, length);
                        }
                        data = byteArrayOutputStream.toByteArray();
                        if (isNeedDecipher){
                            data = aesCipher.decrypt(key.getBytes(), data);
                        }
                        try {
                            byteArrayOutputStream.close();
                        } catch (Exception e) { e.printStackTrace(); }
                        try {
                            inputStream.close();
                        } catch (Exception e) { e.printStackTrace(); }
                    }
                    edit.abort();
                }
            } catch (IOException e) {
            }
        }
        return data;
    }

    private DiskLruCache getCache(){
        if (this.cache == null){
            try {
                // If the first mkdirs fails, it is retried once, and only when hasPermission
                // reports access; a directory that is still missing is just logged.
                if (!cacheDir.exists()){
                    boolean mkdir = cacheDir.mkdirs();
                    if (!mkdir && hasPermission()){
                        mkdir = cacheDir.mkdirs();
                    }
                    if (!mkdir){
                        Logs.get().w("ImageLoader Failed To Create Image Cache Dir:"+ cacheDir.getAbsolutePath());
                    }
                }
                if (cacheDir.exists()){
                    // One value per key and a limit of 100 * 1024 * 1024 = 104,857,600 bytes; if
                    // appVersion differs from the one recorded on disk, DiskLruCache discards the
                    // existing entries.
                    this.cache = DiskLruCache.open(cacheDir, appVersion, 1, 100 * 1024 * 1024);
                }
            } catch (IOException e) {
            }
        }
        return this.cache;
    }

    /**
     * Access is granted when the directory itself is writable; otherwise the app-wide read-write
     * permission decides.
     */
    private boolean hasPermission(){
        if (cacheDir.canWrite()){
            return true;
        }else {
            return Permissions.getInstance().hasReadWritePermission().hasPermission();
        }
    }
}
