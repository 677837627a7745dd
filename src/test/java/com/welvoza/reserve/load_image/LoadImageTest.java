/*
 * Stores an 8x8 bitmap for a URL in an ImageDiskLruCache under the app cache dir's "imageCaches"
 * folder. It then loads that URL through LoadImageUseCase, using a second disk cache on the same
 * folder and an empty memory cache. Since nothing answers on the URL's port, a drawable on the
 * view shows that the disk copy was read.
 */
package com.welvoza.reserve.load_image;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.melvenex.canteen.permission.FilePermissionChecker;
import com.melvenex.canteen.permission.PermissionCheckResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's image loader, as ImageCachesLoaderMaker builds it for MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoadImageTest {

    @Test
    public void anImageNotInMemoryComesFromTheDiskCache() throws Exception {
        FilePermissionGranted granted = new FilePermissionGranted();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "imageCaches");
        // No server answers on this port: the picture can only come from the disk.
        String url = "http://127.0.0.1:1/dish.png";
        new ImageDiskLruCache(dir, 1, null, granted).put(url, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ExecutorService worker = Executors.newSingleThreadExecutor();
        new LoadImageUseCase(worker, Runnable::run,
                new ImageDiskLruCache(dir, 1, null, granted), new ImageMemoryLruCache()).loadImage(view, url);
        // The empty task queues behind the load on the single worker thread, so get() returns only
        // after the load has run. With Runnable::run, the drawable is set on the worker itself.
        worker.submit(() -> { }).get();

        assertNotNull(view.getDrawable());
    }

    /**
     * Passed to both disk caches so that each sees the storage permission as granted.
     */
    private static class FilePermissionGranted implements FilePermissionChecker {
        @Override
        public PermissionCheckResult hasReadWritePermission() {
            PermissionCheckResult result = new PermissionCheckResult();
            result.addGrantedPermission("android.permission.WRITE_EXTERNAL_STORAGE");
            return result;
        }
    }
}
