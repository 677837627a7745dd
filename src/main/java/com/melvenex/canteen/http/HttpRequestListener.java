package com.melvenex.canteen.http;

import com.melvenex.canteen.http.response.StringResponse;

/**
 * listener of http request end.
 */
public interface HttpRequestListener {
    void onFinish(StringResponse response);
}
