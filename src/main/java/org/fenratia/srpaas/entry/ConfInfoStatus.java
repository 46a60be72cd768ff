/*
 * Mutable snapshot of a conference's state: int ids and modes, live and recording states with
 * their failure reasons and a play URL, a name, subtitle text, and five boolean flags. A new
 * instance reads 0, null or false everywhere. Each accessor touches only its own field, so nothing
 * keeps related values such as livestate and livefailreason consistent.
 */
package org.fenratia.srpaas.entry;

/** The conference's state as the server reports it. */
public class ConfInfoStatus {
    /**
     * chairmansuid is an int here, while MeetDetailInfo keeps suid as a String, so compare the two
     * only after converting one of them.
     */
    private int chairmansuid;
    private int confmode;
    private int duovideoterid;
    private int stdterseeingstyle;
    /**
     * livestate and recstate are raw ints, and this class defines none of their values.
     */
    private int livestate;
    private int recstate;
    private String confname;
    private String subtitlemsg;
    private String livefailreason;
    /**
     * liveplayurl is stored as given, with no format check.
     */
    private String liveplayurl;
    private String recfailreason;

    public int getChairmansuid() {
        return chairmansuid;
    }

    public void setChairmansuid(int chairmansuid) {
        this.chairmansuid = chairmansuid;
    }
    public int getConfmode() {
        return confmode;
    }
    public int getDuovideoterid() {
        return duovideoterid;
    }
    public int getStdterseeingstyle() {
        return stdterseeingstyle;
    }
    public int getLivestate() {
        return livestate;
    }

    public void setLivestate(int livestate) {
        this.livestate = livestate;
    }
    public int getRecstate() {
        return recstate;
    }

    public void setRecstate(int recstate) {
        this.recstate = recstate;
    }
    public String getConfname() {
        return confname;
    }

    public void setConfname(String confname) {
        this.confname = confname;
    }
    public String getSubtitlemsg() {
        return subtitlemsg;
    }
    public String getLivefailreason() {
        return livefailreason;
    }
    public String getLiveplayurl() {
        return liveplayurl;
    }

    public void setLiveplayurl(String liveplayurl) {
        this.liveplayurl = liveplayurl;
    }
    public String getRecfailreason() {
        return recfailreason;
    }
    /**
     * Of these five flags, only conflocked and forcemute have setters in this class. The other
     * three read false on a new instance.
     */
    private boolean conflocked, displaytername, duovideostart, forcemute, subtitlestart;
    public boolean isconflocked() { return conflocked; }
    public void setConflocked(boolean v) { conflocked = v; }
    public boolean isdisplaytername() { return displaytername; }
    public boolean isduovideostart() { return duovideostart; }
    public boolean isforcemute() { return forcemute; }
    public void setForcemute(boolean v) { forcemute = v; }
    public boolean issubtitlestart() { return subtitlestart; }
}
