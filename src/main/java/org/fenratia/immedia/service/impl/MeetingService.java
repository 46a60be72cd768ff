/*
 * Broadcasts meeting commands to java.util.Observer instances registered with the shared instance.
 * Each command method marks the observable changed and then calls notifyObservers with a fresh
 * NotifyCmd, which Observable delivers on the calling thread to every observer. Without setChanged
 * the notify call would send nothing. Observers read the command's type and data from the
 * argument.
 */
package org.fenratia.immedia.service.impl;

import java.util.Observable;

import org.fenratia.immedia.service.IMeetingService;

/**
 * 会见操作
 */
public class MeetingService extends Observable implements IMeetingService {

    private final String TAG = MeetingService.class.getSimpleName();
    private static volatile MeetingService instance;

    public static MeetingService getInstance() {
        if (instance == null) {
            synchronized (MeetingService.class) {
                if (instance == null) {
                    instance = new MeetingService();
                }
            }
        }
        return instance;
    }


    @Override
    public void startMeeting(String meetingJson) {
        setChanged();
        // For example, startMeeting(json) gives every observer a NotifyCmd with type START_MEETING
        // and data set to that same json string.
        notifyObservers(getNotifyCmd(NotifyType.START_MEETING, meetingJson));
    }

    @Override
    public void joinMeeting(String joinMeetingJson) {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.JOIN_MEETING, joinMeetingJson));
    }

    @Override
    public void endMeeting(String meetingJson) {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.END_MEETING, meetingJson));
    }

    @Override
    public void getCurrentMeetingState() {
        setChanged();
        // The data is an empty string rather than null, so observers reading data get a non-null
        // value.
        notifyObservers(getNotifyCmd(NotifyType.GET_MEET_STATE, ""));
    }


    /**
     * Returns a new NotifyCmd for each command, so a later command does not overwrite its type
     * and data.
     */
    private synchronized NotifyCmd getNotifyCmd(NotifyType notifyType, Object obj) {
        NotifyCmd notifyCmd = new NotifyCmd();
        notifyCmd.setType(notifyType);
        notifyCmd.setData(obj);
        return notifyCmd;
    }

    public enum NotifyType {
        START_MEETING, JOIN_MEETING, END_MEETING, GET_MEET_STATE
    }

    /**
     * Non-static inner class, so each command keeps a reference to the MeetingService that built
     * it.
     */
    public class NotifyCmd {
        public NotifyType type;
        public Object data;

        public NotifyCmd() {
        }


        public void setType(NotifyType type) {
            this.type = type;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
}
