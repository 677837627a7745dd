/*
 * Downloads image bytes over HTTP with a Connection: close header, returning the body for 2xx
 * responses and an empty array for any other status.
 */
package com.syvotro.android.image_loader.get_image_data.gateway;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.http.all.singleton.HttpTools;

public class HttpImageDataGateway implements ImageDataGateway {
    @Override
    public byte[] getImage(String url) {
        // Collapses a URL that repeats its own prefix: when it starts with the scheme and the
        // scheme appears again later (lastIndexOf > 0), the part before that later scheme is the
        // prefix, and if the remainder begins with that prefix, only the remainder is requested.
        int indexOf = url.indexOf("http://");
        int lastIndexOf = url.lastIndexOf("http://");
        if (indexOf == 0 && lastIndexOf > 0){
            String first = url.substring(0, lastIndexOf);
            String second = url.substring(lastIndexOf);
            if (second.indexOf(first) == 0){
                url = second;
            }
        }
        // The same collapse for https, applied after the http pass.
        indexOf = url.indexOf("https://");
        lastIndexOf = url.lastIndexOf("https://");
        if (indexOf == 0 && lastIndexOf > 0){
            String first = url.substring(0, lastIndexOf);
            String second = url.substring(lastIndexOf);
            if (second.indexOf(first) == 0){
                url = second;
            }
        }
        ByteArrayResponse bytes = HttpTools.getInstance().getBytes(HttpRequest.create().url(url).header("Connection", "close").build());
        if (bytes.httpCode >= 200 && bytes.httpCode < 300){
            return bytes.response;
        }
        return new byte[0];
    }
}
