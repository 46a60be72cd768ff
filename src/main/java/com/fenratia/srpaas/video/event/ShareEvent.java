/*
 * Relays screen-sharing events to java.util.Observable observers through one lazily created
 * singleton: local share start and stop, a member's share request, another terminal accepting or
 * closing a share, screenshot streaming, float-view visibility and app foreground state. Every
 * method other than getInstance calls setChanged and then notifyObservers with a new NotifyCmd
 * whose type names the event and whose data carries the payload. Observers switch on type to know
 * how to cast data: a MemberInfo for SHARE_REQUEST, an Integer terminal id for ACCEPT_SHARE and
 * CLOSE_SHARE, a Boolean for SHOW_OR_HIDE_FLOATVIEW and IS_FORNT_OR_BACK_APP, and an empty string
 * otherwise.
 */
package com.fenratia.srpaas.video.event;

import android.util.Log;

import com.fenratia.srpaas.video.model.entry.MemberInfo;

import java.util.Observable;

public class ShareEvent extends Observable {

    private static volatile ShareEvent instance;

    /**
     * The lock is taken only while the instance is still null, and the second check inside it
     * keeps two racing threads from both constructing one; volatile makes the finished instance
     * visible to other threads.
     */
    public static ShareEvent getInstance() {
        if (instance == null) {
            synchronized (ShareEvent.class) {
                if (instance == null) {
                    instance = new ShareEvent();
                }
            }
        }
        return instance;
    }

    private ShareEvent() {
    }


    //开启本地截屏推流
    public void SharePicture() {
        // Without setChanged, notifyObservers would return without calling any observer.
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.SHARE_PICTURE, ""));
    }

    //通知开启共享
    public void startShare() {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.START_SHARE, ""));
    }

    /**
     * 关闭本地共享
     */
    public void stopShare() {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.STOP_SHARE, ""));
    }

    //收到请求屏幕共享通知
    public void requestShare(MemberInfo requestShareMemberInfo) {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.SHARE_REQUEST, requestShareMemberInfo));
    }

    public void requestSendShare() {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.SURE_REQUEST_SHARE, ""));
    }

    /**
     * 收到同意开启共享
     *
     * @param sendId
     */
    public void acceptShare(int sendId) {
        // Logs with an empty tag before notifying observers.
        Log.e("", "其他终端开启共享了.....acceptShare:" + sendId);
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.ACCEPT_SHARE, Integer.valueOf(sendId)));
    }

    /**
     * 通知停止共享
     *
     * @param termid
     */
    public void closeShare(int termid) {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.CLOSE_SHARE, Integer.valueOf(termid)));
    }

    /**
     * 停止屏幕共享
     */
    public void noShare() {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.NO_SHARE, ""));
    }


    //推流截屏
    public void startShotScreen() {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.START_SHOT, ""));
    }

    //停止推流截屏
    public void stopShotScreen() {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.STOP_SHOT, ""));
    }

    /**
     * 显示隐藏共享关闭按钮
     *
     * @param isShow
     */
    public void showOrHideMenuFloatView(boolean isShow) {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.SHOW_OR_HIDE_FLOATVIEW, Boolean.valueOf(isShow)));
    }

    /**
     * 程序前台或者后台
     *
     * @param isForntOrBack
     */
    public void onForntOrBackApp(boolean isForntOrBack) {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.IS_FORNT_OR_BACK_APP, Boolean.valueOf(isForntOrBack)));
    }

    /**
     * 开启共享
     */
    public void AgreeRequestShare() {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.AGREE_REQUEST_SHARE, ""));
    }

    private synchronized NotifyCmd getNotifyCmd(NotifyType type, Object data) {
        // A new NotifyCmd is built per call, so an observer holding an earlier command does not
        // see its fields change later.
        NotifyCmd cmd = new ShareEvent.NotifyCmd();
        cmd.setType(type);
        cmd.setData(data);
        return cmd;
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
        SHARE_PICTURE,// 本地图片
        START_SHARE,// 屏幕共享按钮显示
        STOP_SHARE, // 停止屏幕共享
        SHARE_REQUEST, //收到请求屏幕共享通知
        SURE_REQUEST_SHARE,//收到终端同意请求共享屏幕
        ACCEPT_SHARE,//收到其他终端开启了共享
        CLOSE_SHARE,//关闭共享
        NO_SHARE,  //停止屏幕共享
        START_SHOT,//开启截屏推流
        STOP_SHOT,//结束截屏推流
        SHOW_OR_HIDE_FLOATVIEW,//显示或隐藏悬浮结束按钮
        IS_FORNT_OR_BACK_APP,//是否前台程序（true 是前台程序，false是后台程序）
        AGREE_REQUEST_SHARE,//同意请求
    }
}
