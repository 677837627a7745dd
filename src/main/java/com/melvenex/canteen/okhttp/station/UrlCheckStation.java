/*
 * Rejects a null, empty or whitespace-only URL with code 400 and an error, and stops the chain.
 * This guard lets UrlParseStation call trim without a null check.
 */
package com.melvenex.canteen.okhttp.station;

public class UrlCheckStation extends HttpStation {

    private String url;

    public UrlCheckStation(String url){
        this.url = url;
    }

    @Override
    public boolean doStationWork(OkHttpStationCargo cargo) {
        boolean isNg = url == null || url.length() == 0 || url.trim().length() == 0;

        if (isNg){
            cargo.response.httpCode = 400;
            cargo.response.error("URL不能为空:" + url);
            return false;
        }

        return true;
    }
}
