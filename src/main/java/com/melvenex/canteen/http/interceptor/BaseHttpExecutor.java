/*
 * Runs a list of interceptors as a chain. Each execute call moves the index forward and hands the
 * request to that interceptor, which calls execute again to pass it on. The index is never reset,
 * so running the chain again needs a fresh instance from copy().
 */
package com.melvenex.canteen.http.interceptor;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;

import java.util.List;

public class BaseHttpExecutor implements Interceptor.Executor {
    private ByteArrayResponse response;

    private int index = -1;

    private List<Interceptor> interceptors;

    public BaseHttpExecutor(List<Interceptor> interceptorList) {
        interceptors = interceptorList;
    }

    public ByteArrayResponse execute(HttpRequest request, HttpRequestConfig config) {
        index++;
        if (index >= interceptors.size()) {
            // Past the last interceptor, this returns the field's current value, which stays null
            // until some intercept call has returned.
            return response;
        } else {
            response = interceptors.get(index).intercept(this, request, config);
        }
        return response;
    }

    @Override
    public Interceptor.Executor copy() {
        return new BaseHttpExecutor(interceptors);
    }
}
