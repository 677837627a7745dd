/*
 * Resolves an image path to a fetchable URL, contacting the server only for paths that are not
 * already absolute URLs with a host.
 */
package com.syvotro.android.image_loader.get_image_data.gateway.oss_image;

import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HqOssKeyGateway implements OssKeyGateway{

    @Override
    public String getTempImagePath(String realPath) {
        // A null path skips the network call and yields null.
        return realPath != null ? getTempPathFromServer(realPath) : null;
    }


    private static final String API = "/hqbase/api/v1/getSignUrl";
    private String getTempPathFromServer(String realPath) {
        try {

            // A path without a protocol throws here; the exception is printed and control falls
            // through to the signing request.
            URL url = new URL(realPath);
            String host = url.getHost();
            if (host != null && host.length() > 0) {
                return realPath;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        Map<String, String> param = new HashMap<>();
        param.put("key", realPath);
        param.put("bucketType", "3");
        StringResponse response = HttpTools.getInstance().post(API, param);
        if (response.httpCode == 200) {
            return response.response;
        } else {
            // Any non-200 status yields an empty string rather than null.
            return "";
        }
    }
}
