/*
 * Wraps one int terminal id with a getter and a setter.
 */
package org.fenratia.srpaas.entry;

public class SendMessageTerm {
    private int termId;

    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }
}
