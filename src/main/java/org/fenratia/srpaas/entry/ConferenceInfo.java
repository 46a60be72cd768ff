/*
 * Mutable record for one meeting of the server's meeting list. Every field, including ids, times,
 * counts and on/off switches such as videoenable, is a String, so callers must parse them and
 * treat null as not set. Each accessor only reads or writes its own field, and nothing is checked,
 * trimmed or derived from another field.
 */
package org.fenratia.srpaas.entry;

/** One meeting of the server's meeting list. */
public class ConferenceInfo {
    /**
     * confId is text, so an id such as "0012" keeps its leading zeros, which an int would drop.
     * Compare it with equals, not ==.
     */
    private String confId;
    private String confName;
    /**
     * confPwd is stored exactly as passed, with no hashing or masking in this class.
     */
    private String confPwd;
    private String suid;
    private String nickname;
    /**
     * startTime and endTime are plain strings. Their format is not fixed here, so ordering them by
     * string comparison holds only when the sender uses a fixed-width format.
     */
    private String startTime;
    private String endTime;
    private String confType;
    private String startType;
    private String anonymous;
    /**
     * hasStarted is a String, not a boolean, so the caller must compare its value as text.
     */
    private String hasStarted;
    private String createTime;
    private String msgType;
    private String micAutoEnable;
    private String camaraAutoEnable;
    private String encryptAlg;
    /**
     * chairmanName and chairman are separate fields, and setting one does not update the other.
     */
    private String chairmanName;
    private String chairman;
    private String subject;
    /**
     * maxterm holds a count as text. Integer.parseInt on it throws NumberFormatException when it
     * is null or not a number.
     */
    private String maxterm;
    /**
     * videoenable, audioenable and permanentenable are strings like the rest, and a null means the
     * value was never set.
     */
    private String videoenable;
    private String audioenable;
    private String permanentenable;
    /**
     * ctrluserid and ctrlpwd are set independently of suid and confPwd, and nothing here links
     * them.
     */
    private String ctrluserid;
    private String ctrlpwd;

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
    public String getStartType() {
        return startType;
    }

    public void setStartType(String startType) {
        this.startType = startType;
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
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
    public void setMicAutoEnable(String micAutoEnable) {
        this.micAutoEnable = micAutoEnable;
    }
    public void setCamaraAutoEnable(String camaraAutoEnable) {
        this.camaraAutoEnable = camaraAutoEnable;
    }
    public String getEncryptAlg() {
        return encryptAlg;
    }

    public void setEncryptAlg(String encryptAlg) {
        this.encryptAlg = encryptAlg;
    }
    public void setChairmanName(String chairmanName) {
        this.chairmanName = chairmanName;
    }
    public String getChairman() {
        return chairman;
    }

    public void setChairman(String chairman) {
        this.chairman = chairman;
    }
    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
    public void setMaxterm(String maxterm) {
        this.maxterm = maxterm;
    }
    public String getVideoenable() {
        return videoenable;
    }

    public void setVideoenable(String videoenable) {
        this.videoenable = videoenable;
    }
    public String getAudioenable() {
        return audioenable;
    }

    public void setAudioenable(String audioenable) {
        this.audioenable = audioenable;
    }
    public String getPermanentenable() {
        return permanentenable;
    }

    public void setPermanentenable(String permanentenable) {
        this.permanentenable = permanentenable;
    }
    public String getCtrluserid() {
        return ctrluserid;
    }

    public void setCtrluserid(String ctrluserid) {
        this.ctrluserid = ctrluserid;
    }
    public String getCtrlpwd() {
        return ctrlpwd;
    }

    public void setCtrlpwd(String ctrlpwd) {
        this.ctrlpwd = ctrlpwd;
    }
}
