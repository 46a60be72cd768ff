/*
 * Holds one meeting terminal's state as plain mutable fields, each with a getter and a setter.
 * Nothing is checked or derived, and no field is kept in step with another. A fresh instance reads
 * as id 0, name null, camera off, hand down, unmuted and offline.
 */
package org.fenratia.srpaas.entry;

/** A terminal of the meeting. */
public class TermInfo {
    private int termid;
    /**
     * suid is an int here but a String in UserInfo, so matching a terminal to a user needs a
     * conversion such as StringUtil.StringToInt, which returns 0 for text that is not a number.
     */
    private int suid;
    private int usertype;
    private int devicetype;
    private int specialtype;
    private int delayflag;
    /**
     * replaceterid is an int like termid, but nothing here links the two.
     */
    private int replaceterid;
    private int videoType;
    private int audioDeviceState;
    private int state;
    private String tername;
    /**
     * The three booleans carry an is prefix in their names, so their getters are isIscamera_on,
     * isIshandup and isIsmuted.
     */
    private boolean iscamera_on;
    private boolean ishandup;
    private boolean ismuted;

    public int getTermid() {
        return termid;
    }

    public void setTermid(int termid) {
        this.termid = termid;
    }
    public int getSuid() {
        return suid;
    }

    public void setSuid(int suid) {
        this.suid = suid;
    }
    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }
    public int getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }
    public int getSpecialtype() {
        return specialtype;
    }

    public void setSpecialtype(int specialtype) {
        this.specialtype = specialtype;
    }
    public int getDelayflag() {
        return delayflag;
    }

    public void setDelayflag(int delayflag) {
        this.delayflag = delayflag;
    }
    public int getReplaceterid() {
        return replaceterid;
    }

    public void setReplaceterid(int replaceterid) {
        this.replaceterid = replaceterid;
    }
    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
    public int getAudioDeviceState() {
        return audioDeviceState;
    }

    public void setAudioDeviceState(int audioDeviceState) {
        this.audioDeviceState = audioDeviceState;
    }
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
    public String getTername() {
        return tername;
    }

    public void setTername(String tername) {
        this.tername = tername;
    }
    public boolean isIscamera_on() {
        return iscamera_on;
    }

    public void setIscamera_on(boolean iscamera_on) {
        this.iscamera_on = iscamera_on;
    }
    public boolean isIshandup() {
        return ishandup;
    }

    public void setIshandup(boolean ishandup) {
        this.ishandup = ishandup;
    }
    public boolean isIsmuted() {
        return ismuted;
    }

    public void setIsmuted(boolean ismuted) {
        this.ismuted = ismuted;
    }
    /**
     * online is declared after the other accessors and defaults to false; its getter is spelled
     * isonline, all lower case after is.
     */
    private boolean online;
    public boolean isonline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
}
