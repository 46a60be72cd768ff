/*
 * Broadcasts SDK notifications to java.util.Observable observers registered on the single
 * instance. Each public method calls setChanged and then notifies with a NotifyCmd that pairs a
 * NotifyType with its payload: the ErrCode for an initialization failure, or an empty string for a
 * reconnect.
 */
package com.fenratia.srpaas.video.third;

import java.util.Observable;

/**
 * 第三方调用sdk
 **/

public class ThirdEvent extends Observable {
    /**
     * 单例对象
     */
    private static volatile ThirdEvent instance = null;

    // //////////////////通知数据类型//////////////////////////////

    public enum NotifyType {
        INIT_SDK_FAILER,//初始化sdk失败
        IS_RECONNECT_MEETING;//是否是重连进入会议

        private NotifyType() {
        }
    }

    private ThirdEvent() {
    }

    public static ThirdEvent getInstance() {
        // Double-checked locking on a volatile field, so every thread sees a fully built instance.
        if (instance == null) {
            synchronized (ThirdEvent.class) {
                if (instance == null) {
                    instance = new ThirdEvent();
                }
            }
        }
        return instance;
    }


    public void initSDKError(ErrCode type) {
        // Without setChanged, notifyObservers would not notify anyone.
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.INIT_SDK_FAILER, type));
    }

    public void isReconnectMeeting() {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.IS_RECONNECT_MEETING, ""));
    }


    /**
     * 通知命令到达后通过Observable与命令集一起通知给线程
     *
     * @param type
     * @param data
     * @return
     */
    synchronized private NotifyCmd getNotifyCmd(NotifyType type, Object data) {
        // A new command is built for each notification, so observers never share or see a reused
        // object.
        NotifyCmd cmd = new NotifyCmd();
        cmd.setType(type);
        cmd.setData(data);
        return cmd;

    }

    // 通知事件结构体
    public class NotifyCmd {
        public NotifyCmd() {
        }

        public NotifyType type;// 事件类型
        public Object data;// 事件通知数据

        public void setType(NotifyType type) {
            this.type = type;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
}
