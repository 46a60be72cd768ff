/*
 * Singleton Observable for video layout and scene changes: switching scene mode, switching share
 * pages, dragging thumbnails, locking the video scene, screen rotation, and foreground or
 * background transitions. Every post method calls setChanged and then notifyObservers with a fresh
 * NotifyCmd, so observers run synchronously on the posting thread. They branch on cmd.type and
 * read cmd.data as an Integer page position, a Boolean flag, or an empty string.
 */
package com.fenratia.srpaas.video.event;

import java.util.Observable;

public class SceneModeEvent extends Observable {
    private static volatile SceneModeEvent instance;

    private SceneModeEvent() {
    }

    /**
     * Double-checked locking; volatile makes the instance created inside the lock safely visible
     * to threads that skip it.
     */
    public static SceneModeEvent getInstance() {
        if (instance == null) {
            synchronized (SceneModeEvent.class) {
                if (instance == null) {
                    instance = new SceneModeEvent();
                }
            }
        }

        return instance;
    }

    public void changSenceMode() {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(SceneModeEvent.NotifyType.CHANGE_VIDEO_SENCE, ""));
    }

    //更换模式
    public void  changShareSenceMode(int position){
        super.setChanged();
        // position is boxed to Integer, so CHANGE_SHARE_SENCE observers get the page index as
        // data.
        super.notifyObservers(this.getNotifyCmd(NotifyType.CHANGE_SHARE_SENCE, position));
    }
    public void  changShareonPageScrolled() {
        super.setChanged();
        // Always posts a fixed Integer 0, so this event carries no caller-supplied value.
        super.notifyObservers(this.getNotifyCmd(NotifyType.CHANGE_SHARE_ONPAGESSROOLED, 0));
    }
    //是否改变的是缩略图位置
    public void isMoveSenceMode(boolean isMove){
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(SceneModeEvent.NotifyType.IS_MOVE_SENCE, isMove));
    }
    public void refreshLockVideo() {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(SceneModeEvent.NotifyType.LOCK_VIDEO_SENCE, ""));
    }

    /**
     * 旋转屏幕
     */
    public void rotationChange(boolean isrotation) {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(SceneModeEvent.NotifyType.ROTATION_CHANGE_SCREEN, isrotation));
    }
    //从后台切回来   ture是从后台切到前台  fasle 是从前台切到后台
    public void backToFront(boolean isrotation) {
        super.setChanged();
        // Posts the same kind of Boolean payload as rotationChange, but under BACK_TO_FRONT, so
        // observers separate the two only by cmd.type.
        super.notifyObservers(this.getNotifyCmd(NotifyType.BACK_TO_FRONT, isrotation));
    }
    /**
     * A new holder for each post, so a later post does not overwrite its type and data.
     */
    private synchronized SceneModeEvent.NotifyCmd getNotifyCmd(SceneModeEvent.NotifyType type, Object data) {
        SceneModeEvent.NotifyCmd cmd = new SceneModeEvent.NotifyCmd();

        cmd.setType(type);
        cmd.setData(data);
        return cmd;
    }

    public class NotifyCmd {
        public SceneModeEvent.NotifyType type;
        public Object data;

        public NotifyCmd() {
        }

        public void setType(SceneModeEvent.NotifyType type) {
            this.type = type;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }

    public static enum NotifyType {
        CHANGE_VIDEO_SENCE,//切换模式
        CHANGE_SHARE_SENCE,//分享界面更换界面
        IS_MOVE_SENCE,//拖动界面布局
        LOCK_VIDEO_SENCE,//锁定会场
        ROTATION_CHANGE_SCREEN,//旋转屏幕
        BACK_TO_FRONT,
        CHANGE_SHARE_ONPAGESSROOLED;
        NotifyType() {
        }
    }
}
