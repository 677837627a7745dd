/*
 * Static entry points that fetch image bytes through GateImageDataUseCase, from a general path, a
 * local file, a remote source, OSS or the zys_oss variant. The bytes are then shown in an
 * ImageView through LoadImageUseCase, passed as a Bitmap to an ImageLoadCallback, or returned
 * directly. The ImageView and callback variants do their fetching on ExecutorProvider's image task
 * executor. The methods that return a Bitmap, bytes or a map fetch on the calling thread.
 * setOssKeyGateway forwards an OssKeyGateway to the same GateImageDataUseCase instance that every
 * loader here uses.
 */
package com.syvotro.android.image_loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.syvotro.android.image_loader.get_image_data.GateImageDataUseCase;
import com.syvotro.android.image_loader.get_image_data.gateway.oss_image.OssKeyGateway;
import com.syvotro.android.image_loader.load_image.LoadImageUseCase;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.executor.singleton.Executors;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageLoader {

    /**
     * 加载网络图片
     *
     * @param imageView 用于展示图片的ImageView
     * @param imagePath 图片路径
     */
    public static void load(final ImageView imageView, final String imagePath) {
        // Resource id 0 stands for no fallback image, so an empty path hands 0 to
        // LoadImageUseCase.
        load(imageView, imagePath, 0);
    }

    /**
     * 加载网络图片
     *
     * @param imageView       用于展示图片的ImageView
     * @param imagePath       图片路径
     * @param imageResourceId 图片路径为空时显示的本地图片资源id
     */
    public static void load(final ImageView imageView, final String imagePath, final int imageResourceId) {
        if (imageView == null) {
            return;
        }
        // For an empty path, the fallback resource is loaded on the calling thread rather than on
        // the executor, and the tag becomes the id as text: id 42 gives the tag "42".
        if (imagePath == null || imagePath.length() == 0) {
            imageView.setTag(String.valueOf(imageResourceId));
            LoadImageUseCase.getInstance().loadImage(imageView, imageResourceId);
            return;
        }
        // The tag is set on the calling thread before the task is queued, so it holds the path of
        // the latest request for this view even while earlier tasks are still running; the task
        // passes the same path on with the bytes.
        imageView.setTag(imagePath);
        ExecutorProvider.getInstance().imageTaskExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // The result of getImage goes to LoadImageUseCase without a null or length check.
                byte[] image = GateImageDataUseCase.getInstance().getImage(imagePath);
                LoadImageUseCase.getInstance().loadImage(imageView, imagePath, image);
            }
        });
    }

    /**
     * 加载本地图片
     *
     * @param imageView       加载结果显示到这里
     * @param imageResourceId 资源路径
     */
    public static void load(final ImageView imageView, final int imageResourceId) {
        // Unlike the empty-path case above, this resource is loaded on the image executor. An id
        // of 0 or below returns without touching the view or its tag.
        if (imageResourceId <= 0) return;
        if (imageView == null) return;
        imageView.setTag(String.valueOf(imageResourceId));
        ExecutorProvider.getInstance().imageTaskExecutor().submit(new Runnable() {
            @Override
            public void run() {
                LoadImageUseCase.getInstance().loadImage(imageView, imageResourceId);
            }
        });
    }

    /**
     * 加载本地图片
     *
     * @param imageView 用于展示图片的ImageView
     * @param imagePath 图片路径
     */
    public static void loadLocal(final ImageView imageView, final String imagePath) {
        // An empty path shows no fallback: the view's tag and image stay as they were.
        if (imagePath == null || imagePath.length() == 0) return;
        if (imageView == null) return;
        imageView.setTag(imagePath);
        ExecutorProvider.getInstance().imageTaskExecutor().submit(new Runnable() {
            @Override
            public void run() {
                byte[] localImage = GateImageDataUseCase.getInstance().getLocalImage(imagePath);
                LoadImageUseCase.getInstance().loadImage(imageView, imagePath, localImage);
            }
        });
    }

    /**
     * 加载远程图片
     *
     * @param imageView 用于展示图片的ImageView
     * @param imagePath 图片路径
     */
    public static void loadRemote(final ImageView imageView, final String imagePath) {
        if (imagePath == null || imagePath.length() == 0) return;
        if (imageView == null) return;
        imageView.setTag(imagePath);
        ExecutorProvider.getInstance().imageTaskExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Same flow as loadLocal, except that the bytes come from getRemoteImage.
                byte[] remoteImage = GateImageDataUseCase.getInstance().getRemoteImage(imagePath);
                LoadImageUseCase.getInstance().loadImage(imageView, imagePath, remoteImage);
            }
        });
    }

    /**
     * 加载图片
     *
     * @param imagePath        图片路径
     * @param imageLoadCallback 在这里处理加载后的图片
     */
    public static void load(final String imagePath, final ImageLoadCallback imageLoadCallback) {
        // An empty path or a null callback returns silently: no task runs and neither callback
        // method is called.
        if (imagePath == null || imagePath.length() == 0) {
            return;
        }
        if (imageLoadCallback == null) {
            return;
        }
        ExecutorProvider.getInstance().imageTaskExecutor().submit(new Runnable() {
            @Override
            public void run() {
                byte[] image = GateImageDataUseCase.getInstance().getImage(imagePath);
                // Null bytes and zero-length bytes both count as failure. The failure is posted
                // through Executors.ui rather than reported directly from the worker thread.
                if (image == null || image.length <= 0) {
                    Executors.getInstance().ui(new Runnable() {
                        @Override
                        public void run() {
                            imageLoadCallback.onImageLoadedFailed();
                        }
                    });
                    return;
                }
                // decodeByteArray returns null when the bytes are not a decodable image, and that
                // case is also reported as failure.
                final Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                if (bitmap != null) {
                    Executors.getInstance().ui(new Runnable() {
                        @Override
                        public void run() {
                            imageLoadCallback.onImageLoaded(bitmap);
                        }
                    });
                } else {
                    Executors.getInstance().ui(new Runnable() {
                        @Override
                        public void run() {
                            imageLoadCallback.onImageLoadedFailed();
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取图片数据, 请异步调用
     *
     * @param imagePath 图片路径
     * @return 返回图片
     */
    public static Bitmap load(final String imagePath) {
        // Fetches and decodes on the calling thread. It returns null for an empty path, null
        // bytes, zero-length bytes or undecodable data.
        if (imagePath == null || imagePath.length() == 0) {
            return null;
        }
        byte[] image = GateImageDataUseCase.getInstance().getImage(imagePath);
        if (image == null) {
            return null;
        }
        if (image.length <= 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    /**
     * 同步加载本地图片, 请異步調用
     *
     * @param imagePath 图片路径
     * @return 返回图片
     */
    public static Bitmap loadLocal(final String imagePath) {
        if (imagePath == null || imagePath.length() == 0) {
            return null;
        }
        // Same rules as load(String), but the bytes come only from getLocalImage.
        byte[] image = GateImageDataUseCase.getInstance().getLocalImage(imagePath);
        if (image == null) {
            return null;
        }
        if (image.length <= 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    /**
     * 同步加载网络图片
     *
     * @param imagePath 图片路径
     * @return 返回字节数据
     */
    public static byte[] loadBytes(final String imagePath) {
        if (imagePath == null || imagePath.length() == 0) {
            return null;
        }
        // The bytes are returned undecoded, so a zero-length array passes through; load(String)
        // returns null in that case.
        byte[] image = GateImageDataUseCase.getInstance().getImage(imagePath);
        if (image == null) {
            return null;
        }
        return image;
    }

    /**
     * 只返回本地图片路径文件内的二进制数据
     * @param imagePath 图片路径
     * @return 图片二进制数据
     */
    public static byte[] loadLocalBytes(final String imagePath) {
        if (imagePath == null || imagePath.length() == 0) {
            return null;
        }
        // Local-only counterpart of loadBytes, with the same rules.
        byte[] image = GateImageDataUseCase.getInstance().getLocalImage(imagePath);
        if (image == null) {
            return null;
        }
        return image;
    }

    /**
     * 只返回远程图片路径文件内的二进制数据
     * @param imagePath 图片路径
     * @return 图片二进制数据
     */
    public static byte[] loadRemoteBytes(final String imagePath) {
        if (imagePath == null || imagePath.length() == 0) {
            return null;
        }
        // Remote-only counterpart of loadBytes, with the same rules.
        byte[] image = GateImageDataUseCase.getInstance().getRemoteImage(imagePath);
        if (image == null) {
            return null;
        }
        return image;
    }

    /**
     * 直接從oss遠程加載圖片
     *
     * @param imageView 用于展示图片的ImageView
     * @param imagePath 图片路径
     */
    public static void loadOss(final ImageView imageView, final String imagePath) {
        if (imagePath == null || imagePath.length() == 0) return;
        if (imageView == null) return;
        imageView.setTag(imagePath);
        ExecutorProvider.getInstance().imageTaskExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // The bytes come from getOssImage; the rest of the flow matches loadRemote.
                byte[] ossImage = GateImageDataUseCase.getInstance().getOssImage(imagePath);
                LoadImageUseCase.getInstance().loadImage(imageView, imagePath, ossImage);
            }
        });
    }

    /**
     * 直接從zys_oss遠程加載圖片
     *
     * @param imageView 用于展示图片的ImageView
     * @param imagePath 图片路径
     */
    public static void loadZysOss(final ImageView imageView, final String imagePath) {
        if (imagePath == null || imagePath.length() == 0) return;
        if (imageView == null) return;
        imageView.setTag(imagePath);
        ExecutorProvider.getInstance().imageTaskExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // The bytes come from getZysOssImage; otherwise this is the same as loadOss with
                // an ImageView.
                byte[] ossImage = GateImageDataUseCase.getInstance().getZysOssImage(imagePath);
                LoadImageUseCase.getInstance().loadImage(imageView, imagePath, ossImage);
            }
        });
    }


    /**
     * 直接從oss遠程加載圖片
     *
     * @param imagePath       圖片路徑
     * @param imageLoadCallback 在這裡處理加載後的圖片
     */
    public static void loadOss(final String imagePath, final ImageLoadCallback imageLoadCallback) {
        if (imagePath == null || imagePath.length() == 0) {
            return;
        }
        if (imageLoadCallback == null) {
            return;
        }
        ExecutorProvider.getInstance().imageTaskExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Same failure rules as load with a callback: null, empty or undecodable bytes
                // lead to onImageLoadedFailed, posted via Executors.ui.
                byte[] image = GateImageDataUseCase.getInstance().getOssImage(imagePath);
                if (image == null || image.length <= 0) {
                    Executors.getInstance().ui(new Runnable() {
                        @Override
                        public void run() {
                            imageLoadCallback.onImageLoadedFailed();
                        }
                    });
                    return;
                }
                final Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                if (bitmap != null) {
                    Executors.getInstance().ui(new Runnable() {
                        @Override
                        public void run() {
                            imageLoadCallback.onImageLoaded(bitmap);
                        }
                    });
                } else {
                    Executors.getInstance().ui(new Runnable() {
                        @Override
                        public void run() {
                            imageLoadCallback.onImageLoadedFailed();
                        }
                    });
                }
            }
        });
    }

    /**
     * 直接從oss遠程加載圖片
     *
     * @param ossImagePath 圖片在oss中的存儲路徑
     * @return  返回加載到的圖片
     */
    public static Bitmap loadOss(String ossImagePath) {
        // An empty path, null or zero-length bytes, and data that does not decode all return null.
        if (ossImagePath != null && ossImagePath.length() > 0) {
            byte[] ossImage = GateImageDataUseCase.getInstance().getOssImage(ossImagePath);
            if (ossImage == null || ossImage.length <= 0) {
                return null;
            }
            return BitmapFactory.decodeByteArray(ossImage, 0, ossImage.length);
        }
        return null;
    }

    /**
     * 直接從oss遠程加載圖片
     *
     * @param ossImagePath 圖片在oss中的存儲路徑
     * @return  返回加載到的圖片bytes, 外部決定要做啥
     */
    public static byte[] loadOssBytes(String ossImagePath) {
        if (ossImagePath != null && ossImagePath.length() > 0) {
            // Returns the result of getOssImage as it is, including null or zero-length arrays.
            return GateImageDataUseCase.getInstance().getOssImage(ossImagePath);
        }
        return null;
    }

    /**
     * 獲取OSS中地圖片
     *
     * @param keys 圖片在OSS中的存儲路徑
     * @return 圖片key-鍵值對
     */
    public static Map<String, Bitmap> loadOss(List<String> keys) {
        // Always returns a map, which is empty for null or empty keys. Each key is fetched in turn
        // on the calling thread.
        Map<String, Bitmap> bitmapMap = new HashMap<>();
        if (keys == null || keys.size() <= 0) {
            return bitmapMap;
        }
        Map<String, byte[]> imageMap = new HashMap<>();
        // Duplicate keys are fetched once for each occurrence but keep one entry, holding the last
        // fetch: [a, b, a] makes three fetches and yields two entries.
        for (String key: keys) {
            imageMap.put(key, GateImageDataUseCase.getInstance().getOssImage(key));
        }
        if (imageMap.size() > 0) {
            for (Map.Entry<String, byte[]> entry: imageMap.entrySet()) {
                // A key whose bytes are null maps to null. Zero-length or undecodable bytes also
                // give null from decodeByteArray, so a null value marks any failure for that key.
                Bitmap bitmap = entry.getValue() == null ? null : BitmapFactory.decodeByteArray(entry.getValue(), 0, entry.getValue().length);
                bitmapMap.put(entry.getKey(), bitmap);
            }
        }
        return bitmapMap;
    }

    /**
     * 獲取OSS中地圖片
     *
     * @param keys 圖片在OSS中的存儲路徑
     * @return 圖片key-鍵值對
     */
    public static Map<String, byte[]> loadOssBytes(List<String> keys) {
        // Fetches like loadOss(List) but keeps the raw bytes, with null kept for keys whose fetch
        // returned null.
        Map<String, byte[]> bitmapMap = new HashMap<>();
        if (keys == null || keys.size() <= 0) {
            return bitmapMap;
        }
        Map<String, byte[]> imageMap = new HashMap<>();
        for (String key: keys) {
            imageMap.put(key, GateImageDataUseCase.getInstance().getOssImage(key));
        }
        if (imageMap.size() > 0) {
            for (Map.Entry<String, byte[]> entry: imageMap.entrySet()) {
                bitmapMap.put(entry.getKey(), entry.getValue());
            }
        }
        return bitmapMap;
    }

    /**
     * 設置OSS圖片key網關
     *
     * @param ossKeyGateway OSS圖片key網關
     */
    public static void setOssKeyGateway(OssKeyGateway ossKeyGateway){
        // Changes the shared GateImageDataUseCase instance, which every loader method in this
        // class goes through.
        GateImageDataUseCase.getInstance().setOssKeyGateway(ossKeyGateway);
    }
}
