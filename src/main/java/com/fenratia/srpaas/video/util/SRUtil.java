/*
 * Static helpers for the video module: splitting a server address at "://" into scheme and
 * remainder, building the REST path from a version stored in shared preferences, adding or
 * removing the "@" company part of a conference id, and splitting or joining comma-separated web
 * and proxy domains, plus small device, meeting-state and keyboard helpers. The methods keep no
 * state of their own. Only setRestfulVersion, getRestfulVersion and getServerUrl share data,
 * through the "sharedPreferences" file and its "restfulVersion" key.
 */
package com.fenratia.srpaas.video.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SRUtil {

    /**
     * Passed to String.split, which reads it as a regular expression; "://" has no special
     * characters, so it matches literally.
     */
    private static final String splite = "://";

    private static SRLog log = new SRLog(SRUtil.class.getName());

    /**
     * 解析服务器地址，返回协议部分，例：http
     */
    private static String getSplitHttp(String reqHttp, String splite) {
        if (StringUtil.isEmpty(reqHttp) || StringUtil.isEmpty(splite))
            return "http";

        String[] http = reqHttp.split(splite);
        if (http != null && http.length > 0)
            return http[0];

        return reqHttp;
    }

    /**
     * 解析服务器地址，返回协议部分，例：http
     */
    public static String getSplitHttp(String reqHttp) {
        return getSplitHttp(reqHttp, splite);
    }

    /**
     * 解析服务器地址，返回协议之后的部分
     */
    private static String getSplitServer(String reqHttp, String splite) {
        if (StringUtil.isEmpty(reqHttp) || StringUtil.isEmpty(splite))
            return "";

        String[] server = reqHttp.split(splite);
        if (server != null && server.length > 1)
            return server[1];

        return reqHttp;
    }

    /**
     * 解析服务器地址，返回协议之后的部分
     */
    public static String getSplitServer(String reqHttp) {
        return getSplitServer(reqHttp, splite);
    }

    /**
     * 获取接口路径，例：/api/v2
     */
    public static String getServerUrl(Context context) {
        TvToolsUtil.isBox();
        String restfulVersion = getRestfulVersion(context);
        log.E("SRUtil......restfulVersion...." + restfulVersion);
        // An empty stored version falls back to "/api/v2"; a stored "v3" yields "/api/v3".
        if (StringUtil.isEmpty(restfulVersion))
            return "/api/v2";
        return "/api/" + restfulVersion;
    }

    public static void setRestfulVersion(Context mContext, String version) {
        if (null == mContext)
            return;
        SharedPreferences sp = mContext.getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("restfulVersion", version);
        // commit writes synchronously, so a getRestfulVersion call that follows sees the new
        // value.
        editor.commit();
    }

    /**
     * 获取版本号 例：v2
     */
    public static String getRestfulVersion(Context mContext) {
        // A null context gives the same "v2" as a missing key.
        if (null == mContext)
            return "v2";
        SharedPreferences sp = mContext.getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        return sp.getString("restfulVersion", "v2");
    }

    /**
     * 会议号加域名
     */
    public static String getRegroupConfId(String confid, String companyId) {
        // An id that already holds "@" is returned as is, so it is never suffixed twice; "1234"
        // with "corp" gives "1234@corp". confid must not be null.
        if (confid.indexOf("@") > -1)
            return confid;

        if (!TextUtils.isEmpty(companyId))
            return confid + "@" + companyId;
        return confid;
    }

    /**
     * 去域名
     */
    public static String getConfId(String value) {
        try {
            if (TextUtils.isEmpty(value)) {
                return value;
            }
            if (value.contains("@")) {
                // Cuts at the first "@": "1234@corp" gives "1234"; empty or "@"-free values come
                // back unchanged.
                return value.substring(0, value.indexOf("@"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 系统版本是否为API 16及以上
     */
    public static boolean isSupportApi() {
        return Build.VERSION.SDK_INT >= 16;
    }

    /**
     * 获取系统屏幕旋转设置
     */
    public static int getSystemOrientation(Context context) {
        // Falls back to 0 when the setting is missing; 1 means auto-rotation is on.
        int status = 0;
        try {
            status = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 获取当前时间 "HH:mm:ss" 小时:分钟:秒
     */
    public static String getHourMinute() {
        // A new formatter is made on each call using the default locale and time zone, giving
        // 24-hour time such as "14:05:09".
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");

        Date currentTime = new Date();

        return formatter.format(currentTime);
    }

    /**
     * 获取会议号中"@"之后的部分
     */
    public static String getConfCompanyID(String conference) {
        try {
            if (TextUtils.isEmpty(conference)) {
                return "";
            }
            if (conference.contains("@")) {
                // Text after the first "@": "1234@corp" gives "corp"; without "@" or on empty
                // input, "".
                return conference.substring(conference.indexOf("@") + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取web服务的域名
     */
    public static String getLocalDomain(String localDomain) {
        try {
            if (TextUtils.isEmpty(localDomain)) {
                return localDomain;
            }
            if (localDomain.contains(",")) {
                // getLocalDomain and getProxyDomain split at the first comma: "a,b" gives "a" and
                // "b". Without a comma the whole value counts as the web domain and the proxy part
                // is "".
                return localDomain.substring(0, localDomain.indexOf(","));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localDomain;
    }

    /**
     * 获取proxy服务的域名
     */
    public static String getProxyDomain(String localDomain) {
        try {
            if (TextUtils.isEmpty(localDomain)) {
                return "";
            }
            if (localDomain.contains(",")) {
                return localDomain.substring(localDomain.indexOf(",") + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 用逗号拼接web服务域名和proxy服务域名
     */
    public static String getConnectDomain(String localDomain, String proxyDomain) {
        // Inverse of the two splitters: "a" and "b" give "a,b". If only "b" is given the result is
        // "b", which getLocalDomain later reads as the web domain.
        String doMain = "";
        if (!TextUtils.isEmpty(localDomain) && !TextUtils.isEmpty(proxyDomain)) {
            doMain = localDomain + "," + proxyDomain;
        } else {
            if (!TextUtils.isEmpty(localDomain)) {
                doMain = localDomain;
            } else if (!TextUtils.isEmpty(proxyDomain)) {
                doMain = proxyDomain;
            }
        }
        return doMain;
    }

    /**
     * 判断是否是域名
     */
    public static boolean isDoMain(String url) {
        boolean isDoMail = false;
        if (url == null || url.equals("")) {
            return isDoMail;
        }
        String regEx = "((http|ftp|https)://)(([a-zA-Z0-9._-]+)|([0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}))(([a-zA-Z]{2,6})|(:[0-9]{1,4})?)";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(url);
        return matcher.matches();
    }

    /**
     * 终端类型
     */
    public static int getTermType() {
        if (TvToolsUtil.isBox()) {
            return 36899;
        } else {
            return 36897;
        }
    }

    /**
     * 会议连接中
     */
    public static boolean isMeetConnecting() {
        // Only meetingState 1 counts here; isVideoConnecting also accepts 7.
        if (Configure.meetingState == 1) {
            return true;
        }
        return false;
    }

    /**
     * 视频连接中
     */
    public static boolean isVideoConnecting() {
        if (Configure.meetingState == 1
                || Configure.meetingState == 7) {
            return true;
        }
        return false;
    }

    public static void showKeyboard(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // With a focused view the keyboard is shown for it; otherwise it is toggled with
        // SHOW_FORCED.
        if (activity.getCurrentFocus() != null) imm.showSoftInput(activity.getCurrentFocus(), 0);
        else imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }


    /**
     * 收起软键盘
     *
     * @param activity activity
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides with the focused view's window token, or with the decor view's when nothing has
        // focus.
        if (activity.getCurrentFocus() != null) imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        else imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }


}
