/*
 * Static helpers for a version string, render teardown, image grid sizing, codec capability checks
 * and server URL paths. The URL helpers depend on isProxyDoMain, which compares three domains read
 * from ThirdApi. When it returns true, the login company ID from ThirdApi is put in front of the
 * request paths, and invite links use the local domain.
 */
package com.fenratia.srpaas.video.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.h264.GLFrameH264Render;
import com.fenratia.srpaas.video.h264.GLH264FrameSurface;
import com.fenratia.srpaas.video.third.ThirdApi;

import org.fenratia.srpaas.sdk.SRPaasSDK;

public class ToolsUtil {
    static SRLog log = new SRLog(ToolsUtil.class.getName(), Configure.LOG_LEVE);

    /**
     * Keeps the first five characters, so "4.0.0.8071801" becomes "4.0.0".
     */
    public static String getCurrentVersionNum() {
        String VersionNum = "4.0.0.8071801";
        if(!StringUtil.isEmpty(VersionNum)&&VersionNum.length()>5){
            return VersionNum.substring(0, 5);
        }
        return VersionNum;
    }


    /**
     * Either argument may be null. The render is uninitialised before the surface's render is
     * cleared.
     */
    public static void clearRender(GLH264FrameSurface srSurfaceView, GLFrameH264Render byteRender) {
        if (byteRender != null) {
            byteRender.unInit();
        }
        if (srSurfaceView != null) {
            srSurfaceView.clearRender();
        }
    }

    /**
     * 选择图像显示图像框大小
     */
    public static int getImageItemWidth(Activity context) {
        int imageItemWidth;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenDensity = context.getResources().getDisplayMetrics().densityDpi;
        // Pixels divided by dpi, truncated. For example, 1080 px at 480 dpi gives 2, which is
        // raised to the minimum of 3 columns. With density 3.0 the gap is 6 px, so each item is
        // (1080 - 2*6) / 3 = 356 px.
        int screenWidthDp = screenWidth / screenDensity;
        int cowNum = screenWidthDp >= 3 ? screenWidthDp : 3;
        int imageSpace = (int) (2 * context.getResources().getDisplayMetrics().density);
        imageItemWidth = (screenWidth - (cowNum - 1) * imageSpace) / cowNum;
        return imageItemWidth;
    }



    /**
     * Hardware encoding is chosen purely by API level: 21 and above returns true, and anything
     * lower returns false.
     */
    public static boolean isUseHardEncode() {
        boolean result = false;
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            log.E("isUseHardEncode....true.");
            result = true;
        } else {
            log.E("isUseHardEncode....false.");
            result = false;
        }
        return result;
    }

    /**
     * is support MediaCodec hard decoder? 是否支持使用MediaCodec 硬解码
     *
     * @return true support or false can't support.
     */
    public static boolean isSupportMediaCodecHardDecoder() {
        boolean is_exist = false;
        try {
            Class.forName("android.media.MediaCodecList");
            is_exist = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            is_exist = false;
        }
        return is_exist;
    }

    /**
     * 返回登录会议的服务器地址
     */
    public static String getConfServerAdress(Context context){
        // For example, with a proxy domain and company "abc", the result is
        // "/abc/huijian4/v1/clientconf/path". Otherwise the path has no prefix.
        String companyId=getCurrCompanyId(context);
        String confServerAdress ="/huijian4/v1/clientconf/path";
        if(isProxyDoMain(context)&&!StringUtil.isEmpty(companyId)){
            confServerAdress ="/"+companyId+"/huijian4/v1/clientconf/path";
        }
        return confServerAdress;
    }


    /**
     * 获取当前的CompanyID
     */
    public static String getCurrCompanyId(Context context){
        String companyId="";
        if(isProxyDoMain(context)){
            companyId= ThirdApi.getIntance(context).getLoginCompanyID();
        }
        return companyId;
    }

    /**
     * 判断是否使用了代理的doMain
     */
    public static boolean isProxyDoMain(Context context){
        String shareDoMain=ThirdApi.getIntance(context).getSharePreferDoMain();
        String proxyDoMain=ThirdApi.getIntance(context).getProxyDomain();
        String localDoMain=ThirdApi.getIntance(context).getLocalDomain();
        log.E("isProxyDoMain....真正成功的doMain:"+shareDoMain+" 代理的doMain:"+proxyDoMain+" localDoMain: "+localDoMain);
        if(shareDoMain!=null&&proxyDoMain!=null&&shareDoMain.equals(proxyDoMain)){
            if(localDoMain!=null&&localDoMain.equals(proxyDoMain)){
                return false;
            }
            return true;
        }
        return false;
    }


    /**
     * Returns a base URL to which the caller appends the meeting id. With a proxy, it uses the
     * local domain followed by "/SRhuijian.html?id=".
     */
    public static String getInviteURL(Context context) {
        if (isProxyDoMain(context)) {
            String localDomain = ThirdApi.getIntance(context).getLocalDomain();
            return localDomain + "/SRhuijian.html?id=";
        } else {
            return SRPaasSDK.getInstance().getInviteUrl();
        }
    }

    /**
     * Builds the same invite base on the proxy domain, or returns "" when none is stored.
     */
    public static String getProxyInviteURL(Context context) {
            String localDomain = ThirdApi.getIntance(context).getProxyDomain();
        if(!StringUtil.isEmpty(localDomain)){
            return localDomain + "/SRhuijian.html?id=";
        }
        return "";
    }


    /**
     * 获取当前的检测版本号的地址
     */
    public static String getCheckVersionURL(Context context){
        // Uses the same company prefix rule as getConfServerAdress, applied to the version check
        // path.
        String companyId=getCurrCompanyId(context);
        String checkVersionURL ="/huijian4/v1/version/checkversion";
        if(isProxyDoMain(context)&&!StringUtil.isEmpty(companyId)){
            checkVersionURL ="/"+companyId+"/huijian4/v1/version/checkversion";
        }
        return checkVersionURL;
    }

    /**
     * Returns false only when both company IDs are non-empty and differ. An empty ID on either
     * side counts as a match.
     */
    public static boolean isProxyInivte(Context context, String confCompanyID) {
        if(StringUtil.isEmpty(confCompanyID)){
            return true;
        }
        String loginCompanyID=ThirdApi.getIntance(context).getLoginCompanyID();
        log.E("isProxyInivte....当前会议的confCompanyID:"+confCompanyID+"   登录的loginCompanyID:"+loginCompanyID);
        if(StringUtil.isEmpty(loginCompanyID)||loginCompanyID.equals(confCompanyID)){
            return true;
        }
        return false;
    }
}
