/*
 * Picks a BaseHttp implementation by name and passes it the default config, which may be null.
 * "HttpClientApi23" and "HttpClient" give HttpClientApi23Util, and "HttpUrlConnection" gives
 * HttpUrlConnectionUtil. A null api or any other name gives OkHttp.
 */
package com.melvenex.http.all;

import com.melvenex.canteen.http.BaseHttp;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http_client_api23.HttpClientApi23Util;
import com.melvenex.canteen.http_url_connection.HttpUrlConnectionUtil;
import com.melvenex.canteen.okhttp.OkHttp;

public class HttpFactory {
    public static BaseHttp create(String api) {
        return create(api, null);
    }

    public static BaseHttp create(String api, HttpRequestConfig defaultConfig) {
        // Null is replaced first because a switch on a null String throws NullPointerException.
        // Matching is case-sensitive, so "okhttp" also falls to the default OkHttp.
        if (api == null) {
            api = "OkHttp";
        }
        BaseHttp util;
        switch (api) {
            case "HttpClientApi23":
            case "HttpClient":
                util = new HttpClientApi23Util(defaultConfig);
                break;
            case "HttpUrlConnection":
                util = new HttpUrlConnectionUtil(defaultConfig);
                break;
            case "OkHttp":
            default:
                util = new OkHttp(defaultConfig);
                break;
        }
        return util;
    }
}
