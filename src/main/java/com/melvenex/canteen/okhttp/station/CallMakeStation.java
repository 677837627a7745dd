/*
 * Chooses the normal or skip-HTTPS client from the config, then derives a client with this
 * request's timeouts if they differ from the chosen client's. It stores the new Call in the cargo.
 * The config must be non-null here.
 */
package com.melvenex.canteen.okhttp.station;

import com.melvenex.canteen.http.request.HttpRequestConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class CallMakeStation extends HttpStation {

    private final OkHttpClient httpsClient;
    private final OkHttpClient skipHttpsClient;

    public CallMakeStation(final OkHttpClient client , final OkHttpClient skipHttpsClient){
        this.httpsClient = client;
        this.skipHttpsClient = skipHttpsClient;
    }

    @Override
    public boolean doStationWork(OkHttpStationCargo cargo) {
        HttpRequestConfig config = cargo.config;
        OkHttpClient client = null;
        if (config.isSkipHttps()){
            client = skipHttpsClient;
        } else {
            client = httpsClient;
        }

        // if timeout changed, re-build okhttp client
        if (((config.getTimeout() != null && config.getTimeout() != client.readTimeoutMillis()) ||
                (config.getTimeout() != null && config.getTimeout() != client.writeTimeoutMillis()) ||
                (config.getConnectTimeout() != null && config.getConnectTimeout() != client.connectTimeoutMillis())
                )) {
            // newBuilder leaves the shared client unchanged. For example, with a timeout of 5000,
            // no connect timeout and a client at 10000 ms, read and write become 5000 and the
            // connect timeout stays as it was.
            OkHttpClient.Builder builder = client.newBuilder();
            if (config.getTimeout() != null) {
                builder.readTimeout(config.getTimeout(), TimeUnit.MILLISECONDS);
                builder.writeTimeout(config.getTimeout(), TimeUnit.MILLISECONDS);
            }
            if (config.getConnectTimeout() != null) {
                builder.connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }


        // Only creates the call; OkHttpResponseMakeStation executes it after the before-listener
        // has seen it.
        cargo.okHttpCall = client.newCall(cargo.okHttpRequest);

        return true;
    }
}
