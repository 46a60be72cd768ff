/*
 * Carries the int suid of one participant, which is 0 until set.
 */
package org.fenratia.srpaas.entry;

public class DelParticipant {
    private int suid;

    public int getSuid() {
        return suid;
    }

    public void setSuid(int suid) {
        this.suid = suid;
    }
}
