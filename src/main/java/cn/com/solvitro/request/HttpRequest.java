/*
 * Sends form-encoded POST requests through one shared OkHttp client and returns the outcome on the
 * main thread. post builds the body from the map and queues the call asynchronously. The OkHttp
 * callback then posts to a Handler bound to the main looper, so listeners may update views
 * directly. A malformed URL is reported to onError at once on the caller's own thread, before any
 * network work.
 */
package cn.com.solvitro.request;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form POST over okhttp; the listener is called on the main thread.
 */
public class HttpRequest {

    public interface OnResponseLister {
        /**
         * post never calls this; it reports only through onResponse and onError.
         */
        void onDownLoad(float progress, long totalSize);

        void onResponse(Object response);

        void onError(Object errormsg);
    }

    /**
     * A single client for all calls, so connection pools and dispatcher threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(String url, Map<String, String> params, final OnResponseLister lister) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed or non-HTTP URL.
            // Catching it gives the listener the message instead of crashing the caller.
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            lister.onError(e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(() -> lister.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Code and body are read here on OkHttp's background thread, because reading the
                // body is blocking I/O.
                final int code = response.code();
                final String body = response.body().string();
                mainHandler.post(() -> {
                    // Only 2xx counts as success. For example, a 404 with body "x" reaches onError
                    // as "404 x".
                    if (code >= 200 && code < 300) {
                        lister.onResponse(body);
                    } else {
                        lister.onError(code + " " + body);
                    }
                });
            }
        });
    }
}
