/*
 * Broadcasts screen-direction changes to java.util.Observable observers through one lazily created
 * singleton. updateScreen flags the observable as changed, then passes a NotifyCmd typed
 * UPDATE_SRCEEN_DIRECTION with an empty-string payload.
 */
package com.fenratia.srpaas.video.event;

import java.util.Observable;

public class ScreenEvent extends Observable {

    private static volatile ScreenEvent instance;
    //更新屏幕通知Code;
    private NotifyCmd notifyCmd = new ScreenEvent.NotifyCmd();

    public static ScreenEvent getInstance() {
        if (instance == null) {
            synchronized (ScreenEvent.class) {
                if (instance == null) {
                    instance = new ScreenEvent();
                }
            }
        }
        return instance;
    }

    private ScreenEvent() {
    }

    public void updateScreen() {
        // notifyObservers reaches no observer unless setChanged ran first, and it clears that flag
        // after the call.
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.UPDATE_SRCEEN_DIRECTION, ""));
    }

    private synchronized NotifyCmd getNotifyCmd(NotifyType type, Object data) {
        // One NotifyCmd object is reused for every notification, so its fields are overwritten by
        // the next call.
        if (notifyCmd == null) {
            notifyCmd = new ScreenEvent.NotifyCmd();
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
        UPDATE_SRCEEN_DIRECTION,//横竖竖屏变化
    }


}
