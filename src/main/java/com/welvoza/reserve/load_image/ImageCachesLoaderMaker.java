/*
 * Wires up the image loader. It puts a disk cache in an imageCaches folder under the given root
 * and pairs it with a new in-memory cache. It hands both to the use case along with the shared
 * background executor and UI executor from ExecutorProvider. Each call to make builds new cache
 * objects, so two loaders never share caches.
 */
package com.welvoza.reserve.load_image;

import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.permission.FilePermissionChecker;
import com.melvenex.canteen.permission.PermissionRequestDelegate;

import java.io.File;

/**
 * 构建器
 */
public class ImageCachesLoaderMaker {
    /**
     * Passed to DiskLruCache.open as the app version. When it differs from the version stored in
     * the cache journal, the library discards the existing entries.
     */
    private static final int APP_VERSION = 1;
    // 图片的缓存目录
    private static final String IMAGE_CACHE_DIR_NAME = "imageCaches";

    public LoadImageInputPort make(PermissionRequestDelegate permissionRequestDelegate,
                            FilePermissionChecker filePermissionChecker,
                            String cacheRootDir) {
        //创建缓存文件的目标目录
        File diskCacheDir = new File(cacheRootDir, IMAGE_CACHE_DIR_NAME);
        //创建磁盘缓存组件
        ImageDiskLruCache diskLruCache = new ImageDiskLruCache(
                diskCacheDir,
                APP_VERSION,
                permissionRequestDelegate, filePermissionChecker);
        //创建缓存图片加载器用例
        //执行器为后台线程执行器，内存缓存组件和磁盘缓存组件
        return new LoadImageUseCase(
                ExecutorProvider.getInstance().imageTaskExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                diskLruCache,
                new ImageMemoryLruCache());
    }
}
