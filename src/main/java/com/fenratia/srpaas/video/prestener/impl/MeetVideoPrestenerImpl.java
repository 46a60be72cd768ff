/*
 * Presenter that sits between a video view and two process-wide model singletons. Most public
 * methods forward straight to the meeting model or the local-control model. update() turns
 * notifications from the SDK callback source and the terminal event source into meeting-state
 * codes, mic, lock, record and live changes, and view callbacks. Construction only fetches the
 * singletons; start() registers this object as an observer and render listener, and stop()
 * unregisters it, clears both models and drops the view. URL-based joins go through joinUrlConf,
 * which picks a ConfStateEvent call depending on whether a connection is in progress or a
 * conference id already exists.
 */
package com.fenratia.srpaas.video.prestener.impl;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.event.ConfStateEvent;
import com.fenratia.srpaas.video.event.SDKBackEvent;
import com.fenratia.srpaas.video.event.TermEvent;
import com.fenratia.srpaas.video.listener.IMeetRenderListener;
import com.fenratia.srpaas.video.model.ILocalControlModel;
import com.fenratia.srpaas.video.model.IMeetVideoModel;
import com.fenratia.srpaas.video.model.entry.ChatModel;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.fenratia.srpaas.video.model.impl.LocalControlModelImpl;
import com.fenratia.srpaas.video.model.impl.MeetVideoModelImpl;
import com.fenratia.srpaas.video.prestener.IMeetVideoPrestener;
import com.fenratia.srpaas.video.util.SRUtil;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.view.IVideoView;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.fenratia.srpaas.entry.ConfInfoStatus;
import org.fenratia.srpaas.entry.MeetingInfo;
import org.fenratia.srpaas.entry.NetWorkStatus;
import org.fenratia.srpaas.entry.SRError;
import org.fenratia.srpaas.entry.SRMediaPScreenInfo;
import org.fenratia.srpaas.jni.JniNative;
import org.fenratia.srpaas.sdk.SRPaas;

/**
 * Registered with SDKBackEvent both as an Observer and as an IMeetRenderListener, so one object
 * receives both state notifications and decoded frame callbacks.
 */
public class MeetVideoPrestenerImpl implements IMeetVideoPrestener, Observer, IMeetRenderListener {

    /**
     * Used as the SRLog tag and as the file-log name in init. It must be set before log is built,
     * and field initializers run in textual order, so this line stays above the next one.
     */
    String TAG = MeetVideoPrestenerImpl.class.getName();
    private SRLog log = new SRLog(TAG);
    /**
     * Null when the no-arg constructor is used and again after stop(). The three start/join
     * methods check it before use; update() does not, and the private update helpers catch
     * NullPointerException instead.
     */
    private IVideoView videoView;
    /**
     * Both models are singletons obtained in init, so their state is shared with any other
     * presenter instance until stop() clears them.
     */
    private IMeetVideoModel meetVideoModel;
    private ILocalControlModel localControlModel;

    public MeetVideoPrestenerImpl() {
        init();
    }

    public MeetVideoPrestenerImpl(IVideoView videoView) {
        this.videoView = videoView;
        init();
    }

    /**
     * Shared by both constructors. It writes a creation entry to the log and to a file, then binds
     * the model singletons. No observer is registered here, so no events arrive until start() is
     * called.
     */
    private void init() {
        log.E("MeetVideoPrestenerImpl.......init()...");
        StringUtil.writeToFile(TAG, "MeetVideoPrestenerImpl....init()");
        meetVideoModel = MeetVideoModelImpl.getInstance();
        localControlModel = LocalControlModelImpl.getInstance();
    }

    @Override
    public void start() {
        // After these three registrations, update() and onRenderCallBackCallBack begin receiving
        // calls. Each registration here has a matching removal in stop().
        SDKBackEvent.getInstance().addObserver(this);
        TermEvent.getInstance().addObserver(this);
        SDKBackEvent.getInstance().addMeetRenderListener(this);
    }

    @Override
    public void stop() {
        log.E("MeetVideoPrestenerImpl.....stop()..........注意啦");
        // Unregistering comes before the models are cleared and the view is nulled, so later
        // SDKBackEvent and TermEvent notifications no longer reach update(), which dereferences
        // videoView without a check.
        SDKBackEvent.getInstance().removeMeetRenderListener(this);
        SDKBackEvent.getInstance().deleteObserver(this);
        TermEvent.getInstance().deleteObserver(this);
        meetVideoModel.clear();
        localControlModel.clear();
        videoView = null;
    }

    @Override
    public boolean isHandUp() {
        return meetVideoModel.isHandUp();
    }

    @Override
    public void setToken(String token) {
        meetVideoModel.setToken(token);
    }

    /**
     * An empty nickname is rejected before any model call: the view, if present, gets an error
     * string and the model is untouched. Otherwise loading is shown first and then the model
     * starts the meeting. A null view skips only the UI calls; the model call still happens.
     */
    @Override
    public void startMeeting(String nickName, String confId, String confPwd) {
        if (CommonUtils.isEmpty(nickName)) {
            if (videoView != null) {
                videoView.showJoinMeetError("nickName is null");
            }
        } else {
            if (videoView != null) {
                videoView.showLoading();
            }
            meetVideoModel.startMeeting(nickName, confId, confPwd);
        }
    }

    /**
     * Uses the same nickname guard and loading step as startMeeting. The argument order here is
     * meetId, pwd, nickName, and it is passed through unchanged.
     */
    @Override
    public void joinMeeting(String meetId, String pwd, String nickName) {
        if (CommonUtils.isEmpty(nickName)) {
            if (videoView != null) {
                videoView.showJoinMeetError("nickName is null");
            }
        } else {
            if (videoView != null) {
                videoView.showLoading();
            }
            meetVideoModel.joinMeeting(meetId, pwd, nickName);
        }
    }

    /**
     * Audio-only counterpart of startMeeting, with the same empty-nickname guard and the same
     * loading-then-model sequence.
     */
    @Override
    public void startAudioMeeting(String nickName, String confId, String confPwd) {
        if (CommonUtils.isEmpty(nickName)) {
            if (videoView != null) {
                videoView.showJoinMeetError("nickName is null");
            }
        } else {
            if (videoView != null) {
                videoView.showLoading();
            }
            meetVideoModel.startAudioMeeting(nickName, confId, confPwd);
        }
    }

    @Override
    public boolean isAudioMeet() {
        return meetVideoModel.isAudioMeet();
    }

    @Override
    public boolean isMeetCameraOn() {
        return meetVideoModel.isMeetCameraOn();
    }

    @Override
    public void setMeetCameraOn(boolean isLocalState) {
        meetVideoModel.setMeetCameraOn(isLocalState);
    }

    @Override
    public boolean isMeetMicState() {
        return meetVideoModel.isMeetMicState();
    }

    @Override
    public String getConfPwd() {
        return meetVideoModel.getConfPwd();
    }

    @Override
    public void getConfInfoSates(boolean isErrorMsg) {
        meetVideoModel.getConfInfoSates(isErrorMsg);
    }

    /**
     * Closes the local microphone for the current terminal id by passing true to localMicAudio,
     * the same call the MUTE and force-mute notifications make.
     */
    @Override
    public void setForceMuteAudio() {
        if (localControlModel != null || meetVideoModel != null) {
            localControlModel.localMicAudio(true, meetVideoModel.getCurrentTermId());
        }
    }

    @Override
    public MemberInfo getMemberInfo(int termId) {
        return meetVideoModel.getMemberInfo(termId);
    }

    @Override
    public int getChannelid() {
        return meetVideoModel.getChannelid();
    }

    @Override
    public List<SRMediaPScreenInfo> getSrMediaPScreenInfoList() {
        return meetVideoModel.getSrMediaPScreenInfoList();
    }

    @Override
    public List<MemberInfo> getAllNotOnlineMemberList() {
        return meetVideoModel.getAllNotOnlineMemberList();
    }

    @Override
    public List<MemberInfo> getAllParticipantList() {
        return meetVideoModel.getAllParticipantList();
    }

    @Override
    public MemberInfo getSpecialTypeMemberInfo() {
        return meetVideoModel.getSpecialTypeMemberInfo();
    }

    @Override
    public void listSort(List<MemberInfo> memberInfoList, MemberInfo specialTypeMemberInfo, int masterId, int curntermid) {
        meetVideoModel.listSort(memberInfoList, specialTypeMemberInfo, masterId, curntermid);
    }

    @Override
    public NetWorkStatus getNetWorkState() {
        return meetVideoModel.getNetWorkState();
    }

    @Override
    public List<ChatModel> getChatMessageList(int suid, boolean isRead) {
        return meetVideoModel.getChatMessageList(suid, isRead);
    }

    @Override
    public List<ChatModel> getAllChatMessageList() {
        return meetVideoModel.getAllChatMessageList();
    }

    @Override
    public List<MemberInfo> getChatParticipantsList() {
        return meetVideoModel.getChatParticipantsList();
    }

    @Override
    public boolean isMoreRedIcon() {
        return meetVideoModel.isMoreRedIcon();
    }

    @Override
    public void setMoreRedIcon(boolean isMoreRedIcon) {
        meetVideoModel.setMoreRedIcon(isMoreRedIcon);
    }

    @Override
    public boolean isChatRedIcon() {
        return meetVideoModel.isChatRedIcon();
    }

    @Override
    public void setChatRedIcon(boolean isChatRedIcon) {
        meetVideoModel.setChatRedIcon(isChatRedIcon);
    }

    @Override
    public void setChatViewExist(boolean isexist) {
        meetVideoModel.setChatViewExist(isexist);
    }

    @Override
    public boolean isExistChatView() {
        return meetVideoModel.isExistChatView();
    }

    @Override
    public MemberInfo getMemberInfoBySuid(int suid) {
        return meetVideoModel.getMemberInfoBySuid(suid);
    }

    @Override
    public void setReceiveByteBufferData() {
        meetVideoModel.setReceiveByteBufferData();
    }

    @Override
    public String getConfCompanyID() {
        return meetVideoModel.getConfCompanyID();
    }

    @Override
    public int getCurrnetApplyCount(boolean isforcemute) {
        return meetVideoModel.getCurrnetApplyCount(isforcemute);
    }

    @Override
    public void exitMeetWaiting(String userDomain, String confDomain) {
        meetVideoModel.exitMeetWaiting(userDomain, confDomain);
    }

    @Override
    public String getProxyConfId() {
        return meetVideoModel.getProxyConfId();
    }

    /**
     * When ConfigureModelImpl reports native-file mode, the native file is closed first; only then
     * does the model end the meeting with the leave flag and reason.
     */
    @Override
    public void endMeeting(boolean isLeaveOut, String exitReason) {
        if (ConfigureModelImpl.getInstance().isNativeFile()) {
            JniNative.closeFile();
        }
        meetVideoModel.endMeeting(isLeaveOut, exitReason);
    }

    @Override
    public void requestTermList() {
        meetVideoModel.requestTermList();
    }

    @Override
    public int getMeetingState() {
        return meetVideoModel.getMeetingState();
    }

    @Override
    public String getUrlJoinConfWaitConfId() {
        return meetVideoModel.getUrlJoinConfWaitConfId();
    }

    @Override
    public void setUrlJoinConfWaitConfId(String confId) {
        meetVideoModel.setUrlJoinConfWaitConfId(confId);
    }

    @Override
    public boolean isStartConfWait() {
        return meetVideoModel.isStartConfWait();
    }

    @Override
    public void setStartConfWait(boolean isStartWait) {
        meetVideoModel.setStartConfWait(isStartWait);
    }

    @Override
    public int getMasterId() {
        return meetVideoModel.getMasterId();
    }

    @Override
    public String getMasterName() {
        return meetVideoModel.getMasterName();
    }

    @Override
    public String getTermNameById(int termId) {
        return meetVideoModel.getTermNameById(termId);
    }

    @Override
    public int getLockId() {
        return meetVideoModel.getLockId();
    }


    @Override
    public String getConfId() {
        return meetVideoModel.getConfId();
    }

    @Override
    public int getCurrentTermId() {
        return meetVideoModel.getCurrentTermId();
    }

    @Override
    public String getCurrentNickName() {
        return meetVideoModel.getCurrentNickName();
    }

    @Override
    public MemberInfo getCurrentmMemberInfo() {
        return meetVideoModel.getCurrentMemberInfo();
    }

    @Override
    public void requestStartSendDualVideo() {
        meetVideoModel.requestStartSendDualVideo();
    }

    @Override
    public void sendDataStreamRGB(int videoEncType, int width, int height, int[] data) {
        meetVideoModel.sendDataStreamRGB(videoEncType, width, height, data);
    }

    @Override
    public void requestStopSendDualVideo() {
        meetVideoModel.requestStopSendDualVideo();
    }

    @Override
    public void resposeSendDualVideoProxy(boolean isResponseResult) {
        meetVideoModel.resposeSendDualVideoProxy(isResponseResult);
    }

    @Override
    public List<MemberInfo> getMemberInfoList() {
        return meetVideoModel.getMemberInfoList();
    }

    @Override
    public MeetingInfo getCurrentMeetInfo() {
        return meetVideoModel.getCurrentMeetInfo();
    }

    @Override
    public List<MemberInfo> getRemoveSelfMemberList() {
        return meetVideoModel.getRemoveSelfMemberList();
    }

    /**
     * Array overload: the caller supplies datalen explicitly, so only that many bytes of data are
     * described to the model.
     */
    @Override
    public void sendDataStreamData(int videoEncType, byte[] data, int width, int height, int displayRota, boolean isScreenDump, int datalen) {
        meetVideoModel.sendDataStreamData(videoEncType, data, width, height, displayRota, isScreenDump, datalen);
    }

    /**
     * The byte count handed to the model is data.capacity(), which ignores position and limit. For
     * example, a 4096-byte buffer holding 3000 bytes of frame reports 4096. A null buffer throws
     * NullPointerException here.
     */
    @Override
    public void sendDataStreamData(int videoEncType, ByteBuffer data, int width, int height, int displayRota, boolean isScreenDump) {
        meetVideoModel.sendDataStreamDataBuf(videoEncType, data, width, height, displayRota, isScreenDump, data.capacity());
    }

    @Override
    public void sendDataStreamYUV(int videoEncType, int width, int height, byte[] data) {
        meetVideoModel.sendDataStreamYUV(videoEncType, width, height, data);
    }

    @Override
    public void joinUrlConf(String urlSubject, int joinConfMode) {
        // Any NullPointerException raised while dispatching is printed and swallowed, so the
        // caller gets no error signal.
        try {
            log.E("连接入会...urlSubject:"+urlSubject+" type:"+joinConfMode);
            // Normalising null to an empty string lets the equals and isEmpty checks below run
            // without a null receiver.
            if (urlSubject == null) {
                urlSubject = "";
            }
            // Mode 10 with an empty subject starts a new URL conference, and with a subject joins
            // that id. Modes 11 and 13 require a subject and report error 100 through
            // ConfStateEvent when it is empty. Any other mode matches no case and does nothing.
            switch (joinConfMode) {
                case 10:
                    if (urlSubject.equals("")) {
                        thirdStartURL();
                    } else {
                        thirdJoinURL(urlSubject);
                    }
                    break;
                case 13:
                case 11:
                    if (CommonUtils.isEmpty(urlSubject)) {
                        ConfStateEvent.getInstance().joinUrlConfIdError(100);
                    } else {
                        log.E("joinUrlConf....getMeetingState:" + meetVideoModel.getMeetingState() + "  getConfId: " + meetVideoModel.getConfId() + "  urlSubject:" + urlSubject);
                        thirdJoinURL(urlSubject);
                    }
                    break;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the URL conference only when no video connection is in progress and the model has no
     * conference id. Otherwise it returns to the current meeting if the ids match, or reports a
     * different meeting. If a connection is in progress while the id is still null, it is
     * reported as a different meeting.
     */
    private void thirdJoinURL(String confId) {
        log.E("MeetVideoPrestenerImpl.....thirdJoinURL........isVideoConnecting:" + SRUtil.isVideoConnecting());
        if (!SRUtil.isVideoConnecting() && CommonUtils.isEmpty(meetVideoModel.getConfId())) {
            log.E("meetVideoModel.入连接入会的会议..." + confId);
            ConfStateEvent.getInstance().openJoinUrlConf(confId);
        } else if (confId.equals(meetVideoModel.getConfId())) {
            log.E("meetVideoModel.相同的会议..." + confId);
            ConfStateEvent.getInstance().reTurnCurrentConf();
        } else {
            ConfStateEvent.getInstance().joinUrlDifferentConf(confId);
        }
    }

    /**
     * Start path with no id. When nothing is connecting and the model has no conference id, it
     * opens a URL conference with an empty id. In every other case it calls startUrlDifferentConf,
     * with no same-meeting check because there is no id to compare.
     */
    private void thirdStartURL() {
        log.E("MeetVideoPrestenerImpl.....thirdStartURL.........00............ isVideoConnecting:" + SRUtil.isVideoConnecting());
        if (!SRUtil.isVideoConnecting() && CommonUtils.isEmpty(meetVideoModel.getConfId())) {
            log.E("thirdStartURL:开启一个新的会议 ");
            ConfStateEvent.getInstance().openJoinUrlConf("");
        } else {
            log.E("thirdStartURL: 关闭当前会议，开启一个新的会议");
            //原来的会议状态关闭，开启一个新的会议。
            ConfStateEvent.getInstance().startUrlDifferentConf();
        }
    }

    @Override
    public String getInviteUrl() {
        return meetVideoModel.getInviteUrl();
    }

    @Override
    public String getDoMain() {
        return meetVideoModel.getDoMain();
    }

    @Override
    public int getDuoTermId() {
        return meetVideoModel.getDuoTermId();
    }

    @Override
    public void setDuoTermId(int termId) {
        meetVideoModel.setDuoTermId(termId);
    }

    /**
     * Dispatches first on the Observable type, then on the notification's enum type. Each case
     * casts cmd.data to the type it expects (SRError, String, int, boolean, ConfInfoStatus or
     * Map), so a mismatched payload throws ClassCastException. Types not listed in either switch
     * are ignored.
     */
    @Override
    public void update(Observable o, Object object) {
        if (o instanceof SDKBackEvent) {
            if (object instanceof SDKBackEvent.NotifyCmd) {
                SDKBackEvent.NotifyCmd cmd = (SDKBackEvent.NotifyCmd) object;
                switch (cmd.type) {
                    case TERM_LIST_ERROR:
                        videoView.getTermListError((SRError) cmd.data);
                        break;
                    // The reason string is used as a switch key, so a null payload throws
                    // NullPointerException. Only that exact text yields state 7; every other
                    // reason yields 6. The state is set before exitConfCallBack, so
                    // getMeetingState() already returns the new value when the view reacts.
                    case EXIT_CONFIG:
                        //从主房间转到等候室时为等候状态，否则为退出状态
                        String reason = (String) cmd.data;
                        switch (reason) {
                            case "exit main room then to waiting room":
                                meetVideoModel.setMeetingState(7);
                                break;
                            default:
                                meetVideoModel.setMeetingState(6);
                                break;

                        }
                        log.E("setMeetingState.SRVideoActivity...退出会议..reason:"+reason + "  MeetingState:" +getMeetingState());
                        videoView.exitConfCallBack(reason);
                        break;
                    case CHAIR_END_MEETING:
                        meetVideoModel.setMeetingState(6); // ended: nothing left to leave
                        videoView.chairEndConfCallBack((int) cmd.data);
                        break;
                    // All three failure notifications (SRError, meeting-error enum, HTTP int) set
                    // state 2 before the view is told, so the view reads the failed state in its
                    // callback.
                    case MEETING_SRERROR:
                        log.E("setMeetingState....会议错误");
                        //设为未入会失败
                        meetVideoModel.setMeetingState(2);
                        videoView.onMeetingSRError((SRError) cmd.data);
                        break;
                    case MEETING_ERROR:
                        log.E("setMeetingState....会议失败");
                        meetVideoModel.setMeetingState(2);
                        videoView.onMeetingError((SRPaas.eMeetingError) cmd.data);
                        break;
                    case MEETING_HTTP_ERROR:
                        log.E("setMeetingState..HTTP..会议失败");
                        meetVideoModel.setMeetingState(2);
                        videoView.onMeetingHttpError((int) cmd.data);
                        break;
                    // Acts only when the target id equals this client's terminal id; unmute
                    // notices for other terminals are ignored here. The message is shown before
                    // localMicAudio(false, ...) reopens the local microphone.
                    case UN_MUTE:
                        int unMuteId = (int) cmd.data;
                        log.E("取消静音......." + "unMuteId...." + unMuteId + "  getCurrentTermId : " + meetVideoModel.getCurrentTermId());
                        if (unMuteId == meetVideoModel.getCurrentTermId()) {
                            //取消静音
                            showView(2);
                            localControlModel.localMicAudio(false, unMuteId);
                        }
                        break;
                    // Mirror of UN_MUTE: it ignores other terminals and closes the local mic only
                    // for the current id.
                    case MUTE:
                        int muteId = (int) cmd.data;
                        log.E("静音......." + "muteId...." + muteId + "  getCurrentTermId : " + meetVideoModel.getCurrentTermId());
                        if (muteId == meetVideoModel.getCurrentTermId()) {
                            //静音
                            showView(1);
                            localControlModel.localMicAudio(true, muteId);
                        }
                        break;
                    // If this client is the master, a mute-all leaves its own mic state alone and
                    // only an unmute-all is applied; every other terminal applies the flag
                    // directly. For example, with master 5, current 5 and isAllMute true,
                    // setMicState is skipped but showView(4) still runs. Every terminal gets the
                    // message either way.
                    case ALL_MUTE_OR_UNMUTE:
                        boolean isAllMute = (boolean) cmd.data;
                        log.E("showView...主持人除外全部静音...isAllMute:" + isAllMute);
                        if (meetVideoModel.getCurrentTermId() == meetVideoModel.getMasterId()) {//主持人
                            //ALL_MUTE:全部静音
                            if (!isAllMute) {
                                localControlModel.setMicState(isAllMute);
                            }
                        } else {
                            localControlModel.setMicState(isAllMute);
                        }
                        if (isAllMute) {
                            //会议静音
                            showView(4);
                        } else {
                            //取消会议静音
                            showView(5);
                        }
                        break;
                    // Server error codes are written to the file log and then forwarded to the
                    // view unchanged.
                    case SR_SERVER_ERROR_CODE:
                        int errorCode = (int) cmd.data;
                        StringUtil.writeToFile("MeetVideoPrestenerImpl", "  ...Observer...." + cmd.type+" errorCode: "+errorCode);
                        videoView.onServerError(errorCode);
                        break;
                    // JNI exceptions carry no payload and reach the view as error code 2000
                    // through the same onServerError used by SR_SERVER_ERROR_CODE.
                    case JNI_EXCEPTION:
                        log.E(".SRSdkJni.JNI_EXCEPTION。。。");
                        videoView.onServerError(2000);
                        break;
                    // Applies the status snapshot in a fixed order: live URL and force-mute flag,
                    // then lock state through updateLockConfState (which forces false for
                    // non-masters), then an optional record-failure prompt, then record and live
                    // states. A null status skips all of it.
                    case GET_CONFINFO_STATE_SUCCESS:
                        ConfInfoStatus confInfoStatus = (ConfInfoStatus) cmd.data;
                        if (confInfoStatus != null) {

                            localControlModel.setLivePalyUrl(confInfoStatus.getLiveplayurl());
                            localControlModel.setForceMute(confInfoStatus.isforcemute());
                            updateLockConfState(confInfoStatus.isconflocked());
                            MeetingInfo meetingInfo = meetVideoModel.getCurrentMeetInfo();
                            if (meetingInfo != null) {
                                if (meetVideoModel.isRtcErrorMsg()) {
                                    // The prompt appears only if the model's rtc error flag is
                                    // set, auto-record parses to 1 and a failure reason is
                                    // present. getAutoRec() must be a numeric string, or
                                    // Integer.parseInt throws NumberFormatException, which nothing
                                    // here catches.
                                    if (Integer.parseInt(meetingInfo.getAutoRec()) == 1 && !StringUtil.isEmpty(confInfoStatus.getRecfailreason())) {
                                        //录制失败，弹出提示
                                        videoView.recordError(confInfoStatus.getRecfailreason());
                                    }
                                }
                            }
                            updateRecordConfState(confInfoStatus.getRecstate());
                            updateOnliveConfState(confInfoStatus.getLivestate());
                        }
                        break;
                    // On failure all four local flags are reset to false or 0. The view is not
                    // called in this branch, so its icons are not refreshed here.
                    case GET_CONFINFO_STATE_FAILE:
                        localControlModel.setForceMute(false);
                        localControlModel.setLockConfState(false);
                        localControlModel.setMeetingRecord(0);
                        localControlModel.setOnliveConfState(0);
                        break;
                    // The flag is always stored. Only a non-master has its mic closed when force
                    // mute turns on, and turning it off reopens no mic. Tips 1 and 2 go to every
                    // terminal, master included.
                    case FORCE_MUTE_OR_UNMUTE:
                        boolean isforcemute = (boolean) cmd.data;
                        log.E("收到强制静音的状态..11...isforcemute:" + isforcemute);
                        localControlModel.setForceMute(isforcemute);
                        if (isforcemute) {
                            //强制静音
                            //并且不是主持人
                            if (meetVideoModel.getMasterId() != meetVideoModel.getCurrentTermId()) {
                                log.E("收到强制静音的状态....22.isforcemute:" + isforcemute);
                                localControlModel.localMicAudio(isforcemute, meetVideoModel.getCurrentTermId());
                            }
                        }
                        if (isforcemute) {
                            videoView.onForceMuteTips(1);
                        } else {
                            videoView.onForceMuteTips(2);
                        }
                        break;
                    // The record state is stored and shown as received; a state of 0 also triggers
                    // the stop-record tip.
                    case MEETING_RECORD_STATE:
                        int recordstate = (int) cmd.data;
                        localControlModel.setMeetingRecord(recordstate);
                        videoView.onMeetRecordIcon(recordstate);
                        if (recordstate == 0) {
                            videoView.onStopRecordTips();
                        }
                        break;
                    case INVITE_FAILER:
                        videoView.inviteTips((int) cmd.data);
                        break;
                    // Success reuses the same tip method as failure, passing 200, while failures
                    // pass their own code from cmd.data.
                    case INVITE_SUCCESS:
                        videoView.inviteTips(200);
                        break;
                    // Recording is reset to 0 for everyone, but only the master sees the error
                    // text. The masterId != 0 test stops a client whose master id and own id are
                    // both still 0 from being treated as the master.
                    case MEETING_RECORD_ERROR:
                        localControlModel.setMeetingRecord(0);
                        videoView.onMeetRecordIcon(0);
                        if (meetVideoModel.getMasterId() != 0 && meetVideoModel.getMasterId() == meetVideoModel.getCurrentTermId()) {
                            videoView.recordError((String) cmd.data);
                        }
                        break;
                    case ONLIVE_ERROR:
                        localControlModel.setOnliveConfState(0);
                        videoView.onMeetOnliveIcon(0);
                        if (meetVideoModel.getMasterId() != 0 && meetVideoModel.getMasterId() == meetVideoModel.getCurrentTermId()) {
                            //直播提示
                            videoView.liveError((String) cmd.data);
                        }
                        break;
                    // The map must hold an Integer under "livestate"; a missing key gives null,
                    // and the unboxing cast then throws NullPointerException. State and URL are
                    // stored for everyone; tips go only to the master, with the same zero-id guard
                    // as above.
                    case ONLIVE_SUCCESS:
                        //livestate 直播状态
                        //liveplayurl 直播链接
                        Map<String, Object> liveMap = (Map<String, Object>) cmd.data;
                        if (liveMap != null) {
                            int livestate = (int) liveMap.get("livestate");
                            String liveplayurl = (String) liveMap.get("liveplayurl");
                            localControlModel.setOnliveConfState(livestate);
                            localControlModel.setLivePalyUrl(liveplayurl);
                            videoView.onMeetOnliveIcon(livestate);
                            if (meetVideoModel.getMasterId() != 0 && meetVideoModel.getMasterId() == meetVideoModel.getCurrentTermId()) {
                                //直播提示
                                videoView.onLiveTips(livestate);
                            }
                        }
                        break;
                    case ON_SERVER_OK_CALLBACK:
                        videoView.onServerOk((int) cmd.data);
                        break;
                    // Either answer lowers the hand. Approval also reopens the local mic for the
                    // current terminal before tip 3; refusal leaves the mic unchanged and shows
                    // tip 4.
                    case PERMISSION_HANDUP_CALLBACK:
                        // 区分会议允许发言或者拒绝发言
                        boolean ispermission = (boolean) cmd.data;
                        if (ispermission) {
                            log.E("MeetVideoPrestenerImpl......主持人同意申请发言....");
                            localControlModel.handUp(false);
                            localControlModel.localMicAudio(false, meetVideoModel.getCurrentTermId());
                            videoView.onForceMuteTips(3);
                        } else {
                            log.E("MeetVideoPrestenerImpl......主持人拒绝申请发言....");
                            localControlModel.handUp(false);
                            videoView.onForceMuteTips(4);
                        }
                        break;
                }
            }
        } else if (o instanceof TermEvent) {
            if (object instanceof TermEvent.NotifyCmd) {
                TermEvent.NotifyCmd cmd = (TermEvent.NotifyCmd) object;
                StringUtil.writeToFile("MeetVideoPrestenerImpl", "MeetVideoPrestenerImpl  TermEvent...Observer...." + cmd.type);
                switch (cmd.type) {
                    case MEETING_WAITING:
                        videoView.hideLoadingToWaiting();
                        break;
                    case JOIN_MEETING_SUCCESS_PRESTER:
                        videoView.hideLoading();
                        break;
                    // Before the first list is shown, lock and record state already held in
                    // localControlModel are applied again. Lock state stored while either id was
                    // still 0 thus goes through the master check once more.
                    case TERM_LIST_FIRST_SUCCESS:
                        updateLockConfState(localControlModel.isLockConfState());
                        updateRecordConfState(localControlModel.getMeetingRecord());
                        videoView.termList((List<MemberInfo>) cmd.data);
                        break;
                    case NEW_TERM_JOIN_REFRESH:
                        StringUtil.writeToFile("MeetVideoPrestenerImpl...TermEvent", "MeetVideoPrestenerImpl.TermEvent..NEW_TERM_JOIN_REFRESH...新终端入会");
                        MemberInfo memberInfo = (MemberInfo) cmd.data;
                        videoView.newTermJoin(memberInfo);
                        StringUtil.writeToFile("MeetVideoPrestenerImpl...TermEvent", "MeetVideoPrestenerImpl.TermEvent..NEW_TERM_JOIN_REFRESH...新终端入会");
                        break;
                    case TERM_LEAVE_REFRESH:
                        videoView.termLeave((int) cmd.data);
                        break;
                    case TERM_JOIN_TIPS:
                        videoView.showJoinTips((MemberInfo) cmd.data);
                        break;
                    case TERM_LEAVE_TIPS:
                        videoView.showLeaveTips((MemberInfo) cmd.data);
                        break;
                    case OPEN_CAMERA:
                        videoView.openOrCloseCamera(true, (int) cmd.data);
                        break;
                    case CLOSE_CAMERA:
                        videoView.openOrCloseCamera(false, (int) cmd.data);
                        break;
                    case IS_MUTE_MIC:
                        videoView.remoteMic((MemberInfo) cmd.data);
                        break;
                    case ON_TERM_LIST_REFRESH:
                        videoView.onTermListRefresh((List<MemberInfo>) cmd.data);
                        break;
                    case UPDATE_HANDUP_COUNTS:
                        videoView.updateHandUpCount();
                        break;
                }
            }
        }
    }

    /**
     * Thin wrapper over showMsg; codes 1, 2, 4 and 5 come from the mute handlers in update().
     */
    private void showView(int chatTip) {
        videoView.showMsg(chatTip);
    }

    /**
     * Frame callback from SDKBackEvent's render listener. The Y, U and V planes and the dimensions
     * pass through with no copy or conversion here.
     */
    @Override
    public void onRenderCallBackCallBack(int id, int flag, int format, byte[] y, byte[] u, byte[] v, int width, int height, int length) {
        videoView.onRenderCallBackCallBack(id, flag, format, y, u, v, width, height, length);
    }

    /**
     * Once both ids are non-zero, only the master stores and shows the real lock flag, and others
     * are forced to false. While either id is 0, the flag is stored but the icon is not updated.
     * For example, master 0, current 7 and locked true store true with no icon call;
     * TERM_LIST_FIRST_SUCCESS later re-runs this with the real ids.
     */
    private void updateLockConfState(boolean islockconf) {
        try {
            log.E("更新锁定会议的状态...getMasterId:" + meetVideoModel.getMasterId() + " getCurrentTermId:" + meetVideoModel.getCurrentTermId() + " islockconf:" + islockconf);
            if (meetVideoModel.getMasterId() != 0 && meetVideoModel.getCurrentTermId() != 0) {
                if (meetVideoModel.getMasterId() == meetVideoModel.getCurrentTermId()) {
                    localControlModel.setLockConfState(islockconf);
                    videoView.onLockConfIcon(islockconf);
                } else {
                    localControlModel.setLockConfState(false);
                    videoView.onLockConfIcon(false);
                }
            } else {
                localControlModel.setLockConfState(islockconf);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the lock update, record state is stored and shown for every terminal regardless of
     * master. A NullPointerException, such as one from a null view, is printed and swallowed.
     */
    private void updateRecordConfState(int isrecordstate) {
        try {
            log.E("更新录制会议的状态...getMasterId:" + meetVideoModel.getMasterId() + " getCurrentTermId:" + meetVideoModel.getCurrentTermId() + " isrecordstate:" + isrecordstate);
            localControlModel.setMeetingRecord(isrecordstate);
            videoView.onMeetRecordIcon(isrecordstate);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same pattern for live state: stored and shown for every terminal, with a null-view
     * NullPointerException printed and swallowed.
     */
    private void updateOnliveConfState(int livestate) {
        try {
            log.E("更新直播状态...getMasterId:" + meetVideoModel.getMasterId() + " getCurrentTermId:" + meetVideoModel.getCurrentTermId() + " livestate:" + livestate);
            localControlModel.setOnliveConfState(livestate);
            videoView.onMeetOnliveIcon(livestate);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
}
