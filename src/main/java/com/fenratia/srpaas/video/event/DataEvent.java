/*
 * Singleton Observable for meeting data changes: history list additions, removals and refreshes,
 * meeting state, a temporary joined conference id, current meeting info and a websocket disconnect
 * request. Each post method marks the object changed and notifies observers synchronously with a
 * new NotifyCmd. Its type names the change, and its data is a MeetingInfo, a String, a boxed
 * Integer state, or an empty string when there is nothing to carry.
 */
package com.fenratia.srpaas.video.event;

import java.util.Observable;

import org.fenratia.srpaas.entry.MeetingInfo;

public class DataEvent extends Observable {

    private static volatile DataEvent instance;

    private DataEvent() {
    }

    /**
     * Double-checked locking on the class object; the volatile field guarantees a thread that
     * skips the lock sees a fully constructed instance, and the inner null check prevents a second
     * one.
     */
    public static DataEvent getInstance() {
        if (instance == null) {
            synchronized (DataEvent.class) {
                if (instance == null) {
                    instance = new DataEvent();
                }
            }
        }

        return instance;
    }

    public void addHistoryMeet(MeetingInfo meetingInfo) {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.ADD_HISTORY_MEET, meetingInfo));
    }

    /**
     * addHistoryMeet carries a whole MeetingInfo, but removal carries only a String, so
     * REMOVE_HISTORY_MEET observers receive just that string to identify the entry.
     */
    public void removeHistoryMeet(String info) {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.REMOVE_HISTORY_MEET, info));
    }

    public void getMeetingState(int state) {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(DataEvent.NotifyType.MEETING_STATE, state));
    }
    /**
     * Paired with clearTempJoinConfid, which posts CLEAR_TERM_JOIN_CONFID and carries no id, only
     * an empty string.
     */
    public void saveTempJoinConfid(String confid) {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(DataEvent.NotifyType.TEMP_MEET_CONFID, confid));
    }

    public void updateHistoryList() {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(DataEvent.NotifyType.UPDATE_HISTORY_LIST, ""));
    }
    public void clearTempJoinConfid() {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(DataEvent.NotifyType.CLEAR_TERM_JOIN_CONFID, ""));
    }
    public void updateMeetInfo(String info) {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(DataEvent.NotifyType.UPDATE_CURRENT_MEETINFO, info));
    }
    public void disConnectWS() {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(DataEvent.NotifyType.DIS_CONNECT_WEBSOCKET, ""));
    }
    /**
     * A new holder for each post, so type and data stay as posted while observers handle it.
     */
    private synchronized DataEvent.NotifyCmd getNotifyCmd(DataEvent.NotifyType type, Object data) {
        DataEvent.NotifyCmd cmd = new DataEvent.NotifyCmd();

        cmd.setType(type);
        cmd.setData(data);
        return cmd;
    }

    public class NotifyCmd {
        public DataEvent.NotifyType type;
        public Object data;

        public NotifyCmd() {
        }

        public void setType(DataEvent.NotifyType type) {
            this.type = type;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
    public static enum NotifyType {
        ADD_HISTORY_MEET,
        REMOVE_HISTORY_MEET,
        MEETING_STATE,
        TEMP_MEET_CONFID,
        UPDATE_HISTORY_LIST,
        CLEAR_TERM_JOIN_CONFID,
        //更新会议UI
        UPDATE_CURRENT_MEETINFO,
        //断开webSocket连接
        DIS_CONNECT_WEBSOCKET;
        NotifyType() {
        }
    }
}
