/*
 * Fetches image bytes for a path: local paths are read from a file, and remote URLs go through a
 * shared memory-and-disk cache before falling back to the network or one of two OSS gateways. Each
 * fetch method checks the cache and calls its gateway only on a miss or an empty hit, then hands
 * the result to saveCache. The plain HTTP path caches unencrypted bytes, while both OSS paths pass
 * the flag true, so their entries are stored enciphered and must be read back the same way.
 */
package com.syvotro.android.image_loader.get_image_data;

import com.syvotro.android.file.singleton.Files;
import com.syvotro.android.image_loader.get_image_data.gateway.CacheImageDataGateway;
import com.syvotro.android.image_loader.get_image_data.gateway.HttpImageDataGateway;
import com.syvotro.android.image_loader.get_image_data.gateway.oss_image.MkbOssImageDataGateway;
import com.syvotro.android.image_loader.get_image_data.gateway.oss_image.OssKeyGateway;
import com.syvotro.android.image_loader.get_image_data.gateway.oss_image.ZysOssImageDataGateway;
import com.syvotro.android.image_loader.util.PathUtil;

import java.io.File;

public class GateImageDataUseCase {
    /**
     * Created lazily on the first getInstance call; every caller then shares the same gateways and
     * caches.
     */
    private static GateImageDataUseCase ourInstance;

    public static GateImageDataUseCase getInstance() {
        if (ourInstance == null){
            ourInstance = new GateImageDataUseCase();
        }
        return ourInstance;
    }

    private final CacheImageDataGateway cacheImageDataGateway;
    private final HttpImageDataGateway httpImageDataGateway;
    private final MkbOssImageDataGateway mkbOssImageDataGateway;
    private final ZysOssImageDataGateway zysOssImageDataGateway;
    private GateImageDataUseCase() {
        this.cacheImageDataGateway = new CacheImageDataGateway();
        this.httpImageDataGateway = new HttpImageDataGateway();
        this.mkbOssImageDataGateway = new MkbOssImageDataGateway();
        this.zysOssImageDataGateway = new ZysOssImageDataGateway();
    }

    public byte[] getImage(String path){
        if (!PathUtil.isRemotePath(path)){
            return getLocalImage(path);
        }
        return getRemoteImage(path);
    }

    public byte[] getRemoteImage(String url){
        byte[] image = cacheImageDataGateway.getImage(url);
        // A zero-length hit counts as a miss, because the disk cache stores empty entries in place
        // of invalid data.
        if (image == null || image.length == 0){
            image = httpImageDataGateway.getImage(url);
            // saveCache drops empty or non-image responses, so a failed download is fetched again
            // on the next call rather than cached.
            cacheImageDataGateway.saveCache(url, image);
        }
        return image;
    }

    public byte[] getOssImage(String url){
        byte[] image = cacheImageDataGateway.getImage(url, true);
        if (image == null || image.length == 0){
            image = mkbOssImageDataGateway.getImage(url);
            cacheImageDataGateway.saveCache(url, image, true);
        }
        return image;
    }

    public byte[] getZysOssImage(String url){
        byte[] image = cacheImageDataGateway.getImage(url, true);
        if (image == null || image.length == 0){
            image = zysOssImageDataGateway.getImage(url);
            cacheImageDataGateway.saveCache(url, image, true);
        }
        return image;
    }

    public byte[] getLocalImage(String path){
        return Files.getInstance().readBytes(new File(path));
    }

    /**
     * Only the mkb gateway receives the key source; the zys gateway is left unchanged.
     */
    public void setOssKeyGateway(OssKeyGateway ossKeyGateway){
        this.mkbOssImageDataGateway.setOssKeyGateway(ossKeyGateway);
    }
}
