/*
 * Describes one received video stream by id, bit rate, frame rate, size, codec and loss rate.
 * SRRecvStreamInfo uses this same type for its video list and for its single h239 stream.
 */
package org.fenratia.srpaas.entry;

public class RecvVideoStreamInfo {
    private int id;
    private int bitRate;
    /**
     * fps has only a getter, so it stays 0 unless something writes it without a setter.
     */
    private int fps;
    private int width;
    private int height;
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
    public int getFps() {
        return fps;
    }
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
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
