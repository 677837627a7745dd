/*
 * Builds an Api bound to one URL. Each of its two methods builds a request body and passes it to
 * post, which wraps a blocking OkHttp call in an rx Observable. fromCallable defers the call, so
 * nothing is sent until subscription, and the call runs on whatever scheduler the subscriber
 * picks. One client and one Gson are shared by all calls.
 */
package com.jaltenor.net;

import com.google.gson.Gson;
import com.jaltenor.net.request.InitRequest;
import com.jaltenor.net.response.Init_Response;
import com.jaltenor.net.response.Response_AppMonitor;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;

/**
 * The two calls of the call-chain server, as observables: the settings issued for a device
 * (form post of key, secret and guid) and the registration of a device (JSON post). Each posts to
 * the URL it is given and reads the JSON answer.
 */
public class RetrofitUtils {
    /**
     * Content type of the JSON body sent by doInit.
     */
    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
    /**
     * Shared by every Api so connections are pooled; connecting and reading each time out after 10
     * seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private static final Gson gson = new Gson();

    public static Api getApiObservable(String url) {
        return new Api(url);
    }

    public static class Api {
        private final String url;

        private Api(String url) {
            this.url = url;
        }

        public Observable<Response_AppMonitor> doIssued(String key, String secret, String guid) {
            RequestBody body = new FormBody.Builder()
                    .add("appKey", key)
                    .add("appSecret", secret)
                    .add("guid", guid)
                    .build();
            return post(body, Response_AppMonitor.class);
        }

        public Observable<Init_Response> doInit(InitRequest request) {
            // The request is serialized when doInit is called, not at subscription, so later
            // changes to it are not sent.
            return post(RequestBody.create(JSON, gson.toJson(request)), Init_Response.class);
        }

        private <T> Observable<T> post(final RequestBody body, final Class<T> type) {
            return Observable.fromCallable(new Callable<T>() {
                @Override
                public T call() throws IOException {
                    // try-with-resources closes the response, which frees its connection even when
                    // reading or parsing throws.
                    try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
                        // A non-2xx code or a missing body becomes an IOException, which reaches
                        // the subscriber through onError. For example, a 500 gives "HTTP 500 from
                        // " followed by the URL.
                        if (!response.isSuccessful() || response.body() == null) {
                            throw new IOException("HTTP " + response.code() + " from " + url);
                        }
                        // Malformed JSON makes Gson throw, and that also reaches onError.
                        return gson.fromJson(response.body().string(), type);
                    }
                }
            });
        }
    }
}
