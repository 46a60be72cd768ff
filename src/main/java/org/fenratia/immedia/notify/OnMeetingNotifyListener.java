package org.fenratia.immedia.notify;

/** The host hears of the meeting (JSON notices and the state). */
public interface OnMeetingNotifyListener {
    void joinOrcreatMeetNotify(String notifyJson);

    void endOrleaveMeetNotify(String notifyJson);

    void meetExceptionNotify(String exceptionJson);

    void meetingStatus(int status);
}
