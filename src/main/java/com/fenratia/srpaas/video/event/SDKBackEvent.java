/*
 * Connects the meeting SDK's callback interface to the app. A lazily created singleton registers
 * itself as the SDK's meeting-service listener and turns most callbacks into NotifyCmd objects,
 * each an event type plus a payload, broadcast through java.util.Observable. Video frame callbacks
 * skip the observer path and go straight to a single render listener. Some lifecycle callbacks
 * (errors, a new participant, the host ending the meeting, leaving) are also reported to
 * HuiJianSDKEvent, tagged with the conference id this class keeps from earlier callbacks. clear()
 * unregisters from the SDK and drops the singleton, so the next getInstance starts afresh.
 */
package com.fenratia.srpaas.video.event;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.listener.IMeetRenderListener;
import com.fenratia.srpaas.video.model.bean.RunningBean;
import com.fenratia.srpaas.video.model.bean.Term;
import com.fenratia.srpaas.video.model.bean.TermListBean;
import com.fenratia.srpaas.video.model.entry.ChatModel;
import com.fenratia.srpaas.video.model.entry.TermLeave;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.fenratia.srpaas.video.passsdk.manages.HuiJianSDKEvent;
import com.fenratia.srpaas.video.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.fenratia.srpaas.entry.ConfInfoStatus;
import org.fenratia.srpaas.entry.GroupMeetingRoomInfo;
import org.fenratia.srpaas.entry.MeetingInfo;
import org.fenratia.srpaas.entry.OnliveInfo;
import org.fenratia.srpaas.entry.SRError;
import org.fenratia.srpaas.entry.SRMediaPInfo;
import org.fenratia.srpaas.entry.SRRecvStreamInfo;
import org.fenratia.srpaas.entry.SRSendStreamInfo;
import org.fenratia.srpaas.entry.ScreenLableAttr;
import org.fenratia.srpaas.entry.TermInfo;
import org.fenratia.srpaas.entry.VoiceActiveInfo;
import org.fenratia.srpaas.sdk.MeetingServiceListener;
import org.fenratia.srpaas.sdk.SRPaas;
import org.fenratia.srpaas.sdk.SRPaasSDK;

/**
 * Observers receive each event as a NotifyCmd argument. Every forwarding callback calls
 * setChanged() before notifyObservers, because Observable ignores notifyObservers and loses the
 * event while its changed flag is unset.
 */
public class SDKBackEvent extends Observable implements MeetingServiceListener {
    static String TAG = SDKBackEvent.class.getName();
    static SRLog log = new SRLog(TAG);
    /**
     * Shared SDK handle, fetched in the constructor when null and set to null by clear(). The
     * re-registration branch in getInstance needs it to be non-null.
     */
    private static SRPaasSDK srpaasSdk;
    /**
     * volatile so that the unsynchronized first check in getInstance sees a fully built instance.
     */
    private static volatile SDKBackEvent instance = null;
    /**
     * Set from OnMeetPort and OnRspJoinConfSuccess, whichever came last, and passed to
     * HuiJianSDKEvent for join, host-end and exit reports.
     */
    private String confId = ""; //会议id
    /**
     * Gate for voice activity events. It is false from construction until the first successful
     * term list, so onActiveVoiceCallBack drops earlier reports. Only the constructor sets it back
     * to false.
     */
    private boolean isActiveVoice;
    /**
     * Static record of whether the current instance is registered with the meeting service.
     * getInstance retries registration while it is false, and clear resets it.
     */
    private static boolean isAddMesstingListener = false;
    /**
     * Reused payload holder, used only for voice activity events; see getNotifyCmd.
     */
    private NotifyCmd notifyCmd;
    /**
     * If the meeting service does not exist yet, registration is skipped and the flag stays false,
     * which leaves getInstance to register later.
     */
    private SDKBackEvent() {
        notifyCmd = new NotifyCmd();
        isActiveVoice = false;
        if (srpaasSdk == null) {
            srpaasSdk = SRPaasSDK.getInstance();
        }
        if (srpaasSdk.getMeetingService() != null) {
            log.E("SDKBackEvent.SRVideoActivity.init...addMeetingServiceListener");
            srpaasSdk.getMeetingService().addMeetingServiceListener(this);
            isAddMesstingListener = true;
        }
    }


    /**
     * Double-checked creation that also repairs registration: the locked path runs only when there
     * is no instance or it was never attached. Example: the first call comes before the meeting
     * service exists, so the constructor skips registration. A later call finds the instance, sees
     * the flag false and the service present, and adds the listener then. An attached instance is
     * returned without taking the lock.
     */
    public static SDKBackEvent getInstance() {
        log.E("SDKBackEvent.SRVideoActivity..isAddMesstingListener：" + isAddMesstingListener);
        if (instance == null || !isAddMesstingListener) {
            synchronized (SDKBackEvent.class) {
                if (instance == null) {
                    instance = new SDKBackEvent();
                } else if (!isAddMesstingListener && srpaasSdk != null && srpaasSdk.getMeetingService() != null) {
                    srpaasSdk.getMeetingService().addMeetingServiceListener(instance);
                    isAddMesstingListener = true;
                }
            }
        }
        return instance;
    }

    /**
     * Event kinds carried in NotifyCmd.type. The payload class differs per kind, as set by each
     * callback below.
     */
    public enum NotifyType {
        TERM_LIST, NEW_TERM_JOIN, TERM_LEAVE, MUTE, UN_MUTE, EXIT_CONFIG,
        CHAIR_END_MEETING, MEETING_ERROR, MEETING_SRERROR, MEETING_HTTP_ERROR, OPEN_CAMERA, CLOSE_CAMERA, DUAL_VIDEO_FAILER,
        DUAL_VIDEO_SUCCESS, OTHER_DUAL_VIDEO_CLOSE,OTHER_DUAL_VIDEO_OPEN, REQUEST_SHARE, ALL_MUTE_OR_UNMUTE, CHANGE_TERM_NAME, HAND_UP, SET_MASTER,
        ON_MEET_PORT, JOIN_MEETING_SUCCESS, LOCK_OR_UNLOCK, ON_ACTIVIE_VOICE, SEND_STREAM_INFO, RECV_STREAM_INFO,
        TERM_LIST_ERROR,SR_SERVER_ERROR_CODE,RUNNING_STATUS_TERM,JNI_EXCEPTION,FORCE_MUTE_OR_UNMUTE,GET_CONFINFO_STATE_SUCCESS,
        GET_CONFINFO_STATE_FAILE,MEETING_RECORD_STATE,GET_ALL_MPINFO,GET_MPSCREEN_INFO,UPDATE_ADD_PATICIPANTS,UPDATA_DEL_PATICIPANTS,
        INVITE_SUCCESS,INVITE_FAILER,SPECIAL_TYPE_TRANSFER,MEETING_RECORD_ERROR,ONLIVE_ERROR,ONLIVE_SUCCESS,RECVCONFMESSAGE_CALLBACK,
        ON_SERVER_OK_CALLBACK,PERMISSION_HANDUP_CALLBACK,ALL_HANDDOWN_CALLBACK, JOIN_GROUP_MEETING_ROOM
    }

    /**
     * Single render target for decoded frames; each add replaces the previous one.
     */
    private IMeetRenderListener listener;

    public void addMeetRenderListener(IMeetRenderListener lis) {
        listener = lis;
    }

    public void removeMeetRenderListener(IMeetRenderListener lis) {
        listener = null;
    }

    @Override
    public void OnMeetPort(MeetingInfo meetingInfo) {
        if (meetingInfo != null) {
            confId = meetingInfo.getM_subject();
            StringUtil.writeToFile(TAG, "SDKBackEvent..OnMeetPort....." + "ConfName:" + meetingInfo.getConfName() + " subject:" + meetingInfo.getM_subject() +
                    " UserName:" + meetingInfo.getUserName() + " startTime:" + meetingInfo.getM_startTime() + " endTime:" + meetingInfo.getM_endTime());
        }
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.ON_MEET_PORT, meetingInfo));
    }

    @Override
    public void onMeetingError(SRError srError) {
        log.E("SDKBackEvent..srError.....:");
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.MEETING_SRERROR, srError));
        String error = srError.getBrief_reason();
        if (!CommonUtils.isEmpty(error) && error.equals("chair first")) {
            HuiJianSDKEvent.getInstance().onMeetingState("", 10000,"主持人未入会");
        } else {
            HuiJianSDKEvent.getInstance().onMeetingState("", 10017,"入会失败");
        }
    }

    @Override
    public void onMeetingError(SRPaas.eMeetingError eMeetingError) {
        log.E("SDKBackEvent..eMeetingError.....:");
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.MEETING_ERROR, eMeetingError));
        HuiJianSDKEvent.getInstance().onMeetingState("", 10017,"入会失败");
    }

    @Override
    public void onHttpMeetingError(int errorCode, String error) {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.MEETING_HTTP_ERROR, errorCode));
        HuiJianSDKEvent.getInstance().onMeetingState("", errorCode,"");
    }


    @Override
    public void OnRspJoinConfSuccess(int term_id, String confid, GroupMeetingRoomInfo groupMeetingRoomInfo) {
        StringUtil.writeToFile(TAG, "org.fenratia.srhuijian...SDKBackEvent..OnRspJoinConfSuccess.....term_id:" + term_id + "  confId：" + confid);
        confId = confid;
        Map<String, Object> map = new HashMap<>();
        map.put("term_id", term_id);
        map.put("confid", confid);
        map.put("GroupMeetingRoomInfo", groupMeetingRoomInfo);
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.JOIN_MEETING_SUCCESS, map));
    }

    @Override
    public void onRspConfTermList(boolean status, int master_id, int duo_term_id, List<TermInfo> term_info_list, SRError error) {
        if (status) {
            log.E("SDKBackEvent..onRspConfTermList.....master_id:" + master_id + "  duo_term_id：" + duo_term_id);
            TermListBean termListBean = new TermListBean();
            termListBean.setMaster_id(master_id);
            termListBean.setDuo_term_id(duo_term_id);
            if (term_info_list != null) {
                termListBean.setTermInfoList(term_info_list);
            }
            setChanged();
            notifyObservers(getNotifyCmd(NotifyType.TERM_LIST, termListBean));
            isActiveVoice = true;
        } else {
            setChanged();
            notifyObservers(getNotifyCmd(NotifyType.TERM_LIST_ERROR, error));
        }
    }

    @Override
    public void onRenderCallBackCallBack(int termId, int sFlag, int format, byte[] y, byte[] u, byte[] v,
                                         int width, int height, int length) {
        if (listener != null) {
            listener.onRenderCallBackCallBack(termId, sFlag, format, y, u, v, width, height, length);
        }
    }

    @Override
    public void onNewTermJoinCallBack(TermInfo term_info) {
        if (term_info != null) {
            log.E("SDKBackEvent..onNewTermJoinCallBack....." + "Tername:" + term_info.getTername() + "  Termid:" + term_info.getTermid() + "....:" + term_info.isIscamera_on());
        }
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.NEW_TERM_JOIN, term_info));
        if(term_info != null) {
            HuiJianSDKEvent.getInstance().onNewTermJoinCallBack(confId,term_info.getSuid(),term_info.getTername());
        }
    }

    @Override
    public void onTermLeaveCallBack(int term_id, SRError error) {
        TermLeave termLeave = new TermLeave();
        termLeave.setLeaveterid(term_id);
        if (error != null) {
            log.E("SDKBackEvent..onTermLeaveCallBack..updateToLeaveMemberList...term_id:" + term_id +
                    "  srError: " + error.getBrief_reason() + " getCur_error: " + error.getCur_error());
            termLeave.setSrError(error);
        }
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.TERM_LEAVE, termLeave));
    }

    @Override
    public void OnStopSendVideoCallBack() {

    }

    @Override
    public void OnRecvDualVideoCloseCallBack(int then_close_term_Id) {
        log.E("SDKBackEvent.SRVideoActivity.OnRecvDualVideoCloseCallBack.....close_term_id:" + then_close_term_Id);
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.OTHER_DUAL_VIDEO_CLOSE, then_close_term_Id));
    }

    @Override
    public void OnRecvDualVideoOpenCallBack(int then_open_term_id) {
        log.E("SDKBackEvent.SRVideoActivity.OnRecvDualVideoOpenCallBack.....send_id:" + then_open_term_id);
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.OTHER_DUAL_VIDEO_OPEN, then_open_term_id));
    }

    @Override
    public void onRspSendDualVideoCallBack(boolean is_open, SRError error) {
        log.E("SDKBackEvent.SRVideoActivity.onRspSendDualVideoCallBack...共享.. isOk:" + is_open);
        if (is_open) {
            setChanged();
            notifyObservers(getNotifyCmd(NotifyType.DUAL_VIDEO_SUCCESS, ""));
        } else {
            setChanged();
            notifyObservers(getNotifyCmd(NotifyType.DUAL_VIDEO_FAILER, error));
        }
    }

    @Override
    public void OnRecvDualVideoPauseCallBack(int pause_term_id) {
        log.E("SDKBackEvent....OnRecvDualVideoPauseCallBack....pause_term_id:" + pause_term_id);
    }

    @Override
    public void OnRecvDualVideoResumeCallBack(int resume_term_id) {
        log.E("SDKBackEvent.....OnRecvDualVideoResumeCallBack.....resumeTermId:" + resume_term_id);
    }

    @Override
    public void OnReqAssistVideoProxyCallBack(int term_id) {
        log.E("SDKBackEvent..OnReqAssistVideoProxyCallBack.....termId:" + term_id);
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.REQUEST_SHARE, term_id));
    }

    @Override
    public void onTermAudioRecUnOrMuteCallBack(int termid, boolean isMute) {
        log.E("SDKBackEvent..onTermAudioRecUnOrMuteCallBack.... muteterid:" + termid + "  isMute:" + isMute);
        setChanged();
        if (isMute) {
            notifyObservers(getNotifyCmd(NotifyType.MUTE, termid));
        } else {
            notifyObservers(getNotifyCmd(NotifyType.UN_MUTE, termid));
        }
    }

    @Override
    public void onMuteAudioAllTermNotifyCallBack(boolean isMute) {
        log.E("SDKBackEvent....onMuteAudioAllTermNotifyCallBack...." + ":");
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.ALL_MUTE_OR_UNMUTE, isMute));
    }

    @Override
    public void onChairEndConfCallBack(int stermid, String tername) {
        log.E("SDKBackEvent....onChairEndConfCallBack.....:");
        HuiJianSDKEvent.getInstance().onMeetingState(confId, 10021,"主持人结束会议");
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.CHAIR_END_MEETING, stermid));
    }

    @Override
    public void OnExitConfCallBack(String reason) {
        log.E("org.fenratia.srhuijian..SRVideoActivity.SDKBackEvent....OnExitConfCallBack....:");
        HuiJianSDKEvent.getInstance().onMeetingState(confId, 10022,"离开会议");
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.EXIT_CONFIG, reason));
    }

    @Override
    public void OnStackConnErrorCallBack(int error) {
        log.E("SDKBackEvent..OnStackConnErrorCallBack.....type:" + error);
    }

    @Override
    public void OnNetwrokNotify(int Warning_status) {
        log.E("SDKBackEvent..OnNetwrokNotify.....status:" + Warning_status);
    }

    @Override
    public void SREngineRunningStatusNotifyCallBack(int mtype, int laststate, int curstate, String msgbrief) {
        log.E("SDKBackEvent..SREngineRunningStatusNotifyCallBack.....stautsTermid:" + mtype + "  staClass:" + laststate + " staSubCls:" + curstate + " staStr:" + msgbrief);
        RunningBean rb = new RunningBean();
        rb.setStautsTermid(mtype);
        rb.setStaClass(laststate);
        rb.setStaSubCls(curstate);
        rb.setStaStr(msgbrief);
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.RUNNING_STATUS_TERM, rb));
    }

    @Override
    public void onOpenCameraCallBack(int termid) {
        log.E("SRVideoActivity...SDKBackEvent..onOpenCameraCallBack.....:");
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.OPEN_CAMERA, termid));
    }

    @Override
    public void onCloseCameraCallBack(int termid) {
        log.E("SRVideoActivity...SDKBackEvent..onCloseCameraCallBack.....:");
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.CLOSE_CAMERA, termid));
    }

    @Override
    public void onTermChangeNameCallBack(int term_id, String term_name) {
        log.E("SRVideoActivity...SDKBackEvent==onTermHandUpCallBack...改名. changeterid:" + term_id + "  term_name:" + term_name);
        Term termInfo = new Term();
        termInfo.setTermId(term_id);
        termInfo.setTermName(term_name);
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.CHANGE_TERM_NAME, termInfo));
    }

    @Override
    public void onTermHandUpCallBack(int term_id, boolean isHandUp) {
        log.E("SRVideoActivity...SDKBackEvent==onTermHandUpCallBack...举手放下..");
        Term termInfo = new Term();
        termInfo.setHandUp(isHandUp);
        termInfo.setHandupterid(term_id);
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.HAND_UP, termInfo));
    }

    @Override
    public void onMasterTransferCallBack(int term_id) {
        log.E("SDKBackEvent==onMasterTransferCallBack.....:主持人身份切换回调");
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.SET_MASTER, term_id));
    }

    @Override
    public void onLockOrUnLockVideoCallBack(int termid, boolean isLock) {
        log.E("SDKBackEvent=onLockOrUnLockVideoCallBack:焦点视频 unOrLockId: " + termid + " isLock:" + isLock);
        Map<String, Object> term = new HashMap<>();
        term.put("lock_unlock_Id", termid);
        term.put("islock", isLock);
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.LOCK_OR_UNLOCK, term));
    }


    @Override
    public void onActiveVoiceCallBack(List<VoiceActiveInfo> voiceActiveInfos) {
        if(!isActiveVoice) return;
        if (voiceActiveInfos != null) {
            setChanged();
            notifyObservers(getNotifyCmd(NotifyType.ON_ACTIVIE_VOICE, voiceActiveInfos));
        }
    }

    @Override
    public void onIndChairEndDataShareCallBack(int endDataShareTermid, String endDataShareTername) {

    }

    @Override
    public void OnScreenDrawLabelCallBack(ScreenLableAttr screenLableAttr) {

    }

    @Override
    public void onScreenClearLabelCallBack(int termid) {

    }

    @Override
    public void onSendStreamInfoStatsCallBack(List<SRSendStreamInfo> send_stream_info_list) {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.SEND_STREAM_INFO, send_stream_info_list));
    }

    @Override
    public void onRecvStreamInfoStatsCallBack(List<SRRecvStreamInfo> recv_stream_info_list) {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.RECV_STREAM_INFO, recv_stream_info_list));
    }

    @Override
    public void onServerErrorCallBack(int errorCode) {
        log.E("SDKBackEvent..onServerErrorCallBack....." + "errorCode:" + errorCode);
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.SR_SERVER_ERROR_CODE, errorCode));
    }

    @Override
    public void getJNIExcaption() {
        log.E("SDKBackEvent.SRSdkJni.getJNIExcaption");
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.JNI_EXCEPTION, ""));
        log.E("SDKBackEvent.SRSdkJni.getJNIExcaption。。。2");
    }

    @Override
    public void onConfForceMuteAllTermCallBack(boolean isforcemute) {
        log.E("SDKBackEvent....."+"onConfForceMuteAllTermCallBack...强制静音.."+"isforcemute:"+isforcemute);
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.FORCE_MUTE_OR_UNMUTE, isforcemute));
    }

    @Override
    public void onRspConfInfoStatusCallBack(boolean isSuccess, ConfInfoStatus info, SRError error) {
        if(isSuccess){
            if (info != null){
                log.E("SDKBackEvent.....onRspConfInfoStatusCallBack..."+"更新锁定会议的状态"+".."
                        +"Confname:"+info.getConfname()+" Subtitlemsg:"+info.getSubtitlemsg()+" Confmode:"+ info.getConfmode()
                        +" Chairmansuid:"+info.getChairmansuid()+" Duovideoterid:"+info.getDuovideoterid()
                        +" Stdterseeingstyle:"+info.getStdterseeingstyle()
                        +" isconflocked:"+info.isconflocked()+" isdisplaytername:"+info.isdisplaytername()
                        +" isduovideostart:"+info.isduovideostart()+" isforcemute:"+info.isforcemute()
                        +" issubtitlestart:"+info.issubtitlestart()
                        +" Recstate:"+info.getRecstate()+" Recfailreason:"+info.getRecfailreason()
                        +" livestate:"+info.getLivestate()+" livefailreason:"+info.getLivefailreason());
            }
            setChanged();
            notifyObservers(getNotifyCmd(NotifyType.GET_CONFINFO_STATE_SUCCESS, info));
        }else{
            if(error != null){
                log.E("SDKBackEvent.....onConfForceMuteAllTermCallBack..."+"会议信息(失败).."
                        +"getCur_error:"+error.getCur_error()
                        +" getDetail_reason:"+error.getDetail_reason()+" getBrief_reason:"+error.getBrief_reason());
            }
            setChanged();
            notifyObservers(getNotifyCmd(NotifyType.GET_CONFINFO_STATE_FAILE, error));
        }
    }

    @Override
    public void onIndTerCRSRecStateCallBack(int Recordstate, SRError error) {
        log.E("SDKBackEvent.....onIndTerCRSRecStateCallBack..."+"是否录制..."+"recordstate:"+Recordstate);
        if(error != null && Recordstate == 0 && !CommonUtils.isEmpty(error.getBrief_reason()) && !error.getBrief_reason().equals("default")) {
            setChanged();
            notifyObservers(getNotifyCmd(NotifyType.MEETING_RECORD_ERROR, error.getBrief_reason()));
        }else{
            setChanged();
            notifyObservers(getNotifyCmd(NotifyType.MEETING_RECORD_STATE, Recordstate));
        }

    }


    @Override
    public void onAllMPInfoCallBack(List<SRMediaPInfo> list) {
        log.E("SDKBackEvent....."+"onAllMPInfoCallBack..."+"MP信息...");
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.GET_ALL_MPINFO, list));
    }

    @Override
    public void onMPScreenInfoCallback(int channelid, int screenid, int screentype, int addordel) {
        log.E("SDKBackEvent....."+"onMPScreenInfoCallback..."+"MPScreen信息...channelid："+channelid+" screenid:"+screenid+" screentype:"+screentype+" addordel:"+addordel);
        Map<String, Object> map = new HashMap<>();
        map.put("channelid",channelid);
        map.put("screenid",screenid);
        map.put("screentype",screentype);
        map.put("addordel",addordel);
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.GET_MPSCREEN_INFO, map));
    }


    @Override
    public void onUpdateAddPaticipantsCallback(List<TermInfo> list) {
        log.E("SDKBackEvent....."+"onUpdateAddPaticipantsCallback......"+"增加参会人");
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.UPDATE_ADD_PATICIPANTS, list));
    }

    @Override
    public void onUpdateDelPaticipantsCallback(List<TermInfo> list) {
        log.E("SDKBackEvent....."+"onUpdateDelPaticipantsCallback......"+"删除参会人");
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.UPDATA_DEL_PATICIPANTS, list));
    }

    @Override
    public void onInviteSuccess() {
        log.E("SDKBackEvent....."+"onInviteSuccess......"+"邀请成功...");
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.INVITE_SUCCESS, ""));
    }

    @Override
    public void onHttpInviteError(int errorCode, String error) {
        log.E("SDKBackEvent....."+"onInviteSuccess......"+"邀请失败...errorCode:"+errorCode+" msg:"+error);
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.INVITE_FAILER, errorCode));
    }

    @Override
    public void OnIndTerSpecialtypeTransferCallBack(int termid, int type) {
         log.E("SDKBackEvent....updateTermInfoSpecialtypeTransfer..."+"nspclterid:"+termid+" nspcltype:"+type);
        Map<String, Integer> map = new HashMap<>();
        map.put(ConfigureModelImpl.Special.nspclterid,termid);
        map.put(ConfigureModelImpl.Special.nspcltype,type);
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.SPECIAL_TYPE_TRANSFER, map));
    }

    @Override
    public void OnIndTerCRSLiveStateCallBack(int livestate, String liveplayurl, SRError error) {
        log.E("SDKBackEvent....OnIndTerCRSLiveStateCallBack..."+"livestate:"+livestate+" liveplayurl:"+liveplayurl);
        if(error != null && livestate== 0 && !CommonUtils.isEmpty(error.getBrief_reason()) && !error.getBrief_reason().equals("default")) {
            setChanged();
            notifyObservers(getNotifyCmd(NotifyType.ONLIVE_ERROR, error.getBrief_reason()));
        }else{
            Map<String, Object> map = new HashMap<>();
            map.put("livestate",livestate);
            map.put("liveplayurl",liveplayurl);
            setChanged();
            notifyObservers(getNotifyCmd(NotifyType.ONLIVE_SUCCESS, map));
        }
    }

    @Override
    public void OnIndLiveSettingChangedCallBack(OnliveInfo onliveInfo) {
        log.E("SDKBackEvent....OnIndLiveSettingChangedCallBack..");
        if(onliveInfo != null){
            log.E("SDKBackEvent....OnIndLiveSettingChangedCallBack.."+"getChairman="+onliveInfo.getChairman()
                    +" getSubject:"+onliveInfo.getSubject()+" getDigest:"+onliveInfo.getDigest()+" getIspublic:"
                    +onliveInfo.getIspublic());
        }
    }

    @Override
    public void OnRecvConfMessageCallBack(int termid, String msg) {
        log.E("SDKBackEvent....OnRecvConfMessageCallBack...."+"termId="+termid+" message:"+msg);
        ChatModel model = new ChatModel();
        model.setFrom_termid(termid);
        model.setContent(StringUtil.getJsonValue(msg,"message"));
        model.setType(StringUtil.getJsonIntValue(msg,"type"));
        model.setTo_suid(StringUtil.getJsonIntValue(msg,"to_suid"));
        model.setForm_suid(StringUtil.getJsonIntValue(msg,"from_suid"));
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.RECVCONFMESSAGE_CALLBACK, model));
    }

    @Override
    public void onServerOkCallBack(int errorCode) {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.ON_SERVER_OK_CALLBACK, errorCode));
    }

    @Override
    public void OnIndPermissionHandUpCallBack(boolean ispermission) {
        log.E("SDKBackEvent....OnIndPermissionHandUpCallBack...."+"ispermission："+ispermission);
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.PERMISSION_HANDUP_CALLBACK, ispermission));
    }

    @Override
    public void OnIndTerPutAllHandDownCallBack() {
        log.E("SDKBackEvent....OnIndTerPutAllHandDownCallBack...."+"");
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.ALL_HANDDOWN_CALLBACK, ""));
    }

    @Override
    public void OndIndTerJoinedGroupMeetingRoomCallBack(int term_id, GroupMeetingRoomInfo groupMeetingRoomInfo) {
        if(groupMeetingRoomInfo != null){
            log.E("SDKBackEvent....OndIndTerJoinedGroupMeetingRoomCallBack...."
                    +"conf_domain:"+groupMeetingRoomInfo.getM_conf_domain()
                    +"  confid:"+groupMeetingRoomInfo.getM_confid()
                    +"  gmrid:"+groupMeetingRoomInfo.getM_gmrid()
                    +"  gmrtype:"+groupMeetingRoomInfo.getM_gmrtype()
                    +"  gmrname:"+groupMeetingRoomInfo.getM_gmrname());
            Map<String, Object> map = new HashMap<>();
            map.put("term_id", term_id);
            map.put("GroupMeetingRoomInfo", groupMeetingRoomInfo);
            setChanged();
            notifyObservers(getNotifyCmd(NotifyType.JOIN_GROUP_MEETING_ROOM, map));
        }
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Unregisters from the meeting service if it still exists, then drops the SDK handle so
        // the next instance fetches it again. The flag is reset only inside this check.
        if (srpaasSdk != null) {
            if(srpaasSdk.getMeetingService() != null){
                log.E("SDKBackEvent....clear.....start....");
                srpaasSdk.getMeetingService().removeMeetingServiceListener(this);
            }
            isAddMesstingListener = false;
            srpaasSdk = null;
        }
        // Clearing the singleton makes the next getInstance build a new object. Observers added to
        // this object are not removed and stay attached to an instance that getInstance no longer
        // returns.
        instance = null;
        log.E("SDKBackEvent....clear.....end....");
    }

    /**
     * Event wrapper passed as the notifyObservers argument; the class of data depends on type. As
     * an inner class, each instance holds a reference to the SDKBackEvent that created it.
     */
    public class NotifyCmd {
        public void setType(NotifyType type) {
            this.type = type;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public NotifyType type;
        public Object data;

        NotifyCmd(NotifyType t, Object d) {
            type = t;
            data = d;
        }

        NotifyCmd() {

        }
    }

    /**
     * Synchronized so that concurrent voice events cannot interleave their type and data writes on
     * the shared holder. Voice events reuse one object and skip the file write. Every other type
     * gets a new NotifyCmd, so those payloads keep their values after later events.
     */
    private synchronized NotifyCmd getNotifyCmd(NotifyType type, Object object) {
        if (type == NotifyType.ON_ACTIVIE_VOICE) {
            if (notifyCmd == null) {
                notifyCmd = new NotifyCmd();
            }
            notifyCmd.setType(type);
            notifyCmd.setData(object);
            return notifyCmd;
        }
        // Each non-voice event is also written to the log file by type before it is sent.
        StringUtil.writeToFile(TAG, "SDKBackEvent.....getNotifyCmd......type:" + type);
        return new NotifyCmd(type, object);
    }

}
