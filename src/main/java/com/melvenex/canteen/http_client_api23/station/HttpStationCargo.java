package com.melvenex.canteen.http_client_api23.station;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.RawHttpResponse;

import java.net.HttpURLConnection;

/**
 * What the stations hand on: the request and its config going in, the connection while it is
 * open, and the response that comes out.
 */
public class HttpStationCargo {
    public HttpRequest request;
    public HttpRequestConfig config;
    public HttpURLConnection connection;
    public RawHttpResponse response = new RawHttpResponse();
}
