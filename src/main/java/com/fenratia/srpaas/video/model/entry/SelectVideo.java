/*
 * Plain mutable record of one remote-video request: the terminal wanted, the video type, a
 * terminal id to replace and a delay type. All four are ints that default to 0 until set.
 */
package com.fenratia.srpaas.video.model.entry;

/** A remote video asked of the engine. */
public class SelectVideo {
    private int termId;
    private int videoType;
    private int replaceterid;
    private int delayType;

    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }
    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
    public int getReplaceterid() {
        return replaceterid;
    }

    public void setReplaceterid(int replaceterid) {
        this.replaceterid = replaceterid;
    }
    public int getDelayType() {
        return delayType;
    }

    public void setDelayType(int delayType) {
        this.delayType = delayType;
    }
}
