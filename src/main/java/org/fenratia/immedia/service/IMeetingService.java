package org.fenratia.immedia.service;

/** Meeting commands from the IM side (JSON). */
public interface IMeetingService {
    void startMeeting(String meetingJson);
    void joinMeeting(String joinMeetingJson);
    void endMeeting(String meetingJson);
    void getCurrentMeetingState();
}
