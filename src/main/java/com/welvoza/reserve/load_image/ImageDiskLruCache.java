/*
 * Stores and reads bitmaps on disk through DiskLruCache, keyed by the MD5 of the image URL.
 * Whichever of put or get runs first opens the underlying cache. Each call first asks the file
 * permission checker; without permission, put writes nothing and get returns null. A failed open
 * leaves the cache null, so the next call tries again. I/O errors are printed and swallowed, so
 * callers see a miss instead of an exception.
 */
package com.welvoza.reserve.load_image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jakewharton.disklrucache.DiskLruCache;
import com.melvenex.canteen.permission.FilePermissionChecker;
import com.melvenex.canteen.permission.PermissionCheckResult;
import com.melvenex.canteen.permission.PermissionRequestDelegate;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageDiskLruCache {

    /**
     * Null until createCache succeeds, which is why put and get check it again after trying to
     * open.
     */
    private DiskLruCache cache;
    //缓存目录
    private File cacheDir;
    private int appVersion;
    //key生成器
    private CacheKeyGenerator keyGenerator;
    private PermissionRequestDelegate permissionDelegate;
    private FilePermissionChecker filePermissionChecker;
    //等待读写权限
    private volatile boolean waitingPermission = false;

    public ImageDiskLruCache(File cacheDir,
                             int appVersion,
                             PermissionRequestDelegate permissionDelegate,
                             FilePermissionChecker fileRwChecker) {
        this.cacheDir = cacheDir;
        this.appVersion = appVersion;
        this.permissionDelegate = permissionDelegate;
        this.filePermissionChecker = fileRwChecker;
        keyGenerator = new Md5CacheKeyGenerator();
    }

    public void put(String url, Bitmap bitmap) {
        if (!hasPermission()) {
            //没有权限，不进行图片缓存
            return;
        }
        if (cache == null) {
            //如果缓存组件对象为null，执行打开缓存动作
            createCache();
        }
        if (cache != null) {
            //缓存打开正常才能进行后续流程
            String key = keyGenerator.makeKey(url);
            DiskLruCache.Editor editor = null;
            try {
                //获取该 key 的 editor
                editor = cache.edit(key);
                if (editor != null) {
                    //把图片写入硬盘
                    OutputStream os = editor.newOutputStream(0);
                    // Each entry holds a single value at index 0, stored as PNG bytes. PNG is
                    // lossless, so the quality of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    // Commit makes the written value visible to later get calls.
                    editor.commit();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the directory if needed, then opens the cache with one value per entry and a limit
     * of 100 * 1024 * 1024 = 104857600 bytes. If the directory still does not exist, cache stays
     * null.
     */
    private void createCache() {
        try {
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            if (cacheDir.exists()) {
                cache = DiskLruCache.open(
                        cacheDir,
                        appVersion, //应用版本号
                        1, //缓存节点值个数
                        100 * 1024 * 1024); //最大存储容量
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads through an editor instead of a snapshot. newInputStream(0) gives null for a key with
     * no committed value, which becomes a miss. abort then releases the edit without touching a
     * stored entry. If another edit on the key is in progress, edit returns null and so does this
     * method.
     */
    public Bitmap get(String url) {
        if (!hasPermission()) {
            return null;
        }
        if (cache == null) {
            createCache();
        }
        if (cache != null) {
            String key = keyGenerator.makeKey(url);
            try {
                //获取该 key 的 editor
                DiskLruCache.Editor editor = cache.edit(key);
                if (editor != null) {
                    //从 editor 获得输入流，解码成为 bitmap
                    InputStream is = editor.newInputStream(0);
                    Bitmap bitmap = null;
                    if (is != null) {
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    }
                    editor.abort();//关闭该 edit 实例
                    return bitmap;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns false when no checker is set, or when the check fails and lists no denied
     * permissions. If some permissions were denied, it asks the checker a second time and returns
     * that answer.
     */
    private boolean hasPermission() {
        if (filePermissionChecker == null) {
            return false;
        }
        PermissionCheckResult permissionCheckResult = filePermissionChecker.hasReadWritePermission();
        if (permissionCheckResult.hasPermission()) {
            return true;
        }
        String[] denyPermissions = permissionCheckResult.getDeniedPermissions();
        if (denyPermissions == null || denyPermissions.length == 0) {
            return false;
        }
        return filePermissionChecker.hasReadWritePermission().hasPermission();
    }


}
