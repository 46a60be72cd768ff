package org.fenratia.srpaas.entry;

public class SRSendStreamInfo {
    private int up_qos_kbps;
    private String audioCodecName;
    private String videoCodecName;
    private String h239CodecName;
    private int network_state;
    private int audioBitrate;
    private int audioSampleRate;
    private int h239Bitrate;
    private int h239Fps;
    private int h239Width;
    private int h239Height;
    private int videoHBitrate;
    private int videoHFps;
    private int videoHWidth;
    private int videoHHeight;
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

    public void setUp_qos_kbps(int up_qos_kbps) {
        this.up_qos_kbps = up_qos_kbps;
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

    public void setNetwork_state(int network_state) {
        this.network_state = network_state;
    }
    public int getAudioBitrate() {
        return audioBitrate;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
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

    public void setH239Bitrate(int h239Bitrate) {
        this.h239Bitrate = h239Bitrate;
    }
    public int getH239Fps() {
        return h239Fps;
    }

    public void setH239Fps(int h239Fps) {
        this.h239Fps = h239Fps;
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

    public void setVideoHBitrate(int videoHBitrate) {
        this.videoHBitrate = videoHBitrate;
    }
    public int getVideoHFps() {
        return videoHFps;
    }

    public void setVideoHFps(int videoHFps) {
        this.videoHFps = videoHFps;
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

    public void setVideoMBitrate(int videoMBitrate) {
        this.videoMBitrate = videoMBitrate;
    }
    public int getVideoMFps() {
        return videoMFps;
    }

    public void setVideoMFps(int videoMFps) {
        this.videoMFps = videoMFps;
    }
    public int getVideoMWidth() {
        return videoMWidth;
    }

    public void setVideoMWidth(int videoMWidth) {
        this.videoMWidth = videoMWidth;
    }
    public int getVideoMHeight() {
        return videoMHeight;
    }

    public void setVideoMHeight(int videoMHeight) {
        this.videoMHeight = videoMHeight;
    }
    public int getVideoLBitrate() {
        return videoLBitrate;
    }

    public void setVideoLBitrate(int videoLBitrate) {
        this.videoLBitrate = videoLBitrate;
    }
    public int getVideoLFps() {
        return videoLFps;
    }

    public void setVideoLFps(int videoLFps) {
        this.videoLFps = videoLFps;
    }
    public int getVideoLWidth() {
        return videoLWidth;
    }

    public void setVideoLWidth(int videoLWidth) {
        this.videoLWidth = videoLWidth;
    }
    public int getVideoLHeight() {
        return videoLHeight;
    }

    public void setVideoLHeight(int videoLHeight) {
        this.videoLHeight = videoLHeight;
    }
}
