/*
 * Keeps the local audio state and the conference-control state for a meeting in one process-wide
 * singleton, and forwards control actions to the SDK's MeetingControlService and MeetingService.
 * Audio routing goes through the static AudioManager held in ConfigureModelImpl. initAudio creates
 * that manager and requests focus, requestAudioFoucs sets the mode and volume, and the focus
 * listener silences or restores the stream. openOrCloseSpeaker and openOrCloseBlue switch between
 * earpiece, speaker and Bluetooth SCO, and restAudio puts the pre-meeting mode back. Most control
 * calls treat an SDK return of 0 as success and only then update a local flag or post a
 * ControlEvent. clear() ends the lifecycle by undoing the audio setup and dropping the singleton.
 */
package com.fenratia.srpaas.video.model.impl;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.event.ControlEvent;
import com.fenratia.srpaas.video.model.ILocalControlModel;
import com.fenratia.srpaas.video.model.entry.ChatModel;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.util.TvToolsUtil;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.srpaas.entry.DelParticipant;
import org.fenratia.srpaas.entry.InviteInfo;
import org.fenratia.srpaas.entry.OnliveInfo;
import org.fenratia.srpaas.entry.PermissionHandUp;
import org.fenratia.srpaas.entry.SRMediaPScreenInfo;
import org.fenratia.srpaas.entry.SendMessageTerm;
import org.fenratia.srpaas.sdk.MeetingControlService;
import org.fenratia.srpaas.sdk.MeetingService;
import org.fenratia.srpaas.sdk.SRPaasSDK;

/**
 * 本地控制信令
 */
public class LocalControlModelImpl implements ILocalControlModel {

    /**
     * Created lazily by getInstance and set back to null by clear(), so the next getInstance
     * builds an instance with fresh fields.
     */
    private static LocalControlModelImpl instance = null;
    /**
     * Mode read back right after setAudioMode when focus is granted. restAudio compares it with
     * defaultMode to decide whether the mode needs restoring. Being static, it survives clear().
     */
    private static int currentMode = AudioManager.MODE_NORMAL;
    /**
     * Mode the AudioManager reported when initAudio first created it, before any mode change made
     * here. restAudio puts it back.
     */
    private static int defaultMode = AudioManager.MODE_NORMAL;
    /**
     * Stream volume that a focus gain restores. It is set when focus is granted, and again when
     * openOrCloseSpeaker leaves speaker mode. It is static, so the last value outlives clear().
     */
    private static int currentColume = 3;
    /**
     * Updated only when muteAllAudio returns 0, and reset by clearModelData.
     */
    boolean allMuteState = false;
    /**
     * Becomes true only on the initAudio call that actually created the AudioManager.
     */
    boolean isInitAudio = false;
    private String TAG = LocalControlModelImpl.class.getName();
    private SRLog log = new SRLog(TAG);
    /**
     * Every branch acts only while ConfigureModelImpl.audioManager is non-null. After restAudio
     * nulls the manager, late callbacks only log.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            log.E("LocalControlModelImpl....onAudioFocusChange....focusChange:" + focusChange);
            if (ConfigureModelImpl.audioManager != null) {
                // A transient loss sets the stream to 0 with no flags, so no feedback sound is
                // played; a later AUDIOFOCUS_GAIN brings the volume back.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    ConfigureModelImpl.audioManager.setStreamVolume(
                            ConfigureModelImpl.AudioStreamModel.STREAM_Model, 0, 0);
                    log.E("LocalControlModelImpl....onAudioFocusChange..暂时失去音频焦点时取消音量");
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    log.E("LocalControlModelImpl....onAudioFocusChange..获取音频焦点..当前模式:" + ConfigureModelImpl.audioManager.getMode() + "  当前音量:" + currentColume);
                    // A saved volume of 0 would leave the stream silent after regaining focus, so
                    // 3 is used instead. Example: currentColume 0 gives setStreamVolume(stream,
                    // 3); currentColume 8 gives 8.
                    if (currentColume != 0) {
                        ConfigureModelImpl.audioManager.setStreamVolume(
                                ConfigureModelImpl.AudioStreamModel.STREAM_Model, currentColume, AudioManager.FLAG_PLAY_SOUND);
                        log.E("LocalControlModelImpl....onAudioFocusChange..获取音频焦点恢复音量");
                    } else {
                        ConfigureModelImpl.audioManager.setStreamVolume(
                                ConfigureModelImpl.AudioStreamModel.STREAM_Model, 3, AudioManager.FLAG_PLAY_SOUND);
                        log.E("LocalControlModelImpl....onAudioFocusChange..获取音频焦点恢复音量");
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    // On a permanent loss, focus is abandoned and the volume is left as it is. No
                    // further focus callbacks arrive until requestAudioFoucs asks again.
                    ConfigureModelImpl.audioManager.abandonAudioFocus(afChangeListener);
                    log.E("LocalControlModelImpl....onAudioFocusChange..失去音频焦点");
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) {
                    log.E("LocalControlModelImpl....onAudioFocusChange..共用音频焦点了");
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    // A loss that would allow ducking is handled like a transient loss: the stream
                    // is silenced rather than lowered.
                    ConfigureModelImpl.audioManager.setStreamVolume(
                            ConfigureModelImpl.AudioStreamModel.STREAM_Model, 0, 0);
                    log.E("LocalControlModelImpl...onAudioFocusChange...允许后台播放音乐");
                } else {
                    log.E("LocalControlModelImpl....onAudioFocusChange....else.");
                }
            }
        }
    };
    /**
     * True means the local microphone is muted, because localMicAudio stores isMute here after a
     * successful SDK call.
     */
    private boolean micStates = false;
    private Activity activity = null;
    /**
     * True only after a STATE_CONNECTED event seen while the adapter was enabled. It decides
     * whether a disconnect switches routing back, and whether requestAudioFoucs,
     * openOrCloseSpeaker and restAudio touch SCO.
     */
    private boolean isBluetoothEnable = false;
    private boolean isHead = false;
    /**
     * 0 means earpiece or Bluetooth routing and any other value means speaker. It starts at 1, and
     * openOrCloseSpeaker and openOrCloseBlue overwrite it.
     */
    private int speakState = 1;
    /**
     * Only stored and returned here; clearModelData resets it to 1 and cacheLocalMic to false.
     */
    private int cacheLocalSpeak = 1;
    private boolean cacheLocalMic = false;
    /**
     * Stored and returned only; clearModelData resets it to false.
     */
    private boolean isonSensorChanged = false;
    private boolean isForceMute = false;
    /**
     * Set by setlockOrUnLockConf after the SDK accepts, or directly by setLockConfState.
     */
    private boolean islockconf = false;
    /**
     * 0 means not running, so the next toggle call starts recording (recstate) or live streaming
     * (livestate). The toggle methods never change these values themselves.
     */
    private int recstate = 0;
    private int livestate = 0;
    private String liveplayurl = "";
    /**
     * Both services are fetched once, when the instance is built. When one is null, the methods
     * that use it do nothing or return -1.
     */
    private MeetingControlService meetingControlService = SRPaasSDK.getInstance().getMeetingControlService();
    private MeetingService meetingServer = SRPaasSDK.getInstance().getMeetingService();

    private LocalControlModelImpl() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized LocalControlModelImpl getInstance() {
        if (instance == null) {
            instance = new LocalControlModelImpl();
        }
        return instance;
    }

    @Override
    public boolean getMicState() {
        log.E("获取本地静音状态....micStates:" + micStates);
        return micStates;
    }

    @Override
    public void setMicState(boolean isMicState) {
        micStates = isMicState;
        log.E("设置本地麦克风.....setMicState....isMicState:" + isMicState);
    }

    /**
     * Host-side mute or unmute of the terminal termId. Each branch assigns the SDK status, and
     * refreshMute is posted only when that status is 0.
     */
    @Override
    public void mute(boolean isMute, int termId) {
        if (meetingControlService == null) {
            return;
        }
        int statys = -1;
        if (isMute) {
            log.E("主持人对参会人(sdk)....静音");
            statys = meetingControlService.muteAudio(termId);
        } else {
            log.E("主持人对参会人(sdk)....取消静音");
            statys = meetingControlService.unMuteAudio(termId);
        }
        log.E("主持人对参会人  status: " + statys + " isMute: " + isMute);
        if (statys == 0) {
            ControlEvent.getInstance().refreshMute(isMute, termId);
        }
    }

    @Override
    public int getSpeakerState() {
        return speakState;
    }

    /**
     * Maps BluetoothProfile connection states to audio routing. A null adapter is ignored, and
     * CONNECTING only logs.
     */
    @Override
    public void onBluetoothStatus(int state, BluetoothAdapter mBluetoothAdapter) {
        if (mBluetoothAdapter == null) {
            return;
        }
        switch (state) {
            case BluetoothProfile.STATE_CONNECTING:
                log.E("LocalControlModelImpl..链接中....isEnabled:" + mBluetoothAdapter.isEnabled());
                break;
            case BluetoothProfile.STATE_CONNECTED:
                // The enabled state is captured at connect time, and routing moves to SCO only
                // when the adapter is enabled.
                isBluetoothEnable = mBluetoothAdapter.isEnabled();
                log.E("LocalControlModelImpl..已链接....isEnabled:" + isBluetoothEnable);
                if (isBluetoothEnable) {
                    openOrCloseBlue(true);
                }
                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                log.E("LocalControlModelImpl..已断开....isEnabled:" + mBluetoothAdapter.isEnabled());
                // Routing is switched back only when a connect had set the flag. The flag is then
                // cleared unconditionally.
                if (isBluetoothEnable) {
                    openOrCloseBlue(false);
                }
                isBluetoothEnable = false;
                break;
            case BluetoothProfile.STATE_DISCONNECTING:
                log.E("LocalControlModelImpl.断开中..isEnabled:" + mBluetoothAdapter.isEnabled());
                // DISCONNECTING clears the flag after switching back, so the DISCONNECTED event
                // that follows does not switch a second time.
                if (isBluetoothEnable) {
                    openOrCloseBlue(false);
                    isBluetoothEnable = false;
                }
                break;
        }
    }

    @Override
    public boolean getHeadState() {
        return isHead;
    }

    @Override
    public void setHeadState(boolean isHead) {
        this.isHead = isHead;
        log.E("setHeadState。。。。耳机模式。。isHead：" + isHead);
    }

    /**
     * A null Activity is ignored. The Activity is stored on every call because requestAudioFoucs
     * binds the volume keys to it. Only the call that finds no AudioManager reads the original
     * mode and requests focus.
     */
    @Override
    public void initAudio(Activity context) {
        if (context == null) {
            return;
        }
        activity = context;
        if (ConfigureModelImpl.audioManager == null) {
            ConfigureModelImpl.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            // The original mode has to be read before requestAudioFoucs, because that call changes
            // the mode through setAudioMode.
            defaultMode = ConfigureModelImpl.audioManager.getMode();
            log.E("LocalControlModelImpl...会议前音频模式...defaultMode:" + defaultMode);
            requestAudioFoucs();
            isInitAudio = true;
        }
    }

    /**
     * Asks for transient, duckable focus on the meeting stream. When focus is granted, it sets the
     * mode, records it, binds the volume keys, sets an initial volume and, if Bluetooth is
     * connected, moves routing to SCO. When focus is denied, nothing changes. Any exception is
     * printed and swallowed.
     */
    public void requestAudioFoucs() {
        try {
            if (ConfigureModelImpl.audioManager != null) {
                int result = ConfigureModelImpl.audioManager.requestAudioFocus(afChangeListener, ConfigureModelImpl.AudioStreamModel.STREAM_Model, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    //开启音效设备之前，先设置音频模式
                    setAudioMode();

                    currentMode = ConfigureModelImpl.audioManager.getMode();

                    log.E("LocalControlModelImpl..获取音频焦点.....currentMode:" + currentMode + " : " + ConfigureModelImpl.AudioStreamModel.STREAM_Model);
                    if (activity != null) {
                        activity.setVolumeControlStream(ConfigureModelImpl.AudioStreamModel.STREAM_Model);
                    }
                    int maxVolume = ConfigureModelImpl.audioManager.getStreamMaxVolume(ConfigureModelImpl.AudioStreamModel.STREAM_Model);
                    // On a box the current volume is kept; elsewhere the volume becomes half of
                    // the maximum plus one. Example: a maximum of 15 gives 15/2 = 7 in integer
                    // division, plus 1 = 8.
                    if (TvToolsUtil.isBox()) {
                        currentColume = ConfigureModelImpl.audioManager.getStreamVolume(ConfigureModelImpl.AudioStreamModel.STREAM_Model);
                    } else {
                        currentColume = (maxVolume / 2) + 1;
                    }

                    log.E("LocalControlModelImpl...音频申请成功.....requestAudioFoucs....currentColume:" + currentColume + "...maxVolume:" + maxVolume + " isBluetoothEnable : " + isBluetoothEnable);
                    ConfigureModelImpl.audioManager.setStreamVolume(ConfigureModelImpl.AudioStreamModel.STREAM_Model, currentColume, AudioManager.FLAG_PLAY_SOUND);
                    // Runs after the volume is set, so openOrCloseBlue's mode switch and SCO start
                    // come last when a headset is already connected.
                    if (isBluetoothEnable) {
                        openOrCloseBlue(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setStreamVolme(boolean isRest) {
    }

    /**
     * A null service shows up as a NullPointerException, which is caught and printed, so the call
     * then does nothing.
     */
    @Override
    public void setOutputDeviceVolume(int volume) {
        try {
            meetingControlService.SetOutputDeviceVolume(volume);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void localMicAudio(boolean isMute, int currentTermId) {
        if (meetingControlService == null) {
            return;
        }
        int states = -1;
        if (isMute) {
            log.I("LocalControlModelImpl.....localMicAudio(sdk)。。静音");
            states = meetingControlService.muteAudio(currentTermId);
        } else {
            log.I("LocalControlModelImpl.....localMicAudio(sdk)。。取消静音");
            states = meetingControlService.unMuteAudio(currentTermId);
        }
        if (states == 0) {
            micStates = isMute;
            log.I("LocalControlModelImpl.....设置本地麦克风的状态.....micStates:" + micStates);
            ControlEvent.getInstance().localMuteBack(isMute);
        }
    }

    @Override
    public void allMuteOrUnForceMute(boolean isforcemute) {
        if (meetingControlService != null) {
            log.E("主持人强制静音.....allMuteOrUnForceMute(sdk)....isforcemute:" + isforcemute);
            int states = meetingControlService.setForceMuteAudio(isforcemute);
            if (states == 0) {
                isForceMute = isforcemute;
            }
        }
    }

    @Override
    public boolean isForceMute() {
        return isForceMute;
    }

    @Override
    public void setForceMute(boolean isMute) {
        isForceMute = isMute;
    }

    @Override
    public void setlockOrUnLockConf(boolean islockconf) {
        if (meetingControlService != null) {
            log.E("主持人锁定会议(sdk).......islockconf:" + islockconf);
            int states = meetingControlService.setLockOrUnLockConf(islockconf);
            if (states == 0) {
                this.islockconf = islockconf;
                ControlEvent.getInstance().updateLockConfState(islockconf);
                log.E("更新当前会议锁定的状态.......islockconf:" + this.islockconf);
            }
        }
    }

    @Override
    public boolean isLockConfState() {
        return islockconf;
    }

    @Override
    public void setLockConfState(boolean islockconf) {
        this.islockconf = islockconf;
    }

    @Override
    public void delParticipants(int suid) {
        if (meetingControlService != null) {
            List<DelParticipant> delParticipantList = new ArrayList<DelParticipant>();
            DelParticipant delParticipant = new DelParticipant();
            delParticipant.setSuid(suid);
            delParticipantList.add(delParticipant);
            log.E("锁定会议主持人移除参会人(sdk).....suid:" + suid);
            meetingControlService.delParticipants(delParticipantList);
        }
    }

    @Override
    public void resetAudioDevice() {
        if (meetingControlService != null) {
            int state = meetingControlService.resetAudioDevice();
            if (state == 0) {
                log.E("重新音频设备（sdk）.....成功");
            }
        }
    }

    @Override
    public void setStartOrStopRecordingMeet(int channelid, List<SRMediaPScreenInfo> srMediaPScreenInfoList) {
        if (meetingControlService != null) {
            if (recstate == 0) {
                log.E("开始会议录制(sdk).....");
                meetingControlService.startMeetingRecord(channelid, srMediaPScreenInfoList);
            } else {
                log.E("结束会议录制(sdk).....");
                meetingControlService.stopMeetingRecord(channelid, srMediaPScreenInfoList);
            }
        }
    }

    @Override
    public int getMeetingRecord() {
        return recstate;
    }

    @Override
    public void setMeetingRecord(int recstate) {
        this.recstate = recstate;
    }

    @Override
    public void setMeetingInvite(MemberInfo memberInfo, String token, int masterId, String termName, String confId, int inviteType, String callOption, String companyId) {
        if (memberInfo == null || masterId == 0 || CommonUtils.isEmpty(termName) || CommonUtils.isEmpty(confId) || CommonUtils.isEmpty(token)) {
            return;
        }
        try {
            String msgType = "";
            InviteInfo inviteInfo = new InviteInfo();
            inviteInfo.setConfId(confId);
            inviteInfo.setTermName(termName);
            if (memberInfo.getUsertype() == 2) {
                inviteInfo.setRooms(String.valueOf(memberInfo.getSuid()));
            } else {
                inviteInfo.setParticipants(String.valueOf(memberInfo.getSuid()));
            }
            // inviteType 0 leaves msgType empty; any other value becomes its decimal text, so 3
            // becomes "3".
            if (inviteType != 0) {
                msgType = String.valueOf(inviteType);
            }
            inviteInfo.setMsgType(msgType);
            inviteInfo.setTermId(masterId);
            inviteInfo.setToken(token);
            inviteInfo.setCallOption(callOption);
            inviteInfo.setCompanyID(companyId);
            // The token is written as "***" wherever these log lines would show it.
            log.E("setMeetingInvite...suid:" + memberInfo.getSuid() + " masterId:" + masterId + " termName:" + termName + " inviteType:" + inviteType + " token:" + "***" + " ..callOption:" + callOption + " getPassUrl:" + SRPaasSDK.getInstance().getPassUrl() + " token:" + "***" + " tremId: " + masterId + " getParticipants:" + inviteInfo.getParticipants() + " confId: " + confId+"companyID");
            log.E("setMeetingInvite邀请: " + SRPaasSDK.getInstance().getPassUrl() + "/conference/inviteOnline?appId=YOUR_APP_ID&secretKey=YOUR_SECRET_KEY&token=" + "***" + "&terName=" + termName
                    + "&terId=" + masterId + "&confId=" + confId + "&companyID=" + companyId + "&participant=" + inviteInfo.getParticipants()
                    + "&rooms=" + inviteInfo.getRooms() + "&msgType=" + msgType + "&callOption=" + callOption + "&companyID=" + companyId);
            meetingServer.meetingInvite(inviteInfo);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startOrStopOnlive(OnliveInfo info, int channelid, List<SRMediaPScreenInfo> srMediaPScreenInfoList) {
        if (meetingControlService != null) {
            if (livestate == 0) {
                log.E("开始直播....(sdk)");
                meetingControlService.startMeetingLive(info, channelid, srMediaPScreenInfoList);
            } else {
                log.E("停止直播....(sdk)");
                meetingControlService.stopMeetingLive(channelid, srMediaPScreenInfoList);
            }
        }
    }

    @Override
    public int getOnliveConfState() {
        return livestate;
    }

    @Override
    public void setOnliveConfState(int livestate) {
        this.livestate = livestate;
    }

    @Override
    public void sendConfMessage(List<SendMessageTerm> termIdList, String message) {
        if (meetingControlService != null) {
            log.E("发送聊天消息(sdk)....chatMessage......message=" + message);
            int state = meetingControlService.sendConfMessage(termIdList, message);
            if (state == 0) {
                log.E("发送聊天消息(sdk)...chatMessage.......发送成功");
                ChatModel chatModel = new ChatModel();
                chatModel.setToTermIdList(termIdList);
                chatModel.setContent(message);
                ControlEvent.getInstance().updateSendMessage(chatModel);
            }
        }
    }

    @Override
    public String getLivePalyUrl() {
        return liveplayurl;
    }

    @Override
    public void setLivePalyUrl(String liveplayurl) {
        this.liveplayurl = liveplayurl;
    }

    @Override
    public void restAudio() {
        if (ConfigureModelImpl.audioManager != null) {
            log.E("LocalControlModelImpl。。。。1111....restAudio。。setMode。defaultMode:" + defaultMode + " getMode： " + ConfigureModelImpl.audioManager.getMode());
            if (currentMode != defaultMode) {
                ConfigureModelImpl.audioManager.setMode(defaultMode);
                log.E("LocalControlModelImpl。。。。openOrCloseSpeaker....restAudio。。setMode。defaultMode:" + defaultMode + " getMode： " + ConfigureModelImpl.audioManager.getMode());
                if (isBluetoothEnable) {
                    ConfigureModelImpl.audioManager.setBluetoothScoOn(false);
                    ConfigureModelImpl.audioManager.stopBluetoothSco();
                }
            }

            if (afChangeListener != null) {
                ConfigureModelImpl.audioManager.abandonAudioFocus(afChangeListener);
            }
            log.E("LocalControlModelImpl。。。restAudio。。。。currentColume:" + currentColume);
        }
        ConfigureModelImpl.audioManager = null;
    }

    @Override
    public void openOrCloseSpeaker(int speakerMode) {
        log.E("openOrCloseSpeaker....扬声器..speakMode:" + speakerMode + "  ..isBluetoothEnable=" + isBluetoothEnable + " meetingServer:" + meetingServer);
        if (ConfigureModelImpl.audioManager == null) {
            return;
        }

        try {
            speakState = speakerMode;
            boolean isShow = true;
            if (meetingServer != null) {
                meetingServer.setSpeakerMode(speakerMode);
            }
            if (speakState == 0) {
                isShow = false;
                if (isBluetoothEnable) {
                    // With a Bluetooth headset connected, earpiece mode keeps SCO on, so audio
                    // stays on the headset.
                    ConfigureModelImpl.audioManager.setBluetoothScoOn(true);
                }
                boolean speakerState = ConfigureModelImpl.audioManager.isSpeakerphoneOn();
                if (speakerState) {
                    // The speaker volume is saved before the speaker is turned off, so a later
                    // focus gain restores it. Example: a speaker volume of 10 saves currentColume
                    // = 10.
                    currentColume = ConfigureModelImpl.audioManager.getStreamVolume(ConfigureModelImpl.AudioStreamModel.STREAM_Model);
                    ConfigureModelImpl.audioManager.setSpeakerphoneOn(false);
                    log.E("LocalControlModelImpl...openOrCloseSpeaker....听筒模式..当前模式:" + ConfigureModelImpl.audioManager.getMode() + "  当前音量：" + currentColume);
                }
            } else {
                boolean speakerState = ConfigureModelImpl.audioManager.isSpeakerphoneOn();
                if (!speakerState) {
                    ConfigureModelImpl.audioManager.setSpeakerphoneOn(true);
                    log.E("LocalControlModelImpl...openOrCloseSpeaker....外放模式...当前模式:" + ConfigureModelImpl.audioManager.getMode() + "  当前音量:" + ConfigureModelImpl.audioManager.getStreamVolume(ConfigureModelImpl.AudioStreamModel.STREAM_Model));
                }

            }
            log.E("LocalControlModelImpl....isBluetoothA2dpOn:" + ConfigureModelImpl.audioManager.isBluetoothA2dpOn() + " isBluetoothScoOn:" + ConfigureModelImpl.audioManager.isBluetoothScoOn());
            ControlEvent.getInstance().localSpeakBack(isShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean getBluetoothStatus() {
        return isBluetoothEnable;
    }

    public void setAudioMode() {
        // Does nothing without an AudioManager. On API 21 and later it chooses AUDIO_MODEL, except
        // for the single device model string tested below, which gets AUDIO_MODEL_0. Older API
        // levels always get AUDIO_MODEL_0.
        if (ConfigureModelImpl.audioManager == null) {
            return;
        }

        log.E("LocalControlModelImpl..setAudioMode...SDK_INT:" + Build.VERSION.SDK_INT + " getMode： " + ConfigureModelImpl.audioManager.getMode() + " ： " + TvToolsUtil.isBox());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Build.MODEL is held as an Object and compared through toString; an empty model
            // string falls through to AUDIO_MODEL.
            Object model = Build.MODEL;
            log.E("LocalControlModelImpl..当前手机的型号...model:" + model);
            if (CommonUtils.isEmpty(model.toString()) == false && model.toString().equals("SM-G5700")) {
                ConfigureModelImpl.audioManager.setMode(ConfigureModelImpl.AudioStreamModel.AUDIO_MODEL_0);
            } else {
                ConfigureModelImpl.audioManager.setMode(ConfigureModelImpl.AudioStreamModel.AUDIO_MODEL);
            }
        } else {
            ConfigureModelImpl.audioManager.setMode(ConfigureModelImpl.AudioStreamModel.AUDIO_MODEL_0);
        }
        log.E("LocalControlModelImpl...setAudioMode..isBlueConnect:" + isBluetoothEnable + "  getMode:" + ConfigureModelImpl.audioManager.getMode());
    }

    @Override
    public void openOrCloseBlue(boolean isopen) {
        if (ConfigureModelImpl.audioManager == null) {
            return;
        }
        if (isopen) {
            if (ConfigureModelImpl.audioManager != null) {
                log.E("LocalControlModelImpl..打开蓝牙.start...isBluetoothScoOn:" + ConfigureModelImpl.audioManager.isBluetoothScoOn() + " isBluetoothA2dpOn:" + ConfigureModelImpl.audioManager.isBluetoothA2dpOn());
                ConfigureModelImpl.audioManager.setMode(ConfigureModelImpl.AudioStreamModel.AUDIO_MODEL);
                ConfigureModelImpl.audioManager.setSpeakerphoneOn(false);
                ConfigureModelImpl.audioManager.setBluetoothScoOn(true);
                ConfigureModelImpl.audioManager.startBluetoothSco();


                speakState = 0;
                ControlEvent.getInstance().localSpeakBack(false);
                log.E("LocalControlModelImpl..打开蓝牙.end...isBluetoothScoOn:" + ConfigureModelImpl.audioManager.isBluetoothScoOn() + " isBluetoothA2dpOn:" + ConfigureModelImpl.audioManager.isBluetoothA2dpOn());
            }
        } else {
            if (ConfigureModelImpl.audioManager != null) {
                log.E("LocalControlModelImpl...关闭蓝牙.start...isBluetoothScoOn:" + ConfigureModelImpl.audioManager.isBluetoothScoOn() + " isBluetoothA2dpOn:" + ConfigureModelImpl.audioManager.isBluetoothA2dpOn());
                setAudioMode();
                ConfigureModelImpl.audioManager.setSpeakerphoneOn(true);
                ConfigureModelImpl.audioManager.setBluetoothScoOn(false);
                ConfigureModelImpl.audioManager.stopBluetoothSco();

                speakState = 1;
                ControlEvent.getInstance().localSpeakBack(true);
                log.E("LocalControlModelImpl...关闭蓝牙.end...isBluetoothScoOn:" + ConfigureModelImpl.audioManager.isBluetoothScoOn() + " isBluetoothA2dpOn:" + ConfigureModelImpl.audioManager.isBluetoothA2dpOn());
            }


        }


    }

    @Override
    public int getCacheLocalSpeak() {
        return cacheLocalSpeak;
    }

    @Override
    public void setCacheLocalSpeak(int cacheLocalSpeak) {
        this.cacheLocalSpeak = cacheLocalSpeak;
    }

    @Override
    public boolean getCacheLocalMic() {
        return cacheLocalMic;
    }

    @Override
    public void setCacheLocalMic(boolean cacheLocalMic) {

        this.cacheLocalMic = cacheLocalMic;

    }

    @Override
    public int allMuteOrUnMute(boolean allFlag) {
        int states = -1;
        if (meetingControlService != null) {
            states = meetingControlService.muteAllAudio(allFlag);
        }
        if (states == 0) {
            allMuteState = allFlag;
        }
        return states;
    }

    @Override
    public int handUp(boolean isHandUp) {
        int states = -1;
        if (meetingControlService != null) {
            states = meetingControlService.handUp(isHandUp);
            log.E("SRVideoActivity....isHandUp: " + isHandUp + " handUp:" + states);
        }
        if (states == 0) {
            ControlEvent.getInstance().localHandUp(isHandUp);
        }
        return states;
    }

    @Override
    public int rspWhoHandUp(PermissionHandUp permissionHandUp) {
        int states = -1;
        if (meetingControlService != null) {
            states = meetingControlService.rspWhoHandUp(permissionHandUp);
            log.E("SRVideoActivity....rspWhoHandUp: " + permissionHandUp.isIspermission() + " handUp:" + states);
        }
        return states;
    }

    @Override
    public int putAllHandDown() {
        int states = -1;
        if (meetingControlService != null) {
            states = meetingControlService.putAllHandDown();
            log.E("SRVideoActivity.....putAllHandDown:" + states);
        }
        return states;
    }

    @Override
    public int removeTerminal(int termId) {
        int remove = -1;
        if (meetingControlService != null) {
            remove = meetingControlService.removeTerminal(termId);
        }
        return remove;
    }

    @Override
    public int setMasterId(int masterId) {
        int states = -1;
        if (meetingControlService != null) {
            states = meetingControlService.setMasterId(masterId);
        }
        if (states == 0) {
            ControlEvent.getInstance().refreshMaster(masterId);
        }
        return states;
    }

    @Override
    public int changeName(String changeName) {
        int states = -1;
        if (meetingControlService != null) {
            states = meetingControlService.changeName(changeName);
        }
        return states;
    }

    @Override
    public int lockOrUnLockVideo(int id, boolean isLocalMute) {
        int resetUnLock = -1;
        if (meetingControlService != null) {
            resetUnLock = meetingControlService.lockOrUnLock(id, isLocalMute);
        }
        return resetUnLock;
    }

    @Override
    public void getSendStreamInfo(int streamtype) {
        if (meetingControlService != null) {
            meetingControlService.getSendStreamInfo(streamtype);
        }
    }

    @Override
    public void getRecvStreamInfo(int streamtype) {
        if (meetingControlService != null) {
            meetingControlService.getRecvStreamInfo(streamtype);
        }
    }

    @Override
    public void SetUserCmdToEngine(String[] cmd) {
        if (meetingControlService != null) {
            meetingControlService.SetUserCmdToEngine(cmd);
        }
    }

    @Override
    public void setRunningStatusNotify(int type, int mode, String account) {
        if (meetingServer != null) {
            meetingServer.setRunningStatusNotify(type, mode, account);
        }
    }
    @Override
    public void clear() {
        restAudio();
        clearModelData();

        instance = null;
        activity = null;
    }

    @Override
    public void clearModelData() {
        micStates = false;
        isHead = false;
        speakState = 1;
        isonSensorChanged = false;
        allMuteState = false;
        cacheLocalMic = false;
        cacheLocalSpeak = 1;
        isBluetoothEnable = false;
        isInitAudio = false;
    }


    @Override
    public boolean getSensorEventStatus() {
        return isonSensorChanged;
    }

    @Override
    public void setSensorEventStatus(boolean isonSensorChanged) {
        this.isonSensorChanged = isonSensorChanged;
    }

    @Override
    public void openOrCloseLocalCamera(boolean isOpen, int masterId) {
        if (meetingServer == null) {
            return;
        }
        //打开摄像头
        if (isOpen) {
            log.E("openOrCloseLocalCamera...打开本地相机(sdk)...");
            meetingServer.openCamera(masterId);
        } else {//关闭摄像头
            log.E("openOrCloseLocalCamera....关闭本地相机(sdk)..");
            meetingServer.closeCamera(masterId);
        }
    }

}
