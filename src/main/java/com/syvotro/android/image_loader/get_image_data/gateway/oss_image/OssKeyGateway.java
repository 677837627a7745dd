/*
 * Maps a stored image path to a URL that can be downloaded.
 */
package com.syvotro.android.image_loader.get_image_data.gateway.oss_image;

public interface OssKeyGateway {
    String getTempImagePath(String realPath);
}
