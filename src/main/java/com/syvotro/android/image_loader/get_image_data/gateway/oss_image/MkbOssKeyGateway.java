/*
 * Resolves an image path the same way as HqOssKeyGateway but against a different signing endpoint:
 * absolute URLs with a host pass through, and other paths are posted as "key" with a fixed
 * "bucketType" field.
 */
package com.syvotro.android.image_loader.get_image_data.gateway.oss_image;

import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class MkbOssKeyGateway implements OssKeyGateway{

  @Override
  public String getTempImagePath(String realPath) {
    // Null in gives null out, with no request made.
    return realPath != null ? getTempPathFromServer(realPath) : null;
  }


  private static final String API = "/base/api/v1/getSignUrl";
  private String getTempPathFromServer(String realPath) {
    try {

      // Paths lacking a protocol throw here and reach the request below after the stack trace is
      // printed.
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
      return "";
    }
  }
}
