package org.fenratia.srpaas.sdk;

import org.fenratia.srpaas.entry.DelParticipant;
import org.fenratia.srpaas.entry.OnliveInfo;
import org.fenratia.srpaas.entry.PermissionHandUp;
import org.fenratia.srpaas.entry.SRMediaPScreenInfo;
import org.fenratia.srpaas.entry.SRRecvStreamInfo;
import org.fenratia.srpaas.entry.SRSendStreamInfo;
import org.fenratia.srpaas.entry.SendMessageTerm;
import org.fenratia.srpaas.entry.TermInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the engine's meeting-control service (not available here): each control call on
 * the running meeting is answered with the engine's callback for it, built from the call's
 * arguments. Calls return 0 (sent) or -1 (no meeting).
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
        if (termId == selfId()) return 0; // the terminal's own microphone: no order comes back to it
        ms.notifyAll(l -> l.onTermAudioRecUnOrMuteCallBack(termId, true));
        return 0;
    }

    public int unMuteAudio(int termId) {
        if (ms.meeting == null) return -1;
        if (termId == selfId()) return 0; // the terminal's own microphone: no order comes back to it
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

    public void getSendStreamInfo(int termId) {
        List<SRSendStreamInfo> list = Collections.singletonList(new SRSendStreamInfo());
        ms.notifyAll(l -> l.onSendStreamInfoStatsCallBack(list));
    }

    public void getRecvStreamInfo(int termId) {
        List<SRRecvStreamInfo> list = Collections.singletonList(new SRRecvStreamInfo());
        ms.notifyAll(l -> l.onRecvStreamInfoStatsCallBack(list));
    }

    public void SetUserCmdToEngine(String[] cmd) {
    }
}
