/*
 * Singleton Observable that relays in-meeting control events to observers: leaving or ending the
 * meeting, local mute, speak and hand-up state, moderator changes, participant list and name
 * updates, active speaker, stream statistics, network state, lock and recording toggles, and a few
 * UI requests. Each post method calls setChanged and then notifyObservers with a new NotifyCmd
 * built by getNotifyCmd, so observers run synchronously on the posting thread before the method
 * returns. Observers switch on cmd.type and cast cmd.data to whatever the matching method passed:
 * Boolean, Integer, MemberInfo, Term, TermLeave, NetWorkStatus, ChatModel or a stream info list.
 */
package com.fenratia.srpaas.video.event;

import android.util.Log;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.bean.Term;
import com.fenratia.srpaas.video.model.entry.ChatModel;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.entry.TermLeave;

import java.util.List;
import java.util.Observable;

import org.fenratia.srpaas.entry.NetWorkStatus;
import org.fenratia.srpaas.entry.SRRecvStreamInfo;
import org.fenratia.srpaas.entry.SRSendStreamInfo;

public class ControlEvent extends Observable {
    SRLog log = new SRLog(ControlEvent.class.getName(), Configure.LOG_LEVE);
    private static volatile ControlEvent instance;

    private ControlEvent() {
    }

    /**
     * Double-checked locking: the volatile field publishes the constructed instance safely, and
     * the inner null check keeps concurrent first callers from creating two.
     */
    public static ControlEvent getInstance() {
        if (instance == null) {
            synchronized (ControlEvent.class) {
                if (instance == null) {
                    instance = new ControlEvent();
                }
            }
        }

        return instance;
    }

    public void endOrLeaveMeeting() {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(ControlEvent.NotifyType.END_OR_LEAVEMEETING, ""));
    }

    /**
     * The boolean is boxed to Boolean; LOACL_MUTE_CALLBACK, LOACL_SPEAK_CALLBACK, LOCAL_HAND_UP
     * and LOCAL_VIDEO all carry a Boolean payload this way.
     */
    public void localMuteBack(boolean b) {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(ControlEvent.NotifyType.LOACL_MUTE_CALLBACK, b));
    }

    public void localSpeakBack(boolean b) {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(ControlEvent.NotifyType.LOACL_SPEAK_CALLBACK, b));
    }
    public void localHandUp(boolean b) {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(ControlEvent.NotifyType.LOCAL_HAND_UP, b));
    }
    /**
     * 会议主持人修改回调
     *
     * @param newModerator 新的主持人的与会的id号
     **/
    public void refreshMaster(int newModerator) {
        super.setChanged();
        // newModerator becomes an Integer payload of SET_MASTER, unlike setMaster, which posts
        // UPDATE_MASTER with only an empty string.
        super.notifyObservers(this.getNotifyCmd(ControlEvent.NotifyType.SET_MASTER, newModerator));
    }

    /**
     * 会议中与会方静音状态更新回调
     *
     * @param type 被静音或取消静音的与会方id
     */
    public void refreshMute(boolean isMute, int type) {
        // setChanged is called once before the branch, and exactly one of MUTE or UN_MUTE is
        // posted, with the same Integer participant value as data in both cases; for example
        // refreshMute(false, 7) posts UN_MUTE with data 7.
        this.setChanged();
        if (isMute) {//禁言
            super.notifyObservers(this.getNotifyCmd(ControlEvent.NotifyType.MUTE, type));
        } else {//取消禁言
            super.notifyObservers(this.getNotifyCmd(ControlEvent.NotifyType.UN_MUTE, type));
        }
    }

    public void participantLiat() {
        this.setChanged();
        // Carries only an empty string, so observers get no participant list in the event itself.
        super.notifyObservers(this.getNotifyCmd(ControlEvent.NotifyType.PARTICIPANT_LIST, ""));
    }

    public void removeTerm(TermLeave termLeave) {
        this.setChanged();
        super.notifyObservers(this.getNotifyCmd(ControlEvent.NotifyType.REMOVE_TERM, termLeave));
    }

    /**
     * changeName posts CHANGE_NAME with a MemberInfo, while refreshChangeName posts
     * CHANGE_TERM_NAME with a Term, so observers cast data according to the type.
     */
    public void changeName(MemberInfo name) {
        this.setChanged();
        super.notifyObservers(this.getNotifyCmd(ControlEvent.NotifyType.CHANGE_NAME, name));
    }
    public void refreshChangeName(Term term) {
        this.setChanged();
        super.notifyObservers(this.getNotifyCmd(ControlEvent.NotifyType.CHANGE_TERM_NAME, term));
    }




    public void refreshLoalVideo(boolean b) {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(ControlEvent.NotifyType.LOCAL_VIDEO, b));
    }

    public void onActiveVoice(MemberInfo currenSpeakInfo) {
        this.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.ACTIVE_VOICE, currenSpeakInfo));
    }

    /**
     * Returns nothing; it posts GET_STREAM_INFOS with an empty string, whereas getSendStreamInfo
     * and getRecvStreamInfo post the lists they are handed as data.
     */
    public void getStreamInfo() {
        super.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.GET_STREAM_INFOS, ""));
    }

    public void getSendStreamInfo(List<SRSendStreamInfo> localStreamInfo) {
        this.setChanged();
        // The list reference itself is stored in the command, so observers and the caller share
        // the same list object.
        super.notifyObservers(this.getNotifyCmd(NotifyType.GET_SEND_STREAM_INFO, localStreamInfo));
    }

    public void getRecvStreamInfo(List<SRRecvStreamInfo> recvStreamInfoList) {
        this.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.GET_RECV_STREAM_INFO, recvStreamInfoList));
    }

    public void setTestPop() {
        this.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.SET_POP_VIEW, ""));
    }

    public void openMoreSetup() {
        this.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.OPEN_MORE_SETUP, ""));
    }
    public void changeScence() {
        Log.e("","切换模式...changeScence.");
        this.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.CHANGE_SCENCE, ""));
    }
    public void updateLockConfState(boolean lockconf) {
        this.setChanged();
        super.notifyObservers(this.getNotifyCmd(NotifyType.UPDATE_LOCK_CONF_STATE, lockconf));
    }
    public void startOrStopRecordingMeet() {
        this.setChanged();
        super.notifyObservers(this.getNotifyCmd(ControlEvent.NotifyType.START_OR_STOP_RECORDING, ""));
    }
    //设置主持人成功回调
    public void setMaster() {
        this.setChanged();
        super.notifyObservers(this.getNotifyCmd(ControlEvent.NotifyType.UPDATE_MASTER, ""));
    }
    public void onNetWorkState(NetWorkStatus status) {
        this.setChanged();
        // status is posted as given, including null, since nothing here checks it.
        super.notifyObservers(this.getNotifyCmd(ControlEvent.NotifyType.MEET_NETWORK_STATE, status));
    }
    //更新发送聊天信息
    public void  updateSendMessage(ChatModel sendMessage){
        this.setChanged();
        super.notifyObservers(this.getNotifyCmd(ControlEvent.NotifyType.UPDATE_SEND_MESSAGE, sendMessage));
    }
    //三方邀请回调
    public void  ThirdInvite(){
        this.setChanged();
        super.notifyObservers(this.getNotifyCmd(ControlEvent.NotifyType.THIRD_INVITE, ""));
    }
    public void  changeCameraEvent(){
        this.setChanged();
        super.notifyObservers(this.getNotifyCmd(ControlEvent.NotifyType.CHANGE_CAMERA_EVENT, ""));
    }
    /**
     * Returns a new holder for each post, so a later post does not overwrite its type and data.
     */
    private synchronized ControlEvent.NotifyCmd getNotifyCmd(ControlEvent.NotifyType type, Object data) {
        // NotifyCmd is an inner class, so each command also holds a reference to this singleton.
        ControlEvent.NotifyCmd cmd = new ControlEvent.NotifyCmd();
        cmd.setType(type);
        cmd.setData(data);
        return cmd;
    }
    public class NotifyCmd {
        public ControlEvent.NotifyType type;
        public Object data;

        public NotifyCmd() {
        }

        public void setType(ControlEvent.NotifyType type) {
            this.type = type;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }

    /**
     * Every constant here is posted by some method above, MUTE and UN_MUTE both by refreshMute;
     * posting a new constant needs a new method because getNotifyCmd is private.
     */
    public static enum NotifyType {
        END_OR_LEAVEMEETING,
        LOACL_MUTE_CALLBACK,
        LOACL_SPEAK_CALLBACK,
        PARTICIPANT_LIST,
        LOCAL_HAND_UP,
        SET_MASTER,
        MUTE,
        UN_MUTE,
        LOCAL_VIDEO,
        REMOVE_TERM,
        CHANGE_NAME,
        CHANGE_TERM_NAME,
        ACTIVE_VOICE,
        GET_STREAM_INFOS,
        GET_SEND_STREAM_INFO,
        GET_RECV_STREAM_INFO,
        SET_POP_VIEW,
        OPEN_MORE_SETUP,
        UPDATE_LOCK_CONF_STATE,
        START_OR_STOP_RECORDING,
        //更新主持人
        UPDATE_MASTER,
        //更新会议网络状态
        MEET_NETWORK_STATE,
        //更新发送聊天信息
        UPDATE_SEND_MESSAGE,
        //切换模式
        CHANGE_SCENCE,
        //三方邀请
        THIRD_INVITE,
        //切换摄像头
        CHANGE_CAMERA_EVENT;

        NotifyType() {
        }
    }
}
