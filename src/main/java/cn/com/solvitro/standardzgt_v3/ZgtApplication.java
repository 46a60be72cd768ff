/*
 * Application subclass that sets up process-wide services in onCreate: it installs itself as the
 * default uncaught exception handler, stores itself in a static field for getInstance, registers
 * the push WebSocket listener and starts activity lifecycle tracking. Socket text goes to an
 * optional WebSocketTextListener, and without one it is parsed as JSON locally. Disconnect states
 * are turned into messages for msgHandler, which runs on the main thread. setWebsocketUid sets the
 * socket URL from ServerSetting and then connects, so it must be called after onCreate has
 * registered the listener.
 */
package cn.com.solvitro.standardzgt_v3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.com.solvitro.request.HttpRequest;
import cn.com.solvitro.standardzgt_v3.shareparams.ServerSetting;
import cn.com.solvitro.standardzgt_v3.webrequest.WebRequest;
import cn.com.solvitro.standardzgt_v3.websocket.PushWebsocket;

import com.neovisionaries.ws.client.WebSocket;
import com.selvelix.printapi.CheckDevcieCallback;
import com.selvelix.printapi.PrintApi;
import com.fenratia.srpaas.video.ui.activity.SRVideoActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ZgtApplication extends Application implements Thread.UncaughtExceptionHandler {
    /**
     * Assigned in onCreate, so getInstance returns null if called before the Application has been
     * created.
     */
    private static volatile ZgtApplication mSoftApplication;

    public boolean P7_PAD = false;// 默认平板

    /**
     * Holds at most one listener; while set, it receives every non-empty socket text in place of
     * the default JSON handling.
     */
    private WebSocketTextListener webSocketTextListener = null;

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed first, so an exception thrown later in onCreate, including inside initSystem,
        // also reaches uncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(this);
        mSoftApplication = this;
        initSystem();

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID",
                true);
        // Asks PrintApi whether this is an old device; the answer is only logged.
        CheckDevcie();

    }

    private void CheckDevcie() {
        PrintApi.CheckDevcie(new CheckDevcieCallback() {

            @Override
            public void DevcieCallback(boolean isOldDev) {

                Log.e("sdk", " isOldDev : " + isOldDev);
            }
        });
    }


    private void initSystem() {
        PushWebsocket.getInstance().setWebSocketListener(new PushWebsocket.WebSocketListener() {
            @Override
            public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {

            }

            @Override
            public boolean onDisConnected(PushWebsocket pushWebsocket) {
                // CONNECT_FAIL posts message 0 and CONNECT_DISCONNECT posts message 1, and both
                // return true; every other status returns false with no message.
                if (pushWebsocket.getConnectStatus() == PushWebsocket.ConnectStatus.CONNECT_FAIL) {
                    msgHandler.sendEmptyMessage(0);
                    return true;
                } else if (pushWebsocket.getConnectStatus() == PushWebsocket.ConnectStatus.CONNECT_DISCONNECT) {
                    msgHandler.sendEmptyMessage(1);
                    return true;
                }
                return false;
            }

            @Override
            public void onTextMessage(WebSocket websocket, String text) throws Exception {

                // Null or empty frames are dropped before either the listener or the JSON parser
                // sees them.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (webSocketTextListener != null) {
                    webSocketTextListener.onTextMessage(websocket, text);
                } else {
                    // With no listener set, the text must be a JSON object; other text throws
                    // JSONException out of this callback, which its throws clause allows.
                    JSONObject jsonObject = new JSONObject(text);

                    if (jsonObject.has("confId")) {
                        String confId = jsonObject.get("confId").toString();

                        if (TextUtils.isEmpty(confId)) {
                            return;
                        }

                    }
                }
            }
        });
        // Lifecycle tracking is registered during onCreate, after the socket listener.
        appState();
    }


    public static ZgtApplication getInstance() {
        return mSoftApplication;
    }

    /**
     * Created with no Looper argument, so it binds to the thread that builds the Application, the
     * main thread; messages posted from socket callbacks are handled there.
     */
    Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 0:
                        break;
                    case 1:
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * The last resumed activity other than SRVideoActivity, or null once that activity is
     * destroyed.
     */
    public Activity topActivity = null;


    public void appState() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                try {
                    // Example: A resumes, so topActivity is A; then an SRVideoActivity resumes and
                    // topActivity stays A; then A is destroyed and topActivity becomes null.
                    if (topActivity != activity) {
                        if (activity instanceof SRVideoActivity) {

                        } else {
                            topActivity = activity;
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the tracked activity clears the field; destroying any other activity,
                // including SRVideoActivity, leaves it unchanged.
                if (topActivity == activity && activity != null) {
                    topActivity = null;
                }
            }
        });
    }


    public WebSocketTextListener getWebSocketTextListener() {
        return webSocketTextListener;
    }

    public void setWebSocketTextListener(WebSocketTextListener webSocketTextListener) {
        // Setting the same listener again does nothing; passing null brings back the default JSON
        // handling in onTextMessage.
        if (this.webSocketTextListener != webSocketTextListener) {
            this.webSocketTextListener = webSocketTextListener;

        }
    }


    public void setWebsocketUid(String uid) {
        // The user id is appended as given, without URL encoding, so uid "42" gives the wsUrl
        // followed by "?userId=42"; setUrl must come before connect so the connection uses the new
        // URL.
        PushWebsocket.getInstance().setUrl(new ServerSetting(this).getWsUrl() + "?userId=" + uid);
        PushWebsocket.getInstance().connect();
    }


    public interface WebSocketTextListener {
        void onTextMessage(WebSocket websocket, String text);
    }


    /**
     * Posts an empty parameter map to the relative path "sms/sendSMS4hj" through WebRequest and
     * only logs the response or the error.
     */
    private void sendSms() {
        WebRequest http = new WebRequest(this);
        String url = "sms/sendSMS4hj";
        Map<String, String> map = new HashMap<>();
        http.post_url(url, map, new HttpRequest.OnResponseLister() {
            @Override
            public void onDownLoad(float progress, long totalSize) {

            }

            @Override
            public void onResponse(Object response) {
                Log.e("send sms good...",String.valueOf(response));
            }

            @Override
            public void onError(Object errormsg) {
                Log.e("send sms bad...",String.valueOf(errormsg));
            }

        });
    }


}
