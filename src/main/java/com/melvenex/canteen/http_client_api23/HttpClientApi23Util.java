package com.melvenex.canteen.http_client_api23;

import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http_url_connection.HttpUrlConnectionUtil;

/**
 * From API 23 on Android has no Apache HttpClient, so "HttpClient" requests go through
 * HttpURLConnection as well.
 */
public class HttpClientApi23Util extends HttpUrlConnectionUtil {

    public HttpClientApi23Util() {
        this(null);
    }

    public HttpClientApi23Util(HttpRequestConfig defaultConfig) {
        super(defaultConfig);
    }
}
