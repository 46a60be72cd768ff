package org.fenratia.srpaas.entry;

/** An annotation drawn on a shared screen. */
public class ScreenLableAttr {
    private int termid;

    public int getTermid() {
        return termid;
    }

    public void setTermid(int termid) {
        this.termid = termid;
    }
}
