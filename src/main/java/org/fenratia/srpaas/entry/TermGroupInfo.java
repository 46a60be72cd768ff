/*
 * Describes a terminal's group membership by name, domain, int suid and group room; all four
 * fields have setters and no getters.
 */
package org.fenratia.srpaas.entry;

public class TermGroupInfo {
    private String m_tername;
    private String m_userDomain;
    private int m_usersuid;
    private GroupMeetingRoomInfo m_userGroup;

    public void setM_tername(String m_tername) {
        this.m_tername = m_tername;
    }
    public void setM_userDomain(String m_userDomain) {
        this.m_userDomain = m_userDomain;
    }
    public void setM_usersuid(int m_usersuid) {
        this.m_usersuid = m_usersuid;
    }
    public void setM_userGroup(GroupMeetingRoomInfo m_userGroup) {
        this.m_userGroup = m_userGroup;
    }
}
