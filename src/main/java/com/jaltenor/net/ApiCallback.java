/*
 * An RxJava subscriber that turns each emitted Response_Base into one of three abstract callbacks:
 * onSuccess when success() is true, onNeedLogin when the code is "302", and onFail otherwise.
 * Stream errors also reach onFail with code "-1", so subclasses handle each failure in one method.
 */
package com.jaltenor.net;

import com.jaltenor.net.base.Response_Base;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Subscriber;

public abstract class ApiCallback<T>  extends Subscriber {

    /**
     * 开始请求
     */
    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * 请求完成
     */
    @Override
    public void onCompleted()  {
    }

    /**
     * 请求错误
     *
     * @param e 异常
     */
    @Override
    public void onError(Throwable e) {
        Response_Base<T> response_base = new Response_Base<>();
        // Only unknown-host and timeout errors get a message, which asks the user to check the
        // network. Any other throwable gives an empty message, and its detail is not passed on.
        if (e != null && (e instanceof UnknownHostException || e instanceof SocketTimeoutException)) {
            response_base.setMsg("无网络连接,请检查网络状态");
        } else {
            response_base.setMsg("");
        }
        response_base.setCode("-1");
        onFail(response_base);
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object o) {
        Response_Base<T> response_baseModel = (Response_Base<T>) o;
        if (response_baseModel != null) {
            if (response_baseModel.success()) {
                onSuccess(response_baseModel);
            } else if (!"302".equals(response_baseModel.getCode())) {
                onFail(response_baseModel);
            } else {
                onNeedLogin(response_baseModel.getMsg());
            }
        } else {
            // A null item still reaches onFail, but with no code set, unlike onError, which sets
            // "-1".
            response_baseModel = new Response_Base<>();
            response_baseModel.setMsg("response is null exception");
            onFail(response_baseModel);
        }

    }


    public abstract void onFail(Response_Base<T> response_base);

    public abstract void onNeedLogin(String msg);

    public abstract void onSuccess(Response_Base<T> model);

}
