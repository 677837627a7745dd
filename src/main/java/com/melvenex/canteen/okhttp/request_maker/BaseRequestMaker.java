/*
 * Builds the common OkHttp Request shared by every request maker: the request's headers, minus any
 * excluded names, and its URL string. Subclasses call this first, then set the method and body on
 * a copy made with newBuilder.
 */
package com.melvenex.canteen.okhttp.request_maker;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;

import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class BaseRequestMaker implements RequestMaker {

    @Override
    public Request makeRequest(HttpUrl httpUrl, HttpRequest httpRequest, HttpRequestConfig httpRequestConfig) {
        Request.Builder builder = new Request.Builder();

        // The headers block is only built when there is something to add or remove; otherwise the
        // builder keeps its default empty headers.
        if (isNonEmptyMap(httpRequest.getHeaders()) || isNonEmptyList(httpRequest.getExcludeHeaders())) {
            Headers.Builder headerBuilder = new Headers.Builder();
            addHeadersToBuilder(httpRequest.getHeaders(), headerBuilder);
            // Removal runs after adding, so an excluded name wins: headers {"Accept": "x"} with
            // excludes ["Accept"] give a request with no Accept header.
            removeHeadersFromBuilder(httpRequest.getExcludeHeaders(), headerBuilder);
            builder.headers(headerBuilder.build());
        }
        // The URL is set from the request's own string, not from the parsed HttpUrl argument.
        builder.url(httpRequest.getUrl());

        return builder.build();
    }

    /**
     * remove headers in the list
     *
     * @param excludes headers to remove
     * @param builder  builder
     */
    private void removeHeadersFromBuilder(List<String> excludes, Headers.Builder builder) {
        if (excludes != null && excludes.size() > 0) {
            for (String e : excludes) {
                // removeAll drops every value stored under that name.
                builder.removeAll(e);
            }
        }
    }

    /**
     * add headers to Headers.Builder
     *
     * @param headers Headers
     * @param builder builder
     */
    private void addHeadersToBuilder(Map<String, String> headers, Headers.Builder builder) {
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // OkHttp's header builder does not accept a null value, so a null value is sent as
                // an empty header instead.
                if (value == null) {
                    value = "";
                }
                // set replaces any value already stored under that name rather than adding a
                // second one.
                builder.set(key, value);
            }
        }
    }

    private boolean isNonEmptyList(List<String> excludes) {
        return excludes != null && excludes.size() > 0;
    }

    private boolean isNonEmptyMap(Map<String, String> headers) {
        return headers != null && headers.size() > 0;
    }
}
