/*
 * Executes the call synchronously and fills RawHttpResponse. An I/O failure becomes a code and
 * message. On success it copies the status, the response headers, and the headers and body length
 * of the request that was actually sent. It always returns true, so the stream and after-listener
 * stations still run on failure.
 */
package com.melvenex.canteen.okhttp.station;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpResponseMakeStation extends HttpStation {

    @Override
    public boolean doStationWork(OkHttpStationCargo cargo) {

        // Stamped before execution, so failed requests carry the time as well.
        cargo.response.finalRequestDate = new Date();

        Response response = null;
        try {
            // Blocks the current thread until OkHttp returns a response or throws.
            response = cargo.okHttpCall.execute();
            cargo.okHttpResponse = response;
        } catch (IOException ex){
            // A TLS failure gets -2, which is not an HTTP status; a socket timeout gets 408; any
            // other I/O error gets 400.
            if (ex instanceof SSLException) {
                cargo.response.httpCode = -2;
            } else if (ex instanceof SocketTimeoutException){
                cargo.response.httpCode = 408;
            } else {
                cargo.response.httpCode = 400;
            }
            String em = ex.getMessage();
            // Gives a fixed message when the exception has none.
            if (em == null){
                em = "IOException!";
            }
            cargo.response.error(em);
        }

        if (response != null){
            // A received response always replaces any code set earlier with the server's real
            // status.
            cargo.response.httpCode = response.code();
            cargo.response.headers = convert(response.headers());

            // OkHttp's response.request() is the last request sent, which after a redirect can
            // differ from the one built here; cargo.okHttpRequest is the fallback.
            Request request = response.request();
            if (request == null){
                request = cargo.okHttpRequest;
            }
            if (request != null) {
                cargo.response.finalRequestHeaders = toMap(request.headers());
                if (request.body() != null){
                    try {
                        // For OkHttpBody this is the content's byte count. A failure is only
                        // printed and leaves the length unset.
                        cargo.response.finalRequestLength = request.body().contentLength();
                    } catch (IOException e){
                        e.printStackTrace();
                    }

                }
            }
        }


        return true;
    }

    private Map<String , String> convert(final Headers headers){
        // Header names are case-insensitive, so lookups such as "Content-Length" match any case.
        Map<String , String> h = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (headers != null) {
            int size = headers.size();
            for (int i = 0; i < size; i++) {
                // A repeated name keeps only its last value, so two Set-Cookie headers end up as
                // the second one.
                h.put(headers.name(i) , headers.value(i));
            }
        }

        return h;
    }

    /**
     * Unlike convert, this map's keys are case-sensitive. OkHttp's Headers.get returns the last
     * value for a name, so repeated names collapse to that value.
     */
    private Map<String , String> toMap(final Headers headers){
        Map<String , String> h = new HashMap<>();
        if (headers != null && headers.size() > 0){
            int size = headers.size();
            for (int i = 0; i < size; i ++){
                final String name = headers.name(i);
                h.put(name , headers.get(name));
            }
        }

        return h;
    }
}
