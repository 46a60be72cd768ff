/*
 * Identifies one screen by an int id and an int type; this class does not define what the numbers
 * mean.
 */
package org.fenratia.srpaas.entry;

public class SRMediaPScreenInfo {
    private int screenid;
    private int screentype;

    public int getScreenid() {
        return screenid;
    }

    public void setScreenid(int screenid) {
        this.screenid = screenid;
    }
    public int getScreentype() {
        return screentype;
    }

    public void setScreentype(int screentype) {
        this.screentype = screentype;
    }
}
