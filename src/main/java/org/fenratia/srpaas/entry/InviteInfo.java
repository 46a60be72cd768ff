/*
 * Plain bean of eight String fields and one int termId, each with a getter and a setter and no
 * checks. A new instance has null strings and a termId of 0.
 */
package org.fenratia.srpaas.entry;

public class InviteInfo {
    private String confId;
    private String msgType;
    /**
     * participants and rooms are single strings, not lists as in MeetDetailInfo, so the caller
     * must parse any structure inside them.
     */
    private String participants;
    private String rooms;
    /**
     * token is stored as given and never checked or refreshed here.
     */
    private String token;
    private String termName;
    private String callOption;
    private String companyID;
    /**
     * termId is the only numeric field. It reads 0 until set, and a caller cannot tell that apart
     * from an explicit 0.
     */
    private int termId;

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }
    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
    public String getParticipants() {
        return participants;
    }

    public void setParticipants(String participants) {
        this.participants = participants;
    }
    public String getRooms() {
        return rooms;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
    public String getTermName() {
        return termName;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }
    public String getCallOption() {
        return callOption;
    }

    public void setCallOption(String callOption) {
        this.callOption = callOption;
    }
    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }
    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }
}
