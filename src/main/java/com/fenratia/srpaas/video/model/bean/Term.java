/*
 * A plain holder for one terminal in the hand-up flow: its id and name, whether its hand is
 * raised, and a handupterid value. All fields start at zero, null or false until they are set.
 */
package com.fenratia.srpaas.video.model.bean;

public class Term {
    private int termId;
    private int handupterid;
    private String termName;
    private boolean handUp;

    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }
    public int getHandupterid() {
        return handupterid;
    }

    public void setHandupterid(int handupterid) {
        this.handupterid = handupterid;
    }
    public String getTermName() {
        return termName;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }
    public boolean isHandUp() {
        return handUp;
    }

    public void setHandUp(boolean handUp) {
        this.handUp = handUp;
    }
}
