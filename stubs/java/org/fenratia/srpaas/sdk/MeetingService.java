package org.fenratia.srpaas.sdk;

import org.fenratia.srpaas.entry.BufData;
import org.fenratia.srpaas.entry.ConfInfoStatus;
import org.fenratia.srpaas.entry.GroupMeetingRoomInfo;
import org.fenratia.srpaas.entry.InviteInfo;
import org.fenratia.srpaas.entry.MeetInfo;
import org.fenratia.srpaas.entry.MeetingInfo;
import org.fenratia.srpaas.entry.NetWorkStatus;
import org.fenratia.srpaas.entry.SRError;
import org.fenratia.srpaas.entry.TermExitGroupInfo;
import org.fenratia.srpaas.entry.TermInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the engine's meeting service (the media and conference engine is not available
 * here). It keeps the meetings of this process: starting or joining one reports the port, the
 * join and the terminal list to the listeners, as the engine does; calls on the running meeting
 * are answered with the callbacks that exist for them. Joining a meeting of this process that has
 * ended, is locked, or has another password is refused as the engine refuses it.
 */
public class MeetingService {

    /** One meeting: its chair (0 = none) and its terminals. */
    static class Meeting {
        final String confId;
        String pwd;
        int chair;
        int duoTermId;
        boolean locked, forceMute, ended;
        final List<TermInfo> terms = new ArrayList<>();

        Meeting(String confId) {
            this.confId = confId;
        }
    }

    private static final Map<String, Meeting> meetings = new HashMap<>();
    private static int nextTermId = 1;
    private final SRPaasSDK sdk;
    private final List<MeetingServiceListener> listeners = new CopyOnWriteArrayList<>();
    Meeting meeting;
    TermInfo self;
    ConfInfoStatus status;
    /** Width and height of the last frame sent, by stream type (camera, screen). */
    final Map<Integer, int[]> sent = new HashMap<>();

    MeetingService(SRPaasSDK sdk) {
        this.sdk = sdk;
    }

    public void addMeetingServiceListener(MeetingServiceListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMeetingServiceListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    void notifyAll(Consumer<MeetingServiceListener> call) {
        for (MeetingServiceListener l : listeners) call.accept(l);
    }

    public void StartMeeting(MeetInfo info) {
        enter(info, true);
    }

    public void joinMeeting(MeetInfo info) {
        enter(info, false);
    }

    private void enter(MeetInfo info, boolean start) {
        String confId = info.getM_subject();
        Meeting m;
        synchronized (meetings) {
            if (confId == null || confId.isEmpty()) {
                confId = String.valueOf(100000 + meetings.size() + 1);
            }
            m = meetings.get(confId);
            if (!start && m != null && refused(m, info.getM_confPwd())) {
                return;
            }
            if (m == null || m.ended) {
                m = new Meeting(confId);
                m.pwd = info.getM_confPwd();
                meetings.put(confId, m);
            }
            self = new TermInfo();
            self.setTermid(nextTermId++);
            m.terms.add(self);
        }
        self.setSuid(sdk.paasUid);
        self.setTername(info.getNickName() != null ? info.getNickName() : sdk.nickname);
        self.setUsertype(1);
        self.setDevicetype(info.getTermtype());
        self.setIscamera_on(info.isCameraOn());
        self.setIsmuted(info.isMute());
        self.setOnline(true);
        if (start && m.chair == 0) m.chair = self.getTermid();
        meeting = m;
        sent.clear();
        status = new ConfInfoStatus();
        status.setConfname(confId);
        status.setChairmansuid(m.chair);

        MeetingInfo port = new MeetingInfo();
        port.setM_subject(confId);
        port.setM_confId(confId);
        port.setConfName(confId);
        port.setConfPwd(info.getM_confPwd());
        port.setUserName(self.getTername());
        port.setPaasUid(String.valueOf(sdk.paasUid));
        port.setPaasNickname(self.getTername());
        port.setAudioenable(info.getAudioenable());
        port.setVideoenable(info.getVideoenable());
        port.setM_options(info.getM_options());
        port.setAutoRec("0"); // meetings of this stand-in don't record by themselves
        final String id = confId;
        GroupMeetingRoomInfo room = new GroupMeetingRoomInfo();
        room.setM_gmrid(0);
        notifyAll(l -> l.OnMeetPort(port));
        notifyAll(l -> l.OnRspJoinConfSuccess(self.getTermid(), id, room));
        getRequestTerminalmList();
    }

    private boolean refused(Meeting m, String pwd) {
        if (m.ended) {
            notifyAll(l -> l.onHttpMeetingError(10002, "meeting end"));
        } else if (m.pwd != null && !m.pwd.isEmpty() && !m.pwd.equals(pwd)) {
            notifyAll(l -> l.onHttpMeetingError(10004, "pwd error"));
        } else if (m.locked) {
            SRError error = new SRError();
            error.setBrief_reason("conf is locked");
            notifyAll(l -> l.onMeetingError(error));
        } else {
            return false;
        }
        return true;
    }

    public void getRequestTerminalmList() {
        Meeting m = meeting;
        if (m == null) return;
        List<TermInfo> terms = new ArrayList<>(m.terms);
        notifyAll(l -> l.onRspConfTermList(true, m.chair, m.duoTermId, terms, null));
    }

    public void leaveMeetingWithCmd(SRPaas.eLeaveMeetingCmd cmd, String reason) {
        Meeting m = meeting;
        if (m == null) return;
        if (cmd == SRPaas.eLeaveMeetingCmd.eLeaveEndMeeting) {
            m.ended = true;
            m.terms.clear();
        } else {
            m.terms.remove(self);
            if (m.chair == self.getTermid()) m.chair = 0;
        }
        meeting = null;
        notifyAll(l -> l.OnExitConfCallBack(reason));
    }

    public void leaveGroupMeetingWithCmd(TermExitGroupInfo info) {
        leaveMeetingWithCmd(SRPaas.eLeaveMeetingCmd.eLeaveDefault, info.getExitreason());
    }

    public void getConfInfoState() {
        if (meeting == null) return;
        status.setConflocked(meeting.locked);
        status.setForcemute(meeting.forceMute);
        status.setChairmansuid(meeting.chair);
        notifyAll(l -> l.onRspConfInfoStatusCallBack(true, status, null));
    }

    public NetWorkStatus getNetWorkState() {
        return new NetWorkStatus();
    }

    public int getSuid() {
        return sdk.paasUid;
    }

    public String getCompanyID() {
        return sdk.companyID;
    }

    public String getDoMain() {
        return sdk.doMain;
    }

    public String getInviteUrl() {
        return sdk.inviteUrl;
    }

    public void requestSelectRemoteVideo(List<TermInfo> list) {
    }

    public void requestStartSendDualVideo() {
        if (meeting == null) return;
        meeting.duoTermId = self.getTermid();
        notifyAll(l -> l.onRspSendDualVideoCallBack(true, null));
    }

    public void requestStopSendDualVideo() {
        if (meeting == null) return;
        meeting.duoTermId = 0;
        int id = self.getTermid();
        notifyAll(l -> l.OnRecvDualVideoCloseCallBack(id));
    }

    public void resposeSendDualVideoProxy(int termId, boolean agree, String reason) {
    }

    public void sendDataStreamYUV(int width, int height, int format, byte[] data) {
    }

    public void sendDataStreamVideo(int type, byte[] data, int width, int height, int orientation, boolean mirror, int len) {
        sent.put(type, new int[]{width, height});
    }

    public void sendDataStreamVideoBuf(int type, ByteBuffer data, int width, int height, int orientation, boolean mirror, int len) {
        sent.put(type, new int[]{width, height});
    }

    public void sendDataStreamRGB(int type, int width, int height, int[] rgb) {
        sent.put(type, new int[]{width, height});
    }

    public void setReceiveByteBufferData(BufData data) {
    }

    public void openCamera(int termId) {
        if (self != null && termId == self.getTermid()) { // the terminal's own camera: no order back to it
            self.setIscamera_on(true);
            return;
        }
        notifyAll(l -> l.onOpenCameraCallBack(termId));
    }

    public void closeCamera(int termId) {
        if (self != null && termId == self.getTermid()) { // the terminal's own camera: no order back to it
            self.setIscamera_on(false);
            return;
        }
        notifyAll(l -> l.onCloseCameraCallBack(termId));
    }

    public void setSpeakerMode(int mode) {
    }

    public void setRunningStatusNotify(int staClass, int staSubCls, String msg) {
    }

    /**
     * The inviter must be a terminal of a running meeting that this process knows; a conference id
     * typed into the call option ("id#pwd@") must name a running meeting too.
     */
    public void meetingInvite(InviteInfo info) {
        Meeting m, named;
        String typed = info.getCallOption() == null ? "" : info.getCallOption().replaceAll("[#@].*", "");
        synchronized (meetings) {
            m = meetings.get(info.getConfId());
            named = typed.isEmpty() ? m : meetings.get(typed);
        }
        if (m == null || m.ended || named == null || named.ended) {
            notifyAll(l -> l.onHttpInviteError(10001, "conf not found"));
        } else if (m.terms.stream().noneMatch(t -> t.getTermid() == info.getTermId())) {
            notifyAll(l -> l.onHttpInviteError(10005, "term not in conf"));
        } else {
            notifyAll(MeetingServiceListener::onInviteSuccess);
        }
    }
}
