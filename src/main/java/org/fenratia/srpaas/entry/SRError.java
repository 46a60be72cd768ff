/*
 * Holds an error as a short reason, a detailed reason and an int code; only the brief reason has a
 * setter, and the other two have getters only.
 */
package org.fenratia.srpaas.entry;

public class SRError {
    private String brief_reason;
    private String detail_reason;
    private int cur_error;

    public String getBrief_reason() {
        return brief_reason;
    }

    public void setBrief_reason(String brief_reason) {
        this.brief_reason = brief_reason;
    }
    public String getDetail_reason() {
        return detail_reason;
    }
    public int getCur_error() {
        return cur_error;
    }
}
