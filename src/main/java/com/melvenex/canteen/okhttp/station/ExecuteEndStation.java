/*
 * Calls the listener's afterExecuted with the origin URL and the OkHttp response. It still runs
 * after a failed execution, because the stations before it return true; the response is then null.
 */
package com.melvenex.canteen.okhttp.station;

import com.melvenex.canteen.okhttp.OkHttpExecutor;

public class ExecuteEndStation extends HttpStation {

    private String url;
    private OkHttpExecutor.HttpExecuteListener executeListener;

    public ExecuteEndStation(final String url , final OkHttpExecutor.HttpExecuteListener executeListener){
        this.url = url;
        this.executeListener = executeListener;
    }

    @Override
    public boolean doStationWork(OkHttpStationCargo cargo) {

        if (executeListener != null){
            executeListener.afterExecuted(url , cargo.okHttpResponse);
        }

        return true;
    }
}
