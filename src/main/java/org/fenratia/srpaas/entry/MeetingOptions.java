/*
 * Carries two meeting options as strings; both can be set from outside but not read back, since
 * there are no getters.
 */
package org.fenratia.srpaas.entry;

public class MeetingOptions {
    private String m_confType;
    private String m_startType;

    public void setM_confType(String m_confType) {
        this.m_confType = m_confType;
    }
    public void setM_startType(String m_startType) {
        this.m_startType = m_startType;
    }
}
