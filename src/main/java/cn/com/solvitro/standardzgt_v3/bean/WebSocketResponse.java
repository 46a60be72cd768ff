/*
 * Plain bean holding a conference number and a type as strings, each with a getter and setter; it
 * contains no parsing logic.
 */
package cn.com.solvitro.standardzgt_v3.bean;

public class WebSocketResponse {

    private String conferenceNum;
    private String type;

    public String getConferenceNum() {
        return conferenceNum;
    }

    public void setConferenceNum(String conferenceNum) {
        this.conferenceNum = conferenceNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
