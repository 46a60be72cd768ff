/*
 * Reads and writes server address settings as strings in one private SharedPreferences file,
 * opened in the constructor. Every getter returns an empty string for a key that was never set,
 * except getWsUrl, which returns DEFAULT_WS_URL. Setters use apply, so the in-memory copy changes
 * at once and the disk write happens in the background. A get right after a set therefore already
 * sees the new value.
 */
package cn.com.solvitro.standardzgt_v3.shareparams;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.solvitro.standardzgt_v3.common.Constants;

/**
 * 网络设置表: the server addresses kept in the SharedPreferences file Constants.SERVER_SETTING_INFOS.
 */
public class ServerSetting {
    /**
     * Key names inside the preferences file; the remaining keys come from Constants.
     */
    private static final String SERVER_SETTING_API_IP = "SERVER_SETTING_API_IP";
    private static final String SERVER_SETTING_API_PORT = "SERVER_SETTING_API_PORT";
    private static final String SERVER_SETTING_WS_URL = "SERVER_SETTING_WS_URL";
    /**
     * Push-socket address returned by getWsUrl until setWsUrl stores another.
     */
    public static final String DEFAULT_WS_URL = "ws://203.0.113.10:82/socket/websocket";

    private SharedPreferences sp;

    public ServerSetting(Context context) {
        sp = context.getSharedPreferences(Constants.SERVER_SETTING_INFOS, Context.MODE_PRIVATE);
    }

    /**
     * An unset key reads as an empty string, never null, so callers can concatenate the result
     * without null checks.
     */
    private String get(String key) {
        return sp.getString(key, "");
    }

    private void set(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getServerip() { return get(Constants.SERVER_SETTING_IP); }
    public void setServerip(String v) { set(Constants.SERVER_SETTING_IP, v); }
    public String getServerport() { return get(Constants.SERVER_SETTING_PORT); }
    public void setServerport(String v) { set(Constants.SERVER_SETTING_PORT, v); }
    public String getServerapiip() { return get(SERVER_SETTING_API_IP); }
    public void setServerapiip(String v) { set(SERVER_SETTING_API_IP, v); }
    public String getServerapiport() { return get(SERVER_SETTING_API_PORT); }
    public void setServerapiport(String v) { set(SERVER_SETTING_API_PORT, v); }
    public String getMediaip() { return get(Constants.SERVER_SETTING_MEDIA_IP); }
    public void setMediaip(String v) { set(Constants.SERVER_SETTING_MEDIA_IP, v); }
    public String getMediaport() { return get(Constants.SERVER_SETTING_MEDIA_PORT); }
    public void setMediaport(String v) { set(Constants.SERVER_SETTING_MEDIA_PORT, v); }

    /** Base address of the push socket; the user id is appended as its query. */
    public String getWsUrl() { return sp.getString(SERVER_SETTING_WS_URL, DEFAULT_WS_URL); }
    public void setWsUrl(String v) { set(SERVER_SETTING_WS_URL, v); }
}
