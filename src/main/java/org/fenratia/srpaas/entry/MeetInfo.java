/*
 * Mutable set of values that a start or join hands the engine. Text fields hold the subject,
 * password, nickname, token and the audio and video switches. Alongside them are camera and mute
 * booleans, two ints and a nested MeetingOptions. Nothing here checks values or relates one field
 * to another.
 */
package org.fenratia.srpaas.entry;

/** What a start or join hands the engine. */
public class MeetInfo {
    private String m_subject;
    private String m_confPwd;
    private String nickName;
    private String token;
    /**
     * audioenable and videoenable are strings while cameraOn and mute are booleans, so they are
     * read differently: the strings may be null, and the booleans default to false.
     */
    private String audioenable;
    private String videoenable;
    private boolean cameraOn;
    private boolean mute;
    /**
     * termtype defaults to 0 when never set.
     */
    private int termtype;
    private int thirdAudioVersion;
    /**
     * m_options holds the MeetingOptions reference as given, not a copy, and is null until set.
     */
    private MeetingOptions m_options;

    public String getM_subject() {
        return m_subject;
    }

    public void setM_subject(String m_subject) {
        this.m_subject = m_subject;
    }
    public String getM_confPwd() {
        return m_confPwd;
    }

    public void setM_confPwd(String m_confPwd) {
        this.m_confPwd = m_confPwd;
    }
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
    public String getAudioenable() {
        return audioenable;
    }

    public void setAudioenable(String audioenable) {
        this.audioenable = audioenable;
    }
    public String getVideoenable() {
        return videoenable;
    }

    public void setVideoenable(String videoenable) {
        this.videoenable = videoenable;
    }
    public boolean isCameraOn() {
        return cameraOn;
    }

    public void setCameraOn(boolean cameraOn) {
        this.cameraOn = cameraOn;
    }
    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
    public int getTermtype() {
        return termtype;
    }

    public void setTermtype(int termtype) {
        this.termtype = termtype;
    }
    public void setThirdAudioVersion(int thirdAudioVersion) {
        this.thirdAudioVersion = thirdAudioVersion;
    }
    public MeetingOptions getM_options() {
        return m_options;
    }

    public void setM_options(MeetingOptions m_options) {
        this.m_options = m_options;
    }
}
