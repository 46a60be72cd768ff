/*
 * Declares the in-meeting control operations a presenter offers: local microphone, speaker and
 * camera switches, audio device and Bluetooth handling, recording and live streaming, muting, hand
 * raising, conference messages, stream statistics, renaming and conference locking. Many actions
 * come as a setter paired with a getter, so an implementation keeps that state between calls.
 */
package com.fenratia.srpaas.video.prestener;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;

import com.fenratia.srpaas.video.model.entry.MemberInfo;

import java.util.List;

import org.fenratia.srpaas.entry.OnliveInfo;
import org.fenratia.srpaas.entry.PermissionHandUp;
import org.fenratia.srpaas.entry.SRMediaPScreenInfo;
import org.fenratia.srpaas.entry.SendMessageTerm;

public interface IMeetControlPrestener {
    /**
     * 接听方法
     *
     * @param mIntent
     * @param ringtoneType
     * @return
     */
    int localMicAudio(Activity mIntent, int ringtoneType);

    /**
     * 打开或关闭扬声器
     *
     * @param speekTtpe
     */
    void openOrCloseLocalSpeak(int speekTtpe);

    /**
     * @param bEnable
     */
    public void openOrCloseLocalMicAudio(boolean bEnable);

    /**
     * 打开或关闭本地摄像头
     *
     * @param openCamera
     * @param cameraType
     */
    void openOrCloseLocalCamera(boolean openCamera, int cameraType);

    /**
     * 扬声器的状态
     *
     * @return
     */
    int getSpeakState();


    void localSpeak();

    /**
     * Recording here and live streaming in startOrStopOnlive both take a mode together with a list
     * of SRMediaPScreenInfo entries.
     */
    void setStartOrStopRecordingMeet(int mode, List<SRMediaPScreenInfo> dwConfScreenlayout);

    /***
     * 初始化音频
     */
    void initAudo(Activity mContext);


    void meetControl(Activity activity, String confId, MemberInfo termModel, boolean isMute, String md5PassWrod);

    void startOrStopOnlive(OnliveInfo onLiveInfo, int mode, List<SRMediaPScreenInfo> dwConfScreenlayout);

    int getOnliveConfState();

    int getMeetingRecord();

    void setMicState(boolean isOn);


    boolean getMicState();

    void setStreamVolme(boolean mHj);

    void clearData();

    String getLivePalyUrl();

    void resetAudioDevice();

    void setSensorEventChange(boolean isFar);

    void setHeadset(boolean mHeadsetPlugged);

    void setForceMute(boolean isForceMute);

    boolean isForceMute();

    void allMuteOrUnAllMute(boolean isMute);

    void allMuteOrUnForceMute(boolean isMute);

    /**
     * Hand-raise calls return an int result, and rspWhoHandUp answers one specific
     * PermissionHandUp request.
     */
    int handUp(boolean isHandUp);

    int putAllHandDown();

    int rspWhoHandUp(PermissionHandUp handUpModel);

    boolean isHandUp();

    void sendConfMessage(List<SendMessageTerm> messageTermList, String message);

    void getSendStreamInfo(int terminalId);

    void getRecvStreamInfo(int terminalId);

    void changeName(String nickName, int termId);

    void SetUserCmdToEngine(String[] userCmds);

    void setRunningStatusNotify(int runType, int runEnable, String runUrl);

    void setOutputDeviceVolume(int outputDeviceVolume);

    /**
     * The cached speaker and mic values have their own setters and getters, separate from the live
     * speaker and mic calls above.
     */
    void setCacheLocalSpeak(int cacheLocalSpeak);

    void setCacheLocalMic(boolean isCacheLocalMic);

    int getCacheLocalSpeak();

    boolean getCacheLocalMic();

    void setlockOrUnLockConf(boolean isLock);

    void setLockConfState(boolean lockConfState);

    boolean isLockConfState();

    void onBluetoothStatus(int status, BluetoothAdapter mBTAdapter);

    boolean getBluetoothStatus();
}
