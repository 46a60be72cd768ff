/*
 * Fans meeting events out to one registered meeting listener held by a shared instance. Each of
 * the four notify methods checks for a listener, forwards its argument unchanged, and prints and
 * swallows anything the listener throws, so a failing listener never stops the caller.
 * Registration must happen before events arrive, because events sent with no listener are lost,
 * not queued.
 */
package org.fenratia.immedia.service.impl;

import org.fenratia.immedia.notify.OnMeetingNotifyListener;
import org.fenratia.immedia.service.IMeetingNotfyService;

/**
 * 会见通知
 */
public class MeetingNotifyService implements IMeetingNotfyService {

    private static MeetingNotifyService instance = null;
    private final String TAG = MeetingNotifyService.class.getSimpleName();
    /**
     * Written by registerMeetingNotifityListener and reset to null by
     * removeMeetingNotifityListener; the latest registration wins.
     */
    private OnMeetingNotifyListener onMeetingServiceListener = null;

    public static MeetingNotifyService getInstance() {
        if (instance == null) {
            synchronized (MeetingNotifyService.class) {
                if (instance == null) {
                    instance = new MeetingNotifyService();
                }
            }
        }
        return instance;
    }

    public void registerMeetingNotifityListener(OnMeetingNotifyListener onMeetingServiceListener) {
        this.onMeetingServiceListener = onMeetingServiceListener;
    }

    public void removeMeetingNotifityListener() {
        this.onMeetingServiceListener = null;
    }

    @Override
    public void joinOrcreatMeetNotify(String notifyJson) {
        try {
            if (onMeetingServiceListener != null) {
                onMeetingServiceListener.joinOrcreatMeetNotify(notifyJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endOrleaveMeetNotify(String notifyJson) {
        try {
            if (onMeetingServiceListener != null) {
                onMeetingServiceListener.endOrleaveMeetNotify(notifyJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exception details arrive as a JSON string and are not parsed here.
     */
    @Override
    public void meetExceptionNotify(String ExceptionJson) {
        try {
            if (onMeetingServiceListener != null) {
                onMeetingServiceListener.meetExceptionNotify(ExceptionJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the status to the listener's meetingStatus callback, whose name differs from this
     * method's; the int is passed on as is.
     */
    @Override
    public void meetingNotifStatus(int status) {
        try {
            if (onMeetingServiceListener != null) {
                onMeetingServiceListener.meetingStatus(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
