/*
 * Defines the three steps of handling a reply: parse it on the network thread, then call
 * onResponse or onError on the main thread, as OkHttpUtils delivers them.
 */
package com.fenratia.srpaas.common.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Runs on OkHttp's thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
