/*
 * Loads the video module's feature flags either from a bundled properties asset or, when a domain
 * is given, from a file whose address a configuration server returns. loadProperties stores the
 * application context and picks the path. getServerConf posts client details, rewrites the
 * returned url with downLoadUrl (host from getServer, then an optional company id path segment)
 * and downloads the file asynchronously. Each failure on the server path falls back to
 * getLocalProperties, and both paths end in getProperties, which copies the values into the static
 * Configure fields and related singletons.
 */
package com.fenratia.srpaas.video.third;

import android.content.Context;

import com.fenratia.srpaas.base.ConfProPertiesBean;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.common.http.okhttp.OkHttpUtils;
import com.fenratia.srpaas.common.http.okhttp.callback.GenericsCallback;
import com.fenratia.srpaas.common.http.okhttp.callback.JsonGenericsSerializator;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.util.ToolsUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.fenratia.srpaas.sdk.SRPaasSDK;

public class VideoProperties {
    private static final SRLog log = new SRLog(VideoProperties.class.getName(), Configure.LOG_LEVE);
    /**
     * Read through Class.getResourceAsStream, so the path is resolved from the root of the
     * classpath.
     */
    private static final String propertiesPath = "/assets/videoSetting.properties";
    /**
     * Keys looked up in the loaded Properties; getProperties copies each into the Configure field
     * of the same name, and isSupportIM also marks a downloaded file as usable.
     */
    private static final String isSupportIM = "isSupportIM";
    private static final String isNativeFile = "isNativeFile";
    private static final String isLogFile = "isLogFile";
    private static final String isTest = "isTest";
    private static final String LOG_LEVE = "LOG_LEVE";
    private static final String isCheckBack = "isCheckBack";
    private static final String isStreamInfo = "isStreamInfo";
    private static final String isOpenImChat = "isOpenImChat";
    private static final String isSDKFile = "isSDKFile";
    private static final String isRecord = "isRecord";
    private static final String isOnlive = "isOnlive";
    private static final String isChat = "isChat";
    private static final String isGalleryPort="isGalleryPort";
    /**
     * Set by loadProperties and read by downLoadCompanyID, so no company id is added to a url
     * before loadProperties has run.
     */
    private static android.content.Context mContext;


    public  static void loadProperties(String DoMain , Context context) {
        // Keeps the application context rather than the caller's, so the static field does not pin
        // a shorter-lived context.
        mContext = context.getApplicationContext();
        Properties properties = new Properties();
        // Without a domain there is no server to ask, so the asset is read directly; neither path
        // passes a listener, so nothing is notified when loading ends.
        if (StringUtil.isEmpty(DoMain)){
            getLocalProperties(properties,null);
        }else {
            // OkHttp's SSL setup is done before the first request to the configuration server.
            SRPaasSDK.getInstance().initOkHttpSSL();
            // Returns at once; on this path the values are applied later from a callback, so
            // Configure read right after this call may still hold earlier values.
            getServerConf(DoMain,ToolsUtil.getConfServerAdress(context),properties,null);
        }
    }

    private static void getLocalProperties(Properties pro,OnLoadVideoPropertiesListener onLoadVideoPropertiesListener) {
        // If the asset is missing, in is null and Properties.load throws; the exception is caught
        // and printed, so no flags are applied and no listener is called.
        try (InputStream in = VideoProperties.class.getResourceAsStream(propertiesPath)) {
            pro.load(in);
            getProperties(pro,onLoadVideoPropertiesListener);
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void getServerConf(String doMain , final String urlPath, final Properties pro , final OnLoadVideoPropertiesListener onLoadVideoPropertiesListener) {
        try {
            String confServerAdress = doMain + urlPath;
            if (confServerAdress == null || confServerAdress.equals("")) {
                getLocalProperties(pro,onLoadVideoPropertiesListener);
                return;
            }
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("clientversion", ToolsUtil.getCurrentVersionNum());
            paramsMap.put("clienttype", "android");
            paramsMap.put("clientmodel", "video");
            log.E("org.fenratia.VideoProperties......loadProperties:"+confServerAdress +"?clientversion="+ToolsUtil.getCurrentVersionNum()+"&clienttype=android&clientmodel=video");
            final String adressIpUrl = getServer(doMain);
            // The reply is parsed into ConfProPertiesBean; only its url field is used, naming the
            // properties file to fetch.
            OkHttpUtils.post().url(confServerAdress)
                    .params(paramsMap).build().execute(
                    new GenericsCallback<ConfProPertiesBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // Any failure reaching the configuration server falls back to the
                            // bundled asset.
                            getLocalProperties(pro,onLoadVideoPropertiesListener);
                        }

                        @Override
                        public void onResponse(ConfProPertiesBean jsonBean, int id) {
                            log.E("com.fenratia.VideoProperties...ConfProPertiesBean: " + jsonBean);
                            if (jsonBean != null && jsonBean.url != null && !jsonBean.url.equals("")) {
                                try {
                                    String  downLoadUrl = downLoadUrl(jsonBean.url,adressIpUrl);
                                    log.E("com.fenratia.VideoProperties......loadProperties.....downLoadUrl:"+downLoadUrl);
                                    Request request = new Request.Builder().url(downLoadUrl).build();
                                    // A second asynchronous request fetches the properties file
                                    // itself.
                                    OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            getLocalProperties(pro,onLoadVideoPropertiesListener);
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            try {
                                                InputStream in = response.body().byteStream();
                                                // Loads into the same Properties object; on a later
                                                // fallback the asset is loaded into it too, so asset
                                                // keys overwrite downloaded ones while keys found
                                                // only in the download remain.
                                                pro.load(in);
                                                // a downloaded file without isSupportIM is treated as invalid
                                                String serverAdress = pro.getProperty(isSupportIM);
                                                if (serverAdress == null || serverAdress.equals("")) {
                                                    getLocalProperties(pro,onLoadVideoPropertiesListener);
                                                } else {
                                                    getProperties(pro,onLoadVideoPropertiesListener);
                                                }
                                            } catch(Exception e) {
                                                getLocalProperties(pro,onLoadVideoPropertiesListener);
                                                e.printStackTrace();
                                            } finally {
                                                // Closes the body on every outcome, including the
                                                // fallback paths.
                                                response.body().close();
                                            }
                                        }
                                    });

                                } catch (Exception e) {
                                    // Reached, for example, when Request.Builder rejects the
                                    // rewritten url as malformed.
                                    getLocalProperties(pro,onLoadVideoPropertiesListener);
                                    e.printStackTrace();
                                }
                            } else {
                                // A reply with no url means there is no server file, so the asset
                                // is used.
                                getLocalProperties(pro,onLoadVideoPropertiesListener);
                            }
                        }
                    });
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void getProperties(Properties properties,OnLoadVideoPropertiesListener onLoadVideoPropertiesListener) {

        // A null Properties skips all assignments but still reaches the listener call below.
        if (properties != null) {
            try {
                Configure.isSupportIM = getBoolean(properties.getProperty(isSupportIM), false);
                Configure.isNativeFile= getBoolean(properties.getProperty(isNativeFile), false);
                Configure.isLogFile= getBoolean(properties.getProperty(isLogFile), false);
                Configure.isTest= getBoolean(properties.getProperty(isTest), false);
                // A missing or non-numeric LOG_LEVE gives 0.
                Configure.LOG_LEVE = getInt(properties.getProperty(LOG_LEVE), 0);
                Configure.isCheckBack= getBoolean(properties.getProperty(isCheckBack), false);
                Configure.isStreamInfo= getBoolean(properties.getProperty(isStreamInfo), false);
                Configure.isOpenImChat = getBoolean(properties.getProperty(isOpenImChat), false);
                Configure.isSDKFile = getBoolean(properties.getProperty(isSDKFile), false);
                Configure.isRecord = getBoolean(properties.getProperty(isRecord), false);
                Configure.isOnlive = getBoolean(properties.getProperty(isOnlive), false);
                Configure.isChat = getBoolean(properties.getProperty(isChat), false);
                Configure.isGalleryPort= getBoolean(properties.getProperty(isGalleryPort), false);
                log.E("com.fenratia.VideoProperties...isSupportIM:" + Configure.isSupportIM+"  LOG_LEVE: "+Configure.LOG_LEVE
                        +"  isOpenImChat: "+Configure.isOpenImChat+"  isCheckBack: "+Configure.isCheckBack
                        +"   isLogFile:"+Configure.isLogFile+" isNativeFile:"+Configure.isNativeFile+" isSDKFile:"+Configure.isSDKFile+" isStreamInfo:"+Configure.isStreamInfo+" isRecord:"+Configure.isRecord+"  isOnlive:"+Configure.isOnlive
                        +"   isChat:"+Configure.isChat+"   isGalleryPort:"+Configure.isGalleryPort);
                // Level 5 passes false to SRLog.DebugType.setSRLog; every other level passes true.
                if (Configure.LOG_LEVE == 5){
                    SRLog.DebugType.setSRLog(false);
                }else {
                    SRLog.DebugType.setSRLog(true);
                }
                // Only these three flags are also pushed into the ConfigureModelImpl singleton;
                // the others live only in Configure.
                ConfigureModelImpl.getInstance().setSupportIM(Configure.isSupportIM);
                ConfigureModelImpl.getInstance().setNativeFile(Configure.isNativeFile);
                ConfigureModelImpl.getInstance().setSDKFile(Configure.isSDKFile);
                // File writing is only ever switched on here; a false isLogFile does not stop
                // writing that was started earlier.
                if (Configure.isLogFile){
                    StringUtil.initWriteToFile(true);
                }
            }catch(Exception ex) {
                ex.printStackTrace();
            }
        }
        // Runs even when copying the values threw, since that exception is caught above.
        if (onLoadVideoPropertiesListener != null){
            onLoadVideoPropertiesListener.onLoadSuccess();
        }
    }

    /**
     * Case-sensitive: only exactly "true" yields true, so "TRUE" or "yes" give false, while empty
     * input gives def.
     */
    private static boolean getBoolean(String key , boolean def){
        try {
            if (StringUtil.isEmpty(key)){
                return def;
            }
            if (key.equals("true")){
                return true;
            }else {
                return false;
            }
        }catch (Exception e){
            return def;
        }

    }

    /**
     * Integer.parseInt throws on null, on spaces around the digits and on numbers outside int
     * range, and each of these returns def.
     */
    private static int getInt(String key , int def){
        try {
            return Integer.parseInt(key);
        }catch (Exception e){
            return def;
        }
    }

    /**
     * Copies the stream one byte at a time until read() returns -1; the stream is not closed here,
     * so the caller still owns it.
     */
    private static byte[] InputStreamToByte(InputStream is)    throws IOException    {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        while ((ch = is.read()) != -1)    {
            bytestream.write(ch);
        }
        byte imgdata[] = bytestream.toByteArray();
        bytestream.close();
        return imgdata;
    }

    public static String  getServer(String doMain) {
        String addressIp = "";
        String[] servers = doMain.split(":");
        if (servers.length >2){
            addressIp = servers[1] + ":" + servers[2];
        } else if (servers.length>1){
            addressIp = servers[1];
        }
        return addressIp;
    }

    // Rewrites the host part of the given url with adressIpUrl, falling back to the url itself
    public static String  downLoadUrl(String url,String adressIpUrl) {
        String downLoadUrl = "";
        try {
            downLoadUrl = "";
            String[] downLoadUrls = url.split(":");
            if (adressIpUrl != null && !adressIpUrl.equals("")) {
                if (downLoadUrls.length > 2) {
                    String[] ruls = downLoadUrls[2].split("/");
                    if (ruls.length > 5) {
                        downLoadUrl = downLoadUrls[0]
                                + ":"
                                + adressIpUrl
                                + downLoadUrls[2]
                                .substring(
                                        ruls[0]
                                                .length(),
                                        downLoadUrls[2]
                                                .length());

                    } else {
                        downLoadUrl = downLoadUrls[0] + ":"
                                + adressIpUrl + (adressIpUrl.contains(":")
                                ? downLoadUrls[2].substring(ruls[0].length())
                                : ":" + downLoadUrls[2]);
                    }
                } else if (downLoadUrls.length > 1) {
                    String domain = url.split("//")[1].split("/")[0];
                    downLoadUrl = downLoadUrls[0]
                            + ":"
                            + adressIpUrl
                            + url.split("//")[1].split(domain)[1];
                }
            }
            // An empty adressIpUrl, or a url without any colon, leaves the result empty, so the
            // url is used unchanged.
            if (downLoadUrl == null || downLoadUrl.equals("")) {
                downLoadUrl = url;
            }
        } catch (Exception e) {
            e.printStackTrace();
            downLoadUrl = url;
        }
       return downLoadCompanyID(mContext,downLoadUrl) ;
    }

    // With a proxy domain, inserts the current company id as the first path segment
    private static String downLoadCompanyID(Context context , String downLoadUrl){
        if (context == null){
            return downLoadUrl;
        }
        // Only proxy domains get the company id; any other url passes through unchanged.
        if (!ToolsUtil.isProxyDoMain(context)){
            return downLoadUrl;
        }
        String companyIDURL = "";
        try {
            if (!StringUtil.isEmpty(downLoadUrl)) {
                String[] downLoadUrls = downLoadUrl.split(":");
                String domain = downLoadUrl.split("//")[1].split("/")[0];
                String downloadPath  = downLoadUrl.split("//")[1].split(domain)[1];
                String companyId = ToolsUtil.getCurrCompanyId(context);
                // Without a company id the url is kept as it was.
                if (!StringUtil.isEmpty(companyId)){
                    companyIDURL = downLoadUrls[0] + "://"+ domain + "/"+ companyId+ downloadPath;
                }else {
                    companyIDURL = downLoadUrl;
                }
            }
            if (StringUtil.isEmpty(companyIDURL)){
                companyIDURL = downLoadUrl;
            }
        }catch (Exception ex){
            ex.printStackTrace();
            companyIDURL = downLoadUrl;
        }
        return companyIDURL;
    }

    /**
     * A concrete class with an empty onLoadSuccess, so callers override only what they need;
     * getProperties calls it after applying the values.
     */
    public static class OnLoadVideoPropertiesListener {
        public void onLoadSuccess() {
        }
    }

}
