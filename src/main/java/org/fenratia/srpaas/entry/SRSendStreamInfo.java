/*
 * Gathers what this terminal sends: an upstream figure, a network state, the audio codec and
 * rates, an h239 stream, and three video sets H, M and L, each with bit rate, frame rate, width
 * and height. Only the codec names, the audio sample rate and the h239 and H-set sizes have
 * setters. Every other field has a getter only and reads 0 until something writes it without a
 * setter.
 */
package org.fenratia.srpaas.entry;

public class SRSendStreamInfo {
    private int up_qos_kbps;
    /**
     * The codec names are strings, null until set, and none is checked against a list of allowed
     * codecs.
     */
    private String audioCodecName;
    private String videoCodecName;
    private String h239CodecName;
    /**
     * network_state here and network_status in SRRecvStreamInfo are separate fields with different
     * names, so code that reads both sides must use each name.
     */
    private int network_state;
    private int audioBitrate;
    private int audioSampleRate;
    private int h239Bitrate;
    private int h239Fps;
    private int h239Width;
    private int h239Height;
    /**
     * In the H set, width and height can be set but bitrate and fps cannot, so a sender filled
     * only through setters reports a size with a rate of 0.
     */
    private int videoHBitrate;
    private int videoHFps;
    private int videoHWidth;
    private int videoHHeight;
    /**
     * The M and L sets have no setters at all.
     */
    private int videoMBitrate;
    private int videoMFps;
    private int videoMWidth;
    private int videoMHeight;
    private int videoLBitrate;
    private int videoLFps;
    private int videoLWidth;
    private int videoLHeight;

    public int getUp_qos_kbps() {
        return up_qos_kbps;
    }
    public String getAudioCodecName() {
        return audioCodecName;
    }

    public void setAudioCodecName(String audioCodecName) {
        this.audioCodecName = audioCodecName;
    }
    public String getVideoCodecName() {
        return videoCodecName;
    }

    public void setVideoCodecName(String videoCodecName) {
        this.videoCodecName = videoCodecName;
    }
    public String getH239CodecName() {
        return h239CodecName;
    }

    public void setH239CodecName(String h239CodecName) {
        this.h239CodecName = h239CodecName;
    }
    public int getNetwork_state() {
        return network_state;
    }
    public int getAudioBitrate() {
        return audioBitrate;
    }
    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }
    public int getH239Bitrate() {
        return h239Bitrate;
    }
    public int getH239Fps() {
        return h239Fps;
    }
    public int getH239Width() {
        return h239Width;
    }

    public void setH239Width(int h239Width) {
        this.h239Width = h239Width;
    }
    public int getH239Height() {
        return h239Height;
    }

    public void setH239Height(int h239Height) {
        this.h239Height = h239Height;
    }
    public int getVideoHBitrate() {
        return videoHBitrate;
    }
    public int getVideoHFps() {
        return videoHFps;
    }
    public int getVideoHWidth() {
        return videoHWidth;
    }

    public void setVideoHWidth(int videoHWidth) {
        this.videoHWidth = videoHWidth;
    }
    public int getVideoHHeight() {
        return videoHHeight;
    }

    public void setVideoHHeight(int videoHHeight) {
        this.videoHHeight = videoHHeight;
    }
    public int getVideoMBitrate() {
        return videoMBitrate;
    }
    public int getVideoMFps() {
        return videoMFps;
    }
    public int getVideoMWidth() {
        return videoMWidth;
    }
    public int getVideoMHeight() {
        return videoMHeight;
    }
    public int getVideoLBitrate() {
        return videoLBitrate;
    }
    public int getVideoLFps() {
        return videoLFps;
    }
    public int getVideoLWidth() {
        return videoLWidth;
    }
    public int getVideoLHeight() {
        return videoLHeight;
    }
}
