/*
 * Parses the trimmed URL with OkHttp's HttpUrl.get and stores the result for the request maker. A
 * failed parse sets code 400, records an error and stops the chain. It depends on UrlCheckStation
 * running first so the URL is non-null.
 */
package com.melvenex.canteen.okhttp.station;

import okhttp3.HttpUrl;

public class UrlParseStation extends HttpStation {

    private String url;

    public UrlParseStation(final String url){
        this.url = url;
    }

    @Override
    public boolean doStationWork(OkHttpStationCargo cargo) {
        String trimmedUrl = url.trim();
        HttpUrl httpUrl = null;
        try {
            // HttpUrl.get throws for malformed URLs and for schemes other than http and https; the
            // catch turns that into a null result.
            httpUrl = HttpUrl.get(trimmedUrl);
        } catch (Exception ex){
        }

        if (httpUrl == null){
            cargo.response.httpCode = 400;
            // The message shows the URL as given, before trimming.
            cargo.response.error("URL有误:" + this.url);
            return false;
        } else {
            cargo.okHttpUrl = httpUrl;
            return true;
        }
    }

}
