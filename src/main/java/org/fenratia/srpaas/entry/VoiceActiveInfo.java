/*
 * Reports a talker id with an energy level; both are ints and read-only.
 */
package org.fenratia.srpaas.entry;

public class VoiceActiveInfo {
    private int talk_id;
    private int energy;

    public int getTalk_id() {
        return talk_id;
    }
    public int getEnergy() {
        return energy;
    }
}
