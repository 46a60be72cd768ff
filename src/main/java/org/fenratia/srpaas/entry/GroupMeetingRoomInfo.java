/*
 * Mutable holder for two strings, a long m_confid and two int fields, each with a plain getter and
 * setter. A new instance reads null or 0.
 */
package org.fenratia.srpaas.entry;

public class GroupMeetingRoomInfo {
    private String m_conf_domain;
    private String m_gmrname;
    /**
     * m_confid is a long, unlike the String confId of other classes. Converting with
     * Long.parseLong throws NumberFormatException for a non-numeric id.
     */
    private long m_confid;
    private int m_gmrid;
    private int m_gmrtype;

    public String getM_conf_domain() {
        return m_conf_domain;
    }

    public void setM_conf_domain(String m_conf_domain) {
        this.m_conf_domain = m_conf_domain;
    }
    public String getM_gmrname() {
        return m_gmrname;
    }

    public void setM_gmrname(String m_gmrname) {
        this.m_gmrname = m_gmrname;
    }
    public long getM_confid() {
        return m_confid;
    }

    public void setM_confid(long m_confid) {
        this.m_confid = m_confid;
    }
    public int getM_gmrid() {
        return m_gmrid;
    }

    public void setM_gmrid(int m_gmrid) {
        this.m_gmrid = m_gmrid;
    }
    public int getM_gmrtype() {
        return m_gmrtype;
    }

    public void setM_gmrtype(int m_gmrtype) {
        this.m_gmrtype = m_gmrtype;
    }
}
