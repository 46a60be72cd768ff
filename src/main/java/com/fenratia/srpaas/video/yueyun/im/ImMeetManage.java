/*
 * Keeps the IM invite details carried by meeting-service commands and pushes them to the meeting
 * notify service when a meeting is started, joined, ended or left. update() takes each
 * MeetingService.NotifyCmd: start and join parse the JSON payload into the invite fields and set
 * meetStateType, end sets END_MEET, and a state query reports the model's meeting state.
 * meetCallBack later puts those fields and the current meeting info into a map, serializes it with
 * Gson and sends a join/create or end/leave notice, then reports meetingStatus. A start or join
 * push carries invite details only if update() ran before meetCallBack, and an end/leave push goes
 * out only after a start/join callback set meetingStatus to 1.
 */
package com.fenratia.srpaas.video.yueyun.im;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.model.IMeetVideoModel;
import com.fenratia.srpaas.video.model.impl.MeetVideoModelImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.fenratia.immedia.manage.impl.SRHuiJianManage;
import org.fenratia.immedia.manage.util.JsonUtil;
import org.fenratia.immedia.service.impl.MeetingService;
import org.fenratia.srpaas.entry.MeetingInfo;

public class ImMeetManage implements Observer {
    /**
     * Codes used by this class: START_MEET, JOIN_MEET and END_MEET are stored in meetStateType,
     * and START_MEET or JOIN_MEET is sent as MEET_IM_TYPE.
     */
    public static class IM_MEETTYPE {
        public static final int START_MEET = 1;//开始会议
        public static final int JOIN_MEET = 2;//加入会议
        public static final int END_MEET = 3;//结束会议
        public static final int END_MEETING_TYPE = 1;
        public static final int LEAVE_MEETING_TYPE = 2;

        public static final String errorMsg = "会议失败";
    }

    /**
     * Created lazily by getInstance() under the class lock.
     */
    private static ImMeetManage instance = null;
    JsonUtil jsonUtil = JsonUtil.getInstance();

    private Context mContext; //上下文Context
    private SRLog log = new SRLog(ImMeetManage.class.getName());
    private String confId;
    private String ConfSubject;
    private String inviteUserId = "";
    private String inviteToUserId = "";
    private String inviteGroupId = "";
    private String inviteNickName = "";

    /**
     * 0 means nothing pending; update() sets START_MEET, JOIN_MEET or END_MEET, and meetCallBack
     * sets it back to 0 after a start/join push, so each start or join command yields at most one
     * push.
     */
    private int meetStateType = 0;//当前会议状态

    /**
     * Set to 1 after a start/join callback and to 0 after an end/leave callback; it gates the
     * end/leave push and is the value sent to meetingNotifStatus.
     */
    private int meetingStatus = 0;

    private String pass_url_root;
    private String appId;
    private String secretKey;
    private String doMain;
    private String invite_url;
    private int current_termId;


    /**
     * Each construction registers one more observer with the meeting service. Only clear() removes
     * it again, and the next getInstance() registers it once more.
     */
    public static synchronized ImMeetManage getInstance() {
        if (instance == null) {
            instance = new ImMeetManage();
        }
        SRHuiJianManage.getInstance().getMeetingService().addObserver(instance);
        return instance;
    }

    /**
     * Registers this object with the meeting service so update() receives its commands.
     */
    public ImMeetManage() {
        meetStateType = 0;
        log.E("ImMeetManage......addObserver");
        SRHuiJianManage.getInstance().getMeetingService().addObserver(this);

    }

    /**
     * Unregisters and clears the invite fields and pending type; meetingStatus, confId and the
     * values from init() are kept.
     */
    public void clear() {
        log.E("ImMeetManage......deleteObserver");
        SRHuiJianManage.getInstance().getMeetingService().deleteObserver(this);
        meetStateType = 0;
        inviteUserId = "";
        inviteToUserId = "";
        inviteGroupId = "";
        inviteNickName = "";
    }

    /**
     * Only stores the context and settings; it does not register or connect anything.
     */
    public void init(Context context, String pass_url_root, String appId, String secretKey, String doMain, String invite_url) {
        this.mContext = context;
        this.pass_url_root = pass_url_root;
        this.appId = appId;
        this.secretKey = secretKey;
        this.doMain = doMain;
        this.invite_url = invite_url;
    }

    // 会议开始或结束时通知IM
    public void meetCallBack(String confId, boolean isCompanyError, int editType) {
        log.E("MeetVideoModelImpl....SDKBackEvent....meetCallBack:" + confId + "...meetStateType:" + meetStateType);
        try {
            IMeetVideoModel meetVideoModel = MeetVideoModelImpl.getInstance();
            MeetingInfo meetInfo = meetVideoModel.getCurrentMeetInfo();

            this.confId = confId;
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("CONF_ID", confId);
            map.put("IM_USERID", inviteUserId);
            map.put("IM_NICK_NAME", inviteNickName);
            map.put("TO_IM_USERID", inviteToUserId);
            // Without a current meeting the map has no CONF_PWD or CONF_NAME keys.
            if (meetInfo != null) {
                log.E("meetInfo:.....:" + meetInfo.getConfName());
                map.put("CONF_PWD", meetInfo.getConfPwd());
                map.put("CONF_NAME", meetInfo.getConfName());
            }

            if (isCompanyError) {//结束会议或离开会议
                String params = null;
                // Sent only when a start/join callback came first; a second end call in a row
                // finds status 0 and sends nothing.
                if (meetingStatus != 0) {
                    params = gson.toJson(map);
                    SRHuiJianManage.getInstance().getMeetingNotifyService().endOrleaveMeetNotify(params);
                }
                meetingStatus = 0;
            } else {//开始会议、加入会议
                String params = null;
                // Only a start or join type set by update() triggers a push. END_MEET (3)
                // sends nothing.
                if (meetStateType == IM_MEETTYPE.START_MEET || meetStateType == IM_MEETTYPE.JOIN_MEET) {
                    if (meetStateType == IM_MEETTYPE.START_MEET) {
                        map.put("MEET_IM_TYPE", IM_MEETTYPE.START_MEET);
                    } else if (meetStateType == IM_MEETTYPE.JOIN_MEET) {
                        map.put("MEET_IM_TYPE", IM_MEETTYPE.JOIN_MEET);
                    }
                    params = gson.toJson(map);
                    log.E("meetCallBack: " + params);
                    // Cleared before the push, so a later callback does not resend even if the
                    // push throws.
                    meetStateType = 0;
                    SRHuiJianManage.getInstance().getMeetingNotifyService().joinOrcreatMeetNotify(params);
                }
                // Set to 1 even when no push was sent because no start or join was pending.
                meetingStatus = 1;
            }

            // Reached on both paths unless something above threw.
            SRHuiJianManage.getInstance().getMeetingNotifyService().meetingNotifStatus(meetingStatus);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void openMeetGrpUi(String confId, String Subject) {

    }

    public void meetErrorCallBack(String error) {

    }

    @Override
    public void update(Observable observable, Object obj) {
        if (observable instanceof MeetingService) {
            if (obj instanceof MeetingService.NotifyCmd) {
                MeetingService.NotifyCmd cmd = (MeetingService.NotifyCmd) obj;
                switch (cmd.type) {
                    case START_MEETING:
                        try {
                            log.E("joinMeet..doCustomMessagePush.CREATE_MEETING_GROUP...开始会议");
                            String msgObj = (String) cmd.data;
                            log.E("邀请会议...." + msgObj);
                            // Set after the cast but before parsing, so if the JSON fails to parse
                            // the START_MEET type stays pending with the earlier invite fields.
                            meetStateType = IM_MEETTYPE.START_MEET;
                            Map<String, Object> msgMap = (Map<String, Object>) JSON.parse(msgObj);
                            String userId = jsonUtil.getStringMap(msgMap, "IM_USERID");
                            String to = jsonUtil.getStringMap(msgMap, "TO_IM_USERID");
                            String nickName = jsonUtil.getStringMap(msgMap, "IM_NICK_NAME");

                            inviteUserId = userId;
                            inviteToUserId = to;
                            inviteNickName = nickName;
                            log.E("邀请会议...." + "userId:" + userId + " to : " + to + "  nickName: " + nickName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case JOIN_MEETING:
                        try {
                            String msgObj = (String) cmd.data;
                            // 与会者加入
                            meetStateType = IM_MEETTYPE.JOIN_MEET;
                            Map<String, Object> msgMap = (Map<String, Object>) JSON.parse(msgObj);
                            String userId = jsonUtil.getStringMap(msgMap, "IM_USERID");
                            String to = jsonUtil.getStringMap(msgMap, "TO_IM_USERID");
                            String nickName = jsonUtil.getStringMap(msgMap, "IM_NICK_NAME");
                            String confId = jsonUtil.getStringMap(msgMap, "CONF_ID");
                            String confPwd = jsonUtil.getStringMap(msgMap, "CONF_PWD");

                            inviteUserId = userId;
                            inviteToUserId = to;
                            inviteNickName = nickName;
                            log.E("邀请会议...." + "userId:" + userId + " to : " + to + "  nickName: " + nickName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case END_MEETING:
                        meetStateType = IM_MEETTYPE.END_MEET;
                        log.E("doCustomMessagePush...imEndMeeting结束会议");
                        break;
                    // Reports the video model's meeting state, not the meetingStatus field.
                    case GET_MEET_STATE:
                        int meetStatus = MeetVideoModelImpl.getInstance().getMeetingState();
                        SRHuiJianManage.getInstance().getMeetingNotifyService().meetingNotifStatus(meetStatus);
                        break;
                    default:
                        break;
                }
            }
        }
    }


}
