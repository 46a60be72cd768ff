/*
 * Declares the meeting-level operations a presenter offers: starting, joining and ending meetings
 * (including audio-only and URL joins), looking up the current meeting, members, host and terminal
 * names, pushing local video frames, dual-video requests, and chat and red-icon state. Members can
 * be looked up by terminal id or by suId, and several list getters return different participant
 * lists.
 */
package com.fenratia.srpaas.video.prestener;

import com.fenratia.srpaas.video.model.entry.ChatModel;
import com.fenratia.srpaas.video.model.entry.MemberInfo;

import java.nio.ByteBuffer;
import java.util.List;

import org.fenratia.srpaas.entry.MeetingInfo;
import org.fenratia.srpaas.entry.NetWorkStatus;
import org.fenratia.srpaas.entry.SRMediaPScreenInfo;

public interface IMeetVideoPrestener {
    int getCurrentTermId();

    int getMeetingState();

    int getCurrnetApplyCount(boolean isAllMute);

    boolean isMeetCameraOn();

    void setMeetCameraOn(boolean isMeetCameraOn);

    boolean isMeetMicState();

    void start();

    void stop();

    void joinMeeting(String confID, String confpsw, String currentName);

    void startAudioMeeting(String confID, String confpsw, String currentName);

    /**
     * startMeeting, startAudioMeeting and joinMeeting take the same conference id, password and
     * display name parameters.
     */
    void startMeeting(String confid, String confpsw, String currentName);

    void endMeeting(boolean isTermEnd, String confId);

    void joinUrlConf(String inputConfId, int meetMode);

    void setUrlJoinConfWaitConfId(String joinConfWaitConfId);

    void setToken(String currentToken);

    String getConfId();

    MeetingInfo getCurrentMeetInfo();

    MemberInfo getMemberInfo(int termId);

    int getMasterId();

    String getMasterName();

    String getTermNameById(int termId);

    void setChatViewExist(boolean isExistChatView);

    MemberInfo getCurrentmMemberInfo();

    String getCurrentNickName();

    void exitMeetWaiting(String confId, String pwd);

    boolean isExistChatView();

    /**
     * Frames can be pushed in four shapes: YUV bytes, RGB ints, a ByteBuffer, or a byte array with
     * an explicit dataLen. The ByteBuffer and byte-array forms also take a data type and an
     * isBigView flag.
     */
    void sendDataStreamYUV(int width, int height, int rotation, byte[] yuvData);

    void sendDataStreamRGB(int width, int height, int rotation, int[] rgbData);

    void sendDataStreamData(int type, ByteBuffer dataBuffer, int width, int height, int rotation, boolean isBigView);

    void sendDataStreamData(int type, byte[] dataBuffer, int width, int height, int rotation, boolean isBigView, int dataLen);

    void setReceiveByteBufferData();

    String getConfCompanyID();

    String getProxyConfId();

    void requestStopSendDualVideo();

    void resposeSendDualVideoProxy(boolean isAccept);

    void requestStartSendDualVideo();

    void setDuoTermId(int duoTermId);

    int getDuoTermId();

    void setForceMuteAudio();

    String getDoMain();

    String getUrlJoinConfWaitConfId();

    void requestTermList();

    NetWorkStatus getNetWorkState();

    void getConfInfoSates(boolean isGetEveryOneSate);

    boolean isChatRedIcon();

    void setChatRedIcon(boolean isChatRedIcon);

    boolean isMoreRedIcon();

    void setMoreRedIcon(boolean isMoreRedIcon);

    int getLockId();

    String getInviteUrl();

    List<MemberInfo> getChatParticipantsList();

    /**
     * Chat history can be read per member, with a flag for whether a chat view is showing, or all
     * at once through getAllChatMessageList.
     */
    List<ChatModel> getChatMessageList(int memberName, boolean withChatView);

    boolean isHandUp();

    boolean isAudioMeet();

    String getConfPwd();

    int getChannelid();

    List<ChatModel> getAllChatMessageList();

    List<MemberInfo> getAllParticipantList();

    List<MemberInfo> getAllNotOnlineMemberList();

    List<MemberInfo> getMemberInfoList();

    List<MemberInfo> getRemoveSelfMemberList();

    List<SRMediaPScreenInfo> getSrMediaPScreenInfoList();

    MemberInfo getMemberInfoBySuid(int suId);

    boolean isStartConfWait();

    void setStartConfWait(boolean isStartConfWait);

    MemberInfo getSpecialTypeMemberInfo();

    void listSort(List<MemberInfo> rawList, MemberInfo memberInfo, int targetIndex, int targetType);
}
