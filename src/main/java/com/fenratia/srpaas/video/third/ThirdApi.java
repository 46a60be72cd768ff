/*
 * Provides a process-wide singleton that host code uses to store server addresses and credentials,
 * log in, query meetings, and start or join video and audio conferences. Settings live in one
 * SharedPreferences file named "sharedPreferences", opened in multi-process mode. Each start or
 * join entry point first persists its arguments through initSrpaasSDK, under either the main keys
 * or the third_* keys depending on isLinkJoin. It then starts ConfServer with an Intent carrying
 * the nickname, join type, conference id and password. Rejoining is two-step: reconectJoinMeet
 * only records the conference, password and join type, and a later endMeeting(Context) call or an
 * IS_RECONNECT_MEETING event from ThirdEvent replays the join from the stored preferences. Most
 * methods read the static mContext, so getIntance must have been called with a non-null Context
 * before them.
 */
package com.fenratia.srpaas.video.third;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.base.util.receiver.NetStateReceiver;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.ConfStateEvent;
import com.fenratia.srpaas.video.event.DataEvent;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.passsdk.manages.ConferenceInfo;
import com.fenratia.srpaas.video.passsdk.manages.OnGetMeetingInfoListener;
import com.fenratia.srpaas.video.passsdk.manages.OnGetParticipantInfoListener;
import com.fenratia.srpaas.video.passsdk.manages.Participant;
import com.fenratia.srpaas.video.prestener.impl.MeetVideoPrestenerImpl;
import com.fenratia.srpaas.video.server.ConfServer;
import com.fenratia.srpaas.video.ui.activity.SRVideoActivity;
import com.fenratia.srpaas.video.util.SRUtil;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.util.TokenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.fenratia.srpaas.entry.AuthInfo;
import org.fenratia.srpaas.entry.MeeingListParams;
import org.fenratia.srpaas.entry.MeetingInfo;
import org.fenratia.srpaas.http.HttpService;
import org.fenratia.srpaas.http.HttpServiceImpl;
import org.fenratia.srpaas.http.callback.OnHasPwdCallBack;
import org.fenratia.srpaas.http.callback.OnMeetingDetailInfoCallBack;
import org.fenratia.srpaas.http.callback.OnMeetingListCallBack;
import org.fenratia.srpaas.sdk.AuthServer;
import org.fenratia.srpaas.sdk.SRPaasSDK;

/**
 * Implements Observer so that update receives the commands posted on ThirdEvent; the constructor
 * registers this single instance.
 */
public class ThirdApi implements Observer {
    private static final String TAG = ThirdApi.class.getName();
    /**
     * Holds the application context, not an Activity. Every getIntance call with a non-null
     * context replaces it, so all preference reads and writes share this one context.
     */
    private static Context mContext;
    /**
     * Lazily created singleton instance, guarded by the class lock in getIntance.
     */
    private static ThirdApi api = null;
    private static SRLog log = new SRLog(ThirdApi.TAG);
    /**
     * Single listener slot. In the shown code it only receives INIT_SDK_FAILER errors through
     * onJoinError.
     */
    ThirdApiListener listener;
    /**
     * 是否重连会议
     */
    private boolean isReconnect = false;
    /**
     * Pending rejoin state. reconectJoinMeet fills confId, confPwd and joinType, and
     * isReconnectMeeting clears them after replaying the join.
     */
    private String confId = "";
    private int joinType = 0;
    private String confPwd = "";
    /**
     * Picks which key set initSrpaasSDK writes and ReconnectJoinMeeting reads: the third_* keys
     * when true, the main keys when false. Only joinUrlConf sets it to true.
     */
    private boolean isLinkJoin = false;

    /**
     * Registers with ThirdEvent before anything else so that no command is missed. Any exception
     * from the SSL setup is swallowed, so construction always completes.
     */
    private ThirdApi() {
        ThirdEvent.getInstance().addObserver(this);
        try {
            SRPaasSDK.getInstance().initOkHttpSSL();

        } catch (Exception e) {
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. A null context leaves
     * the previously stored mContext unchanged.
     */
    public static synchronized ThirdApi getIntance(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
        if (api == null) {
            api = new ThirdApi();
        }
        return api;
    }

    /**
     * 版本号变化时清除缓存的服务器地址
     *
     * @param context
     * @param versionCode
     */
    public static void cleanSharedPreference(Context context, int versionCode) {
        // Uses the context argument, falling back to the static mContext when it is null. The
        // stored code defaults to the passed one, so a first run with no stored
        // code keeps do_main. For example, stored 5 and passed 6 clears do_main and then stores 6.
        SharedPreferences sp = (context != null ? context : mContext).getSharedPreferences(
                "sharedPreferences", Context.MODE_MULTI_PROCESS);
        int code = sp.getInt("version_code", versionCode);
        log.E("ThirdApi..cleanSharedPreference.......versionCode:" + versionCode +
                " code:" + code);
        SharedPreferences.Editor editor = sp.edit();
        if (versionCode != code) {
            editor.putString("do_main", "");
            log.E("ThirdApi..cleanSharedPreference....清除DO_MAIN...");
        }
        editor.putInt("version_code", versionCode);
        editor.commit();
    }

    /**
     * 删除目录下面的所有文件
     *
     * @param directory
     */
    private static void deleteFilesByDirectory(File directory) {
        // Deletes only the direct children of the directory. File.delete fails on non-empty
        // subdirectories, so those and their contents are left in place.
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }

    /**
     * 是否需要重新加入会议
     *
     * @return
     */
    public boolean isConnectState() {
        // Reports whether reconectJoinMeet has recorded a rejoin that has not yet been replayed.
        return isReconnect;
    }

    /**
     * 更新本地服务器的地址
     *
     * @param localDomain
     */
    public void updateLocalDomain(String localDomain) {
        // Ignores empty input so that a stored local domain is never blanked by this method.
        if (CommonUtils.isEmpty(localDomain)) {
            return;
        }
        SharedPreferences sp = mContext.getSharedPreferences(
                "sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("local_do_main", localDomain);
        editor.commit();
        log.E("setupWebSocket....updateAdressUrl..localDomain:" + localDomain);
    }

    /**
     * 缓存代理地址
     *
     * @param proxydomain
     */
    public void updateProxyDomain(String proxydomain, String companyId) {
        log.E("updateProxyDomain..缓存代理服务器  proxydomain: " + proxydomain +
                " companyId:  " + companyId);
        SharedPreferences sp = mContext.getSharedPreferences(
                "sharedPreferences", Context.MODE_MULTI_PROCESS);
        // Clears both keys together when either value is empty, so the proxy domain and the
        // company ID stay paired.
        if (CommonUtils.isEmpty(proxydomain) || CommonUtils.isEmpty(companyId)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("proxy_do_main", "");
            editor.putString("companyID", "");
            editor.commit();
            return;
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putString("proxy_do_main", proxydomain);
        editor.putString("companyID", companyId);
        editor.commit();

    }

    /**
     * 登录成功的companyid
     *
     * @return
     */
    public String getLoginCompanyID() {
        // Returns "" when no context has been set yet. The same guard appears in the other
        // preference getters.
        if (mContext == null) {
            return "";
        }
        SharedPreferences sp = mContext.getSharedPreferences(
                "sharedPreferences", Context.MODE_MULTI_PROCESS);

        if (sp != null) {
            return sp.getString("Login_success_companyID", "");
        }
        return "";
    }

    /**
     * 设置登录成功的companyid
     */
    public void setLoginCompanyID(String companyId) {
        if (mContext == null) {
            return;
        }
        SharedPreferences sp = mContext.getSharedPreferences(
                "sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("Login_success_companyID", companyId);
        editor.commit();
    }

    /**
     * 获取缓存的本地服务器
     *
     * @return
     */
    public String getLocalDomain() {
        if (mContext == null) {
            return "";
        }
        SharedPreferences sp = mContext.getSharedPreferences(
                "sharedPreferences", Context.MODE_MULTI_PROCESS);
        if (sp != null) {
            return sp.getString("local_do_main", "");
        }
        return "";
    }

    /**
     * 获取缓存的代理地址
     *
     * @return
     */
    public String getProxyDomain() {
        if (mContext == null) {
            return "";
        }
        SharedPreferences sp = mContext.getSharedPreferences(
                "sharedPreferences", Context.MODE_MULTI_PROCESS);
        if (sp != null) {
            return sp.getString("proxy_do_main", "");
        }
        return "";
    }

    /**
     * 设置服务器地址
     *
     * @param doMain
     */
    public void setDoMain(String doMain) {
        // Rejects a domain whose server part, as extracted by SRUtil.getSplitServer, is empty. A
        // value that only has a scheme is therefore not stored.
        if (CommonUtils.isEmpty(doMain) || CommonUtils.isEmpty(SRUtil.getSplitServer(doMain))) {
            return;
        }
        SharedPreferences sp = mContext.getSharedPreferences(
                "sharedPreferences", Context.MODE_MULTI_PROCESS);
        String doMainStr = sp.getString("do_main", "");
        // Writes only when the value differs from the stored one; an unchanged domain skips the
        // commit.
        if (CommonUtils.isEmpty(doMainStr) || !doMainStr.equals(doMain)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("do_main", doMain);
            editor.commit();
        }

        log.E("ThirdApi..设置当前服务器的地址....doMain:" + sp.getString("do_main", ""));
    }

    /**
     * 获取保存的服务器地址
     *
     * @return
     */
    public String getSharePreferDoMain() {
        if (mContext == null) {
            return "";
        }
        SharedPreferences sp = mContext.getSharedPreferences(
                "sharedPreferences", Context.MODE_MULTI_PROCESS);

        if (sp != null) {
            return sp.getString("do_main", "");
        }
        return "";
    }

    /**
     * 获取昵称
     *
     * @return
     */
    public String getNickname() {
        // Returns the stored nickname. When none is stored, it generates one and persists it, so
        // later calls return the same value.
        SharedPreferences userPf = mContext.getSharedPreferences(
                "sharedPreferences", Context.MODE_MULTI_PROCESS);
        String nikeName = userPf.getString("nickname",
                "");
        if (!CommonUtils.isEmpty(nikeName)) {
            return nikeName;
        }
        // Math.random() * 10 truncated to int gives a single digit from 0 to 9. For example, 0.73
        // becomes "sr7".
        nikeName = "sr" + (int) (Math.random() * 10);
        SharedPreferences.Editor editor = userPf.edit();
        editor.putString("nickname", nikeName);
        editor.commit();
        return nikeName;
    }

    /**
     * 获取uid
     *
     * @return
     */
    public String getUid() {
        SharedPreferences userPf = mContext.getSharedPreferences(
                "sharedPreferences", Context.MODE_MULTI_PROCESS);
        String uid = userPf.getString("suid", "");
        if (!CommonUtils.isEmpty(uid)) {
            return uid;
        }
        // Produces an integer from 0 to 9999999; for example, 0.1234567 gives "1234567". The value
        // is stored under "suid" so it stays stable across calls.
        int termId = (int) (Math.random() * 10000000);
        String uId = String.valueOf(termId);
        SharedPreferences.Editor editor = userPf.edit();
        editor.putString("suid", uId);
        editor.commit();
        return uId;

    }

    /**
     * 返回本地服务器地址，没有http://
     *
     * @return
     */
    public String getLocalServerAdress() {
        // Each of these four helpers applies an SRUtil split to a domain cached by
        // updateLocalDomain or updateProxyDomain. An empty cached domain is passed through as "".
        return SRUtil.getSplitServer(getLocalDomain());
    }

    /**
     * 返回本地服务器的http，没有ip
     *
     * @return
     */
    public String getLocalServerHttp() {
        return SRUtil.getSplitHttp(getLocalDomain());
    }

    /**
     * 返回代理服务器地址，没有http://
     *
     * @return
     */
    public String getProxyService() {
        return SRUtil.getSplitServer(getProxyDomain());
    }

    /**
     * 返回代理服务器的http，没有ip
     *
     * @return
     */
    public String getProxyRequestHttp() {
        return SRUtil.getSplitHttp(getProxyDomain());

    }

    /**
     * 获取登录或者点击看到的companyID
     *
     * @return
     */
    public String getCompanyID() {
        if (mContext == null) {
            return "";
        }
        SharedPreferences sp = mContext.getSharedPreferences(
                "sharedPreferences", Context.MODE_MULTI_PROCESS);

        if (sp != null) {
            return sp.getString("companyID", "");
        }
        return "";
    }

    /**
     * Replaces any earlier listener, because only one is kept.
     */
    public void addThirdApiListener(ThirdApiListener listener) {
        this.listener = listener;
    }

    public void removeThirdApiListener() {
        listener = null;
    }

    public void createGroup(String nickName) {

    }

    /**
     * 开启会议
     *
     * @param context
     * @param appId
     * @param secretKey
     * @param doMain
     * @param invite_url
     * @param uid
     * @param nickName
     * @param pwd
     */
    public void startMeeting(Context context, String pass_url_root, String appId,
                             String secretKey, String doMain, String invite_url,
                             String uid, String nickName, String confid, String pwd) {
        // Resets isLinkJoin before initSrpaasSDK, so the arguments are saved under the main keys
        // and a later rejoin reads them back from there.
        isLinkJoin = false;
        // Takes the company ID embedded in the conference id, or falls back to the login company
        // ID when none is found.
        String companyId = getJoinMeetCompanyId(context,confid);
        log.E("ThirdApi。。joinMeet...startMeeting.开始会议。。。doMain:" + doMain + " pass_url_root: " +
                pass_url_root + "   companyId:" + companyId + " Configure.meetingState:" + Configure.meetingState +
                " confid:" + confid);
        StringUtil.writeToFile(TAG, "ThirdApi。。joinMeet...startMeeting.开始会议。。。doMain:" +
                doMain + " Configure.meetingState:" + Configure.meetingState);

        initSrpaasSDK(pass_url_root, appId, secretKey, doMain, companyId, invite_url, uid, nickName);
        // Join type 3 marks a started video meeting. Only the id part extracted by
        // SRUtil.getConfId reaches the service.
        joinMeet(context, nickName, SRUtil.getConfId(confid), pwd, 3);
    }

    /**
     * 开启音频会议
     *
     * @param context
     * @param pass_url_root
     * @param appId
     * @param secretKey
     * @param doMain
     * @param invite_url
     * @param uid
     * @param nickName
     * @param confid
     * @param pwd
     */
    public void startAudioMeeting(Context context, String pass_url_root, String appId,
                                  String secretKey, String doMain, String invite_url,
                                  String uid, String nickName, String confid, String pwd) {
        String companyId = getJoinMeetCompanyId(context,confid);
        log.E("ThirdApi。。joinMeet...startAudioMeeting.开始音频会议。。。doMain:" + doMain + "  companyId:" + companyId
                + " Configure.meetingState:" + Configure.meetingState);
        StringUtil.writeToFile(TAG, "ThirdApi。。joinMeet...startAudioMeeting.开始音频会议。。。doMain:" + doMain
                + " Configure.meetingState:" + Configure.meetingState);
        // Must run before initSrpaasSDK, because that method reads isLinkJoin to choose the key
        // set.
        isLinkJoin = false;
        initSrpaasSDK(pass_url_root, appId, secretKey, doMain, companyId, invite_url, uid, nickName);
        joinMeet(context, nickName, SRUtil.getConfId(confid), pwd, 4);
    }

    /**
     * 加入会议
     *
     * @param context
     * @param confid    会议号
     * @param nickName
     * @param pwd       会议密码
     * @param uid
     */
    public void joinMeeting(Context context, String pass_url_root, String appId,
                            String secretKey, String doMain, String invite_url,
                            String uid, String nickName, String confid, String pwd) {
        isLinkJoin = false;
        String companyId = getJoinMeetCompanyId(context, confid);
        log.E("ThirdApi...joinMeeting..加入视频会议..confid：" + confid +
                "   doMain:" + doMain + "  companyId:" + companyId
                + " Configure.meetingState:" + Configure.meetingState);
        StringUtil.writeToFile(TAG, "ThirdApi...joinMeeting..加入视频会议..confid：" + confid + "   doMain:" +
                doMain + " Configure.meetingState:" + Configure.meetingState);

        // Saves the raw conference id with DataEvent before SRUtil.getConfId strips it for the
        // service intent.
        DataEvent.getInstance().saveTempJoinConfid(confid);
        initSrpaasSDK(pass_url_root, appId, secretKey, doMain, companyId, invite_url, uid, nickName);
        joinMeet(context, nickName, SRUtil.getConfId(confid), pwd, 2);
    }

    public void joinMeetingUrlConf(Context context, String pass_url_root, String appId,
                                   String secretKey, String doMain, String invite_url,
                                   String uid, String nickName, String confid, String pwd) {
        // Fixes the join type at 13, which the joinMeet documentation lists as a link join.
        joinUrlConf(context, pass_url_root, appId, secretKey, doMain, invite_url,
                uid, nickName, confid, pwd, 13);
    }

    public void joinUrlConf(Context context, String pass_url_root, String appId,
                            String secretKey, String doMain, String invite_url,
                            String uid, String nickName, String confid, String pwd, int type) {
        // Unlike the other entry points, there is no fallback to the login company ID here. An
        // empty result is written unchanged to third_company_id.
        String companyId = SRUtil.getConfCompanyID(confid);
        StringUtil.writeToFile(TAG, "ThirdApi..joinUrlConf...链接视频会议.confid:" + confid + " th_type: " + type + "  doMain:" +
                doMain + " companyId:" + companyId + "  appId:" + appId +
                " Configure.meetingState:" + Configure.meetingState);
        log.E("ThirdApi..joinUrlConf...链接视频会议.confid:" + confid + " type: " + type + "  doMain:" +
                doMain + " companyId:" + companyId + "  appId:" + appId +
                " Configure.meetingState:" + Configure.meetingState);
        // Routes the saved settings to the third_* keys. The flag stays true, so a later rejoin
        // also reads those keys until another entry point resets it.
        isLinkJoin = true;
        initSrpaasSDK(pass_url_root, appId, secretKey, doMain, companyId, invite_url, uid, nickName);
        joinMeet(context, nickName, SRUtil.getConfId(confid), pwd, type);
    }


    public void endUrlConf(Context context, String confid) {
        log.E("ThirdApi...........endUrlConf....结束会议");
        // Delegates ending to ConfStateEvent; the context argument is not used.
        ConfStateEvent.getInstance().endUrlConf(confid);
    }

    /**
     * @param context
     * @param nickName
     * @param confid
     * @param pwd
     * @param type     2:加入会议 3:开启会议 4:开启音频会议 13:链接入会
     */
    private void joinMeet(Context context, String nickName, String confid,
                          String pwd, int type) {
        // Builds an explicit service intent restricted to the caller's package. The extra keys
        // must match the ones ConfServer reads. If the service is already running, Android
        // delivers this intent to it again rather than creating a new instance.
        log.E("ThirdApi..joinMeet...startServer..." + context.getPackageName() + "  confid: " + confid);
        Intent intent = new Intent(context, ConfServer.class);
        intent.setPackage(context.getPackageName());
        intent.putExtra("nickName", nickName);
        intent.putExtra("join_type", type);
        intent.putExtra("confid", confid);
        intent.putExtra("conf_pwd", pwd);
        context.startService(intent);
    }

    /**
     * 关闭服务器
     *
     * @param context
     */
    public void stopServer(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ConfServer.class);
        // Stops ConfServer; the null check above keeps a missing context from starting the Intent.
        context.stopService(intent);
    }

    /**
     * Consumes the pending rejoin once. The fields are cleared after replaying, so a second
     * trigger does nothing until reconectJoinMeet is called again.
     */
    public void isReconnectMeeting(Context context) {
        if (context == null) {
            return;
        }
        if (isReconnect) {
            log.E("ThirdApi..reconnectJoinMeeting...重新加入会议..confId:" + confId);
            ReconnectJoinMeeting(context, confId, confPwd);
            isReconnect = false;
            confId = "";
            confPwd = "";
        }
    }

    /**
     * Stops the conference service first, then replays a pending rejoin. This branch clears confId
     * but leaves confPwd in place.
     */
    public void endMeeting(Context context) {
        log.E("ThirdApi......stopService...isReconnect" + isReconnect);
        stopServer(context);
        if (isReconnect) {
            log.E("ThirdApi..........reconnectJoinMeeting...重新加入会议。。。" + confId);
            ReconnectJoinMeeting(context, confId, confPwd);
            isReconnect = false;
            confId = "";
        }
    }

    /**
     * Ends the current video conference through ConfStateEvent without stopping ConfServer here.
     */
    public void endMeeting() {
        ConfStateEvent.getInstance().endUrlConfVideo();
    }

    /**
     * Rebuilds the SDK settings from the third_* keys after a link join and from the main keys
     * otherwise, and rejoins with the stored join type. isLinkJoin is not reset here, so the
     * settings are written back under whichever key set the previous join used.
     */
    private void ReconnectJoinMeeting(Context context, String confid, String pwd) {
        SharedPreferences userPf = context.getSharedPreferences(
                "sharedPreferences", Context.MODE_MULTI_PROCESS);
        if (userPf != null) {
            String pass_url_root = userPf.getString(isLinkJoin ? "third_pass_url_root" : "pass_url_root", "");
            String appId = userPf.getString(isLinkJoin ? "third_app_id" : "appId", "");
            String secretKey = userPf.getString(isLinkJoin ? "third_secretKey" : "secretKey", "");
            String uid = userPf.getString(isLinkJoin ? "third_uid" : "suid", "");
            String nickName = userPf.getString(isLinkJoin ? "third_username" : "nickname", "");
            String doMain = userPf.getString(isLinkJoin ? "third_domain" : "do_main", "");
            // invite_url has only one key and is shared by both key sets, so it always comes from
            // the last join that supplied one.
            String inviteUrl = userPf.getString("invite_url", "");
            // The company ID comes only from the conference id, with no fallback to the login
            // company ID.
            String companyId = SRUtil.getConfCompanyID(confid);
            log.E("ThirdApi..........reconnectJoinMeeting...重新加入会议...confid:" + confid +
                    "   uid:" + uid + "  pass_url_root:" + pass_url_root + "  doMain: " + doMain +
                    "  companyId:" + companyId);
            initSrpaasSDK(pass_url_root, appId, secretKey, doMain, companyId, inviteUrl, uid, nickName);
            // Uses the joinType saved by reconectJoinMeet, so the rejoin repeats the original kind
            // of join (for example 4 for audio).
            joinMeet(context, nickName, SRUtil.getConfId(confid), pwd, joinType);
        }
    }

    /**
     * Normalizes the URLs against the domain and persists the non-empty values so that rejoin and
     * login can read them back. It never calls into the SDK itself.
     */
    private void initSrpaasSDK(String pass_url_root,
                               String appId, String secretKey, String doMainStr,
                               String companyId, String invite_url, String uid, String nickName) {

        try {

            // Without a context nothing is persisted, and the method returns silently.
            if (mContext == null) {
                return;
            }

            SharedPreferences sp = mContext.getSharedPreferences(
                    "sharedPreferences", Context.MODE_MULTI_PROCESS);
            // Prefixes the domain when the root is missing or does not already contain it. For
            // example, domain "D" and root "/r" give "D/r". A root that already contains "D" is
            // kept, an empty domain yields "", and a null root with domain "D" gives "D".
            if (CommonUtils.isEmpty(pass_url_root) || CommonUtils.isEmpty(doMainStr) ||
                    !pass_url_root.contains(doMainStr)) {
                if (CommonUtils.isEmpty(doMainStr)) {
                    pass_url_root = "";
                } else {
                    pass_url_root = doMainStr + (pass_url_root == null ? "" : pass_url_root);
                }
            }

            // Applies the same prefixing rule to invite_url.
            if (CommonUtils.isEmpty(invite_url) || CommonUtils.isEmpty(doMainStr) ||
                    !invite_url.contains(doMainStr)) {
                if (CommonUtils.isEmpty(doMainStr)) {
                    invite_url = "";
                } else {
                    invite_url = doMainStr + (invite_url == null ? "" : invite_url);
                }
            }
            log.E("ThirdApi..initSrpaasSDK。。。pass_url_root: " + pass_url_root +
                    " invite_url: " + invite_url + " doMainStr: " + doMainStr +
                    " isLinkJoin:" + isLinkJoin);
            SharedPreferences.Editor editor = sp.edit();
            // Writes only non-empty values, so an empty argument keeps the previously stored one.
            // initServerAddr relies on this when it passes "" for uid and nickname.
            if (isLinkJoin) {
                if (!CommonUtils.isEmpty(pass_url_root)) {
                    editor.putString("third_pass_url_root", pass_url_root);
                }
                if (!CommonUtils.isEmpty(appId)) {
                    editor.putString("third_app_id", appId);
                }
                if (!CommonUtils.isEmpty(secretKey)) {
                    editor.putString("third_secretKey", secretKey);
                }
                if (!CommonUtils.isEmpty(doMainStr)) {
                    editor.putString("third_domain", doMainStr);
                }
                if (!CommonUtils.isEmpty(uid)) {
                    editor.putString("third_uid", uid);
                }
                if (!CommonUtils.isEmpty(nickName)) {
                    editor.putString("third_username", nickName);
                }
            } else {
                if (!CommonUtils.isEmpty(pass_url_root)) {
                    editor.putString("pass_url_root", pass_url_root);
                }
                if (!CommonUtils.isEmpty(appId)) {
                    editor.putString("appId", appId);
                }
                if (!CommonUtils.isEmpty(secretKey)) {
                    editor.putString("secretKey", secretKey);
                }
                if (!CommonUtils.isEmpty(doMainStr)) {
                    editor.putString("do_main", doMainStr);
                }
                if (!CommonUtils.isEmpty(uid)) {
                    editor.putString("suid", uid);
                }
                if (!CommonUtils.isEmpty(nickName)) {
                    editor.putString("nickname", nickName);
                }
            }

            // Written unconditionally, so an empty company ID overwrites any earlier one.
            editor.putString("third_company_id", companyId);
            if (!CommonUtils.isEmpty(invite_url)) {
                editor.putString("invite_url", invite_url);
            }

            // commit is synchronous, so initServerAddr can read pass_url_root back right after
            // this call returns.
            editor.commit();
            log.E("ThirdApi..initSrpaasSDK..保存成功的服务器地址..."
                    + "DO_MAIN:" + sp.getString("do_main", "")
                    + " thirdDomain:" + sp.getString("third_domain", "")
            );

        } catch (Exception e) {
            // Any exception is printed and swallowed, so callers continue to joinMeet even when
            // saving failed.
            e.printStackTrace();
        }

    }

    /**
     * Returns false whenever NetStateReceiver reports no available network.
     */
    private boolean isNetConnect() {
        log.E("ThirdApi..onNetworkDisConnected...isNetConnect..." + NetStateReceiver.isNetworkAvailable());
        if (!NetStateReceiver.isNetworkAvailable()) {
            if (listener != null) {
                ErrCode initSdkFailer = new ErrCode();
                initSdkFailer.setErrorCode(101);
                initSdkFailer.setErrorMsg("网络连接异常");
            }
            return false;
        }
        return true;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Reacts only to ThirdEvent notifications, whose data is expected to be a NotifyCmd.
        // INIT_SDK_FAILER forwards the error code and message to the listener, and
        // IS_RECONNECT_MEETING replays a pending rejoin using mContext.
        if (observable instanceof ThirdEvent) {
            ThirdEvent.NotifyCmd cmd = (ThirdEvent.NotifyCmd) data;
            switch (cmd.type) {
                case INIT_SDK_FAILER: {
                    ErrCode initSdkFailer = (ErrCode) cmd.data;
                    if (listener != null) {
                        listener.onJoinError(initSdkFailer.getErrorCode(), initSdkFailer.getErrorMsg());
                    }
                }

                break;
                case IS_RECONNECT_MEETING:
                    isReconnectMeeting(mContext);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 重新加入会议
     */
    public void reconectJoinMeet(String confSubject, String confPwd, int joinType) {
        // An empty subject is ignored and any earlier pending rejoin is kept. This method only
        // records state; the join itself happens later in isReconnectMeeting or
        // endMeeting(Context).
        if (!CommonUtils.isEmpty(confSubject)) {
            log.E("ThirdApi....会议异常重新加入会议..." +
                    "confSubject:" + confSubject + " joinType:" + joinType);
            isReconnect = true;
            this.confPwd = confPwd;
            this.confId = confSubject;
            this.joinType = joinType;
        }
    }

    /**
     * 设置地址，可登录，可获取会议列表，可加入会议
     */
    public void initServerAddr(Context context, String pass_url_root, String appId, String secretKey, String doMain,
                               String invite_url) {
        // Uses the login company ID rather than one derived from a conference id. It passes empty
        // uid and nickname, which initSrpaasSDK skips, so the stored identity is kept.
        String companyId = getLoginCompanyID();
        StringUtil.writeToFile("", "ThirdApi..initSrpaasSDK..初始化登录服务器地址...pass_url_root:" + pass_url_root +
                "  appId:" + appId + "  doMain:" + doMain + " companyId:" + companyId +
                " 设置的companyID: " + getCompanyID() + "  invite_url:" + invite_url);
        isLinkJoin = false;
        initSrpaasSDK(pass_url_root, appId, secretKey, doMain, companyId, invite_url, "", "");
        // Reads pass_url_root back from preferences because initSrpaasSDK may have prefixed it
        // with the domain. The SDK then gets the normalized value rather than the raw argument.
        String pass_url_root_ = context.getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS).getString("pass_url_root", "");
        log.E("ThirdApi..initSrpaasSDK..初始化登录服务器地址...pass_url_root_:" + pass_url_root_ + "  doMain:" + doMain);
        // Sets the pass URL and company ID on the shared SDK singleton, which the later login and
        // list requests depend on.
        SRPaasSDK srpaasSDK = SRPaasSDK.getInstance();
        srpaasSDK.setPassUrl(pass_url_root_);
        srpaasSDK.setCompanyID(companyId);
    }

    /**
     * @param resfulUrl            服务器的地址
     * @param token                如果不传，内部会自动读取
     * @param appId
     * @param secretKey
     * @param timestamp
     * @param start
     * @param count
     * @param onMeetingListCallBack
     */
    public void getMeetingList(String appId, String secretKey, String resfulUrl, String token,
                               String timestamp, int start, int count,
                               final OnMeetingListCallBack onMeetingListCallBack) {

        SRPaasSDK srpaasSDK = SRPaasSDK.getInstance();
        // Overwrites the SDK pass URL, which also affects any later request that does not set it
        // again.
        srpaasSDK.setPassUrl(resfulUrl);
        MeeingListParams meeingListParams = new MeeingListParams();
        meeingListParams.setAppId(appId);
        meeingListParams.setSecretKey(secretKey);
        // Falls back to the token cached by TokenUtil when the caller passes none.
        if (StringUtil.isEmpty(token)) {
            token = TokenUtil.getIntance(mContext).getToken();
        }
        log.E("ThirdApi..getMeetingList....." + "resfulUrl:" + resfulUrl);
        meeingListParams.setToken(token);
        meeingListParams.setTimestamp(timestamp);
        meeingListParams.setStart(start);
        meeingListParams.setNumber(count);
        HttpService h = HttpServiceImpl.getInstance();
        h.getMeetingList(meeingListParams, onMeetingListCallBack);
    }

    /**
     * @param domain             服务器的地址
     * @param token
     * @param appId
     * @param meetId
     * @param onHasPwdCallBack
     */
    public void hasPwd(String domain, String appId, String token, final String meetId,
                       String companyId, final OnHasPwdCallBack onHasPwdCallBack) {
        SRPaasSDK srpaasSDK = SRPaasSDK.getInstance();
        // Points the SDK at the given domain before asking whether the meeting has a password. The
        // result arrives only through onHasPwdCallBack.
        srpaasSDK.setPassUrl(domain);
        log.E("hasPwd....domain:" + domain + " appId:" + appId
                + " meetId: " + meetId + " companyId:" + companyId + "  : " + domain.indexOf("/v2"));
        HttpService h = HttpServiceImpl.getInstance();
        h.getMeetingPwd(appId, token, meetId, companyId, onHasPwdCallBack);
    }


    /**
     * @param appId
     * @param token
     * @param meetingId
     * @param OnMeetingDetailInfoCallBack
     */
    public void getMeetDetailInfo(String appId, String secretKey, String resfulUrl, String token, final String meetingId,
                                  final OnMeetingDetailInfoCallBack OnMeetingDetailInfoCallBack) {

        SRPaasSDK srpaasSDK = SRPaasSDK.getInstance();
        // Resets the SDK pass URL before the detail request; the callback receives the result
        // asynchronously.
        srpaasSDK.setPassUrl(resfulUrl);
        HttpService h = HttpServiceImpl.getInstance();
        h.getMeetingInfo(appId, secretKey, token, meetingId, "", OnMeetingDetailInfoCallBack);
    }


    /**
     * 登录
     *
     * @param phone
     * @param password
     * @param appId
     * @param secretKey
     * @param doMain
     */
    public void onLogin(final Context context, String phone, String password, String appId,
                        String secretKey, String doMain, String pass_url_root, String invite_url) {
        log.E("onLogin....." + "pass_url_root: " + pass_url_root);

        // Configures the server address and company ID first, so the SDK targets the right server
        // before logging in.
        initServerAddr(context, pass_url_root, appId, secretKey, doMain, invite_url);
        final AuthServer authServer = SRPaasSDK.getInstance().getAuthServer();
        final AuthInfo authInfo = new AuthInfo();
        authInfo.setAccount(phone);
        authInfo.setPwd(password);
        authInfo.setAppid(appId);
        authInfo.setType("1");
        // Runs the blocking login call on a new thread. This method returns immediately and does
        // not report the login result itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                authServer.Login(authInfo);
            }
        }).start();

    }

    /**
     * 返回是否为会议界面
     *
     * @return
     */
    public boolean onBackMeeting() {
        if (mContext == null) {
            return false;
        }
        // Brings the conference screen back only while SRUtil reports a video connection.
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context.
        if (SRUtil.isVideoConnecting()) {
            Intent intent = new Intent(mContext, SRVideoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return true;
        }
        return false;
    }


    /**
     * 获取参会人员列表
     *
     * @param onGetParticipantInfoListener
     */
    public void getParticipantInfoList(OnGetParticipantInfoListener onGetParticipantInfoListener) {
        // Fails with code 1001 when no meeting is connected. An empty member list is reported as
        // onSuccess(null) rather than as a failure.
        if (!SRUtil.isMeetConnecting()) {
            if (onGetParticipantInfoListener != null) {
                onGetParticipantInfoListener.onFailed(1001, "未入会,无法获取参会人");
            }
            return;
        }
        MeetVideoPrestenerImpl meetVideoPrestener = new MeetVideoPrestenerImpl();
        List<MemberInfo> allMemberInfoList = meetVideoPrestener.getMemberInfoList();
        if (allMemberInfoList != null && allMemberInfoList.size() > 0) {
            List<Participant> allMemberInfosList = getJoinParticipantList(allMemberInfoList);
            // The converted list can be empty when every member entry was null; that case also
            // ends in onSuccess(null).
            if (allMemberInfosList != null && allMemberInfosList.size() > 0) {
                if (onGetParticipantInfoListener != null) {
                    onGetParticipantInfoListener.onSuccess(allMemberInfosList);
                }
                return;
            } else {
                if (onGetParticipantInfoListener != null) {
                    onGetParticipantInfoListener.onSuccess(null);
                }
            }
        } else {
            if (onGetParticipantInfoListener != null) {
                onGetParticipantInfoListener.onSuccess(null);
            }
        }
    }

    /**
     * 获取会议信息
     *
     * @param onGetMeetingInfoListener
     */
    public void getMeetingInfo(OnGetMeetingInfoListener onGetMeetingInfoListener) {
        if (!SRUtil.isMeetConnecting()) {
            if (onGetMeetingInfoListener != null) {
                onGetMeetingInfoListener.onFailed(1001, "未入会,无法获取会议信息");
            }
            return;
        }

        MeetVideoPrestenerImpl meetVideoPrestener = new MeetVideoPrestenerImpl();
        // Maps the SDK meeting record to ConferenceInfo. The conference id is taken from
        // getM_subject, and a missing record is reported as onSuccess(null).
        MeetingInfo meetingInfo = meetVideoPrestener.getCurrentMeetInfo();
        if (meetingInfo == null) {
            if (onGetMeetingInfoListener != null) {
                onGetMeetingInfoListener.onSuccess(null);
            }
            return;
        }
        ConferenceInfo info = new ConferenceInfo();
        info.setConfId(meetingInfo.getM_subject());
        info.setConfPwd(meetingInfo.getConfPwd());
        info.setStartTime(meetingInfo.getM_startTime());
        info.setEndTime(meetingInfo.getM_endTime());
        info.setNikeName(meetingInfo.getUserName());
        info.setConfSubject(meetingInfo.getConfName());
        if (onGetMeetingInfoListener != null) {
            onGetMeetingInfoListener.onSuccess(info);
        }
    }

    /**
     * 获取入会的成员列表
     *
     * @param allMemberInfoList
     * @return
     */
    public List<Participant> getJoinParticipantList(List<MemberInfo> allMemberInfoList) {
        // Returns null for null or empty input. Null entries are skipped, so a non-empty input can
        // still produce an empty list.
        if (allMemberInfoList != null && allMemberInfoList.size() > 0) {
            int size = allMemberInfoList.size();
            List<Participant> joinParticipantList = new ArrayList<Participant>();
            for (int i = 0; i < size; i++) {
                MemberInfo memberInfo = allMemberInfoList.get(i);
                if (memberInfo != null) {
                    Participant participant = new Participant();
                    participant.setUid(memberInfo.getSuid());
                    participant.setNikeName(memberInfo.getTername());
                    joinParticipantList.add(participant);
                }
            }
            return joinParticipantList;
        }
        return null;
    }

    /**
     * 视频会议是否开启
     *
     * @return
     */
    public boolean getMeetingState() {
        // Reports the same video-connection check that onBackMeeting uses.
        return SRUtil.isVideoConnecting();
    }

    /**
     * 取消初始化
     */
    public void unInitSdk() {
        // Calls unInit only when the SDK reports itself initialized, so repeated calls are
        // harmless.
        if (SRPaasSDK.getInstance().isInitialized()) {
            SRPaasSDK.getInstance().unInit();
        }
    }

    /**
     * Prefers the company ID encoded in the conference id and falls back to the login company ID
     * when it is empty. Calling getIntance(context) also refreshes mContext.
     */
    private String getJoinMeetCompanyId(Context context, String confId) {
        String companyId = SRUtil.getConfCompanyID(confId);
        if (StringUtil.isEmpty(companyId)) {
            companyId = getIntance(context).getLoginCompanyID();
        }
        return companyId;
    }

}
