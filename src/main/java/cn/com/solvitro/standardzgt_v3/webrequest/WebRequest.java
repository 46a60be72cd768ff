/*
 * Prefixes a relative path with the API server address from ServerSetting and posts it as a form
 * through HttpRequest.
 */
package cn.com.solvitro.standardzgt_v3.webrequest;

import android.content.Context;

import cn.com.solvitro.request.HttpRequest;
import cn.com.solvitro.standardzgt_v3.shareparams.ServerSetting;

import java.util.Map;

/**
 * Requests to the API server named in ServerSetting (serverapiip:serverapiport).
 */
public class WebRequest {
    private ServerSetting mServerSetting;

    public WebRequest(Context context) {
        mServerSetting = new ServerSetting(context);
    }

    public void post_url(String url, Map<String, String> params, HttpRequest.OnResponseLister lister) {
        String base = "http://" + mServerSetting.getServerapiip() + ":" + mServerSetting.getServerapiport() + "/";
        HttpRequest.post(base + url, params, lister);
    }
}
