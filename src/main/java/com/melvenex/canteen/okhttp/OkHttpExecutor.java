/*
 * Runs one HTTP request through OkHttp as a fixed chain of stations: URL check, URL parse, request
 * building, call creation, the before-listener, execution, stream extraction and the
 * after-listener. The Builder copies clients, request maker, listener, request and config into a
 * new executor without checking any of them. execute builds a fresh chain and a fresh cargo for
 * each call, so no state carries over between calls. The request and config reach every station
 * through the cargo, and each station writes its results back into it. execute reads the request's
 * URL at once, so a request must be set before it is called.
 */
package com.melvenex.canteen.okhttp;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.RawHttpResponse;
import com.melvenex.canteen.okhttp.request_maker.RequestMaker;
import com.melvenex.canteen.okhttp.station.CallMakeStation;
import com.melvenex.canteen.okhttp.station.ExecuteEndStation;
import com.melvenex.canteen.okhttp.station.ExecuteStartStation;
import com.melvenex.canteen.okhttp.station.HttpStation;
import com.melvenex.canteen.okhttp.station.InputStreamMakeStation;
import com.melvenex.canteen.okhttp.station.OkHttpRequestMakeStation;
import com.melvenex.canteen.okhttp.station.OkHttpResponseMakeStation;
import com.melvenex.canteen.okhttp.station.OkHttpStationCargo;
import com.melvenex.canteen.okhttp.station.UrlCheckStation;
import com.melvenex.canteen.okhttp.station.UrlParseStation;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpExecutor {

    private OkHttpClient client;
    /**
     * Used in place of client only when the request config's isSkipHttps() is true;
     * CallMakeStation makes that choice.
     */
    private OkHttpClient skipHttpsClient;
    private RequestMaker requestMaker;
    private HttpExecuteListener executeListener;
    private HttpRequest httpRequest;
    private HttpRequestConfig httpRequestConfig;

    private OkHttpExecutor(){}

    public RawHttpResponse execute(){

        //UrlCheckStation
        HttpStation urlCheckStation = new UrlCheckStation(httpRequest.getUrl());
        // next returns the station it was given, so each call links onto the one before it. The
        // chain runs in the written order, and only its head is kept. The order matters: the
        // request maker reads the parsed URL, the call needs the built request, and the
        // before-listener sees the call before it is executed.
        urlCheckStation.next(new UrlParseStation(httpRequest.getUrl()))
                .next(new OkHttpRequestMakeStation(requestMaker))
                .next(new CallMakeStation(client, skipHttpsClient))
                .next(new ExecuteStartStation(httpRequest.getOriginUrl(), executeListener))
                .next(new OkHttpResponseMakeStation())
                .next(new InputStreamMakeStation())
                .next(new ExecuteEndStation(httpRequest.getOriginUrl(), executeListener))
                ;

        // One cargo is shared by every station in this run; a station only sees what earlier
        // stations wrote into it.
        final OkHttpStationCargo cargo = new OkHttpStationCargo();
        cargo.request = httpRequest;
        cargo.config = httpRequestConfig;
        cargo.response = new RawHttpResponse();

        // Runs synchronously. The URL check, URL parse and request-making stations stop the chain
        // by returning false when they fail.
        urlCheckStation.start(cargo);

        // Returned in every case; after an early stop it carries code 400 and an error message
        // instead of a stream.
        return cargo.response;
    }

    public static class Builder{
        private OkHttpClient client;
        private OkHttpClient skipHttpsClient;
        private RequestMaker requestMaker;
        private HttpExecuteListener executeListener;
        private HttpRequest httpRequest;
        private HttpRequestConfig httpRequestConfig;

        public Builder client(final OkHttpClient client){
            this.client = client;
            return this;
        }

        public Builder skipHttpsClient(final OkHttpClient skipHttpsClient){
            this.skipHttpsClient = skipHttpsClient;
            return this;
        }

        public Builder requestMaker(final RequestMaker maker){
            requestMaker = maker;
            return this;
        }

        public Builder executeListener(final HttpExecuteListener listener){
            executeListener = listener;
            return this;
        }

        public Builder request(final HttpRequest httpRequest){
            this.httpRequest = httpRequest;
            return this;
        }

        public Builder requestConfig(final HttpRequestConfig config){
            this.httpRequestConfig = config;
            return this;
        }

        /**
         * Each build makes a new executor from the current values, so one Builder can make several
         * executors.
         */
        public OkHttpExecutor build(){
            OkHttpExecutor executor = new OkHttpExecutor();
            executor.client = this.client;
            executor.skipHttpsClient=this.skipHttpsClient;
            executor.requestMaker = this.requestMaker;
            executor.executeListener = this.executeListener;
            executor.httpRequest = this.httpRequest;
            executor.httpRequestConfig = this.httpRequestConfig;
            return executor;
        }
    }

    /**
     * afterExecuted is also called when execution failed, and then its response argument is null.
     * Both methods get the request's origin URL, not the URL that was checked and parsed.
     */
    public interface HttpExecuteListener {

        void beforeExecute(final String originUrl , final Call okHttpCall);
        void afterExecuted(final String originUrl, final Response okHttpResponse);

    }
}
