/*
 * Turns each meeting, login and meeting-list request into a two-step flow. First,
 * HuiJianVersionResful checks the caller's server domain and resolves its REST version. Then, from
 * the onVersion callback, the request is forwarded to ThirdApi using the resolved local domain
 * instead of the raw one. Failures of that check are reported through
 * HuiJianSDKEvent.onMeetingState, keyed by the conference id, or by an empty id where no
 * conference is involved. Ending, going back and the info queries skip the check and go straight
 * to ThirdApi.
 */
package com.fenratia.srpaas.video.third;

import android.content.Context;

import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.fenratia.srpaas.video.passsdk.manages.HuiJianSDKEvent;
import com.fenratia.srpaas.video.passsdk.manages.OnGetMeetingInfoListener;
import com.fenratia.srpaas.video.passsdk.manages.OnGetParticipantInfoListener;
import com.fenratia.srpaas.video.util.SRUtil;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.util.TokenUtil;
import com.fenratia.srpaas.video.util.ToolsUtil;

import org.fenratia.srpaas.http.callback.OnMeetingListCallBack;
import org.fenratia.srpaas.sdk.SRPaasSDK;

public class HuiJianSdk implements IHuiJianSdk {
    /**
     * Shared instance, created by the first getInstance call and returned by every later one.
     */
    private static HuiJianSdk meetingManage = null;
    /**
     * Path prefix for invite links, passed unchanged to ThirdApi on start, join and login.
     */
    public String invite_url = "/SRhuijian.html?id=";

    /**
     * 单例模式
     */
    private HuiJianSdk() {
    }

    /**
     * 获取实例对象
     *
     * @return 实例对象
     */
    public static HuiJianSdk getInstance() {
        // This check runs on every call, before the singleton check, so SDK initialization is
        // retried whenever the SDK reports it is not initialized, even after the instance exists.
        if (!SRPaasSDK.getInstance().isInitialized()) {
            SRPaasSDK.getInstance().initialize(ConfigureModelImpl.getInstance().isSDKFile(), ConfigureModelImpl.isH264, ConfigureModelImpl.platformType, ToolsUtil.isUseHardEncode());
        }
        if (meetingManage == null) {
            // Double-checked locking: the second null test inside the lock keeps two threads from
            // both creating an instance.
            synchronized (HuiJianSdk.class) {
                if (meetingManage == null) {
                    meetingManage = new HuiJianSdk();

                }
            }
        }
        return meetingManage;
    }

    /**
     * @param context
     * @param appId     公司对应的id
     * @param secretKey 公司身份凭证
     * @param token     加入会议跟 获取会议室要使用的token
     * @param uid       加入会议来源的id
     * @param nickName  加入会议来源 名字
     * @param confId    加入会议对应的会议室id
     * @param confPwd   加入会议对应的会议室密码
     * @param isVideo   开始的会议是否是要打开摄像头的
     */
    @Override
    public void startMeeting(Context context, String appId, String secretKey, String doMain, String uid, String token, String nickName, String confId, String confPwd, boolean isVideo) {
        // The token is stored before the version request starts, and the same token is also passed
        // to that request.
        TokenUtil.getIntance(context).setToken(token);
        // The company id is derived from the conference id and kept by HuiJianVersionResful, which
        // passes it only when it retries through a proxy domain.
        HuiJianVersionResful.getInstance(context).loadRestfulVersion(doMain,secretKey,token, SRUtil.getConfCompanyID(confId), "/api/version/get", new HuiJianVersionResful.LoadVersionCallBack() {
            @Override
            public void onVersion(String result, String localDomain, String companyID) {
                // isVideo picks the video or the audio start; both receive localDomain from the
                // version check rather than doMain.
                if (isVideo) {
                    ThirdApi.getIntance(context).startMeeting(context, SRUtil.getServerUrl(context), appId, secretKey, localDomain, invite_url, uid, nickName, confId, confPwd);
                } else {
                    ThirdApi.getIntance(context).startAudioMeeting(context, SRUtil.getServerUrl(context), appId, secretKey, localDomain, invite_url, uid, nickName, confId, confPwd);
                }
            }

            @Override
            public void onConnectFailer() {
                // onConnectFailer arrives only after the proxy retry has also failed to connect,
                // and it is reported here as state 10023.
                HuiJianSDKEvent.getInstance().onMeetingState(confId, 10023, "");
            }

            @Override
            public void onError(int ret, String msg) {
                // The version lookup's own code is forwarded (101 for an empty domain, 103 for a
                // malformed one, 102 for unreachable with no proxy, or a server code), but its msg
                // is replaced by a fixed text.
                HuiJianSDKEvent.getInstance().onMeetingState(confId, ret, "服务器连接失败");
            }
        });
    }

    /**
     * @param context
     * @param appId     公司对应的id
     * @param secretKey 公司身份凭证
     * @param token     加入会议跟 获取会议室要使用的token
     * @param uid       加入会议来源的id
     * @param nickName  加入会议来源 名字
     * @param confId    加入会议对应的会议室id
     * @param confPwd   加入会议对应的会议室密码
     */
    @Override
    public void joinMeeting(Context context, String appId, String secretKey, String doMain, String uid, String token, String nickName, String confId, String confPwd) {
        TokenUtil.getIntance(context).setToken(token);
        // The flow matches startMeeting, except that there is no video or audio choice.
        HuiJianVersionResful.getInstance(context).loadRestfulVersion(doMain,secretKey,token, SRUtil.getConfCompanyID(confId), "/api/version/get", new HuiJianVersionResful.LoadVersionCallBack() {
            @Override
            public void onVersion(String result, String localDomain, String companyID) {
                ThirdApi.getIntance(context).joinMeeting(context, SRUtil.getServerUrl(context), appId, secretKey, localDomain, invite_url, uid, nickName, confId, confPwd);
            }

            @Override
            public void onConnectFailer() {
                HuiJianSDKEvent.getInstance().onMeetingState(confId, 10023, "");
            }

            @Override
            public void onError(int ret, String msg) {
                HuiJianSDKEvent.getInstance().onMeetingState(confId, ret, "服务器连接失败");
            }
        });
    }

    /**
     * @param context
     */
    @Override
    public void endMeeting(Context context) {
        ThirdApi.getIntance(context).endMeeting();
    }

    /**
     * @param context
     * @param phone         登录手机号
     * @param password      登录密码
     * @param appId         公司对应的id
     * @param secretKey     公司身份凭证
     * @param doMain        服务器域名
     * @param companyId     公司id
     */
    @Override
    public void onLogin(Context context, String phone,String password,String appId,String secretKey,String doMain,String companyId) {
        // Login passes an empty token and an explicit company id, and stores no token.
        HuiJianVersionResful.getInstance(context).loadRestfulVersion(doMain,secretKey,"", companyId, "/api/version/get", new HuiJianVersionResful.LoadVersionCallBack() {
            @Override
            public void onVersion(String result, String localDomain, String companyID) {
                ThirdApi.getIntance(context).onLogin(context,phone,password, appId, secretKey, localDomain, SRUtil.getServerUrl(context), invite_url);
            }

            @Override
            public void onConnectFailer() {
                // No conference exists yet at login, so the state is reported with an empty
                // conference id.
                HuiJianSDKEvent.getInstance().onMeetingState("", 10023, "");
            }

            @Override
            public void onError(int ret, String msg) {
                HuiJianSDKEvent.getInstance().onMeetingState("", ret, "服务器连接失败");
            }
        });
    }

    /**
     * @param context
     */
    @Override
    public boolean onBackMeeting(Context context) {
        // Returns ThirdApi's answer unchanged.
        return ThirdApi.getIntance(context).onBackMeeting();
    }

    /**
     * @param onGetParticipantInfoListener
     */
    @Override
    public void getParticipantInfoList(Context context, OnGetParticipantInfoListener onGetParticipantInfoListener) {
        ThirdApi.getIntance(context).getParticipantInfoList(onGetParticipantInfoListener);
    }

    /**
     * @param onGetMeetingInfoListener
     */
    @Override
    public void getMeetingInfo(Context context, OnGetMeetingInfoListener onGetMeetingInfoListener) {
        ThirdApi.getIntance(context).getMeetingInfo(onGetMeetingInfoListener);
    }

    @Override
    public void getMeetingList(final Context context,String appId, String secretKey, String doMain, String token, String timestamp, int start, int count, OnMeetingListCallBack onMeetingListCallBack) {
        // The stored token is only overwritten when a non-empty one is given; the given token,
        // even if empty, is still used for the request.
        if (!StringUtil.isEmpty(token))
            TokenUtil.getIntance(context).setToken(token);

        // An empty company name means a proxy retry sends an empty company id.
        HuiJianVersionResful.getInstance(context).loadRestfulVersion(doMain,secretKey,token,"", "/api/version/get", new HuiJianVersionResful.LoadVersionCallBack() {
            @Override
            public void onVersion(String result, String localDomain, String companyID) {
                // Unlike the other calls, this one joins localDomain and the server URL into a
                // single base address for ThirdApi.
                ThirdApi.getIntance(context).getMeetingList(appId,secretKey,localDomain+SRUtil.getServerUrl(context),token,timestamp,start,count,onMeetingListCallBack);
            }

            @Override
            public void onConnectFailer() {
                HuiJianSDKEvent.getInstance().onMeetingState("", 10023, "");
            }

            @Override
            public void onError(int ret, String msg) {
                HuiJianSDKEvent.getInstance().onMeetingState("", ret, "服务器连接失败");
            }
        });
    }


}
