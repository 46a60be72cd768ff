/*
 * Holds, as mutable fields, the state of the meeting the engine is in: identity and timing
 * strings, server and relay addresses, account values, stream address prefixes, media switches, a
 * relay list and MeetingOptions. Every scalar is a String. Each setter stores its argument as
 * given and each getter returns the stored reference, so null means never set. Nothing here checks
 * fields or relates them to one another, so whoever fills the object must keep them consistent.
 */
package org.fenratia.srpaas.entry;

import java.util.List;

/** The meeting the engine is in. */
public class MeetingInfo {
    private String m_confId;
    private String m_subject;
    /**
     * m_startTime and m_endTime are stored unparsed, and no order between them is enforced.
     */
    private String m_startTime;
    private String m_endTime;
    /**
     * m_mcAddr, m_relayServer, m_relaymcAddr and m_relaymcInfo are plain strings, and no address
     * format is parsed or checked here.
     */
    private String m_mcAddr;
    private String m_relayServer;
    private String m_relaymcAddr;
    /**
     * m_relaymcInfo is a single string, separate from the m_relaymcInfos list below, and setting
     * one does not change the other.
     */
    private String m_relaymcInfo;
    private String confName;
    /**
     * confPwd is stored exactly as passed, with no hashing or masking in this class.
     */
    private String confPwd;
    private String userName;
    /**
     * paasToken, paasUid and paasNickname are independent of userName, and nothing here ties them
     * together.
     */
    private String paasToken;
    private String paasUid;
    private String paasNickname;
    private String mediaGroupId;
    private String thirdAudioKey;
    private String hasStarted;
    private String OCI;
    private String playAddrPrefix;
    private String pullAddrPrefix;
    /**
     * autoRec is a String, so any on/off meaning must be compared as text by the caller. A null
     * means it was never set.
     */
    private String autoRec;
    /**
     * videoenable, audioenable, micautoenable and camaraautoenable are strings like autoRec, each
     * read back exactly as set.
     */
    private String videoenable;
    private String audioenable;
    private String micautoenable;
    private String camaraautoenable;
    private String encryptAlg;
    /**
     * level is text, and ordering levels by String comparison puts "10" before "9", so parse it
     * before comparing numerically.
     */
    private String level;
    private String stServer;
    private String relatedCompanys;
    /**
     * m_relaymcInfos is typed List<Object>, so elements need a cast to be used. The list is stored
     * by reference, not copied, so later changes to the caller's list show here.
     */
    private List<Object> m_relaymcInfos;
    /**
     * m_options is null until setM_options runs, and it holds the caller's object rather than a
     * copy.
     */
    private MeetingOptions m_options;

    public String getM_confId() {
        return m_confId;
    }

    public void setM_confId(String m_confId) {
        this.m_confId = m_confId;
    }
    public String getM_subject() {
        return m_subject;
    }

    public void setM_subject(String m_subject) {
        this.m_subject = m_subject;
    }
    public String getM_startTime() {
        return m_startTime;
    }

    public void setM_startTime(String m_startTime) {
        this.m_startTime = m_startTime;
    }
    public String getM_endTime() {
        return m_endTime;
    }

    public void setM_endTime(String m_endTime) {
        this.m_endTime = m_endTime;
    }
    public void setM_mcAddr(String m_mcAddr) {
        this.m_mcAddr = m_mcAddr;
    }
    public void setM_relayServer(String m_relayServer) {
        this.m_relayServer = m_relayServer;
    }
    public void setM_relaymcAddr(String m_relaymcAddr) {
        this.m_relaymcAddr = m_relaymcAddr;
    }
    public void setM_relaymcInfo(String m_relaymcInfo) {
        this.m_relaymcInfo = m_relaymcInfo;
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
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setPaasToken(String paasToken) {
        this.paasToken = paasToken;
    }
    public String getPaasUid() {
        return paasUid;
    }

    public void setPaasUid(String paasUid) {
        this.paasUid = paasUid;
    }
    public String getPaasNickname() {
        return paasNickname;
    }

    public void setPaasNickname(String paasNickname) {
        this.paasNickname = paasNickname;
    }
    public void setMediaGroupId(String mediaGroupId) {
        this.mediaGroupId = mediaGroupId;
    }
    public void setThirdAudioKey(String thirdAudioKey) {
        this.thirdAudioKey = thirdAudioKey;
    }
    public String getHasStarted() {
        return hasStarted;
    }

    public void setHasStarted(String hasStarted) {
        this.hasStarted = hasStarted;
    }
    public void setOCI(String OCI) {
        this.OCI = OCI;
    }
    public void setPlayAddrPrefix(String playAddrPrefix) {
        this.playAddrPrefix = playAddrPrefix;
    }
    public void setPullAddrPrefix(String pullAddrPrefix) {
        this.pullAddrPrefix = pullAddrPrefix;
    }
    public String getAutoRec() {
        return autoRec;
    }

    public void setAutoRec(String autoRec) {
        this.autoRec = autoRec;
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
    public String getMicautoenable() {
        return micautoenable;
    }

    public void setMicautoenable(String micautoenable) {
        this.micautoenable = micautoenable;
    }
    public String getCamaraautoenable() {
        return camaraautoenable;
    }

    public void setCamaraautoenable(String camaraautoenable) {
        this.camaraautoenable = camaraautoenable;
    }
    public String getEncryptAlg() {
        return encryptAlg;
    }

    public void setEncryptAlg(String encryptAlg) {
        this.encryptAlg = encryptAlg;
    }
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
    public String getStServer() {
        return stServer;
    }

    public void setStServer(String stServer) {
        this.stServer = stServer;
    }
    public void setRelatedCompanys(String relatedCompanys) {
        this.relatedCompanys = relatedCompanys;
    }
    public void setM_relaymcInfos(List<Object> m_relaymcInfos) {
        this.m_relaymcInfos = m_relaymcInfos;
    }
    public MeetingOptions getM_options() {
        return m_options;
    }

    public void setM_options(MeetingOptions m_options) {
        this.m_options = m_options;
    }
}
