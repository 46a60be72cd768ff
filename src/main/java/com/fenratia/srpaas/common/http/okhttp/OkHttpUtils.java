/*
 * Holds one lazily created OkHttpClient and a Handler on the main looper, and runs calls
 * asynchronously through execute. On OkHttp's callback thread, a successful reply is parsed by the
 * Callback's parseNetworkResponse. The result, or any failure, is then posted to the main thread,
 * so onResponse and onError both run there.
 */
package com.fenratia.srpaas.common.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.fenratia.srpaas.common.http.okhttp.builder.PostFormBuilder;
import com.fenratia.srpaas.common.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Small wrapper over OkHttp: form posts whose replies are parsed off the main thread and
 * delivered on it.
 */
public class OkHttpUtils {

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile OkHttpUtils instance;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Each call returns a new builder, and its build method gives a RequestCall whose execute ends
     * up in execute here.
     */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public <T> void execute(Call call, final Callback<T> callback, final int id) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                sendFail(c, e, callback, id);
            }

            @Override
            public void onResponse(Call c, Response response) {
                // try-with-resources closes the response, and with it the body, on every path,
                // including after a failed parse.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        // A non-2xx status, such as a 404 reply, skips parsing and reaches onError
                        // as an IOException that carries the code.
                        sendFail(c, new IOException("request failed , reponse's code is : " + r.code()), callback, id);
                        return;
                    }
                    final T o = callback.parseNetworkResponse(r, id);
                    handler.post(() -> callback.onResponse(o, id));
                } catch (Exception e) {
                    sendFail(c, e, callback, id);
                }
            }
        });
    }

    private <T> void sendFail(final Call call, final Exception e, final Callback<T> callback, final int id) {
        handler.post(() -> callback.onError(call, e, id));
    }
}
