/*
 * Singleton Observable that carries chat and live-stream notifications to observers, but only on
 * devices where TvToolsUtil.isBox() is false. Each post method checks the isChat flag, marks the
 * object changed and notifies observers synchronously with a fresh NotifyCmd pairing a NotifyType
 * with its payload. On a box device every post is dropped without any notification.
 */
package com.fenratia.srpaas.video.event;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.entry.ChatModel;
import com.fenratia.srpaas.video.util.TvToolsUtil;

import java.util.Observable;

import org.fenratia.srpaas.entry.OnliveInfo;

public class ChatEvent extends Observable {
    SRLog log = new SRLog(ChatEvent.class.getName(), Configure.LOG_LEVE);
    private static volatile ChatEvent instance;
    /**
     * Read once when the singleton is constructed, so the gate stays as isBox reported it at the
     * first getInstance call.
     */
    private boolean isChat = !TvToolsUtil.isBox();

    private ChatEvent() {
    }

    public static ChatEvent getInstance() {
        if (instance == null) {
            synchronized (ChatEvent.class) {
                if (instance == null) {
                    instance = new ChatEvent();
                }
            }
        }

        return instance;
    }
    public void startOnLive(OnliveInfo onliveInfo) {
        if(isChat) {
            // setChanged must come before notifyObservers; without it Observable skips the
            // notification entirely.
            super.setChanged();
            super.notifyObservers(this.getNotifyCmd(NotifyType.START_ONLIVE, onliveInfo));
        }
    }
    public void sendConfMessage(ChatModel confMessage){
        if(isChat) {
            super.setChanged();
            super.notifyObservers(this.getNotifyCmd(NotifyType.SEND_CONF_MESSAGE, confMessage));
        }
    }
    public void updateChatParticipantList(){
        if(isChat) {
            super.setChanged();
            // Events with nothing to carry pass an empty string, not null, so observers always
            // receive a non-null data object.
            super.notifyObservers(this.getNotifyCmd(NotifyType.UPDATE_CHAT_PARTICIPANT_LIST, ""));
        }
    }
    public void onChatMessageRefresh(int from_suid) {
        if(isChat) {
            super.setChanged();
            // from_suid is boxed to Integer, so UPDATE_CHAT_MESSAGE observers read data as an
            // Integer.
            super.notifyObservers(this.getNotifyCmd(NotifyType.UPDATE_CHAT_MESSAGE, from_suid));
        }
    }
    public void onConfMessageIcon() {
        if(isChat) {
            super.setChanged();
            super.notifyObservers(this.getNotifyCmd(NotifyType.ON_CONF_MESSAGE_ICON, ""));
        }
    }

    /**
     * Returns a new holder for each post, so a later post does not overwrite its type and data.
     */
    private synchronized NotifyCmd getNotifyCmd(NotifyType type, Object data) {
        ChatEvent.NotifyCmd cmd = new ChatEvent.NotifyCmd();
        cmd.setType(type);
        cmd.setData(data);
        return cmd;
    }

    public class NotifyCmd {
        public ChatEvent.NotifyType type;
        public Object data;

        public NotifyCmd() {
        }

        public void setType(ChatEvent.NotifyType type) {
            this.type = type;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
    public static enum NotifyType {
        START_ONLIVE,//有人启动直播
        SEND_CONF_MESSAGE,//发送会议消息
        UPDATE_CHAT_PARTICIPANT_LIST,
        UPDATE_CHAT_MESSAGE, //更新聊天信息
        ON_CONF_MESSAGE_ICON;


        NotifyType() {
        }
    }
}
