/*
 * Singleton Observable for conference lifecycle and URL-join events: moving the meeting screen
 * between foreground and background, URL join or start errors, conflicts with a different meeting,
 * and ending meetings with or without video. Every post method takes the same two steps,
 * setChanged and then notifyObservers with a fresh NotifyCmd, so observers run synchronously on
 * the caller's thread before the method returns. Observers tell events apart by cmd.type and read
 * cmd.data as an Integer error code, a String conference id or message, or an empty string when
 * there is nothing to carry.
 */
package com.fenratia.srpaas.video.event;

import java.util.Observable;

public class ConfStateEvent extends Observable {
    private static volatile ConfStateEvent instance;

    private ConfStateEvent() {
    }

    /**
     * Lazily creates the shared instance with double-checked locking; the volatile field ensures a
     * thread that skips the lock still sees a fully constructed object.
     */
    public static ConfStateEvent getInstance() {
        if (instance == null) {
            synchronized (ConfStateEvent.class) {
                if (instance == null) {
                    instance = new ConfStateEvent();
                }
            }
        }

        return instance;
    }

    //会议界面从后台切回前台
    public void runFront() {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.APP_CONF_RUN_FRONT, ""));
    }

    //会议界面切换至后台
    public void runBack() {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.APP_CONF_RUN_BACK, ""));
    }

    /**
     * 通过URL加入会议失败回调函数
     *
     * @param stat 错误码
     **/

    public void joinUrlConfIdError(int stat) {
        super.setChanged();
        // stat is boxed to Integer, so JOIN_URL_CONF_ERROR observers cast data to Integer to read
        // the code.
        super.notifyObservers(this.getNotifyCmd(NotifyType.JOIN_URL_CONF_ERROR, stat));
    }
    //返回当前会议
    public void reTurnCurrentConf(){
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.RETUNR_CORRENT_CONF, ""));
    }

    //URL 加入不同会议
    public void joinUrlDifferentConf(String confId){
        super.setChanged();
        // confId travels as a String payload; JOIN_URL_DIFFERENT_CONF and OPEN_URL_JOIN_CONF both
        // carry a conference id, while END_URL_CONF carries the meetingNumber string.
        super.notifyObservers(this.getNotifyCmd(NotifyType.JOIN_URL_DIFFERENT_CONF, confId));
    }

    public void startUrlDifferentConf(){
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.START_URL_DIFFERENT_CONF, ""));
    }

    public void openJoinUrlConf(String confId){
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.OPEN_URL_JOIN_CONF, confId));
    }
    public void endUrlConf(String meetingNumber){
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.END_URL_CONF, meetingNumber));
    }

    public void joinUrlDifferentConfWait(){
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.JOIN_URL_DIFFERENT_WAIT, ""));
    }
    public void endUrlConfVideo(){
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.END_URL_CONF_VIDEO, ""));
    }
    public void imEndConfVideo(){
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.IM_END_CONF_VIDEO, ""));
    }


    public void startUrlDifferentConfWait(){
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.START_URL_DIFFERENT_WAIT, ""));
    }
    //加入或者创建会议失败
    public void onMeetingFail(int error){
        super.setChanged();
        // error arrives as an Integer under JOIN_OR_START_MEET_FAIL, a separate type from the
        // JOIN_URL_CONF_ERROR code posted by joinUrlConfIdError.
        super.notifyObservers(this.getNotifyCmd(NotifyType.JOIN_OR_START_MEET_FAIL, error));
    }
    //结束会议
    public void imEndMeeting(String message){
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.END_IM_MEETING, message));
    }
    /**
     * Each post gets its own NotifyCmd holding that post's type and data.
     */
    private synchronized NotifyCmd getNotifyCmd(NotifyType type, Object data) {
        NotifyCmd cmd = new ConfStateEvent.NotifyCmd();
        cmd.setType(type);
        cmd.setData(data);
        return cmd;
    }

    public class NotifyCmd {
        public ConfStateEvent.NotifyType type;
        public Object data;

        public NotifyCmd() {
        }

        public void setType(ConfStateEvent.NotifyType type) {
            this.type = type;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }

    /**
     * Each of the fourteen constants is posted by exactly one method above; a new constant needs
     * its own post method, since getNotifyCmd is private.
     */
    public static enum NotifyType {
        APP_CONF_RUN_FRONT,//会议界面在前台运行
        APP_CONF_RUN_BACK,//会议界面在后台运行
        JOIN_URL_CONF_ERROR,//加入url会议发生错误
        RETUNR_CORRENT_CONF,//返回当前会议
        OPEN_URL_JOIN_CONF,//加入当前会议
        JOIN_URL_DIFFERENT_CONF,//加入不同会议
        JOIN_URL_DIFFERENT_WAIT,//等待加入不同会议
        JOIN_OR_START_MEET_FAIL,//加入或者创建会议失败
        START_URL_DIFFERENT_CONF,//创建不同会议
        START_URL_DIFFERENT_WAIT,//等待创建不同会议
        END_URL_CONF,//结束URL会议
        END_URL_CONF_VIDEO,//结束URL会议后同时结束视频
        END_IM_MEETING,//结束会议
        IM_END_CONF_VIDEO;//结束会议后同时结束视频
        NotifyType() {
        }
    }
}
