/*
 * Records a terminal leaving a group along with a reason text; the leaving terminal can be set but
 * not read back.
 */
package org.fenratia.srpaas.entry;

public class TermExitGroupInfo {
    private TermGroupInfo exitTerm;
    private String exitreason;

    public void setExitTerm(TermGroupInfo exitTerm) {
        this.exitTerm = exitTerm;
    }
    public String getExitreason() {
        return exitreason;
    }

    public void setExitreason(String exitreason) {
        this.exitreason = exitreason;
    }
}
