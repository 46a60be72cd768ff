/*
 * Gathers what is being received: a downstream figure, a network status, one entry per received
 * audio and video stream, and a separate h239 stream described with the video type.
 */
package org.fenratia.srpaas.entry;

import java.util.List;

public class SRRecvStreamInfo {
    /**
     * down_qos_kbps and network_status have getters only, so they stay 0 unless something writes
     * them without a setter.
     */
    private int down_qos_kbps;
    private int network_status;
    /**
     * Both lists stay null until their setters run, so callers that iterate them must allow for
     * null.
     */
    private List<RecvAudioStreamInfo> recvAudioStreamInfoList;
    private List<RecvVideoStreamInfo> recvVideoStreamInfoList;
    private RecvVideoStreamInfo recvH239StreamInfo;

    public int getDown_qos_kbps() {
        return down_qos_kbps;
    }
    public int getNetwork_status() {
        return network_status;
    }
    public List<RecvAudioStreamInfo> getRecvAudioStreamInfoList() {
        return recvAudioStreamInfoList;
    }

    public void setRecvAudioStreamInfoList(List<RecvAudioStreamInfo> recvAudioStreamInfoList) {
        this.recvAudioStreamInfoList = recvAudioStreamInfoList;
    }
    public List<RecvVideoStreamInfo> getRecvVideoStreamInfoList() {
        return recvVideoStreamInfoList;
    }

    public void setRecvVideoStreamInfoList(List<RecvVideoStreamInfo> recvVideoStreamInfoList) {
        this.recvVideoStreamInfoList = recvVideoStreamInfoList;
    }
    public RecvVideoStreamInfo getRecvH239StreamInfo() {
        return recvH239StreamInfo;
    }

    public void setRecvH239StreamInfo(RecvVideoStreamInfo recvH239StreamInfo) {
        this.recvH239StreamInfo = recvH239StreamInfo;
    }
}
