/*
 * Older HTTP interface: image download, raw bytes, and two POST forms, one from a URL and string
 * map, one from a built request, each returning a typed response.
 */
package com.melvenex.canteen.http_api;

import com.melvenex.canteen.http.response.BitmapResponse;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http_api.request.HttpRequest;

import java.util.Map;

/**
 * 旧版HTTP工具接口
 */
public interface HttpTool {
    BitmapResponse downloadImage(String url);

    ByteArrayResponse readBytes(String url);

    StringResponse post(String url, Map<String, String> queryMap);

    StringResponse post(HttpRequest request);
}
