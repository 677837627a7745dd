/*
 * Merges a shared set of global headers and params into every request before passing it on, and
 * stamps each request with a requestId header. The global values live in one HttpRequest that the
 * synchronized add and remove methods replace with a rebuilt copy. The deviceSn header is added to
 * it the first time a request passes through without it.
 */
package com.melvenex.canteen.http.interceptor;

import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.request.params.Param;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.canteen.http.util.SnUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class GlobalRequestMergeInterceptor implements Interceptor{
    /**
     * This request only holds global headers and params and is never sent. Each change swaps in a
     * newly built instance.
     */
    private HttpRequest globalRequest = HttpRequest.create().build();

    private Random random = new Random();

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest httpRequest, HttpRequestConfig httpRequestConfig) {
        if (globalRequest.getHeaders() == null
                || !globalRequest.getHeaders().containsKey("deviceSn")) {
            // The device serial is looked up once and kept in the global headers, so later calls
            // skip the lookup.
            addHeader("deviceSn", SnUtil.getSnNumber(Activities.getInstance().getContext()));
        }
        // The merged headers are set first and requestId after, so the generated id replaces any
        // requestId already present. The id is the current millis, "f", and a random number from 0
        // to 9998 padded to four digits: millis 1234 and random 56 give "1234f0056".
        HttpRequest request = httpRequest.newBuilder()
                .headers(mergeHeaders(globalRequest, httpRequest))
                .header("requestId", String.format(Locale.CHINA, "%df%04d", System.currentTimeMillis(), random.nextInt(9999)))// 记录请求ID
                .paramMap(mergeParams(globalRequest, httpRequest))
                .build();
        return executor.execute(request, httpRequestConfig);
    }

    /**
     * Returns null only when both maps are null. Request headers are put after global ones, so on
     * a shared key the request's value wins.
     */
    private synchronized Map<String, String> mergeHeaders(HttpRequest globalRequest, HttpRequest httpRequest) {
        Map<String, String> gheaders = globalRequest.getHeaders();
        Map<String, String> rheaders = httpRequest.getHeaders();
        if (gheaders == null && rheaders == null) {
            return null;
        } else {
            Map<String, String> headers = new HashMap<>();
            if (gheaders != null) {
                headers.putAll(gheaders);
            }
            if (rheaders != null) {
                headers.putAll(rheaders);
            }
            return headers;
        }
    }

    /**
     * Follows the same rules as mergeHeaders, with request params overriding global params of the
     * same name.
     */
    private synchronized Map<String, Param> mergeParams(HttpRequest globalRequest, HttpRequest httpRequest) {
        Map<String, Param> gparams = globalRequest.getParams();
        Map<String, Param> rparams = httpRequest.getParams();
        if (gparams == null && rparams == null) {
            return null;
        } else {
            Map<String, Param> params = new HashMap<>();
            if (gparams != null) {
                params.putAll(gparams);
            }
            if (rparams != null) {
                params.putAll(rparams);
            }
            return params;
        }
    }

    public synchronized void addHeader(String key, String value) {
        globalRequest = globalRequest.newBuilder().header(key, value).build();
    }

    public synchronized void removeHeader(String key) {
        globalRequest = globalRequest.newBuilder().removeHeader(key).build();
    }

    public synchronized Map<String, String> getHeaders() {
        return globalRequest.getHeaders();
    }

    public synchronized void addParam(String key, String value) {
        globalRequest = globalRequest.newBuilder().param(key, value).build();
    }

    public synchronized void removeParam(String key) {
        globalRequest = globalRequest.newBuilder().removeParam(key).build();
    }

    public synchronized Map<String, Param> getParams() {
        return globalRequest.getParams();
    }
}
