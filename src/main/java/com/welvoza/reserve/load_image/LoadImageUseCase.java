/*
 * Loads images into ImageViews on a background executor and applies each result on the UI
 * executor. A URL load tries the memory cache, then the disk cache, then an HTTP download. A
 * download is scaled to the view, shown, and stored in both caches; a disk hit is copied into
 * memory. Local files are decoded and scaled but never cached. Before work starts, the view's tag
 * is set to the requested path, and a result is applied only if the tag still matches when it
 * arrives.
 */
package com.welvoza.reserve.load_image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.melvenex.http.all.singleton.HttpTools;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * 图片加载用例
 */
public class LoadImageUseCase implements LoadImageInputPort {

    private Executor uiExecutor;
    private ExecutorService imageLoadExecutor;
    private ImageDiskLruCache diskLruCache;
    private ImageMemoryLruCache memoryLruCache;

    public LoadImageUseCase(
                            ExecutorService imageLoadExecutor,
                            Executor uiExecutor,
                            ImageDiskLruCache diskLruCache,
                            ImageMemoryLruCache memoryLruCache) {
        this.imageLoadExecutor = imageLoadExecutor;
        this.uiExecutor = uiExecutor;
        this.diskLruCache = diskLruCache;
        this.memoryLruCache = memoryLruCache;
    }

    /**
     * 加载网络图片
     */
    @Override
    public void loadImage(final ImageView imageView, final String imagePath) {
        //判断传参是否有效
        if (imageView == null || imagePath == null || imagePath.length() == 0) {
            // Invalid input returns before the tag is set, so an earlier request on the same view
            // can still complete.
            return;
        }
        //将 imageView 和 imagePath 绑定，后续用于结果校验
        imageView.setTag(imagePath);
        //异步任务
        imageLoadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 内存缓存命中，取得 bitmap。否则，从磁盘缓存获取，再从网络获取
                Bitmap bitmap = memoryLruCache.get(imagePath);
                // A memory hit is shown as stored, without rescaling.
                if (bitmap != null) {
                    setImageViewBitmap(bitmap, imageView, imagePath);
                } else {
                    loadFromDisk(imageView, imagePath);
                }
            }
        });
    }

    /** 从磁盘缓存中加载图片 */
    private void loadFromDisk(ImageView imageView, String imagePath) {
        // Runs on the background thread. A null here covers both a real miss and missing file
        // permission.
        Bitmap fromDiskBitmap = diskLruCache.get(imagePath);
        if (fromDiskBitmap != null) {
            memoryLruCache.put(imagePath, fromDiskBitmap);
            setImageViewBitmap(fromDiskBitmap, imageView, imagePath);
        } else {
            loadFromNetwork(imageView, imagePath);
        }
    }

    /** 从网络中加载图片 */
    private void loadFromNetwork(ImageView imageView, String domainPath) {
        // A path containing a space is dropped without any request, so the view keeps whatever it
        // showed before.
        if (domainPath.contains(" ")) {
            return;
        }
        // Blocking download on the image executor. A null response means nothing is shown or
        // cached.
        Bitmap bitmap = HttpTools.getInstance().getBitmap(domainPath).response;
        if (bitmap != null) {
            // Scales to the view's size at this moment. A view not yet laid out reports 0, which
            // createScaledBitmap treats as no limit.
            Bitmap scaledBitmap = createScaledBitmap(bitmap, imageView.getWidth(), imageView.getHeight());
            // Frees the downloaded bitmap once a separate scaled copy exists. The identity check
            // keeps the bitmap about to be shown alive when scaling returns the same object.
            if (scaledBitmap != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            setImageViewBitmap(scaledBitmap, imageView, domainPath);
            // 再放入到内存和磁盘中
            memoryLruCache.put(domainPath, scaledBitmap);
            // Written to disk after the display is posted, so disk work or a permission refusal
            // does not hold back the image.
            diskLruCache.put(domainPath, scaledBitmap);
        }
    }

    /**
     * 加载本地图片
     */
    @Override
    public void loadLocalImage(final ImageView imageView, final String imagePath) {
        //将 imageView 和 imagePath 绑定，后续用于结果校验
        imageView.setTag(imagePath);
        // Decoded files go into neither cache, so every call reads and scales the file again.
        imageLoadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //为ImageView加载图片
                Bitmap bitmap = BitmapFactory.decodeFile(new File(imagePath).getAbsolutePath());
                if (bitmap == null) {
                    return;
                }
                //创建一个合适的bitmap
                Bitmap scaledBitmap = createScaledBitmap(bitmap, imageView.getWidth(), imageView.getHeight());
                //设置Bitmap给ImageView
                setImageViewBitmap(scaledBitmap, imageView, imagePath);
            }
        });
    }

    /**
     * Posts to the UI executor. The tag check drops results whose path no longer matches the
     * view's latest request, for example when the view was rebound to another URL during a
     * download.
     */
    private void setImageViewBitmap(final Bitmap bitmap,
                                    final ImageView imageView,
                                    final String imagePath) {
        uiExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (imageView == null) {
                    return;
                }
                Object tag = imageView.getTag();
                if (   tag != null
                    && tag instanceof String
                    && ((String)tag).contentEquals(imagePath) )
                {
                    imageView.setImageBitmap(bitmap);
                    imageView.invalidate();
                }
            }
        });
    }

    /**
     * Shrinks only the dimensions larger than the target and keeps the aspect ratio. If both
     * exceed, the larger ratio wins: 400x200 into 100x100 gives 0.25 and 0.5, so scale 0.5 and a
     * 200x100 result. If only one exceeds, its ratio is used: 50x300 into 100x100 gives 1/3 and
     * 16x100 after truncation. A target of 0 yields a ratio of 0, which counts as not exceeding.
     */
    private Bitmap createScaledBitmap(Bitmap bitmap, float targetWidth, float targetHeight) {
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        //根据目标宽高来缩放计算比例
        float widthScale = 0;
        if (bitmapWidth > targetWidth) {
            widthScale = targetWidth / bitmapWidth;
        }
        float heightScale = 0;
        if (bitmapHeight > targetHeight) {
            heightScale = targetHeight / bitmapHeight;
        }
        //合适的比例值，宽高都不超出目标时保持原尺寸
        float scale = 1;
        if (widthScale == 0 && heightScale == 0) {
            scale = 1;
        } else if (widthScale == 0) {
            scale = heightScale;
        } else if (heightScale == 0) {
            scale = widthScale;
        } else {
            scale = Math.max(widthScale, heightScale);
        }
        //通过缩放比例创建bitmap对象
        int newWidth = (int) (bitmapWidth * scale);
        int newHeight = (int) (bitmapHeight * scale);

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
    }
}
