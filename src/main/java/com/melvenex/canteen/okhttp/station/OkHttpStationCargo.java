/*
 * Mutable holder shared by all stations of one execute call. The executor fills request, config
 * and response. Stations then fill okHttpUrl, okHttpRequest, okHttpCall and okHttpResponse in that
 * order, and later stations read them.
 */
package com.melvenex.canteen.okhttp.station;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.RawHttpResponse;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpStationCargo {

    public HttpUrl okHttpUrl;
    public Call okHttpCall;
    public Response okHttpResponse;
    public Request okHttpRequest;
    public HttpRequest request;
    public HttpRequestConfig config;
    public RawHttpResponse response;

}
