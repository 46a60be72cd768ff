/*
 * Mutable holder of one meeting's id, password, start and end times, nickname and subject, all
 * strings that stay null until set. OnGetMeetingInfoListener.onSuccess receives it.
 */
package com.fenratia.srpaas.video.passsdk.manages;

/** The running meeting as the host sees it. */
public class ConferenceInfo {
    /**
     * The times are kept as strings, with no parsing or format check here.
     */
    private String confId, confPwd, startTime, endTime, nikeName, confSubject;

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getConfPwd() {
        return confPwd;
    }

    public void setConfPwd(String confPwd) {
        this.confPwd = confPwd;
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

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public void setConfSubject(String confSubject) {
        this.confSubject = confSubject;
    }
}
