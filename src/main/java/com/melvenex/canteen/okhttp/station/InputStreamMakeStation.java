/*
 * Exposes the response body as an InputStream and copies the status code into RawHttpResponse.
 * When the response or its body is missing, it records an error instead. Nothing here closes the
 * stream, so whoever reads the returned response has to close it.
 */
package com.melvenex.canteen.okhttp.station;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class InputStreamMakeStation extends HttpStation {

    @Override
    public boolean doStationWork(OkHttpStationCargo cargo) {
        Response response = cargo.okHttpResponse;

        if (response != null){
            ResponseBody body = response.body();
            if (body != null){
                cargo.response.inputStream = body.byteStream();
                cargo.response.httpCode = response.code();
            } else {
                cargo.response.error("OkHttp Response Body is Null!");
            }
        } else {
            // A null response follows an execution failure, where the code and an error were
            // already set; this calls error again.
            cargo.response.error("OkHttp Response is Null!");
        }

        return true;
    }
}
