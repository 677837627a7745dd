/*
 * Contract for the interceptor chain. An interceptor receives the Executor and either calls
 * execute to pass the request to the next interceptor, or returns a response of its own. copy()
 * gives an executor that starts again from the first interceptor.
 */
package com.melvenex.canteen.http.interceptor;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;

public interface Interceptor {
    interface Executor {
        ByteArrayResponse execute(HttpRequest request, HttpRequestConfig config);

        Executor copy();
    }

    ByteArrayResponse intercept(Executor executor, HttpRequest httpRequest, HttpRequestConfig httpRequestConfig);
}
