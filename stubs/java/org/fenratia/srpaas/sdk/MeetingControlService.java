package org.fenratia.srpaas.sdk;

import org.fenratia.srpaas.entry.DelParticipant;
import org.fenratia.srpaas.entry.OnliveInfo;
import org.fenratia.srpaas.entry.PermissionHandUp;
import org.fenratia.srpaas.entry.RecvAudioStreamInfo;
import org.fenratia.srpaas.entry.RecvVideoStreamInfo;
import org.fenratia.srpaas.entry.SRMediaPScreenInfo;
import org.fenratia.srpaas.entry.SRRecvStreamInfo;
import org.fenratia.srpaas.entry.SRSendStreamInfo;
import org.fenratia.srpaas.entry.SendMessageTerm;
import org.fenratia.srpaas.entry.TermInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's meeting-control service (not available here): each control call on
 * the running meeting is answered with the engine's callback for it, built from the call's
 * arguments and the running meeting (stream statistics: the asked terminal's mic and camera state,
 * the frame sizes this terminal sent). Calls return 0 (sent) or -1 (no meeting).
 */
public class MeetingControlService {

    private final MeetingService ms;

    MeetingControlService(MeetingService ms) {
        this.ms = ms;
    }

    private int selfId() {
        return ms.self == null ? 0 : ms.self.getTermid();
    }

    public int muteAudio(int termId) {
        if (ms.meeting == null) return -1;
        if (termId == selfId()) { // the terminal's own microphone: kept, no order comes back to it
            ms.self.setIsmuted(true);
            return 0;
        }
        ms.notifyAll(l -> l.onTermAudioRecUnOrMuteCallBack(termId, true));
        return 0;
    }

    public int unMuteAudio(int termId) {
        if (ms.meeting == null) return -1;
        if (termId == selfId()) { // the terminal's own microphone: kept, no order comes back to it
            ms.self.setIsmuted(false);
            return 0;
        }
        ms.notifyAll(l -> l.onTermAudioRecUnOrMuteCallBack(termId, false));
        return 0;
    }

    public int muteAllAudio(boolean mute) {
        if (ms.meeting == null) return -1;
        ms.notifyAll(l -> l.onMuteAudioAllTermNotifyCallBack(mute));
        return 0;
    }

    public int setForceMuteAudio(boolean force) {
        if (ms.meeting == null) return -1;
        ms.meeting.forceMute = force;
        ms.notifyAll(l -> l.onConfForceMuteAllTermCallBack(force));
        return 0;
    }

    public void SetOutputDeviceVolume(int volume) {
    }

    public int resetAudioDevice() {
        return 0;
    }

    public int handUp(boolean up) {
        if (ms.meeting == null) return -1;
        int id = selfId();
        ms.notifyAll(l -> l.onTermHandUpCallBack(id, up));
        return 0;
    }

    public int putAllHandDown() {
        if (ms.meeting == null) return -1;
        ms.notifyAll(MeetingServiceListener::OnIndTerPutAllHandDownCallBack);
        return 0;
    }

    public int rspWhoHandUp(PermissionHandUp answer) {
        if (ms.meeting == null) return -1;
        if (answer.getTermid() == selfId()) {
            ms.notifyAll(l -> l.OnIndPermissionHandUpCallBack(answer.isIspermission()));
        }
        return 0;
    }

    public int setMasterId(int termId) {
        if (ms.meeting == null) return -1;
        ms.meeting.chair = termId;
        ms.notifyAll(l -> l.onMasterTransferCallBack(termId));
        return 0;
    }

    public int removeTerminal(int termId) {
        if (ms.meeting == null) return -1;
        ms.meeting.terms.removeIf(t -> t.getTermid() == termId);
        ms.notifyAll(l -> l.onTermLeaveCallBack(termId, null));
        return 0;
    }

    public void delParticipants(List<DelParticipant> list) {
        List<TermInfo> removed = new ArrayList<>();
        for (DelParticipant p : list) {
            TermInfo t = new TermInfo();
            t.setSuid(p.getSuid());
            removed.add(t);
        }
        ms.notifyAll(l -> l.onUpdateDelPaticipantsCallback(removed));
    }

    public int changeName(String name) {
        if (ms.meeting == null) return -1;
        ms.self.setTername(name);
        int id = selfId();
        ms.notifyAll(l -> l.onTermChangeNameCallBack(id, name));
        return 0;
    }

    public int lockOrUnLock(int termId, boolean lock) {
        if (ms.meeting == null) return -1;
        ms.notifyAll(l -> l.onLockOrUnLockVideoCallBack(termId, lock));
        return 0;
    }

    public int setLockOrUnLockConf(boolean lock) {
        if (ms.meeting == null) return -1;
        ms.meeting.locked = lock;
        ms.getConfInfoState();
        return 0;
    }

    public int sendConfMessage(List<SendMessageTerm> to, String msg) {
        if (ms.meeting == null) return -1;
        int id = selfId();
        for (SendMessageTerm t : to) {
            if (t.getTermId() == id) ms.notifyAll(l -> l.OnRecvConfMessageCallBack(id, msg));
        }
        return 0;
    }

    public void startMeetingRecord(int channelId, List<SRMediaPScreenInfo> screens) {
        if (ms.status != null) ms.status.setRecstate(1);
        ms.notifyAll(l -> l.onIndTerCRSRecStateCallBack(1, null));
    }

    public void stopMeetingRecord(int channelId, List<SRMediaPScreenInfo> screens) {
        if (ms.status != null) ms.status.setRecstate(0);
        ms.notifyAll(l -> l.onIndTerCRSRecStateCallBack(0, null));
    }

    public void startMeetingLive(OnliveInfo info, int channelId, List<SRMediaPScreenInfo> screens) {
        String url = ms.getDoMain() + "/live/" + (ms.meeting == null ? "" : ms.meeting.confId);
        if (ms.status != null) {
            ms.status.setLivestate(1);
            ms.status.setLiveplayurl(url);
        }
        ms.notifyAll(l -> l.OnIndLiveSettingChangedCallBack(info));
        ms.notifyAll(l -> l.OnIndTerCRSLiveStateCallBack(1, url, null));
    }

    public void stopMeetingLive(int channelId, List<SRMediaPScreenInfo> screens) {
        if (ms.status != null) ms.status.setLivestate(0);
        ms.notifyAll(l -> l.OnIndTerCRSLiveStateCallBack(0, "", null));
    }

    private TermInfo term(int termId) {
        if (ms.meeting == null) return null;
        for (TermInfo t : ms.meeting.terms) if (t.getTermid() == termId) return t;
        return null;
    }

    /** What the asked terminal sends: audio unless muted, camera video at the size last sent, its share. */
    public void getSendStreamInfo(int termId) {
        TermInfo t = term(termId);
        List<SRSendStreamInfo> list = new ArrayList<>();
        if (t != null) {
            SRSendStreamInfo info = new SRSendStreamInfo();
            if (!t.isIsmuted()) {
                info.setAudioCodecName("opus");
                info.setAudioSampleRate(48000);
            }
            int[] camera = termId == selfId() ? ms.sent.get(SRPaas.SRVideoStreamType.kSRCameraStream.getValue()) : null;
            if (t.isIscamera_on() && camera != null) {
                info.setVideoCodecName("H264");
                info.setVideoHWidth(camera[0]);
                info.setVideoHHeight(camera[1]);
            }
            int[] screen = termId == selfId() ? ms.sent.get(SRPaas.SRVideoStreamType.kSRScreenStream.getValue()) : null;
            if (ms.meeting.duoTermId == termId && screen != null) {
                info.setH239CodecName("H264");
                info.setH239Width(screen[0]);
                info.setH239Height(screen[1]);
            }
            list.add(info);
        }
        ms.notifyAll(l -> l.onSendStreamInfoStatsCallBack(list));
    }

    /** What the asked terminal receives: the audio, camera video and share of the other members. */
    public void getRecvStreamInfo(int termId) {
        List<SRRecvStreamInfo> list = new ArrayList<>();
        if (term(termId) != null) {
            SRRecvStreamInfo info = new SRRecvStreamInfo();
            List<RecvAudioStreamInfo> audio = new ArrayList<>();
            List<RecvVideoStreamInfo> video = new ArrayList<>();
            for (TermInfo t : ms.meeting.terms) {
                if (t.getTermid() == termId) continue;
                if (!t.isIsmuted()) audio.add(recvAudio(t.getTermid()));
                if (t.isIscamera_on()) video.add(recvVideo(t.getTermid()));
            }
            info.setRecvAudioStreamInfoList(audio);
            info.setRecvVideoStreamInfoList(video);
            if (ms.meeting.duoTermId != 0 && ms.meeting.duoTermId != termId) {
                info.setRecvH239StreamInfo(recvVideo(ms.meeting.duoTermId));
            }
            list.add(info);
        }
        ms.notifyAll(l -> l.onRecvStreamInfoStatsCallBack(list));
    }

    private static RecvAudioStreamInfo recvAudio(int termId) {
        RecvAudioStreamInfo a = new RecvAudioStreamInfo();
        a.setId(termId);
        a.setCodecName("opus");
        a.setSampleRate(48000);
        return a;
    }

    private static RecvVideoStreamInfo recvVideo(int termId) {
        RecvVideoStreamInfo v = new RecvVideoStreamInfo();
        v.setId(termId);
        v.setCodecName("H264");
        return v;
    }

    public void SetUserCmdToEngine(String[] cmd) {
    }
}
