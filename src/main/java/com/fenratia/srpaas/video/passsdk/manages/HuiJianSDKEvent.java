package com.fenratia.srpaas.video.passsdk.manages;

import com.fenratia.srpaas.video.model.entry.MemberInfo;

import org.fenratia.srpaas.entry.SRError;

import java.util.Observable;

/**
 * What the host hears of the meeting: observe it with addObserver; each notice is a NotifyCmd.
 * State codes: 10020 joined, 10000 chair absent, 10017 join failed, 10021 ended by the chair,
 * 10022 left, 10023 server unreachable, 101-104 domain or version errors.
 */
public class HuiJianSDKEvent extends Observable {

    private static volatile HuiJianSDKEvent instance;

    public enum NotifyType {
        MEETING_STATE, NEW_TERM_JOIN, TERM_LEAVE
    }

    /** One notice: the meeting, and the state code and text or the terminal it is about. */
    public static class NotifyCmd {
        public final NotifyType type;
        public final String confId;
        public final int code;
        public final String msg;
        public final Object data;

        NotifyCmd(NotifyType type, String confId, int code, String msg, Object data) {
            this.type = type;
            this.confId = confId;
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    private HuiJianSDKEvent() {
    }

    public static HuiJianSDKEvent getInstance() {
        if (instance == null) {
            synchronized (HuiJianSDKEvent.class) {
                if (instance == null) {
                    instance = new HuiJianSDKEvent();
                }
            }
        }
        return instance;
    }

    private void send(NotifyCmd cmd) {
        setChanged();
        notifyObservers(cmd);
    }

    public void onMeetingState(String confId, int code, String msg) {
        send(new NotifyCmd(NotifyType.MEETING_STATE, confId, code, msg, null));
    }

    /** A terminal joined: its suid (code) and name (msg). */
    public void onNewTermJoinCallBack(String confId, int suid, String name) {
        send(new NotifyCmd(NotifyType.NEW_TERM_JOIN, confId, suid, name, null));
    }

    /** A terminal left: the member (data) and why (msg, the error's brief reason). */
    public void onTermLeaveCallBack(String confId, MemberInfo info, SRError error) {
        send(new NotifyCmd(NotifyType.TERM_LEAVE, confId, error == null ? 0 : error.getCur_error(),
                error == null ? "" : error.getBrief_reason(), info));
    }
}
