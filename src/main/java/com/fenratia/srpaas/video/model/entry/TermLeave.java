/*
 * Pairs the id of a terminal that left with the SRError reported for it. srError stays null and
 * leaveterid stays 0 until set.
 */
package com.fenratia.srpaas.video.model.entry;

import org.fenratia.srpaas.entry.SRError;

public class TermLeave {
    private int leaveterid;
    private SRError srError;

    public int getLeaveterid() {
        return leaveterid;
    }

    public void setLeaveterid(int leaveterid) {
        this.leaveterid = leaveterid;
    }
    public SRError getSrError() {
        return srError;
    }

    public void setSrError(SRError srError) {
        this.srError = srError;
    }
}
