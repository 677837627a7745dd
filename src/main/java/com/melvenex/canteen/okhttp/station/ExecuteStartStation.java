/*
 * Gives the listener the origin URL and the created Call before OkHttpResponseMakeStation executes
 * that call. With no listener it does nothing. It always lets the chain continue.
 */
package com.melvenex.canteen.okhttp.station;

import com.melvenex.canteen.okhttp.OkHttpExecutor;

public class ExecuteStartStation extends HttpStation {

    private String url;
    private OkHttpExecutor.HttpExecuteListener executeListener;

    public ExecuteStartStation(final String url , OkHttpExecutor.HttpExecuteListener executeListener){
        this.url = url;
        this.executeListener = executeListener;
    }

    @Override
    public boolean doStationWork(OkHttpStationCargo cargo) {
        if (executeListener != null) {
            executeListener.beforeExecute(url , cargo.okHttpCall);
        }

        return true;
    }
}
