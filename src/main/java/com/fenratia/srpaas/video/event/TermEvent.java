/*
 * Relays conference member events to java.util.Observable observers through one lazily created
 * singleton: joining as presenter or waiting for approval, the first and later member-list loads,
 * members joining or leaving, camera open or close, mic mute, forced-mute tips and hand-up counts.
 * Each method other than getInstance sets the changed flag and notifies observers with a new
 * NotifyCmd. The data is a List of MemberInfo for TERM_LIST_FIRST_SUCCESS and
 * ON_TERM_LIST_REFRESH, a MemberInfo for IS_MUTE_MIC, NEW_TERM_JOIN_REFRESH, TERM_JOIN_TIPS and
 * TERM_LEAVE_TIPS, an Integer terminal id for TERM_LEAVE_REFRESH, OPEN_CAMERA and CLOSE_CAMERA,
 * and an empty string otherwise.
 */
package com.fenratia.srpaas.video.event;

import com.fenratia.srpaas.video.model.entry.MemberInfo;

import java.util.List;
import java.util.Observable;

public class TermEvent extends Observable {

    private static volatile TermEvent instance;

    /**
     * Double-checked locking: the lock is taken only while instance is null, and the inner check
     * stops a second construction when two threads race past the outer one.
     */
    public static TermEvent getInstance() {
        if (instance == null) {
            synchronized (TermEvent.class) {
                if (instance == null) {
                    instance = new TermEvent();
                }
            }
        }
        return instance;
    }

    private TermEvent() {
    }

    /**
     * 加入会议成功 主持人
     */
    public void OnRspJoinConfSuccessPrester() {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.JOIN_MEETING_SUCCESS_PRESTER, ""));
    }

    /*
     *自己静音 通知刷新
     */
    public void onRefreshMic(MemberInfo memberInfo) {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.IS_MUTE_MIC, memberInfo));
    }


    /**
     * 刷新第一次刷新成员列表
     *
     * @param memberInfoList
     */
    public void onTermList(List<MemberInfo> memberInfoList) {
        // Unlike termListRefresh, no null check is made here, so a null list reaches observers as
        // the data.
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.TERM_LIST_FIRST_SUCCESS, memberInfoList));
    }

    /**
     * 刷新列表
     *
     * @param memberInfoList
     */
    public void termListRefresh(List<MemberInfo> memberInfoList) {
        // A null list sends no notification at all, so ON_TERM_LIST_REFRESH observers always
        // receive a list object.
        if (memberInfoList != null) {
            this.setChanged();
            this.notifyObservers(getNotifyCmd(NotifyType.ON_TERM_LIST_REFRESH, memberInfoList));
        }
    }


    /**
     * 刷新termleaveId 人员列表
     *
     * @param leaveterid
     */
    public void onTermLeaveRefresh(int leaveterid) {
        this.setChanged();
        // The int id is boxed because NotifyCmd.data holds an Object; observers cast it back to
        // Integer.
        this.notifyObservers(getNotifyCmd(NotifyType.TERM_LEAVE_REFRESH, Integer.valueOf(leaveterid)));
    }

    /**
     * 刷新新入会终端  人员列表
     *
     * @param conTerminfo
     */
    public void onNewTermRefresh(MemberInfo conTerminfo) {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.NEW_TERM_JOIN_REFRESH, conTerminfo));
    }

    /**
     * 刷新新入会终端名称消息
     *
     * @param conTerminfo
     */
    public void onNewTermTips(MemberInfo conTerminfo) {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.TERM_JOIN_TIPS, conTerminfo));
    }

    public void onLeaveTermTips(MemberInfo termLeaveinfo) {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.TERM_LEAVE_TIPS, termLeaveinfo));
    }


    /**
     * 开启摄像头
     *
     * @param openId
     */
    public void openCamera(int openId) {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.OPEN_CAMERA, Integer.valueOf(openId)));
    }

    /**
     * 关闭摄像头
     *
     * @param closeId
     */
    public void closeCamera(int closeId) {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.CLOSE_CAMERA, Integer.valueOf(closeId)));
    }

    public void onForceMuteTips() {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.ON_FORCE_MUTE_TIPS, ""));
    }

    //收到举手消息刷新举手编号

    public void updateHandUpCount() {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.UPDATE_HANDUP_COUNTS, ""));
    }


    /**
     * 嘉宾/成员加入会议成功等待批准
     */
    public void OnRspJoinConfWaitingPrester() {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.MEETING_WAITING, ""));
    }

    private synchronized NotifyCmd getNotifyCmd(NotifyType type, Object data) {
        // Each call builds its own command, so observers may keep it without it being overwritten
        // by a later event.
        NotifyCmd cmd = new NotifyCmd();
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
        TERM_LIST_FIRST_SUCCESS,//第一次刷新终端列表
        NEW_TERM_JOIN_REFRESH,//新终端入会 刷新
        TERM_LEAVE_REFRESH,//终端离会 刷新
        TERM_JOIN_TIPS,  //新入会终端姓名
        TERM_LEAVE_TIPS,//离会终端名称提示
        OPEN_CAMERA,  //开启摄像头
        CLOSE_CAMERA, //关闭摄像头
        IS_MUTE_MIC,  //静音
        ON_TERM_LIST_REFRESH,    //主动刷新列表
        ON_FORCE_MUTE_TIPS,     //强制静音提示
        JOIN_MEETING_SUCCESS_PRESTER,//主持人加入会议成功
        UPDATE_HANDUP_COUNTS,   // 举手消息

        MEETING_WAITING,     //加入会议等待批准
    }


}
