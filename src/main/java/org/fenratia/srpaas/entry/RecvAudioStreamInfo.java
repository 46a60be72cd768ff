/*
 * Describes one received audio stream: id, bit rate, sample rate, channel count, codec name and
 * loss rate.
 */
package org.fenratia.srpaas.entry;

public class RecvAudioStreamInfo {
    private int id;
    private int bitRate;
    private int sampleRate;
    /**
     * recCodecChs has only a getter, so it stays 0 unless something writes it without a setter.
     */
    private int recCodecChs;
    private String codecName;
    /**
     * loseRate is a float stored as given, with no range check.
     */
    private float loseRate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }
    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
    public int getRecCodecChs() {
        return recCodecChs;
    }
    public String getCodecName() {
        return codecName;
    }

    public void setCodecName(String codecName) {
        this.codecName = codecName;
    }
    public float getLoseRate() {
        return loseRate;
    }

    public void setLoseRate(float loseRate) {
        this.loseRate = loseRate;
    }
}
