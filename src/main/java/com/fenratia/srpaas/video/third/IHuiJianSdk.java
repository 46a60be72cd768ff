/*
 * Declares the calls a host app makes into the video module: start or join a meeting with app
 * credentials, domain, user and conference details, end it, log in, return to a running meeting,
 * and read participants, meeting info or a meeting list through callbacks. Every method takes a
 * Context.
 */
package com.fenratia.srpaas.video.third;

import android.content.Context;

import com.fenratia.srpaas.video.passsdk.manages.OnGetMeetingInfoListener;
import com.fenratia.srpaas.video.passsdk.manages.OnGetParticipantInfoListener;

import org.fenratia.srpaas.http.callback.OnMeetingListCallBack;

/** The video module's facade for host apps (HuiJianSdk). */
public interface IHuiJianSdk {
    void startMeeting(Context context, String appId, String secretKey, String doMain, String uid, String token, String nickName, String confId, String confPwd, boolean isVideo);
    void joinMeeting(Context context, String appId, String secretKey, String doMain, String uid, String token, String nickName, String confId, String confPwd);
    void endMeeting(Context context);
    void onLogin(Context context, String phone, String password, String appId, String secretKey, String doMain, String companyId);
    boolean onBackMeeting(Context context);
    void getParticipantInfoList(Context context, OnGetParticipantInfoListener onGetParticipantInfoListener);
    void getMeetingInfo(Context context, OnGetMeetingInfoListener onGetMeetingInfoListener);
    /**
     * The list comes back through onMeetingListCallBack, not as a return value; start and count
     * select the slice that is asked for.
     */
    void getMeetingList(Context context, String appId, String secretKey, String doMain, String token, String timestamp, int start, int count, OnMeetingListCallBack onMeetingListCallBack);
}
