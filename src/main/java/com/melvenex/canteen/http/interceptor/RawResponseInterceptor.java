/*
 * Performs the actual network call and ends the chain, since it never calls the executor. The
 * RawResponseMaker supplies a stream plus status, headers and sent-request details. The body is
 * read fully, and all of this is copied into a ByteArrayResponse along with the request, config
 * and errors. Status 400 or higher also adds the body text as an error, and the elapsed time
 * covers both the connection and the body read.
 */
package com.melvenex.canteen.http.interceptor;

import com.melvenex.canteen.http.RawResponseMaker;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.canteen.http.response.RawHttpResponse;
import com.melvenex.canteen.http.util.InputStreamUtil;
import com.melvenex.canteen.http.util.TimeTrackUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Date;

public class RawResponseInterceptor implements Interceptor {
    private final RawResponseMaker rawResponseMaker;

    public RawResponseInterceptor(RawResponseMaker rawResponseMaker) {
        this.rawResponseMaker = rawResponseMaker;
    }

    // 调用HTTPConnection进行http访问，返回InputStream写成ByteArrayResponse
    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest request, HttpRequestConfig finalConfig) {
        TimeTrackUtil timeTracker = new TimeTrackUtil();
        timeTracker.startTrack();
        RawHttpResponse rawHttpResponse = rawResponseMaker.getInputStream(request, finalConfig);
        // The stream is read completely and closed here, so the returned response holds the whole
        // body in memory.
        byte[] body = new InputStreamUtil().readAndClose(rawHttpResponse.inputStream);
        ByteArrayResponse byteArrayResponse = new ByteArrayResponse();
        byteArrayResponse.httpCode = rawHttpResponse.httpCode;
        byteArrayResponse.headers = rawHttpResponse.headers;
        byteArrayResponse.finalRequestHeaders = rawHttpResponse.finalRequestHeaders;
        byteArrayResponse.finalRequestDate = rawHttpResponse.finalRequestDate;
        byteArrayResponse.finalRequestLength = rawHttpResponse.finalRequestLength;
        byteArrayResponse.finalConfig = finalConfig;
        byteArrayResponse.request = request;
        byteArrayResponse.response = body;
        // A null body gives a content length of 0.
        byteArrayResponse.contentLength = body != null ? body.length : 0L;
        byteArrayResponse.date = new Date();
        byteArrayResponse.errors(rawHttpResponse.getErrors());

        // if httpCode >= 400, take response as an error message
        if (byteArrayResponse.httpCode >= 400) {
            // The body is decoded as UTF-8. With no body, error is still called, with null.
            String errorMessage = null;
            if (body != null) {
                try {
                    errorMessage = new String(body, StandardCharsets.UTF_8.name());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            byteArrayResponse.error(errorMessage);
        }
        // Tracking stops after the body read and error handling, so duration includes reading the
        // body.
        byteArrayResponse.duration = timeTracker.endTrack();
        return byteArrayResponse;
    }
}
