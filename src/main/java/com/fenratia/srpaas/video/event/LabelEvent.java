/*
 * Singleton Observable that signals observers to show or stop the label scene. Both post methods
 * call setChanged and then notifyObservers with a new NotifyCmd carrying the NotifyType and an
 * empty string as data. Observers therefore run synchronously on the caller's thread, and only
 * cmd.type distinguishes the two events.
 */
package com.fenratia.srpaas.video.event;

import java.util.Observable;

public class LabelEvent extends Observable {
    private static volatile LabelEvent instance;

    private LabelEvent() {
    }

    /**
     * Double-checked locking on the class object with a volatile field creates one shared instance
     * even under concurrent first calls.
     */
    public static LabelEvent getInstance() {
        if (instance == null) {
            synchronized (LabelEvent.class) {
                if (instance == null) {
                    instance = new LabelEvent();
                }
            }
        }

        return instance;
    }
    public void showLabel() {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.SHOW_LABEL_SENCE, ""));
    }
    public void stopLabel() {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.STOP_LABEL_SENCE, ""));
    }
    /**
     * Returns a fresh holder for each post, so earlier posts keep their own type and data.
     */
    private synchronized NotifyCmd getNotifyCmd(NotifyType type, Object data) {
        LabelEvent.NotifyCmd cmd = new LabelEvent.NotifyCmd();
        cmd.setType(type);
        cmd.setData(data);
        return cmd;
    }

    public class NotifyCmd {
        public LabelEvent.NotifyType type;
        public Object data;

        public NotifyCmd() {
        }

        public void setType(LabelEvent.NotifyType type) {
            this.type = type;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }

    public static enum NotifyType {
        SHOW_LABEL_SENCE,
        STOP_LABEL_SENCE;
        NotifyType() {
        }
    }
}
