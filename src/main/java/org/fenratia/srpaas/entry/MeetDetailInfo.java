/*
 * Mutable record of one meeting's details: text fields for ids, names, the password, times, the
 * type and switches, plus two lists, rooms and participates, of the nested Participantes type.
 * Every scalar is a String, so numbers and flags arrive as text for the caller to parse. The lists
 * are stored by reference: the setters do not copy them and getRooms returns the same list, so
 * edits by either side are shared. A new instance has every field null, both lists included.
 */
package org.fenratia.srpaas.entry;

import java.util.List;

/** The details of one meeting. */
public class MeetDetailInfo {
    private String confId;
    private String confName;
    private String confPwd;
    private String suid;
    private String nickname;
    private String chairman;
    /**
     * chairmanname is kept apart from chairman, and setting one leaves the other unchanged.
     */
    private String chairmanname;
    /**
     * maxTerm holds a count as text. Integer.parseInt throws NumberFormatException when it is null
     * or not numeric.
     */
    private String maxTerm;
    /**
     * startTime and endTime keep whatever format the sender used. This class neither parses nor
     * compares them, so an end before the start is stored as is.
     */
    private String startTime;
    private String endTime;
    private String confType;
    private String createtime;
    private String anonymous;
    private String hasStarted;
    private String startType;
    private String subject;
    /**
     * micautoenable, cameraautoenable, audioenable and videoenable are strings. A null means the
     * value was never set, not that the switch is off.
     */
    private String micautoenable;
    private String ctrluserid;
    private String cameraautoenable;
    private String audioenable;
    private String msgtype;
    /**
     * ctrlpwd and confPwd are independent fields, each stored exactly as passed.
     */
    private String ctrlpwd;
    private String permanentenable;
    private String encryptalg;
    private String videoenable;
    /**
     * rooms and participates share the Participantes type, so one entry shape serves both lists.
     * Either may be null or empty, so callers should check before iterating.
     */
    private List<Participantes> rooms;
    private List<Participantes> participates;

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }
    public String getConfName() {
        return confName;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }
    public String getConfPwd() {
        return confPwd;
    }

    public void setConfPwd(String confPwd) {
        this.confPwd = confPwd;
    }
    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getChairman() {
        return chairman;
    }

    public void setChairman(String chairman) {
        this.chairman = chairman;
    }
    public void setChairmanname(String chairmanname) {
        this.chairmanname = chairmanname;
    }
    public void setMaxTerm(String maxTerm) {
        this.maxTerm = maxTerm;
    }
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public String getConfType() {
        return confType;
    }

    public void setConfType(String confType) {
        this.confType = confType;
    }
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
    public String getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }
    public String getHasStarted() {
        return hasStarted;
    }

    public void setHasStarted(String hasStarted) {
        this.hasStarted = hasStarted;
    }
    public String getStartType() {
        return startType;
    }

    public void setStartType(String startType) {
        this.startType = startType;
    }
    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
    public String getMicautoenable() {
        return micautoenable;
    }

    public void setMicautoenable(String micautoenable) {
        this.micautoenable = micautoenable;
    }
    public String getCtrluserid() {
        return ctrluserid;
    }

    public void setCtrluserid(String ctrluserid) {
        this.ctrluserid = ctrluserid;
    }
    public void setCameraautoenable(String cameraautoenable) {
        this.cameraautoenable = cameraautoenable;
    }
    public String getAudioenable() {
        return audioenable;
    }

    public void setAudioenable(String audioenable) {
        this.audioenable = audioenable;
    }
    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }
    public String getCtrlpwd() {
        return ctrlpwd;
    }

    public void setCtrlpwd(String ctrlpwd) {
        this.ctrlpwd = ctrlpwd;
    }
    public String getPermanentenable() {
        return permanentenable;
    }

    public void setPermanentenable(String permanentenable) {
        this.permanentenable = permanentenable;
    }
    public void setEncryptalg(String encryptalg) {
        this.encryptalg = encryptalg;
    }
    public String getVideoenable() {
        return videoenable;
    }

    public void setVideoenable(String videoenable) {
        this.videoenable = videoenable;
    }
    /**
     * Returns the stored list itself, or null if setRooms was never called. Iterating a null
     * result throws NullPointerException.
     */
    public List<Participantes> getRooms() {
        return rooms;
    }

    /**
     * Keeps the caller's list object, so adding to it later also changes what getRooms returns.
     */
    public void setRooms(List<Participantes> rooms) {
        this.rooms = rooms;
    }
    public void setParticipates(List<Participantes> participates) {
        this.participates = participates;
    }
    /**
     * Static nested type, so entries can be created without a MeetDetailInfo instance, e.g. new
     * MeetDetailInfo.Participantes().
     */
    public static class Participantes {
    /**
     * All four entry fields are strings, suid included, which differs from the int suid in
     * DelParticipant and ConfInfoStatus.
     */
    private String suid, nickname, thirduid, type;
    public String getSuid() { return suid; }
    public void setSuid(String suid) { this.suid = suid; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setThirduid(String thirduid) { this.thirduid = thirduid; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    }
}
