/*
 * Loads a face image into an ImageView. Empty or null input does nothing, and a value starting
 * with "http" is loaded as is. Any other value is sent as the url parameter of the server's
 * getfile endpoint, under the base URL from ApiUtils.
 */
package com.welvoza.reserve.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.welvoza.reserve.AppContext;

public class FaceLoader {
    public static void loadFace(ImageView imageView, String faceUrl) {
        if (TextUtils.isEmpty(faceUrl)) {
            return;
        }

        if (faceUrl.startsWith("http")) {
            AppContext.imageLoader.loadImage(imageView, faceUrl);
        } else {
            String url = AppContext.apiUtils.getBaseUrl() + "base/api/v1/getfile?url=" + faceUrl;
            AppContext.imageLoader.loadImage(imageView, url);
        }
    }
}
