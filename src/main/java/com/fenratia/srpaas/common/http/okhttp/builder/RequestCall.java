/*
 * Holds a built request and an optional connect timeout, and starts the request asynchronously
 * through OkHttpUtils.
 */
package com.fenratia.srpaas.common.http.okhttp.builder;

import com.fenratia.srpaas.common.http.okhttp.OkHttpUtils;
import com.fenratia.srpaas.common.http.okhttp.callback.Callback;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RequestCall {

    private final Request request;
    /**
     * In milliseconds. A value of 0 or less keeps the shared client's own connect timeout.
     */
    private long connTimeOut;

    RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    public <T> void execute(Callback<T> callback) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (connTimeOut > 0) {
            // newBuilder derives a client that shares the shared client's connection pool and
            // dispatcher and changes only the connect timeout, for this call alone.
            client = client.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build();
        }
        // Every request sent from here uses id 0, so callbacks always receive 0 as their id.
        OkHttpUtils.getInstance().execute(client.newCall(request), callback, 0);
    }
}
