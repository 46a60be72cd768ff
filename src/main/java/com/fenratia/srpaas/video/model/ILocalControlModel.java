/*
 * Declares the local terminal's conference controls in one interface. Cached state is kept as
 * getter and setter pairs, such as mic, headset, force mute, conference lock, recording, live
 * state and live URL. Alongside these are commands that act on the meeting, such as muting
 * terminals, raising hands, removing terminals and requesting stream information.
 */
package com.fenratia.srpaas.video.model;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;

import com.fenratia.srpaas.video.model.entry.MemberInfo;

import org.fenratia.srpaas.entry.OnliveInfo;
import org.fenratia.srpaas.entry.PermissionHandUp;
import org.fenratia.srpaas.entry.SRMediaPScreenInfo;
import org.fenratia.srpaas.entry.SendMessageTerm;

import java.util.List;

/** The local terminal's controls: audio, camera, hands, locks, record, live (LocalControlModelImpl). */
public interface ILocalControlModel {
    boolean getMicState();
    void setMicState(boolean isMicState);
    void mute(boolean isMute, int termId);
    int getSpeakerState();
    /**
     * Bluetooth changes come in as a state code together with the adapter that reported them,
     * while getBluetoothStatus and openOrCloseBlue work with a plain on or off flag.
     */
    void onBluetoothStatus(int state, BluetoothAdapter mBluetoothAdapter);
    boolean getHeadState();
    void setHeadState(boolean isHead);
    void initAudio(Activity context);
    void setStreamVolme(boolean isRest);
    void setOutputDeviceVolume(int volume);
    void localMicAudio(boolean isMute, int currentTermId);
    void allMuteOrUnForceMute(boolean isforcemute);
    boolean isForceMute();
    void setForceMute(boolean isMute);
    void setlockOrUnLockConf(boolean islockconf);
    boolean isLockConfState();
    void setLockConfState(boolean islockconf);
    void delParticipants(int suid);
    void resetAudioDevice();
    /**
     * Recording and live streaming both take a channel id and the list of screen streams to
     * include, and their states are read back as ints through getMeetingRecord and
     * getOnliveConfState.
     */
    void setStartOrStopRecordingMeet(int channelid, List<SRMediaPScreenInfo> srMediaPScreenInfoList);
    int getMeetingRecord();
    void setMeetingRecord(int recstate);
    /**
     * An invitation takes the invitee together with a token, master id, terminal name, conference
     * id, invite type, call option and company id.
     */
    void setMeetingInvite(MemberInfo memberInfo, String token, int masterId, String termName, String confId, int inviteType, String callOption, String companyId);
    void startOrStopOnlive(OnliveInfo info, int channelid, List<SRMediaPScreenInfo> srMediaPScreenInfoList);
    int getOnliveConfState();
    void setOnliveConfState(int livestate);
    void sendConfMessage(List<SendMessageTerm> termIdList, String message);
    String getLivePalyUrl();
    void setLivePalyUrl(String liveplayurl);
    void restAudio();
    void openOrCloseSpeaker(int speakerMode);
    boolean getBluetoothStatus();
    void openOrCloseBlue(boolean isopen);
    int getCacheLocalSpeak();
    void setCacheLocalSpeak(int cacheLocalSpeak);
    boolean getCacheLocalMic();
    void setCacheLocalMic(boolean cacheLocalMic);
    /**
     * The commands from here to lockOrUnLockVideo each return an int, while the void methods
     * before them return no result.
     */
    int allMuteOrUnMute(boolean allFlag);
    int handUp(boolean isHandUp);
    int rspWhoHandUp(PermissionHandUp permissionHandUp);
    int putAllHandDown();
    int removeTerminal(int termId);
    int setMasterId(int masterId);
    int changeName(String changeName);
    int lockOrUnLockVideo(int id, boolean isLocalMute);
    /**
     * Stream information is requested for one stream type at a time, and these calls return
     * nothing to the caller.
     */
    void getSendStreamInfo(int streamtype);
    void getRecvStreamInfo(int streamtype);
    void SetUserCmdToEngine(String[] cmd);
    void setRunningStatusNotify(int type, int mode, String account);
    void clear();
    void clearModelData();
    boolean getSensorEventStatus();
    void setSensorEventStatus(boolean isonSensorChanged);
    void openOrCloseLocalCamera(boolean isOpen, int masterId);
}
