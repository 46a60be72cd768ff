/*
 * Pairs an int terminal id with a yes-or-no permission. Only the constructor sets the flag,
 * because it has no setter, while termid can still be changed afterwards.
 */
package org.fenratia.srpaas.entry;

/** The chair's answer to a raised hand. */
public class PermissionHandUp {
    private int termid;
    private boolean ispermission;

    public int getTermid() {
        return termid;
    }

    public void setTermid(int termid) {
        this.termid = termid;
    }
    public boolean isIspermission() {
        return ispermission;
    }
    public PermissionHandUp(int termid, boolean ispermission) { this.termid = termid; this.ispermission = ispermission; }
}
