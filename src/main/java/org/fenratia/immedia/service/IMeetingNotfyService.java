package org.fenratia.immedia.service;

/** Tells the host of the meeting: joined or created, ended or left, failed, its state. */
public interface IMeetingNotfyService {
    void joinOrcreatMeetNotify(String notifyJson);
    void endOrleaveMeetNotify(String notifyJson);
    void meetExceptionNotify(String ExceptionJson);
    void meetingNotifStatus(int status);
}
