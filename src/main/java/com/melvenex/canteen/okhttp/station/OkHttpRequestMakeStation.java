/*
 * Calls the configured RequestMaker with the parsed URL, the request and the config, then stores
 * the result for CallMakeStation. A null result sets code 400, records an error and stops the
 * chain.
 */
package com.melvenex.canteen.okhttp.station;

import com.melvenex.canteen.okhttp.request_maker.RequestMaker;

import okhttp3.Request;

public class OkHttpRequestMakeStation extends HttpStation {

    private RequestMaker requestMaker;

    public OkHttpRequestMakeStation(final RequestMaker requestMaker){
        this.requestMaker = requestMaker;
    }

    @Override
    public boolean doStationWork(OkHttpStationCargo cargo) {
        Request request = requestMaker.makeRequest(cargo.okHttpUrl , cargo.request , cargo.config);

        if (request != null){
            cargo.okHttpRequest = request;
            return true;
        } else {
            // Returning false also means no call is made and neither listener is notified.
            cargo.response.httpCode = 400;
            cargo.response.error("OkHttp Request is Null!");
            return false;
        }

    }
}
