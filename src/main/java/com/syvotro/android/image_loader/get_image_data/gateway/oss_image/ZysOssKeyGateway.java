/*
 * Always posts a non-null path to the signing endpoint as the "path" field, without first checking
 * whether it is already a URL.
 */
package com.syvotro.android.image_loader.get_image_data.gateway.oss_image;

import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class ZysOssKeyGateway implements OssKeyGateway {

  @Override
  public String getTempImagePath(String realPath) {
    return realPath != null ? getTempPathFromServer(realPath) : null;
  }

  private static final String API = "/api/v1/getSign";

  private String getTempPathFromServer(String realPath) {
    Map<String, String> param = new HashMap<>();
    param.put("path", realPath);
    StringResponse response = HttpTools.getInstance().post(API, param);
    if (response.httpCode == 200) {
      return response.response;
    } else {
      // Non-200 replies give an empty string, which ZysOssImageDataGateway then passes on as the
      // download path.
      return "";
    }
  }

}
