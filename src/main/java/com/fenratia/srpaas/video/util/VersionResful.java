/*
 * Asks a server for its REST version over HTTP POST and reports the outcome through
 * GetVersionCallBack. A returned version is stored with SRUtil.setRestfulVersion. getInstance must
 * run before getVersion, because the response handlers and onErrors store through the static
 * context that getInstance sets. Every error path except a connection failure stores defaultServer
 * "v2" before calling onError. A connection failure leaves the stored value unchanged.
 */
package com.fenratia.srpaas.video.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.common.http.okhttp.OkHttpUtils;
import com.fenratia.srpaas.common.http.okhttp.callback.GenericsCallback;
import com.fenratia.srpaas.common.http.okhttp.callback.JsonGenericsSerializator;
import com.fenratia.srpaas.video.bean.RestfulVersionBean;
import com.fenratia.srpaas.video.contant.Configure;

import java.util.HashMap;

import okhttp3.Call;

public class VersionResful {
    public static final String defaultServer = "v2";
    private static Context mContext;
    SRLog log = new SRLog(VersionResful.class.getName(), Configure.LOG_LEVE);
    private static VersionResful versionResful = null;

    /**
     * onError codes: 102 for an exception while building or sending the request, 103 for an empty
     * domain or an unusable reply, 104 for a 404, and any other non-200 code the server returns.
     * onSuccess may receive "".
     */
    public interface GetVersionCallBack {
        void onSuccess(String version);

        void onError(int errCode, String errMsg);

        void onConnectError();
    }

    private VersionResful() {

    }

    public static synchronized VersionResful getInstance(Context context) {
        // The application context of the passed context is kept and replaced on every call. The
        // response callbacks use it to store the version.
        mContext = context != null ? context.getApplicationContext() : null;
        if (versionResful == null) {
            versionResful = new VersionResful();
        }
        return versionResful;
    }

    public void getVersion(String doMain, String secretKey, String token, String companyID, String urlPath, final GetVersionCallBack versionCallBack) {
        try {
            Log.e("", "getVersion......doMain: "+doMain);
            // An empty domain is reported as 103 without sending any request.
            if (doMain == null || doMain.equals("")) {
                onErrors(103, versionCallBack);
                return;
            }
            String confServerAdress = doMain + urlPath;
            if (confServerAdress == null || confServerAdress.equals("")) {
                onErrors(103, versionCallBack);
                return;
            }
            // When companyID is present it is sent instead of the token. The token is sent only
            // when companyID is empty.
            HashMap<String, String> params = new HashMap<>();
            params.put("secretKey", secretKey);
            if(!TextUtils.isEmpty(companyID)){
                params.put("companyID", companyID);
                log.E("setVersion...." + "URL: " + confServerAdress + "?" + "companyID=" + companyID);
            }else {
                params.put("token", token);
                log.E("setVersion...." + "URL: " + confServerAdress);
            }

            // Uses a 3000 ms connect timeout. The result arrives later through the callbacks
            // below, not when this call returns.
            OkHttpUtils.post().url(confServerAdress).params(params).build().connTimeOut(3000).execute(new GenericsCallback<RestfulVersionBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int i) {
                    String errMsg = e.getMessage();
                    boolean isNotConnect = true;
                    // A message containing "404" means the server answered, so it is reported as
                    // 104. Any other failure, such as a timeout, goes to onConnectError and stores
                    // nothing.
                    if (errMsg != null && errMsg.indexOf("404") > -1) {
                        isNotConnect = false;
                    }
                    log.E("onError...setVersion.错误..." + "111.." + errMsg
                            + "  isNotConnect: " + isNotConnect);
                    if (isNotConnect) {
                        onConnectError(versionCallBack);
                    } else {
                        onErrors(104, versionCallBack);
                    }
                }

                @Override
                public void onResponse(RestfulVersionBean jsonBean, int i) {
                    log.E("org.fenratia.SrHuijianRestfulVersion...onResponse...jsonBean:" + jsonBean);
                    String version = "";
                    try {
                        // A null bean or an empty code is reported as 103.
                        if (jsonBean == null || StringUtil.isEmpty(jsonBean.code)) {
                            onErrors(103, versionCallBack);
                            return;
                        }
                        if (jsonBean != null) {
                            String code = jsonBean.code;
                            if (!StringUtil.isEmpty(code)) {
                                if (code.equals("200")) {
                                    // A 200 reply without data, or with an empty version, still
                                    // calls onSuccess with "" and leaves the stored version
                                    // unchanged.
                                    if (jsonBean.data != null) {
                                        version = jsonBean.data.version;
                                        if (!StringUtil.isEmpty(version)) {
                                            SRUtil.setRestfulVersion(mContext, version);
                                        }

                                    }
                                    if (versionCallBack != null) {
                                        versionCallBack.onSuccess(version);
                                    }

                                } else {
                                    // Passes the server code on as the error code, so "401"
                                    // becomes onError(401). A non-numeric code throws
                                    // NumberFormatException, which is caught below and reported as
                                    // 103.
                                    onErrors(Integer.parseInt(code), versionCallBack);
                                }
                            }

                        }
                        log.E("org.fenratia.SrHuijianRestfulVersion...onSuccess.....: jsonBean:" + jsonBean);
                    } catch (NumberFormatException e) {
                        onErrors(103, versionCallBack);
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building or sending the request. Those are reported
            // as 102.
            log.E("onError...setVersion..错误...." + e.getMessage());
            onErrors(102, versionCallBack);
            e.printStackTrace();
        }
    }

    private void onErrors(int code, GetVersionCallBack versionCallBack) {
        // Falls back to "v2" first, so anything that later reads the stored version after an error
        // gets the default server version.
        SRUtil.setRestfulVersion(mContext, defaultServer);
        if (versionCallBack != null) {
            versionCallBack.onError(code, "");
        }
    }

    private void onConnectError(GetVersionCallBack versionCallBack) {
        if (versionCallBack != null) {
            versionCallBack.onConnectError();
        }
    }

}
