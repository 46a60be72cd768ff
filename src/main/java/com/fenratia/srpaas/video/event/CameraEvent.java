/*
 * Process-wide event bus for camera state: one lazily created CameraEvent, reached through
 * getInstance, lets callers post camera switch, open, close and state updates to registered
 * observers. Each post method marks the Observable changed, wraps a NotifyType and its data in a
 * new NotifyCmd, and notifies observers synchronously on the calling thread. Observers switch on
 * cmd.type and cast cmd.data to the type that post used: an Integer camera value or a Boolean
 * flag.
 */
package com.fenratia.srpaas.video.event;

import java.util.Observable;

public class CameraEvent extends Observable {
    private static volatile CameraEvent instance;

    private CameraEvent() {
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads, and the second null check inside the lock stops two racing first callers from each
     * creating one.
     */
    public static CameraEvent getInstance() {
        if (instance == null) {
            synchronized (CameraEvent.class) {
                if (instance == null) {
                    instance = new CameraEvent();
                }
            }
        }

        return instance;
    }

    public void changeCamera(int currentCamer) {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.CAMERA_CHANGE, currentCamer));
    }

    /**
     * true 关闭摄像头
     */
    public void colseLocalCamera(boolean b) {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.LOCAL_CAMERA_CLOSE, b));
    }

    public void openLocalCamera(boolean b) {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.LOCAL_CAMERA_OPEN, b));
    }

    public void updateLocalCameraState(boolean b) {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.UPDATE_LOCAL_CAMERA_STATE, b));
    }

    /**
     * Returns a new NotifyCmd for each post, so a later post does not overwrite its type and data.
     */
    private synchronized NotifyCmd getNotifyCmd(NotifyType type, Object data) {
        NotifyCmd cmd = new NotifyCmd();
        cmd.setType(type);
        cmd.setData(data);
        return cmd;
    }

    public class NotifyCmd {
        public CameraEvent.NotifyType type;
        public Object data;

        public NotifyCmd() {
        }

        public void setType(CameraEvent.NotifyType type) {
            this.type = type;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }

    public static enum NotifyType {
        CAMERA_CHANGE,//摄像头切换
        LOCAL_CAMERA_CLOSE,//关闭摄像头
        LOCAL_CAMERA_OPEN,//打开摄像头
        UPDATE_LOCAL_CAMERA_STATE;//更新摄像头状态

        NotifyType() {
        }
    }
}
