/*
 * Asks observers to close their activity through one lazily created java.util.Observable
 * singleton. finishActivity flags a change and notifies observers with a NotifyCmd typed
 * FINISH_ACTIVITY and an empty-string payload.
 */
package com.fenratia.srpaas.video.event;

import java.util.Observable;

public class ViewEvent extends Observable {

    private static volatile ViewEvent instance;

    //刷新接口Code;
    private NotifyCmd notifyCmd = new NotifyCmd();

    public static ViewEvent getInstance() {
        if (instance == null) {
            synchronized (ViewEvent.class) {
                if (instance == null) {
                    instance = new ViewEvent();
                }
            }
        }
        return instance;
    }

    private ViewEvent() {
    }

    public void finishActivity() {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.FINISH_ACTIVITY, ""));
    }


    /**
     * Synchronized so one type and data pair is set at a time; the same NotifyCmd is returned on
     * every call, recreated only if the field is null.
     */
    private synchronized NotifyCmd getNotifyCmd(NotifyType type, Object data) {
        if (notifyCmd == null) {
            notifyCmd = new NotifyCmd();
        }
        notifyCmd.setType(type);
        notifyCmd.setData(data);
        return notifyCmd;
    }

    public class NotifyCmd {
        public NotifyType type;
        public Object data;

        public void setType(NotifyType type) {
            this.type = type;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }

    public enum NotifyType {
        FINISH_ACTIVITY,  //finishActivity
    }
}
