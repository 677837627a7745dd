/*
 * Common contract for sources that return image bytes for a URL.
 */
package com.syvotro.android.image_loader.get_image_data.gateway;

public interface ImageDataGateway {
    byte[] getImage(String url);
}
