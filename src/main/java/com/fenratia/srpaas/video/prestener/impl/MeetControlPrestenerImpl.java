/*
 * Presenter that turns meeting-screen actions into calls on a local control model, a meeting video
 * model and a camera model, and mirrors SDK results back into model state or UI events. The mic,
 * hand-up and mute paths all read the same shared flags: mic state, force-mute, host (master) id,
 * the current terminal id and hand-up state. Under force-mute, a participant who is not the host
 * cannot unmute and can only raise or lower a hand. Actions that need a runtime permission start a
 * request and do their work in its callback. Many members simply forward to the control model.
 */
package com.fenratia.srpaas.video.prestener.impl;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.CameraEvent;
import com.fenratia.srpaas.video.event.ControlEvent;
import com.fenratia.srpaas.video.event.SceneModeEvent;
import com.fenratia.srpaas.video.model.ICameraModel;
import com.fenratia.srpaas.video.model.ILocalControlModel;
import com.fenratia.srpaas.video.model.IMeetVideoModel;
import com.fenratia.srpaas.video.model.bean.Term;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.impl.CameraModelImpl;
import com.fenratia.srpaas.video.model.impl.LocalControlModelImpl;
import com.fenratia.srpaas.video.model.impl.MeetVideoModelImpl;
import com.fenratia.srpaas.video.passsdk.manages.plug.VideoPlugManage;
import com.fenratia.srpaas.video.prestener.IMeetControlPrestener;
import com.fenratia.srpaas.video.util.RequestPermissionsUtil;
import com.fenratia.srpaas.video.util.SRUtil;

import java.util.List;

import org.fenratia.srpaas.entry.MeetingInfo;
import org.fenratia.srpaas.entry.OnliveInfo;
import org.fenratia.srpaas.entry.PermissionHandUp;
import org.fenratia.srpaas.entry.SRMediaPScreenInfo;
import org.fenratia.srpaas.entry.SendMessageTerm;

public class MeetControlPrestenerImpl implements IMeetControlPrestener {
    /**
     * Set only inside the audio-permission callback started by localMicAudio, so the caller can
     * tell whether the unmute ran before the method returned.
     */
    boolean tipMicState = false;
    private String TAG = MeetControlPrestenerImpl.class.getName();
    SRLog log = new SRLog(TAG);

    //相机显示
    private ICameraModel cameraModel = null;
    /**
     * The control and video models come from getInstance and are fixed at construction. Every
     * method here reads or changes state held in them, not in this presenter.
     */
    ILocalControlModel meetControlModel = LocalControlModelImpl.getInstance();
    IMeetVideoModel meetVideoModel = MeetVideoModelImpl.getInstance();

    /**
     * The camera model is taken from its getInstance in the constructor; the video-control
     * callback and clearData both use it.
     */
    public MeetControlPrestenerImpl() {
        cameraModel = CameraModelImpl.getInstance();
    }

    @Override
    public int localMicAudio(final Activity activity, int senceMode) {
        try {
            boolean muteState = meetControlModel.getMicState();
            log.I("localMicAudio.......当前mic状态：" + muteState);
            if (muteState) {//禁音状态
                log.I("SRVideoActivity...localMicAudio......isForceMute:" + meetControlModel.isForceMute() + " getMasterId:" + meetVideoModel.getMasterId() + " getCurrentTermId:" + meetVideoModel.getCurrentTermId());
                // The host is exempt: if the master id equals the current terminal id, the host
                // takes the unmute path even under force-mute.
                if (meetControlModel.isForceMute() && meetVideoModel.getMasterId() != meetVideoModel.getCurrentTermId()) {//是否是全体管理控制,主持人不受管控
                    if (senceMode == 3) {//演讲模式
                        return 4;
                    } else {
                        if (meetVideoModel.isHandUp()) {//已经举手
                            meetControlModel.handUp(false);
                            return 3;
                        } else {//举手
                            meetControlModel.handUp(true);
                            return 2;
                        }
                    }
                } else {
                    tipMicState = false;
                    // Request code 103 marks the audio permission request. The callback unmutes
                    // through openOrCloseLocalMicAudio, which checks the force-mute rule again.
                    RequestPermissionsUtil.getInstance().initAudioPermission(activity, 103, new RequestPermissionsUtil.AudioPermissionsListener() {
                        @Override
                        public void onAudio() {
                            tipMicState = true;
                            meetControlModel.setMicState(false);
                            openOrCloseLocalMicAudio(false);

                        }
                    });
                    // tipMicState is cleared before each permission request, so this branch returns
                    // 0 only when the callback for this call has already run. If the listener runs
                    // after this check, the call returns -1 even though
                    // the unmute happens.
                    if (tipMicState) {
                        return 0;
                    }
                }
                return -1;
            } else {
                meetControlModel.setMicState(false);
                openOrCloseLocalMicAudio(true);
                return 1;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void openOrCloseLocalMicAudio(boolean isMute) {
        if (isMute) {//静音
            log.I("SRVideoActivity...localMicAudio...设置静音(sdk)");
            meetControlModel.localMicAudio(true, meetVideoModel.getCurrentTermId());
        } else {//取消静音
            if (meetControlModel.isForceMute() && meetVideoModel.getMasterId() != meetVideoModel.getCurrentTermId()) {//是否是全体管理控制,主持人不受管控
                log.E("被主持人强制静音了，不能取消静音.......openOrCloseLocalMicAudio.............");
            } else {
                log.I("SRVideoActivity...localMicAudio...设置取消静音(sdk)");
                meetControlModel.localMicAudio(false, meetVideoModel.getCurrentTermId());
            }
        }
    }

    @Override
    public void allMuteOrUnAllMute(boolean isMute) {
        // State and the term list change only when the SDK call returns 0. The stored mic state is
        // written only when lifting all-mute, and is then set to false.
        int state = meetControlModel.allMuteOrUnMute(isMute);
        if (state == 0) {
            if (!isMute) {
                meetControlModel.setMicState(isMute);
            }
            meetVideoModel.updateTermListAllMute(isMute);
        }
    }

    @Override
    public void initAudo(Activity activity) {
        meetControlModel.initAudio(activity);
        int speakState = meetControlModel.getSpeakerState();
        log.E("localSpeak.....initAudo...speakState:" + speakState);
        if (speakState == 1) {
            meetControlModel.openOrCloseSpeaker(1);
        } else {
            meetControlModel.openOrCloseSpeaker(0);
        }
    }

    @Override
    public boolean getMicState() {
        return meetControlModel.getMicState();
    }

    @Override
    public void setMicState(boolean isMicState) {
        meetControlModel.setMicState(isMicState);
    }

    @Override
    public int getSpeakState() {
        return meetControlModel.getSpeakerState();
    }

    @Override
    public void setHeadset(boolean isHead) {
        meetControlModel.setHeadState(isHead);
        int speakState = meetControlModel.getSpeakerState();
        log.E("setHeadset........speakState:" + speakState);
        if (isHead && speakState == 1) {//如果有耳机不能开扬声器，但是调整的时候内存需要更新
            log.E("setHeadset.插上耳机了.......closeSpeakMode:");
            meetControlModel.openOrCloseSpeaker(0);
        }
    }

    @Override
    public void onBluetoothStatus(int status, BluetoothAdapter mBluetoothAdapter) {
        meetControlModel.onBluetoothStatus(status, mBluetoothAdapter);
    }

    @Override
    public void setSensorEventChange(boolean isonSensorChanged) {
        meetControlModel.setSensorEventStatus(isonSensorChanged);
    }

    @Override
    public void openOrCloseLocalCamera(boolean isCamera, int termId) {
        log.E("openOrCloseLocalCamera....相机...isCamera:" + isCamera + " termId:" + termId);
        meetControlModel.openOrCloseLocalCamera(isCamera, termId);
        if (isCamera) {//更新
            meetVideoModel.updateLocalCameraState(true);
        } else {
            meetVideoModel.updateLocalCameraState(false);
        }
    }

    @Override
    public void setStreamVolme(boolean isRest) {
        meetControlModel.setStreamVolme(isRest);
    }

    @Override
    public void clearData() {
        meetControlModel.clear();
        meetVideoModel.clear();
        cameraModel.clear();
    }

    @Override
    public void meetControl(final Activity activity, String control, final MemberInfo memberInfo, boolean isPresent, String callOption) {
        log.E("SRVideoActivity....meetControl : " + control + " getTername: " + memberInfo.getTername() + " getTermid: " + memberInfo.getTermid() + "  getSuid:" + memberInfo.getSuid() + " callOption:" + callOption);
        try {
            switch (control) {
                case "meet_control_hand_up":
                    // Hand-up is a toggle based on the video model's flag, so calling it twice
                    // returns the hand to where it was.
                    log.E("SRVideoActivity....举手 : " + meetVideoModel.isHandUp());
                    if (meetVideoModel.isHandUp()) {
                        meetControlModel.handUp(false);
                    } else {
                        meetControlModel.handUp(true);
                    }
                    break;
                case "video_control"://视频控制
                    // Only the member's own tile acts. For another member this command is ignored.
                    if (memberInfo.getTermid() == meetVideoModel.getCurrentTermId()) {
                        RequestPermissionsUtil.getInstance().initCameraPermission(activity, 104, new RequestPermissionsUtil.CameraPermissionsListener() {
                            @Override
                            public void onOpenOrCloseCamera(boolean isPermission) {
                                // When permission is refused nothing changes. When granted, a
                                // camera that is on is closed and off is opened. The cache records
                                // the state before the toggle, and the refresh event gets true
                                // when the camera was closed.
                                if (isPermission) {
                                    boolean isClose = false;
                                    if (memberInfo.isIscamera_on()) {
                                        cameraModel.setCacheCameraState(true);
                                        CameraEvent.getInstance().colseLocalCamera(true);
                                        isClose = true;
                                    } else {
                                        cameraModel.setCacheCameraState(false);
                                        CameraEvent.getInstance().openLocalCamera(true);
                                    }
                                    ControlEvent.getInstance().refreshLoalVideo(isClose);
                                }
                            }
                        });
                    }
                    break;
                case "set_locak_video"://焦点视频
                    int lockId = meetVideoModel.getLockId();
                    int setLockId = memberInfo.getTermid();
                    boolean isLock = false;
                    // Tapping the member already locked unlocks them, and tapping anyone else
                    // locks them. Example: lockId 12, tap 12 gives lockOrUnLockVideo(12, false);
                    // tap 9 gives (9, true).
                    if (lockId == setLockId) {
                        isLock = false;
                    } else {
                        isLock = true;
                    }
                    int lockStatus = meetControlModel.lockOrUnLockVideo(setLockId, isLock);

                    log.E("SRVideoActivity..焦点视频....setLockId:" + setLockId + "  isLock:" + isLock + "  lockStatus:" + lockStatus);
                    // Local lock state and the UI refresh follow only a 0 result from the SDK, so
                    // a failed lock leaves the previous focus in place.
                    if (lockStatus == 0) {
                        meetVideoModel.setLockId(setLockId, isLock);
                        SceneModeEvent.getInstance().refreshLockVideo();
                    }
                    break;
                case "mute_control":
                    // Own terminal: the member toggles their own mic. Another terminal: the caller
                    // acts as host on that member.
                    if (memberInfo.getTermid() == meetVideoModel.getCurrentTermId()) {
                        log.E("SRVideoActivity....麦克风控制....isIsmuted= " + memberInfo.isIsmuted() + " isForceMute:" + meetControlModel.isForceMute());
                        if (memberInfo.isIsmuted()) {//禁音状态
                            // The same host-exempt force-mute rule as localMicAudio. A blocked
                            // participant can only toggle the hand-up request instead of unmuting.
                            if (meetControlModel.isForceMute() && meetVideoModel.getMasterId() != meetVideoModel.getCurrentTermId()) {//是否是全体管理控制,主持人不受管控
                                if (meetVideoModel.isHandUp()) {//已经举手
                                    meetControlModel.handUp(false);
                                } else {//举手
                                    meetControlModel.handUp(true);
                                }
                            } else {
                                // Unmute happens only in the permission callback. The force-mute
                                // rule was already checked above, so the SDK is called directly
                                // here.
                                RequestPermissionsUtil.getInstance().initAudioPermission(activity, 103, new RequestPermissionsUtil.AudioPermissionsListener() {
                                    @Override
                                    public void onAudio() {
                                        meetControlModel.localMicAudio(false, memberInfo.getTermid());
                                    }
                                });
                            }
                        } else {
                            meetControlModel.localMicAudio(true, memberInfo.getTermid());
                        }
                    } else {//对对方进行控制
                        log.E("主持人对参会人 ....静音操作...isIsmuted=" + memberInfo.isIsmuted() + " getTermid:" + memberInfo.getTermid() +
                                " isIshandup:" + memberInfo.isIshandup() + "  isForceMute:" + meetControlModel.isForceMute());
                        if (memberInfo.isIsmuted()) {//禁音状态
                            // Under force-mute, a muted member with a raised hand is answered with
                            // a grant (true) instead of a direct unmute. Otherwise the host
                            // unmutes the member directly.
                            if (meetControlModel.isForceMute() && memberInfo.isIshandup()) {//全体管理控制下已举手
                                meetControlModel.rspWhoHandUp(new PermissionHandUp(memberInfo.getTermid(), true));
                            } else {
                                meetControlModel.mute(false, memberInfo.getTermid());
                            }
                        } else {
                            meetControlModel.mute(true, memberInfo.getTermid());
                        }
                    }
                    break;
                case "update_name"://改名
                    ControlEvent.getInstance().changeName(memberInfo);
                    break;
                case "apply_speak":
                    if (meetControlModel.isForceMute()) {//是否是全体管理控制
                        // Under force-mute, a muted member's raised hand gets a rejection (false).
                        // Without force-mute, or when the hand is not raised, nothing is sent.
                        if (memberInfo != null && memberInfo.isIsmuted() && memberInfo.isIshandup()) {//禁音状态
                            meetControlModel.rspWhoHandUp(new PermissionHandUp(memberInfo.getTermid(), false));
                        }
                    }
                    break;
                case "kick_out"://踢人
                    meetControlModel.delParticipants(memberInfo.getSuid());
                    break;
                case "set_prestener"://切换主持人
                    log.E("SRVideoActivity...切换主持人......" + memberInfo.getTermid() + "  isIshandup:" + memberInfo.isIshandup());
                    meetControlModel.setMasterId(memberInfo.getTermid());
                    break;
                case "set_lock_conf"://锁定会议
                    // Sends the opposite of the currently stored lock state, so each tap flips the
                    // conference lock.
                    meetControlModel.setlockOrUnLockConf(!meetControlModel.isLockConfState());
                    break;
                case "sms_invite"://短信邀请
                    meetingInviteRequest(memberInfo, 1, callOption);
                    break;
                case "email_invite"://邮件邀请
                    meetingInviteRequest(memberInfo, 2, callOption);
                    break;
                //OEM 视频 第三方邀请
                case "invite":
                    // When Configure.isOwnInvite is set, the invite goes through the SDK as type
                    // 0. Otherwise a third-party invite event fires, but only if the plugin
                    // manager allows invites.
                    if (Configure.isOwnInvite) {//走的SDK的邀请
                        meetingInviteRequest(memberInfo, 0, callOption);
                    } else {
                        if (VideoPlugManage.getManager().isInvite) {
                            ControlEvent.getInstance().ThirdInvite();
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    //0 SDK邀请 1短信 2邮件邀请
    private void meetingInviteRequest(MemberInfo memberInfo, int invite, String callOption) {
        try {
            MeetingInfo meetingInfo = meetVideoModel.getCurrentMeetInfo();
            String confid = "";
            if (meetingInfo != null) {
                confid = meetingInfo.getM_confId();
            } else {
                confid = meetVideoModel.getConfId();
            }
            log.E("setMeetingInvite----meetingInviteRequest===" + "getMasterId:" + meetVideoModel.getMasterId() + " getCurrentTermId:" + meetVideoModel.getCurrentTermId());
            meetControlModel.setMeetingInvite(memberInfo, meetVideoModel.getToken(), meetVideoModel.getCurrentTermId(), meetVideoModel.getCurrentNickName(), confid, invite, callOption, meetVideoModel.getConfCompanyID());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeName(String newName, int termId) {
        // An empty name is ignored. The refresh event fires only on status 0, carrying a new Term
        // built from the new name and the caller-supplied termId.
        if (!CommonUtils.isEmpty(newName)) {
            int status = meetControlModel.changeName(newName);
            log.E("changeName ...修改名称：" + status + "  newName..." + newName);
            if (status == 0) {
                Term term = new Term();
                term.setTermName(newName);
                term.setTermId(termId);
                ControlEvent.getInstance().refreshChangeName(term);
            }
        }
    }

    @Override
    public void getSendStreamInfo(int interval) {
        meetControlModel.getSendStreamInfo(interval);
    }

    @Override
    public void getRecvStreamInfo(int interval) {
        meetControlModel.getRecvStreamInfo(interval);
    }

    @Override
    public void SetUserCmdToEngine(String[] data) {
        meetControlModel.SetUserCmdToEngine(data);
    }

    @Override
    public int handUp(boolean isHandUp) {
        return meetControlModel.handUp(isHandUp);
    }

    @Override
    public int rspWhoHandUp(PermissionHandUp whohandup) {
        return meetControlModel.rspWhoHandUp(whohandup);
    }

    @Override
    public int putAllHandDown() {
        return meetControlModel.putAllHandDown();
    }

    @Override
    public void setRunningStatusNotify(int state, int state1, String isnull) {
        // Skipped when no model exists or the meeting is not connecting, so status reaches the SDK
        // only during a meeting.
        if (meetControlModel == null) return;
        if (!SRUtil.isMeetConnecting()) return;
        meetControlModel.setRunningStatusNotify(state, state1, isnull);
    }

    @Override
    public void setOutputDeviceVolume(int volume) {
        // Uses the same guard as setRunningStatusNotify: volume is dropped outside an active
        // meeting.
        if (meetControlModel == null) return;
        if (!SRUtil.isMeetConnecting()) return;
        meetControlModel.setOutputDeviceVolume(volume);
    }

    @Override
    public void allMuteOrUnForceMute(boolean isforcemute) {
        // Sends the meeting-wide force-mute request; the local force-mute flag used by the mic
        // paths is read and written through isForceMute and setForceMute.
        if (meetControlModel != null) {
            meetControlModel.allMuteOrUnForceMute(isforcemute);
        }
    }

    @Override
    public boolean isForceMute() {
        return meetControlModel.isForceMute();
    }

    @Override
    public void setForceMute(boolean isMute) {
        meetControlModel.setForceMute(isMute);
    }

    @Override
    public boolean isLockConfState() {
        return meetControlModel.isLockConfState();
    }

    @Override
    public void setLockConfState(boolean islockconf) {
        meetControlModel.setLockConfState(islockconf);
    }

    @Override
    public void resetAudioDevice() {
        meetControlModel.resetAudioDevice();
    }

    @Override
    public void setStartOrStopRecordingMeet(int channelid,List<SRMediaPScreenInfo> srMediaPScreenInfoList) {
        meetControlModel.setStartOrStopRecordingMeet(channelid,srMediaPScreenInfoList);
    }

    @Override
    public int getMeetingRecord() {
        return meetControlModel.getMeetingRecord();
    }

    @Override
    public void startOrStopOnlive(OnliveInfo info, int channelid,List<SRMediaPScreenInfo> srMediaPScreenInfoList) {
        meetControlModel.startOrStopOnlive(info, channelid,srMediaPScreenInfoList);
    }

    @Override
    public int getOnliveConfState() {
        return meetControlModel.getOnliveConfState();
    }

    @Override
    public void sendConfMessage(List<SendMessageTerm> termIdList, String message) {
        meetControlModel.sendConfMessage(termIdList, message);
    }

    @Override
    public String getLivePalyUrl() {
        return meetControlModel.getLivePalyUrl();
    }

    @Override
    public boolean getBluetoothStatus() {
        return meetControlModel.getBluetoothStatus();
    }

    @Override
    public boolean isHandUp() {
        return meetVideoModel.isHandUp();
    }

    @Override
    public void setlockOrUnLockConf(boolean islockconf) {
        meetControlModel.setlockOrUnLockConf(islockconf);
    }


    @Override
    public void localSpeak() {
        // Toggles speaker output: stored 1 switches to the earpiece (0), and any other value
        // switches to the speaker (1). The headset flag is read for the log only.
        int speakState = meetControlModel.getSpeakerState();
        boolean isHead = meetControlModel.getHeadState();
        log.E("localSpeak........speakState:" + speakState + " isHead:" + isHead);
        if (speakState == 1) {//扬声器
            meetControlModel.openOrCloseSpeaker(0);
        } else {
            meetControlModel.openOrCloseSpeaker(1);
        }
    }

    @Override
    public void openOrCloseLocalSpeak(int speakState) {
        if (meetControlModel == null) return;
        if (!SRUtil.isMeetConnecting()) return;
        if (speakState == 1) {//扬声器
            meetControlModel.openOrCloseSpeaker(1);
        } else if (speakState == 0) {//听筒
            meetControlModel.openOrCloseSpeaker(0);
        }
    }

    @Override
    public int getCacheLocalSpeak() {
        return meetControlModel.getCacheLocalSpeak();
    }

    @Override
    public void setCacheLocalSpeak(int speakState) {
        meetControlModel.setCacheLocalSpeak(speakState);
    }

    @Override
    public boolean getCacheLocalMic() {
        return meetControlModel.getCacheLocalMic();
    }

    @Override
    public void setCacheLocalMic(boolean isMic) {
        meetControlModel.setCacheLocalMic(isMic);
    }
}
