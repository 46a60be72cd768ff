/*
 * Carries a terminal list as the engine reports it: a conference id, a term id, a master id, a duo
 * term id and the TermInfo entries, each set separately.
 */
package com.fenratia.srpaas.video.model.bean;

import java.util.List;
import org.fenratia.srpaas.entry.TermInfo;

/** The terminal list the engine reported. */
public class TermListBean {
    private String conf_id;
    private int term_id;
    private int master_id;
    private int duo_term_id;
    /**
     * Stays null until setTermInfoList is called, so readers have to check for null before
     * iterating.
     */
    private List<TermInfo> termInfoList;

    public String getConf_id() {
        return conf_id;
    }

    public void setConf_id(String conf_id) {
        this.conf_id = conf_id;
    }
    public int getTerm_id() {
        return term_id;
    }

    public void setTerm_id(int term_id) {
        this.term_id = term_id;
    }
    public int getMaster_id() {
        return master_id;
    }

    public void setMaster_id(int master_id) {
        this.master_id = master_id;
    }
    public int getDuo_term_id() {
        return duo_term_id;
    }

    public void setDuo_term_id(int duo_term_id) {
        this.duo_term_id = duo_term_id;
    }
    public List<TermInfo> getTermInfoList() {
        return termInfoList;
    }

    public void setTermInfoList(List<TermInfo> termInfoList) {
        this.termInfoList = termInfoList;
    }
}
