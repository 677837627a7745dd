/*
 * Static helpers that get an API Observable for the given base URL from RetrofitUtils, subscribe
 * the caller's subscriber to it, and return the Subscription so the caller can unsubscribe later.
 */
package com.jaltenor.net;

import com.jaltenor.net.request.InitRequest;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class NetWorkRequestHelper {


    public static Subscription doIssued(String key, String secret, String guid, Subscriber subscriber, String mURL) {
        Observable observable = RetrofitUtils
                .getApiObservable(mURL)
                .doIssued(key, secret, guid);
        // Schedulers.immediate() subscribes on the calling thread, unlike doInit, which moves
        // subscription to the io scheduler. onBackpressureDrop discards items the subscriber has
        // not requested.
        Subscription subscribe = observable
                .onBackpressureDrop()
                .subscribeOn(Schedulers.immediate())
                .subscribe(subscriber);
        return subscribe;
    }


    public static Subscription doInit(InitRequest reqModel, Subscriber subscriber, String mURL) {
        Observable observable = RetrofitUtils
                .getApiObservable(mURL)
                .doInit(reqModel);
        Subscription subscribe = observable
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
        return subscribe;
    }







}
