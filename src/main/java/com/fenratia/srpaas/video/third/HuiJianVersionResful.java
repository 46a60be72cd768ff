/*
 * Decides which server domain a request will use and which REST version that server reports.
 * loadRestfulVersion validates the domain and splits it into a local part and a proxy part, saving
 * both in ThirdApi. getServerVersion then queries the local domain; on a connection error it
 * retries once on the proxy domain, if one exists. On success, or on error 104, setRestfulVersion
 * drops the websocket if the domain or company changed, stores the version, records domain and
 * company in ThirdApi, and reports through onVersion. The companyID, proxyDomain and isProxy
 * fields are shared across calls on the single instance.
 */
package com.fenratia.srpaas.video.third;

import android.content.Context;
import android.text.TextUtils;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.DataEvent;
import com.fenratia.srpaas.video.util.SRUtil;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.util.VersionResful;

public class HuiJianVersionResful {

    /**
     * 上下文
     */
    private static Context mContext;
    private static HuiJianVersionResful versionResful = null;
    SRLog log = new SRLog(HuiJianVersionResful.class.getName(), Configure.LOG_LEVE);
    /**
     * Company name from the latest load; it is sent only on the proxy retry.
     */
    private String companyID = "";
    /**
     * Proxy part of the latest domain, or empty when the domain has none.
     */
    private String proxyDomain = "";
    /**
     * True while the retry against the proxy domain is in flight; reset after success, error or
     * the second connection failure.
     */
    private boolean isProxy = false;

    /**
     * Each load ends in at most one of these calls.
     */
    public interface LoadVersionCallBack {
        void onVersion(String result, String localDomain, String companyID);

        void onConnectFailer();

        void onError(int ret, String msg);
    }

    /**
     * 单例模式
     */
    private HuiJianVersionResful() {
    }

    /**
     * 获取实例对象
     *
     * @return 实例对象
     */
    public static synchronized HuiJianVersionResful getInstance(Context context) {
        // Using the application context keeps the singleton from holding on to a shorter-lived
        // Context.
        mContext = context.getApplicationContext();
        if (versionResful == null) {
            versionResful = new HuiJianVersionResful();
        }
        return versionResful;
    }

    /**
     * 获取服务器无状态版本
     *
     * @param domain
     * @param secretKey
     * @param companyName
     */
    public void loadRestfulVersion(String domain, String secretKey, String token, String companyName, String url, final LoadVersionCallBack callBack) {
        // Configure.isSetServer records whether any domain was given; an empty one fails with 101
        // before any network request.
        if (StringUtil.isEmpty(domain)) {
            Configure.isSetServer = false;
            callBack.onError(101, "");
            return;
        } else {
            Configure.isSetServer = true;
        }
        String localDomain = SRUtil.getLocalDomain(domain);
        companyID = companyName;
        proxyDomain = SRUtil.getProxyDomain(domain);

        log.E("loadRestfulVersion....proxyDomain: " + proxyDomain + " localDomain: " + localDomain + "  isDoMain: " + SRUtil.isDoMain(localDomain) + " isProxy: " + SRUtil.isDoMain(proxyDomain));
        // If the local part is malformed the load fails with 103 and nothing is saved.
        if (!SRUtil.isDoMain(localDomain)) {
            log.E("loadRestfulVersion....proxyDomain: 不保存, 返回错误");
            callBack.onError(103, "");
            return;
        } else {
            ThirdApi.getIntance(mContext).updateLocalDomain(localDomain);
            // A valid proxy is saved with the company id; a non-empty but malformed proxy fails
            // with 103 after the local domain is already saved; an empty proxy clears the saved
            // one.
            if (SRUtil.isDoMain(proxyDomain)) {
                ThirdApi.getIntance(mContext).updateProxyDomain(proxyDomain, companyID);
            } else {
                if (!StringUtil.isEmpty(proxyDomain)) {//存在的情况 但是是错的
                    log.E("loadRestfulVersion....proxyDomain: 不保存, 返回错误...2");
                    callBack.onError(103, "");
                    return;
                } else {
                    ThirdApi.getIntance(mContext).updateProxyDomain("", "");
                }
            }
        }
        log.E("loadRestfulVersion....proxyDomain:" + "companyId==null" + "---localDomain: " + localDomain);
        // The first attempt always sends an empty company id; only the proxy retry sends the
        // companyID field.
        getServerVersion(localDomain, secretKey, token, "", url, callBack);

    }

    private void getServerVersion(String localDomain, String secretKey, String token, String companyId, String url, final LoadVersionCallBack callBack) {
        // These final copies are captured by the anonymous callback below, so the recursive retry
        // sees its own arguments.
        final String companyID = companyId;
        final String doMain = localDomain;
        final String urlPath = url;
        final String mToken = token;
        StringUtil.writeToFile("", "HuiJianVersionResful.获取...getServerVersion........." + "doMain:" + doMain + "  "
                + "companyId:" + companyId + "  " + "urlPath:" + url);
        VersionResful.getInstance(mContext).getVersion(doMain, secretKey, token, companyId, url, new VersionResful.GetVersionCallBack() {

            @Override
            public void onSuccess(String result) {
                log.E("HuiJianVersionResful.获取....companyId:" + companyId);
                setRestfulVersion(result, doMain, companyID, callBack);
                isProxy = false;
            }

            @Override
            public void onError(int ret, String msg) {
                // Error 104 is handled as a success that reports version "v2".
                if (ret == 104) {
                    setRestfulVersion("v2", doMain, companyID, callBack);
                } else {
                    if (callBack != null) {
                        callBack.onError(ret, msg);
                    }
                }
                isProxy = false;
            }

            @Override
            public void onConnectError() {
                // Trace with a proxy: the first connection error sets isProxy and retries on
                // proxyDomain; a second error clears it and calls onConnectFailer. With no proxy,
                // saved state is reset and 102 is reported.
                if (!isProxy) {
                    if (StringUtil.isEmpty(proxyDomain)) {
                        clearDomain(doMain);
                        if (callBack != null) {
                            callBack.onError(102, "");
                        }
                    } else {
                        isProxy = true;
                        // Because the retry passes proxyDomain as the domain, a later onVersion
                        // reports the proxy domain as localDomain.
                        getServerVersion(proxyDomain, secretKey, mToken, HuiJianVersionResful.this.companyID, urlPath, callBack);
                    }
                } else {
                    isProxy = false;
                    if (callBack != null) {
                        callBack.onConnectFailer();
                    }
                }
            }
        });
    }

    /**
     * 设置服务器无状态版本
     *
     * @param result
     * @param localDomain
     * @param companyID
     */
    private void setRestfulVersion(String result, String localDomain, String companyID, final LoadVersionCallBack callBack) {
        log.E("HuiJianVersionResful.......setRestfulVersion...." + result + " doMain:" + localDomain + " companyId:" + companyID+ " isProxy:" + isProxy);
        if (mContext == null) {
            return;
        }
        // Runs before setDoMain below, so it compares the new domain with the previously saved
        // one.
        isDisConnectWS(localDomain, companyID);
        // An empty result stores "v2", which is then reported to the caller.
        if (TextUtils.isEmpty(result)) {
            SRUtil.setRestfulVersion(mContext, "v2");
        } else {
            SRUtil.setRestfulVersion(mContext, result);
        }

        // With a null callback the version is still stored, but the domain and company are not
        // recorded.
        if (callBack != null) {
            ThirdApi.getIntance(mContext).setDoMain(localDomain);
            ThirdApi.getIntance(mContext).setLoginCompanyID(companyID);
            StringUtil.writeToFile("", "保存真正的....HuiJianVersionResful........onVersion....." +
                    "保存：" + companyID + " getCompanyID: " + ThirdApi.getIntance(mContext).getCompanyID() + " getLoginCompanyID:" + ThirdApi.getIntance(mContext).getLoginCompanyID());
            callBack.onVersion(SRUtil.getRestfulVersion(mContext), localDomain, companyID);
        }
    }

    private void isDisConnectWS(String localDomain, String companyID) {
        String doMain = ThirdApi.getIntance(mContext).getSharePreferDoMain();
        // This proxy was already updated by loadRestfulVersion, so it reflects the current load.
        String proxy = ThirdApi.getIntance(mContext).getProxyDomain();
        log.E("setupWebSocket........doMain:" + localDomain + "   oldDoMain:" + doMain + "   proxyDoMain:" + proxy);
        // When a proxy is configured, a change of company also drops the websocket; otherwise only
        // a change of domain does.
        if (!StringUtil.isEmpty(proxy)) {
            String oldCompanyID = ThirdApi.getIntance(mContext).getLoginCompanyID();
            log.E("setupWebSocket.......companyId:" + companyID + "  oldCompanyId:" + oldCompanyID);
            if (!doMain.equals(localDomain) || !oldCompanyID.equals(companyID)) {
                DataEvent.getInstance().disConnectWS();
            }
        } else {
            if (!doMain.equals(localDomain)) {
                DataEvent.getInstance().disConnectWS();
            }
        }
    }

    /**
     * 清除上次残留的数据
     *
     * @param domain
     */
    private void clearDomain(String domain) {
        // Resets the version to "v2", saves the unreachable domain, and clears the company id.
        if (mContext == null) {
            return;
        }
        SRUtil.setRestfulVersion(mContext, "v2");
        ThirdApi.getIntance(mContext).setDoMain(domain);
        ThirdApi.getIntance(mContext).setLoginCompanyID("");
    }

}
