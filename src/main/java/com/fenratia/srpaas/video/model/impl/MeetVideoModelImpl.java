/*
 * Holds the state of one video meeting for this client and connects UI requests to the SDK
 * MeetingService. A lazily created singleton registers as an Observer on SDKBackEvent and
 * ControlEvent. update() sends each notification to private handlers, which patch the online
 * member list, the offline member list, the special-type (screen-cast) terminal, sharing,
 * speaking, hand-raise and chat state, then publish the change through TermEvent, ShareEvent,
 * ChatEvent, CameraEvent and similar event singletons. Outgoing calls check meetingService and
 * forward to it. Only getInstance and updateTermListActiveVoice are synchronized, and most getters
 * return live internal lists. clear() drops the singleton and unregisters the observers, so the
 * next getInstance builds a fresh object.
 */
package com.fenratia.srpaas.video.model.impl;

import android.text.TextUtils;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.contant.SRState;
import com.fenratia.srpaas.video.event.CameraEvent;
import com.fenratia.srpaas.video.event.ChatEvent;
import com.fenratia.srpaas.video.event.ConfStateEvent;
import com.fenratia.srpaas.video.event.ControlEvent;
import com.fenratia.srpaas.video.event.DataEvent;
import com.fenratia.srpaas.video.event.SDKBackEvent;
import com.fenratia.srpaas.video.event.SceneModeEvent;
import com.fenratia.srpaas.video.event.ShareEvent;
import com.fenratia.srpaas.video.event.TermEvent;
import com.fenratia.srpaas.video.model.IMeetVideoModel;
import com.fenratia.srpaas.video.model.bean.RenderCallback;
import com.fenratia.srpaas.video.model.bean.RunningBean;
import com.fenratia.srpaas.video.model.bean.Term;
import com.fenratia.srpaas.video.model.bean.TermListBean;
import com.fenratia.srpaas.video.model.entry.ChatModel;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.entry.SelectVideo;
import com.fenratia.srpaas.video.model.entry.TermLeave;
import com.fenratia.srpaas.video.passsdk.manages.HuiJianSDKEvent;
import com.fenratia.srpaas.video.util.SRUtil;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.yueyun.im.ImMeetManage;
import com.miravel.contant.UsbCameraEntry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.fenratia.srpaas.entry.BufData;
import org.fenratia.srpaas.entry.GroupMeetingRoomInfo;
import org.fenratia.srpaas.entry.MeetInfo;
import org.fenratia.srpaas.entry.MeetingInfo;
import org.fenratia.srpaas.entry.MeetingOptions;
import org.fenratia.srpaas.entry.NetWorkStatus;
import org.fenratia.srpaas.entry.SRMediaPInfo;
import org.fenratia.srpaas.entry.SRMediaPScreenInfo;
import org.fenratia.srpaas.entry.SendMessageTerm;
import org.fenratia.srpaas.entry.TermExitGroupInfo;
import org.fenratia.srpaas.entry.TermGroupInfo;
import org.fenratia.srpaas.entry.TermInfo;
import org.fenratia.srpaas.entry.VoiceActiveInfo;
import org.fenratia.srpaas.sdk.MeetingService;
import org.fenratia.srpaas.sdk.SRPaas;
import org.fenratia.srpaas.sdk.SRPaasSDK;

/**
 * Serves the UI through IMeetVideoModel and receives SDK and local-control notifications through
 * Observer.update, so it must stay registered on both event sources for its state to track the
 * meeting.
 */
public class MeetVideoModelImpl implements IMeetVideoModel, Observer{

	private final static String TAG = MeetVideoModelImpl.class.getName();
	/**
	 * The single shared model. clear() sets it back to null, so the next getInstance call runs the
	 * constructor again and registers new observers.
	 */
	private static MeetVideoModelImpl instance = null;

	/**
	 * Creates the instance on first use. If the SDK has no meeting service at that moment, the
	 * instance is still stored but its lists stay null and it is not registered as an observer, so
	 * it receives no callbacks until clear() resets it.
	 */
	public static synchronized MeetVideoModelImpl getInstance() {
		if (instance == null) {
			instance = new MeetVideoModelImpl();
		}
		return instance;
	}

	/**
	 * 是否打印日志
	 */
	private final boolean isLog = true;
	/**
	 * 关闭共享
	 */
	private final int closeShareType = SRPaas.VideoType.SR_CFG_DESKTOP_CLOSE.getValue();
	/**
	 * 打开共享
	 */
	private final int openShareType = SRPaas.VideoType.SR_CFG_DESKTOP_OPEN.getValue();

	// SDK Service 接口类
	MeetingService meetingService;
	/**
	 * The online members of the current meeting, self included. termList rebuilds it, newTermJoin
	 * appends to it, and termLeave and deleteOnlineMemberList remove from it. removeSelfList and
	 * allParticipantsList hold the same MemberInfo objects, so a flag set through one list is
	 * visible through the others.
	 */
	List<MemberInfo> allMemberInfoList = null;
	/**
	 * Every online member except self, rebuilt from allMemberInfoList on each call to
	 * getRemoveSelfMemberList, so its contents are only current right after that call.
	 */
	List<MemberInfo> removeSelfList = null;
	/**
	 * Invited or departed terminals that are not online, matched by suid (or term id for the cast
	 * terminal). These are appended after the sorted online members in getAllParticipantList and
	 * feed the chat contact list.
	 */
	List<MemberInfo> allNotOnlineMemberList = null;

	/**
	 * Term id of the meeting master, with 0 meaning none; termLeave resets it when the master
	 * leaves.
	 */
	int master_id = 0;
	/**
	 * Term id of the terminal currently sharing (dual video), with 0 meaning none. termToMember
	 * uses it to mark a member as sharing, and termLeave compares it to close sharing when the
	 * sharer leaves.
	 */
	int duo_term_id = 0;
	/**
	 * This client's own term id. It is set from the join callbacks and again from the term list,
	 * and is used throughout to tell self apart from other members.
	 */
	int current_termId = 0;
	/**
	 * Local hand-raise flag. It is kept in step with the self MemberInfo by termList, updateHandUp
	 * and updateAllHandUpState.
	 */
	boolean isSelfHandUp = false;
	/**
	 * Last known conference id. getConfId refreshes it from currentMeetInfo when that is present,
	 * and it is overwritten by the join callback and by termList.
	 */
	String confId = "";

	// 设置昵称要用到
	String currentNickName = "";
	// 当前个人信息
	MemberInfo currentMemberInfo = null;
	//语音激励
	List<VoiceActiveInfo> voiceList = null;
	//当前用户说话的人
	int curreatSpeaking_termId = 0;

	/**
	 * Term id of the locked video, with 0 meaning none. setLockId writes it, and termLeave clears
	 * it when the locked terminal leaves.
	 */
	int current_lockId = 0;

    /**
     * 所有参会人员的list列表，包括主control 还有其他的
     */
    private List<MemberInfo> allParticipantsList = null;

	private boolean isTest = true;
	private String masterName = "";

	/**
	 * Logger tagged with this class name. Most handlers log their inputs through it, and some also
	 * write to file through StringUtil.writeToFile.
	 */
	private SRLog log = new SRLog(TAG);
	// 会议状态
	private int meetingState = 0;

	/**
	 * Conference id kept for a URL-based join that is waiting. clearModelData resets it to empty
	 * together with urlStartWait.
	 */
	private String urlJoinWaitConfId = "";
	private boolean urlStartWait = false;
	// 申请共享终端信息(主席申请)
	private MemberInfo requestShareMemberInfo = null;

	//当前加入会议的信息 显示主页面会议标题
	private MeetingInfo currentMeetInfo = null;

	//当前说话终端
	private MemberInfo currentSpeakInfo = null;
	//区分是否共享标志，共享界面 页码
	private boolean isSharing = false;

	//选看流信息 若返回delayflag：0 则 完全移除该用户的视频流,用户退出清空数据
	private List<SelectVideo> videoSelectList = null;

	/**
	 * Desktop-share streams reported for other terminals, keyed by term id. setSelectShareList
	 * maintains it and getSelectShareList returns the live list.
	 */
	private List<TermInfo> shareList = null;

	/**
	 * Render callbacks as id and flag pairs. The pair 0, 0 passed to setOnRenderCallBack clears
	 * the list instead of adding an entry.
	 */
	private List<RenderCallback> renderCallbackList = null;

	private String mToken = "";

	/**
	 * Stays 0 until updateMeetType runs on ON_MEET_PORT. After that, 1 means audio-only (audio
	 * enabled, video disabled) and 2 means anything else; isAudioMeet tests for 1.
	 */
	private int meetType = 0;
	//当前会议的摄像头状态
	private boolean isCameraOn = false;

	//当前会议的麦克风状态
	private boolean isMicState = false;

	/**
	 * Recording screens of the media processor. Only screens whose type equals
	 * Configure.RECORD_SCREEN_TYPE are kept, with no duplicate screen ids against the entries
	 * present when updateMeetMPInfo starts.
	 */
	private List<SRMediaPScreenInfo> srMediaPScreenInfoList = null;
	/**
	 * Media processor channel number. It is overwritten by each non-null SRMediaPInfo or screen
	 * map that updateMeetMPInfo handles, so it holds the last one seen.
	 */
	private int channelid = 0;

	/**
	 * The special-type (screen-cast) terminal. It is kept outside allMemberInfoList and is added
	 * only to the combined list built by getAllParticipantList. termToMember, termLeave and the
	 * SPECIAL_TYPE_TRANSFER handling create, update or drop it.
	 */
	private MemberInfo specialTypeTermInfo = null;

	/**
	 * Every chat message sent or received in this meeting, in arrival order. getChatMessageList
	 * filters it into chatMessageList for one conversation.
	 */
	private List<ChatModel> chatAllMessageList = null;
	private List<ChatModel> chatMessageList = null;
	/**
	 * Returned by getChatParticipantsList after being rebuilt from chatOnlineParticipantsList
	 * followed by qualifying offline members.
	 */
	private List<MemberInfo> chatParticipantsList = null;
	/**
	 * Online chat contacts. Index 0 is always a placeholder entry with term id -1 that stands for
	 * the whole meeting, inserted by updateChatParticipantsList when the list is empty.
	 */
	private List<MemberInfo> chatOnlineParticipantsList = null;

	/**
	 * 更多入口红点
	 */
	private boolean isMoreRedIcon = false;
	/**
	 * 群聊红点
	 */
	private boolean isChatRedIcon = false;

	/**
	 * 判断当前聊天界面是否存活
	 */
	private boolean isexist = false;
	/**
	 * Send buffer. It is emptied by clearList and dropped by clear().
	 */
	ByteBuffer sendBufData = null;

	/**
	 * Capacity of each direct plane buffer allocated in setReceiveByteBufferData: 1280 * 720 =
	 * 921600 bytes per plane.
	 */
	private int bufSize = 1280*720;
	/**
	 * Y, U and V receive planes handed to the SDK through bufData. They are allocated once and
	 * reused, and are only cleared or released when Configure.isShareMemory is set.
	 */
	ByteBuffer yByteData = null;
	ByteBuffer uByteData = null;
	ByteBuffer vByteData = null;
	BufData bufData = null;

	/**
	 * 最后一条消息
	 */
	private ChatModel newChatMessage = null;
    /**
     * 判断是否主流出错
     */
    private boolean isRtcErrorMsg = false;

    //判断是否获得参会人员列表成功
    private boolean isTermListSuccess = false;

    /**
     * Private so that getInstance controls creation. It gets the meeting service, registers for
     * callbacks and creates the working lists.
     */
    private MeetVideoModelImpl() {

		// 获取会议服务
		if (SRPaasSDK.getInstance() != null) {
			meetingService = SRPaasSDK.getInstance().getMeetingService();
		}

		// Without a service the constructor stops here. No observer is registered and the lists
		// stay null, so getters that do not lazily create their list return null.
		if (meetingService == null) {
			return;
		}
		// 注册会议服务回调
		SDKBackEvent.getInstance().addObserver(this);
		// 注册会议操作回调
		ControlEvent.getInstance().addObserver(this);


		allMemberInfoList = new ArrayList<MemberInfo>();
		removeSelfList = new ArrayList<MemberInfo>();
		allNotOnlineMemberList = new ArrayList<MemberInfo>();

        allParticipantsList = new ArrayList<MemberInfo>();

		//聊天
		chatAllMessageList =  new ArrayList<>();
		chatMessageList =  new ArrayList<>();
		chatParticipantsList =  new ArrayList<>();
		// Called with null only to seed chatOnlineParticipantsList with its "all participants"
		// placeholder. The method returns before adding any member.
		updateChatParticipantsList(null,true);



		log.E("MeetVideoModelImpl....init()");
		StringUtil.writeToFile(TAG,"MeetVideoModelImpl....init()");

	}

    /**************************************************
     * -----------------会议（service）操作-------------------
     ***************************************************/
    /**
     * 开始会议
     *
     * @param confId
     *            会议号
     * @param confPwd
     *            会议密码
     */
    @Override
    public void startMeeting(final String nickName, final String confId,
                             final String confPwd) {

		// The state is reset to 0 on the caller's thread, before the worker thread starts, so
		// observers of DataEvent see the reset at once.
		setMeetingState(0);
        // The MeetInfo is built and StartMeeting is called on a new thread. A missing service is
        // reported from that thread through ConfStateEvent.onMeetingFail(101), and the result of
        // the start arrives later as SDK callbacks handled in update().
        new Thread() {
            @Override
            public void run() {
                MeetInfo meetInfo = new MeetInfo();

                // An empty confId leaves the subject unset. The other optional fields follow the
                // same rule: nickname and password are only set when non-empty.
                if (!TextUtils.isEmpty(confId)) {
                    meetInfo.setM_subject(confId);
                }
				log.E("startMeeting...MeetVideoModelImpl.......meetingState:"+meetingState+" " +
						"  confId:"+confId+" confId:"+confId);


                if (!CommonUtils.isEmpty(nickName)) {
                    meetInfo.setNickName(nickName);
                }

                if (!CommonUtils.isEmpty(confPwd)) {
                    meetInfo.setM_confPwd(confPwd);
                }
				MeetingOptions options = new MeetingOptions();
				// The start type comes from Configure.StartMeetType. joinMeeting does not set
				// MeetingOptions at all.
				options.setM_startType(Configure.StartMeetType);
				meetInfo.setM_options(options);
				//是否支持注册第三方音频
				meetInfo.setThirdAudioVersion(ConfigureModelImpl.thirdAudioVersion);

                // Camera and mute defaults are read from ConfigureModelImpl static fields when the
                // thread runs, not when startMeeting is called.
                meetInfo.setCameraOn(ConfigureModelImpl.isCameraOn);
				//是否打开麦克风
                meetInfo.setMute(ConfigureModelImpl.isMute);

				// The token set through setToken, or an empty string if it was never set.
				meetInfo.setToken(mToken);
				//是否启用音频
				meetInfo.setAudioenable("1");
				//是否启用视频
				meetInfo.setVideoenable("1");
				//设置客户端类型
				meetInfo.setTermtype(SRUtil.getTermType());

                if (null == meetingService) {
                    ConfStateEvent.getInstance().onMeetingFail(101);
                    return;
                }

                meetingService.StartMeeting(meetInfo);
            }
        }.start();
    }

    /**
     * 加入会议
     *
     * @param meetId
     *            会议ID
     * @param pwd
     *            会议密码
     * @param nickName
     *            参会人员姓名
     */
    @Override
    public void joinMeeting(final String meetId, final String pwd,final String nickName) {
		// Unlike the start methods, joining sets no MeetingOptions and no audio or video enable
		// flags. Only subject, nickname, password, camera, mute, third-party audio, token and
		// terminal type are filled in.
		setMeetingState(0);
        new Thread() {
            @Override
            public void run() {

                MeetInfo meetInfo = new MeetInfo();

                if (!TextUtils.isEmpty(meetId)) {
                    meetInfo.setM_subject(meetId);
                }
				log.E("joinMeeting...MeetVideoModelImpl......."+meetingState+"   meetId:"+meetId+" nickName:"+nickName+" pwd:"+pwd+" meetId:"+meetId);

                if (!CommonUtils.isEmpty(nickName)) {
                    meetInfo.setNickName(nickName); // 参会人真实名字
                }

                if (!CommonUtils.isEmpty(pwd)) {
                    meetInfo.setM_confPwd(pwd); // 会议密码
                }
                meetInfo.setCameraOn(ConfigureModelImpl.isCameraOn);
				meetInfo.setMute(ConfigureModelImpl.isMute);
				//是否支持注册第三方音频
				meetInfo.setThirdAudioVersion(ConfigureModelImpl.thirdAudioVersion);


				meetInfo.setToken(mToken);

				//设置客户端类型
				meetInfo.setTermtype(SRUtil.getTermType());

                if (null == meetingService) {
                    ConfStateEvent.getInstance().onMeetingFail(101);
                    return;
                }

                meetingService.joinMeeting(meetInfo);
            }
        }.start();
    }

	/**
	 * 开启音频会议
	 * @param nickName
	 * @param confId
	 * @param confPwd
	 */
	@Override
	public void startAudioMeeting(final String nickName, final String confId, final String confPwd) {

		setMeetingState(0);

		new Thread() {
			@Override
			public void run() {
				MeetInfo meetInfo = new MeetInfo();

				if (!TextUtils.isEmpty(confId)) {
					meetInfo.setM_subject(confId);
				}
				log.E("startAudioMeeting...开启音频会议.......meetingState:"+meetingState+" confId:"+confId);

				if (!CommonUtils.isEmpty(nickName)) {
					meetInfo.setNickName(nickName);
				}
				if (!CommonUtils.isEmpty(confPwd)) {
					meetInfo.setM_confPwd(confPwd);
				}
				MeetingOptions options = new MeetingOptions();
				options.setM_startType(Configure.StartMeetType);
				meetInfo.setM_options(options);
				//是否支持注册第三方音频
				meetInfo.setThirdAudioVersion(ConfigureModelImpl.thirdAudioVersion);

				// An audio meeting always starts with the camera off and videoenable "0". When the
				// server echoes audioenable "1" and videoenable "0", updateMeetType sets meetType
				// to 1 and isCameraOn to false.
				meetInfo.setCameraOn(false);
				//是否打开麦克风
				meetInfo.setMute(ConfigureModelImpl.isMute);

				meetInfo.setToken(mToken);
				//是否启用音频
				meetInfo.setAudioenable("1");
				//是否启用视频
				meetInfo.setVideoenable("0");
				//设置客户端类型
				meetInfo.setTermtype(SRUtil.getTermType());

				if (null == meetingService) {
					ConfStateEvent.getInstance().onMeetingFail(101);
					return;
				}

				meetingService.StartMeeting(meetInfo);
			}
		}.start();
	}

	@Override
	public boolean isAudioMeet() {
		// True only after updateMeetType has classified the meeting as audio-only. Before
		// ON_MEET_PORT meetType is 0, so this returns false.
		return meetType == 1;
	}

	@Override
	public boolean isMeetCameraOn() {
		return isCameraOn;
	}

	@Override
	public boolean isMeetMicState() {
		return isMicState;
	}

	@Override
	public String getConfPwd() {
		// Returns null until ON_MEET_PORT has stored the meeting info, and again after clear().
		if(currentMeetInfo == null){
			return null;
		}
		return currentMeetInfo.getConfPwd();
	}

	@Override
	public void getConfInfoSates(boolean isrtcerror) {
		// The state request goes to the service first; the flag recording whether it was triggered
		// by an RTC error is stored whether or not a service exists, and is read back through
		// isRtcErrorMsg.
		if (meetingService != null) {
			meetingService.getConfInfoState();
		}
		isRtcErrorMsg = isrtcerror;
	}

	@Override
	public boolean isRtcErrorMsg() {
		return isRtcErrorMsg;
	}

	/**
     * 获取当前SUID
     * @return
     */
	@Override
	public int getSuid(){
		// Returns 0 when there is no service, so callers cannot tell a missing service from a suid
		// of 0.
		if(meetingService == null){
			return 0;
		}
		return meetingService.getSuid();
	}

	/**
     * 获取mp的通道号
     * @return
     */
	@Override
	public int getChannelid() {
		return channelid;
	}

	/**
     *  保存当前终端的mp的屏幕信息
     * @return
     */
	@Override
	public List<SRMediaPScreenInfo> getSrMediaPScreenInfoList() {
		return srMediaPScreenInfoList;
	}

	@Override
	public List<MemberInfo> getAllNotOnlineMemberList() {
		if (null == allNotOnlineMemberList) {
			allNotOnlineMemberList = new ArrayList<MemberInfo>();
		}
		return allNotOnlineMemberList;
	}

    /**
     * Rebuilds the shared list on each call. Online members and the cast terminal are copied in
     * and ordered by listSort with this client as the controlling terminal. Offline members are
     * appended after sorting, so they always come last in their stored order.
     */
    @Override
    public List<MemberInfo> getAllParticipantList() {

        if(allParticipantsList != null){
            allParticipantsList.clear();
        }

		if(allMemberInfoList !=null){
			allParticipantsList.addAll(allMemberInfoList);
		}

		//说麦式加入投屏
		if(specialTypeTermInfo !=null){
			allParticipantsList.add(specialTypeTermInfo);
		}

		// Example: master 5 and self 7 give master order 0, self 1, a special-type entry 2, and
		// every other entry its index plus 3, before the sort.
		listSort(allParticipantsList,null,master_id,current_termId);

		//添加不在线终端
		if(allNotOnlineMemberList !=null){
			allParticipantsList.addAll(allNotOnlineMemberList);
		}

        return allParticipantsList;
    }

	@Override
	public MemberInfo getSpecialTypeMemberInfo() {
		return specialTypeTermInfo;
	}

	@Override
    public void endMeeting(boolean isAll,String exitReason) {

		log.E("endMeeting...MeetVideoModelImpl......isEnd："+isAll+"   meetingService:"+meetingService+"  Configure.meetingState:"+Configure.meetingState);
        // With isAll the meeting is ended for everyone and meetingState is left unchanged.
        // Otherwise state 5 is set first, even when there is no service, and a default leave is
        // sent.
        if (isAll) {// 结束

            if (null == meetingService) {
                return;
            }
			log.E("endMeeting...MeetVideoModelImpl......结束");
            meetingService.leaveMeetingWithCmd(
                    SRPaas.eLeaveMeetingCmd.eLeaveEndMeeting,exitReason);
        } else {// 离开

			setMeetingState(5);

            if (null == meetingService) {
                return;
            }

			log.E("endMeeting...MeetVideoModelImpl.......离开:");
			meetingService.leaveMeetingWithCmd(
					SRPaas.eLeaveMeetingCmd.eLeaveDefault,exitReason);

        }
    }

	/**
	 * 退出等候区
	 * @param mUserDomain
	 * @param mConfDomain
	 */
	@Override
	public void exitMeetWaiting(String mUserDomain, String mConfDomain) {
		// State 8 is set before the leave request so that a late join reply with room id 0 is
		// ignored by meetJoinOrWaiting while the client leaves the waiting room.
		if (null == meetingService) {
			return;
		}
		log.E("exitMeetWaiting...MeetVideoModelImpl.......退出等候区..userDomain:"+mUserDomain+"   confDomain:"+mConfDomain);
		try {
			setMeetingState(8);

			GroupMeetingRoomInfo groupMeetingRoomInfo = new GroupMeetingRoomInfo();
			// A domain suffix after "@" is dropped, and the rest of getConfId() must be numeric,
			// because Long.parseLong throws NumberFormatException otherwise.
			groupMeetingRoomInfo.setM_confid(Long.parseLong(SRUtil.getConfId(getConfId())));
			groupMeetingRoomInfo.setM_conf_domain(mConfDomain);
			// Room id 1 and type 1 name the waiting room. meetJoinOrWaiting treats room id 1 as
			// "waiting" when it arrives in a join callback.
			groupMeetingRoomInfo.setM_gmrid(1);
			groupMeetingRoomInfo.setM_gmrtype(1);
			groupMeetingRoomInfo.setM_gmrname("等候区");
			TermGroupInfo termGroupInfo = new TermGroupInfo();
			// The user id and name come from the self MemberInfo when the term list has arrived,
			// otherwise from the meeting info, whose uid string is parsed as an int. If neither
			// exists they stay unset and the request is still sent.
			if (currentMemberInfo !=null) {
				termGroupInfo.setM_usersuid(currentMemberInfo.getSuid());
				termGroupInfo.setM_tername(currentMemberInfo.getTername());
			}else if (currentMeetInfo !=null){
				termGroupInfo.setM_usersuid(Integer.parseInt(currentMeetInfo.getPaasUid()));
				termGroupInfo.setM_tername(currentMeetInfo.getPaasNickname());
			}else{
				log.E("exitMeetWaiting...MeetVideoModelImpl.......uid  is null");
			}

			termGroupInfo.setM_userDomain(mUserDomain);
			termGroupInfo.setM_userGroup(groupMeetingRoomInfo);
			TermExitGroupInfo termExitGroupInfo = new TermExitGroupInfo();
			termExitGroupInfo.setExitreason("取消等候");
			termExitGroupInfo.setExitTerm(termGroupInfo);
			meetingService.leaveGroupMeetingWithCmd(termExitGroupInfo);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
     * 获取服务器上的最新参会人员列表
     *
     */
	@Override
	public void requestTermList() {
		if (null == meetingService) {
			return;
		}
		log.E("MeetVideoModelImpl.......获取参会人列表....");
		// The reply arrives asynchronously as the TERM_LIST notification, which rebuilds the
		// member lists in termList.
		meetingService.getRequestTerminalmList();
	}

	@Override
	public void sendDataStreamYUV(int streamType, int vtype, int vformat, byte[] vdata) {
		if (null == meetingService) {
			return;
		}

		meetingService.sendDataStreamYUV( streamType, vtype,  vformat,  vdata);
	}

	@Override
	public void sendDataStreamData(int type, byte[] datas, int width, int height, int orientation, boolean mirror, int length) {
		if (null == meetingService) {
			return;
		}
		meetingService.sendDataStreamVideo( type, datas,  width,  height,  orientation, mirror, length);
	}

	@Override
	public void sendDataStreamDataBuf(int type, ByteBuffer datas, int width, int height, int orientation, boolean mirror, int length) {
		// A preview callback type of -1 drops the frame before the service is checked.
		if(UsbCameraEntry.CaptureParam.previewCallbackType == -1){
			return;
		}
		if (null == meetingService) {
			return;
		}
		meetingService.sendDataStreamVideoBuf( type, datas,  width,  height ,  orientation, mirror, length);
	}

	public void writeFile(ByteBuffer capBuffer, int size) {
		file = new File("/mnt/sdcard/testVideo/"+System.currentTimeMillis()+".mjpeg");
		try {
			fos = new FileOutputStream(file,true);
			byte[] writeBuffer = new byte[size];
			capBuffer.get(writeBuffer);
					try {
						fos.write(writeBuffer);
						log.E("File FileOutputStream  success..");
					} catch (IOException e) {
						e.printStackTrace();
					}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	FileOutputStream fos = null;
	File file;
	/**************************************************
     * -----------------会议（选看操作）-------------------
     ***************************************************/
	/* 获取选看终端流信息 */
	@Override
	public List<SelectVideo> getSelectVideoList() {
		return videoSelectList;
	}

	/**
	 * Each reported stream is processed in order. A closed video with delay flag 0 removes that
	 * terminal's entries. Any other report updates the entry with the same term id or appends a
	 * new one. A null entry or term id 0 stops processing of the rest of the batch, and any
	 * exception is only printed.
	 */
	@Override
	public void setSelectVideoList(List<TermInfo> termInfoList) {
		try {
			if(videoSelectList == null){
				videoSelectList = new ArrayList<SelectVideo>();
			}

			if(termInfoList == null){
				return;
			}
			// The close value is fetched from the SDK enum once per call and compared with each
			// reported video type.
			int closeVideoType = SRPaas.VideoType.SR_CFG_VIDEO_CLOSE.getValue();

			boolean isExist = false;
			for (int i = 0; i < termInfoList.size(); i++) {
				TermInfo videoInfo = termInfoList.get(i);
				if(videoInfo == null || videoInfo.getTermid() == 0){
					return;
				}

				if(closeVideoType == videoInfo.getVideoType()){
					if(videoInfo.getDelayflag() == 0){
						for (int j = 0; j < videoSelectList.size(); j++) {
							SelectVideo selectVideo = videoSelectList.get(j);
							if(selectVideo !=null && selectVideo.getTermId() == videoInfo.getTermid()){
								videoSelectList.remove(selectVideo);
							}
						}

					}else{
						isExist = false;
						for (int j = 0; j < videoSelectList.size(); j++) {
							SelectVideo selectVideo = videoSelectList.get(j);
							if(selectVideo!=null && selectVideo.getTermId() == videoInfo.getTermid()) {
								selectVideo.setTermId(videoInfo.getTermid());
								selectVideo.setVideoType(videoInfo.getVideoType());
								selectVideo.setDelayType(videoInfo.getDelayflag());
								selectVideo.setReplaceterid(videoInfo.getReplaceterid());
								isExist = true;
							}else if(!isExist){
								if(j == videoSelectList.size()-1){
									SelectVideo selectVideoNew = new SelectVideo();
									selectVideoNew.setTermId(videoInfo.getTermid());
									selectVideoNew.setVideoType(videoInfo.getVideoType());
									selectVideoNew.setDelayType(videoInfo.getDelayflag());
									selectVideoNew.setReplaceterid(videoInfo.getReplaceterid());
									videoSelectList.add(selectVideoNew);
								}
							}
						}
					}
				}else{
					// With no stored entries there is nothing to match against, so the report is
					// appended directly.
					if(videoSelectList.size() > 0) {
						isExist = false;
						for (int j = 0; j < videoSelectList.size(); j++) {
							SelectVideo selectVideo = videoSelectList.get(j);
							if(selectVideo!=null && selectVideo.getTermId() == videoInfo.getTermid()){
								selectVideo.setTermId(videoInfo.getTermid());
								selectVideo.setVideoType(videoInfo.getVideoType());
								selectVideo.setDelayType(videoInfo.getDelayflag());
								selectVideo.setReplaceterid(videoInfo.getReplaceterid());
								isExist = true;
							}else if(!isExist){
								if(j == videoSelectList.size()-1){
									SelectVideo selectVideoNew = new SelectVideo();
									selectVideoNew.setTermId(videoInfo.getTermid());
									selectVideoNew.setVideoType(videoInfo.getVideoType());
									selectVideoNew.setDelayType(videoInfo.getDelayflag());
									selectVideoNew.setReplaceterid(videoInfo.getReplaceterid());
									videoSelectList.add(selectVideoNew);
									break;
								}
							}
						}
					}else{
						SelectVideo selectVideoNew = new SelectVideo();
						selectVideoNew.setTermId(videoInfo.getTermid());
						selectVideoNew.setVideoType(videoInfo.getVideoType());
						selectVideoNew.setDelayType(videoInfo.getDelayflag());
						selectVideoNew.setReplaceterid(videoInfo.getReplaceterid());
						videoSelectList.add(selectVideoNew);
					}

				}
			}

		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public List<TermInfo> getSelectShareList() {
		return shareList;
	}

	@Override
	public void setSelectShareList(List<TermInfo> selectShareList) {
		if(selectShareList == null){
			return;
		}

		try {

			if(shareList == null){
				shareList = new ArrayList<TermInfo>();
			}
			// len is taken again for each open item, so it always matches the current list.
			int len = shareList.size();
			for (int i = 0; i < selectShareList.size(); i++) {
				TermInfo info = selectShareList.get(i);
				if(info.getVideoType() == closeShareType){

                    for(Iterator<TermInfo> iterator = shareList.iterator();iterator.hasNext();){
                        TermInfo selectShareInfo = iterator.next();
                        if(selectShareInfo.getTermid() == info.getTermid()){
                            iterator.remove();
                        }
                    }
				}else if(info.getVideoType() == openShareType){
					// When the list is empty, a copy of the term id,
					// type and delay flag is stored. The else branch appends the caller's own
					// TermInfo object instead.
					len = shareList.size();
					if(len == 0){
						TermInfo shareInfo = new TermInfo();
						shareInfo.setTermid(info.getTermid());
						shareInfo.setVideoType(info.getVideoType());
						shareInfo.setDelayflag(info.getDelayflag());
						shareList.add(shareInfo);
					}
					else{
						for (int j = 0; j < len; j++) {
							TermInfo infoNew = shareList.get(j);
							if (infoNew.getTermid() == info.getTermid()) {
								infoNew.setTermid(info.getTermid());
								infoNew.setVideoType(info.getVideoType());
								infoNew.setDelayflag(info.getDelayflag());
							} else if (infoNew.getTermid() != info.getTermid() && j == len - 1) {
								shareList.add(info);
							}
						}
					}
				}
			}

			if(shareList != null){
				for (int i = 0; i < shareList.size(); i++) {
					if(shareList.get(i) !=null){
						log.E("保存共享流..shareSelect...getTermId:"+shareList.get(i).getTermid()+"  getVideoType:"+shareList.get(i).getVideoType());
					}
				}
			}

		}catch (ConcurrentModificationException e){
			e.printStackTrace();
		}

	}

	@Override
	public void clearActiveVoice() {
		if(currentSpeakInfo !=null){
			if(currentMemberInfo !=null &&  currentMemberInfo.getTermid() == currentSpeakInfo.getTermid()){
				currentMemberInfo.setSpeaking(false);
			}
			if(voiceList !=null){
				Iterator<VoiceActiveInfo> it = voiceList.iterator();
				while (it.hasNext()){
					VoiceActiveInfo voiceActiveInfo = it.next();
					if(voiceActiveInfo == null){
						continue;
					}
					if( voiceActiveInfo.getTalk_id() == currentSpeakInfo.getTermid()){
						voiceList.remove(voiceActiveInfo);
                        // The loop stops right after removing through the list rather than the
                        // iterator, because advancing the iterator after the list changed would
                        // throw ConcurrentModificationException.
                        break;
					}
				}
			}
			currentSpeakInfo = null;
		}

	}

	/**************************************************
     * -----------------会议（全局辅助方法）-------------------
     ***************************************************/
	@Override
	public void updateOrderLeaveId(Integer order,List<MemberInfo>  currntPageMembers){

		try {
			removeSelfList = getRemoveSelfMemberList();
			if(removeSelfList !=null && removeSelfList.size() >0){
				boolean isTrue = true;
				int len = removeSelfList.size();

				for (int i = len -1; i >= 0; i--) {
					isTrue = true;
					MemberInfo memberInfo = removeSelfList.get(i);
					if(memberInfo == null){
						continue;
					}

					if(currntPageMembers !=null && currntPageMembers.size() >0){
						for (int j = 0; j < currntPageMembers.size(); j++) {
							MemberInfo info = currntPageMembers.get(j);
							if(info == null){
								continue;
							}
							if(info.getTermid() == memberInfo.getTermid()){
								isTrue = false;
								break;
							}
						}
					}

					if(isTrue){
						log.E("updateOrderLeaveId...."+memberInfo.getTername()+" : "+memberInfo.getTermid());
						memberInfo.setOrder(order);
						break;
					}
				}
			}

		}catch (Exception e){
			e.printStackTrace();
		}


	}

	@Override
	public String getInviteUrl(){
		if(meetingService == null){
			return "";
		}
		return meetingService.getInviteUrl();
	}

	@Override
	public String getDoMain(){
		if(meetingService == null){
			return "";
		}
		return meetingService.getDoMain();
	}

	@Override
	public void setOnRenderCallBack(int id, int flag) {
		try {

			if(renderCallbackList == null){
				renderCallbackList = new ArrayList<RenderCallback>();
			}
			// Clearing an empty list has nothing to do, so the method returns here.
			if(renderCallbackList.size() <=0 && id == 0 && flag == 0){
				return;
			}

			int len = renderCallbackList.size();
			if(id == 0 && flag == 0){
				renderCallbackList.clear();
			}else{
				if(len == 0){
					RenderCallback renderCallback = new RenderCallback();
					renderCallback.setId(id);
					renderCallback.setFlag(flag);
					renderCallbackList.add(renderCallback);
				}
				else{
					for (int i = 0; i < len; i++) {
						RenderCallback renderCallback = renderCallbackList.get(i);
						if(renderCallback != null){
							if(id == renderCallback.getId() && renderCallback.getFlag() == flag){
								return;
							}
							renderCallback = new RenderCallback();
							renderCallback.setId(id);
							renderCallback.setFlag(flag);
							renderCallbackList.add(renderCallback);
						}
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public List<RenderCallback> getOnRenderCallBackList() {
		return renderCallbackList;
	}

	@Override
	public boolean getIsCamera_on(int termId) {
		boolean isCameraOn = false;
		 removeSelfList = getRemoveSelfMemberList();
		if(removeSelfList !=null && removeSelfList.size() > 0){
			int len = removeSelfList.size();
			for (int i = 0; i < len; i++) {
				MemberInfo memberInfo = removeSelfList.get(i);
				if(memberInfo ==null){
					continue;
				}
				if(termId == memberInfo.getTermid()){
					isCameraOn =  memberInfo.isIscamera_on();
					break;
				}
			}
		}

		return isCameraOn;
	}

	/**************************************************
     *-------------更新当前个人信息（isCamera_on状态）------------------
     ***************************************************/
	@Override
	public void updateCurrentMemberInfo(int termId,boolean isCameraOn){

		//辅助说话的状态
		if(currentMemberInfo !=null && currentMemberInfo.getTermid() == termId){
			currentMemberInfo.setIscamera_on(isCameraOn);
			log.E("updateCurrentMemberInfo...currentMemberInfo...isCamera:"+isCameraOn);
		}
		if(currentSpeakInfo !=null && currentSpeakInfo.getTermid() == termId){
			currentSpeakInfo.setIscamera_on(isCameraOn);
			log.E("updateCurrentMemberInfo...currentSpeakInfo...isCamera:"+isCameraOn);
		}


		allMemberInfoList = getMemberInfoList();
		MemberInfo info = null;
		if(allMemberInfoList !=null && allMemberInfoList.size() >0){
			int len = allMemberInfoList.size();
			for (int i = 0; i < len; i++) {
				info = allMemberInfoList.get(i);
				if(info ==null){
					continue;
				}
				if(info.getTermid() == termId){
					info.setIscamera_on(isCameraOn);
					log.E("updateCurrentMemberInfo...allMemberInfoList...isCamera:"+isCameraOn);
					break;
				}
			}
		}

		removeSelfList = getRemoveSelfMemberList();
		info = null;
		if(removeSelfList !=null && removeSelfList.size() > 0){
			int len = removeSelfList.size();
			for (int i = 0; i < len; i++) {
				info = removeSelfList.get(i);
				if(info ==null){
					continue;
				}
				if(info.getTermid() == termId){
					info.setIscamera_on(isCameraOn);
					log.E("updateCurrentMemberInfo...removeSelfList...isCamera:"+isCameraOn);
					break;
				}
			}
		}

	}

	@Override
	public String getToken(){
		return mToken;
	}

	@Override
	public void setToken(String token){
		mToken = token;
	}

	/**
	 * 选看
	 * @param termInfoList 选看终端列表
	 */
	@Override
	public void requestSelectRemoteVideo(List<TermInfo> termInfoList){

		if(termInfoList !=null) {
			try {
				for (TermInfo info : termInfoList) {
					log.E("onRenderCallBackCall....requestSelectRemoteVideo...选getTermid: "+info.getTermid()+"  getVideoType:"+info.getVideoType() +" currentId: "+current_termId+" getDelayflag:"+info.getDelayflag()+" getReplaceterid:"+info.getReplaceterid());
					StringUtil.writeToFile(TAG,"onRenderCallBackCall....requestSelectRemoteVideo...选getTermid: "+info.getTermid()+"  getVideoType:"+info.getVideoType() +" currentId: "+current_termId+" getDelayflag:"+info.getDelayflag()+" getReplaceterid:"+info.getReplaceterid());
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		if (null != meetingService) {
			if(termInfoList !=null &&termInfoList.size() >0 ){
				meetingService.requestSelectRemoteVideo(termInfoList);
			}
		}
	}

	@Override
	public int getMeetingState() {
		return meetingState;
	}

	@Override
	public void setMeetingState(int meetingState) {
		this.meetingState = meetingState;
		Configure.meetingState = meetingState;
		DataEvent.getInstance().getMeetingState(meetingState);
		log.E("MeetVideoModelImpl.....setMeetingState....meetingState:"+this.meetingState+"   Configure.meetingState:"+Configure.meetingState);
	}

	@Override
	public String getUrlJoinConfWaitConfId() {
		log.E("setUrlJoinConfWaitConfId..."+urlJoinWaitConfId);
		return urlJoinWaitConfId;
	}

	@Override
	public void setUrlJoinConfWaitConfId(String urlJoinConfWaitConfId) {
		log.E("setUrlJoinConfWaitConfId..."+urlJoinConfWaitConfId);
		this.urlJoinWaitConfId = urlJoinConfWaitConfId;
	}

	@Override
	public boolean isStartConfWait() {
		return urlStartWait;
	}

	@Override
	public void setStartConfWait(boolean isStartWait) {
		this.urlStartWait = isStartWait;
	}

	@Override
	public void requestStartSendDualVideo() {
		if(meetingService !=null){
			meetingService.requestStartSendDualVideo();
		}
	}

	@Override
	public void sendDataStreamRGB(int type, int width, int height, int[] bgraData) {
		if(meetingService !=null){
			meetingService.sendDataStreamRGB( type,  width,  height,  bgraData);
		}
	}

	@Override
	public void requestStopSendDualVideo() {

		log.E("requestStopSendDualVideo....停止共享(sdk)....current_termId:"+current_termId);
		if(meetingService !=null){
			meetingService.requestStopSendDualVideo();
		}
	}

	@Override
	public void resposeSendDualVideoProxy(boolean isAgree) {
		if(requestShareMemberInfo !=null){
			if(isAgree){
				if(meetingService !=null){
					meetingService.resposeSendDualVideoProxy(  requestShareMemberInfo.getTermid(),  isAgree,  "");
				}
				log.E("SRVideoActivity..同意共享申请...Termid:"+requestShareMemberInfo.getTermid());
			}else{
				if(meetingService !=null){
					meetingService.resposeSendDualVideoProxy(  requestShareMemberInfo.getTermid(),  isAgree,  "拒绝");
				}
				log.E("SRVideoActivity..拒绝共享申请...Termid:"+requestShareMemberInfo.getTermid());
			}
		}
	}

	@Override
	public boolean isHandUp() {
		return isSelfHandUp;
	}

	@Override
	public int getTermPageNum(){
		int termPageNum = 0;
		// The sharing layout applies only when a sharer id is known and isSharing is true. Either
		// flag alone gives the normal layout, which counts differently for one remote member.
		if(duo_term_id != 0 && isSharing){
			termPageNum = termPageNum(true);
		}else{
			termPageNum = termPageNum(false);
		}
		return termPageNum;
	}

	@Override
	public MeetingInfo getCurrentMeetInfo() {
		if(currentMeetInfo == null){
			log.E("MeetVideoModelImpl....currentMeetInfo is null!!!!!!!!");
		}
		return currentMeetInfo;
	}

	/**
     * 获取当前说话人信息
     *
     * @return
     */
    @Override
	public MemberInfo getCurrentSpeakInfo(){
		return currentSpeakInfo;
	}

	@Override
    public String getConfId() {

		// Refreshes the cached id from the meeting subject when meeting info exists, otherwise it
		// returns the last value set by a callback or "" after clear().
		if(currentMeetInfo !=null){
			confId =  currentMeetInfo.getM_subject();
		}

		return confId;
	}

	@Override
	public String getProxyConfId() {
		// Uses the meeting subject, or the cached confId, and adds the company id after "@" if no
		// "@" is present and the service reports a company. Example: "12345" with company "X"
		// gives "12345@X"; "12345@X" is returned unchanged. The cached confId is not modified.
		String getConference = "";
		if(currentMeetInfo !=null){
			getConference =  currentMeetInfo.getM_subject();
		}else{
			getConference = confId;
		}
		log.E("getProxyConfId....重新加入会议.......confId:"+getConference);
		if(!getConference.contains("@") && !StringUtil.isEmpty(getConfCompanyID())){
			getConference += "@"+getConfCompanyID();
		}
		log.E("getProxyConfId....222...重新加入会议.......confId:"+getConference);
		return getConference;
	}

	@Override
	public List<MemberInfo> getMemberInfoList() {
		return allMemberInfoList;
	}

	@Override
	public List<MemberInfo> getRemoveSelfMemberList() {

		if(removeSelfList == null){
			removeSelfList = new ArrayList<MemberInfo>();
		}

		if(removeSelfList != null) {
			removeSelfList.clear();
		}

		if(allMemberInfoList == null ){
			return removeSelfList;
		}
		if(allMemberInfoList.size() ==0){
			return removeSelfList;
		}

		for (MemberInfo memberInfo :allMemberInfoList) {
			if(memberInfo.getTermid() != current_termId){
				removeSelfList.add(memberInfo);
			}
		}

		return removeSelfList;

	}

	@Override
	public int getCurrentTermId() {
		return current_termId;
	}

	@Override
	public String getCurrentNickName() {
		return currentNickName;
	}

	@Override
	public MemberInfo getCurrentMemberInfo() {
		return currentMemberInfo;
	}


	@Override
	public MemberInfo getMemberInfo(int termId){

		// Term id 0 never matches a member and returns null at once; otherwise the first matching
		// online member is returned, or null.
		if(termId == 0){
			return null;
		}
		allMemberInfoList = getMemberInfoList();
		MemberInfo info = null;
		if(allMemberInfoList !=null && allMemberInfoList.size() >0){
			int len = allMemberInfoList.size();
			for (int i = 0; i < len; i++) {
				MemberInfo memberInfo = allMemberInfoList.get(i);
				if(memberInfo ==null){
					continue;
				}
				if(memberInfo.getTermid() == termId){
					info = memberInfo;
					break;
				}
			}
		}else{
			log.E("SRVideoActivity...getMemberInfo()....is null");
		}
		return info;
	}

	@Override
	public String getTermNameById(int termId) {
		if(termId == 0){
			return "";
		}
		String termName = "";
		allMemberInfoList = getMemberInfoList();
		if(allMemberInfoList !=null && allMemberInfoList.size() >0) {
			int len = allMemberInfoList.size();
			for (int i = 0; i < len; i++) {
				MemberInfo memberInfo = allMemberInfoList.get(i);
				if(memberInfo ==null){
					continue;
				}
				if(memberInfo.getTermid() == termId){
					termName = memberInfo.getTername();
					// An empty stored name falls back to the id itself, so term 42 with no name
					// gives "42". An unknown id gives "".
					if (CommonUtils.isEmpty(termName)) {
						termName = String.valueOf(termId);
					}
					 break;
				}
			}
		}

		return termName;
	}

	@Override
	public int getMasterId() {
		return master_id;
	}

	@Override
	public String getMasterName() {
		return masterName;
	}

	@Override
	public int getLockId(){
		return current_lockId;
	}

	@Override
	public void setLockId(int lockId,boolean isAdd){
		if(isAdd){
			current_lockId = lockId;
		}else{
			current_lockId = 0;
		}

	}

	/**
     * 获取当前说话人的ID
     *
     * @return
     */
    @Override
	public int getCurrentSpeakerId() {
		return curreatSpeaking_termId;
	}

	@Override
    public int getDuoTermId() {
		return duo_term_id;
	}


	@Override
	public void setDuoTermId(int duo_term_id) {
		this.duo_term_id = duo_term_id;
		log.E("设置当前的共享....duo_term_id:"+this.duo_term_id);
	}

	@Override
	public List<VoiceActiveInfo> getVoiceTermInfo() {
		return voiceList;
	}

	@Override
	public void updateLocalCameraState(boolean isOpenCamera){
		// Sets the camera flag on this client's own online entry, repoints currentMemberInfo to
		// that entry and refreshes the term list. Nothing happens when the online list is empty.
		allMemberInfoList = getMemberInfoList();
		if(allMemberInfoList == null || allMemberInfoList.size() <= 0){
			return;
		}

		MemberInfo info = null;
		int len = allMemberInfoList.size();
		for (int i = 0; i < len; i++) {
			info = allMemberInfoList.get(i);
			if(info == null){
				continue;
			}
			if(current_termId ==info.getTermid()){
				info.setIscamera_on(isOpenCamera);
				currentMemberInfo = info;
				break;
			}
		}
		log.E("termListRefresh...chatMessage..33");
		//更新界面
		TermEvent.getInstance().termListRefresh(allMemberInfoList);
	}

	/**************************************************
     * -----------------清理数据-------------------
     ***************************************************/

	@Override
	public void clear() {
		// Ends the session. The singleton is dropped so the next getInstance builds a fresh model,
		// callbacks are unregistered, the lists are emptied and then released. A caller still
		// holding this object keeps using it with null lists.
		instance = null;

		setMeetingState(0);

		// 解除会议服务回调
		deleteObserver();
		// 清除model层中的数据
		clearModelData();

		confId = "";
		currentMeetInfo = null;
		chatParticipantsList = null;
		chatMessageList = null;
		chatAllMessageList = null;
        allParticipantsList = null;
		allNotOnlineMemberList = null;
		shareList  = null;
		videoSelectList = null;
		voiceList = null;
		removeSelfList = null;
		allMemberInfoList = null;
		renderCallbackList = null;
		sendBufData = null;
		// The plane buffers and BufData are only released in shared-memory mode, matching
		// setReceiveByteBufferData, which only creates them in that mode.
		if(Configure.isShareMemory){
			bufData = null;
			vByteData = null;
			uByteData = null;
			yByteData = null;
		}


		log.E("clearData...MeetVideoModelImpl....end...instance:"+instance);

	}

	@Override
	public void clearModelData() {

		// Empties the lists but keeps the list objects, and resets ids, flags and the special,
		// requester and speaker references. Camera, mic, meetType, token and currentMeetInfo are
		// left as they are.
		clearList();

		master_id = 0;
		duo_term_id = 0;
		current_termId = 0;
		curreatSpeaking_termId = 0;

		urlJoinWaitConfId = "";
		urlStartWait = false;
		masterName = "";

		isSharing = false;

		specialTypeTermInfo = null;
		requestShareMemberInfo = null;
		currentSpeakInfo = null;
		newChatMessage = null;
		isTermListSuccess = false;

	}

	private void clearList() {
		if (renderCallbackList != null) {
			renderCallbackList.clear();
		}
		if (allMemberInfoList != null) {
			allMemberInfoList.clear();
		}

		if (removeSelfList != null) {
			removeSelfList.clear();
		}

		if (voiceList != null) {
			voiceList.clear();
		}

		if (videoSelectList != null) {
			videoSelectList.clear();
		}

		if (shareList != null) {
			shareList.clear();
		}

		if (allNotOnlineMemberList != null) {
			allNotOnlineMemberList.clear();
		}
        if(allParticipantsList != null){
            allParticipantsList.clear();
        }

		//聊天
		if(chatAllMessageList != null){
			chatAllMessageList.clear();
			log.E("MeetVideoModelImpl...chatMessage...清除所有的聊天记录..");
		}
		if(chatMessageList != null){
			chatMessageList.clear();
			log.E("MeetVideoModelImpl...chatMessage...清除某个人的聊天记录..");
		}
		if(chatParticipantsList != null){
			chatParticipantsList.clear();
		}

		if(sendBufData != null){
			sendBufData.clear();
		}
		if(Configure.isShareMemory){
			if(yByteData != null){
				yByteData.clear();
			}
			if(uByteData != null){
				uByteData.clear();
			}
			if(vByteData != null){
				vByteData.clear();
			}
		}

	}

	/**************************************************
	 *-----------------解除观察者-------------------
	 ***************************************************/

	void deleteObserver() {
		SDKBackEvent.getInstance().deleteObserver(this);
		ControlEvent.getInstance().deleteObserver(this);
	}

	/**************************************************
	 *-----------------获取SDK回调---------------------
	 ***************************************************/

	@Override
	public void update(Observable observable, Object object) {
		// SDK callbacks carry a NotifyCmd whose data type depends on cmd.type; each case casts it
		// to that type. Objects of other types are ignored. Control events are handled in the
		// second branch.
		if (observable instanceof SDKBackEvent) {
			if (!(object instanceof SDKBackEvent.NotifyCmd)) {
				return;
			}
			SDKBackEvent.NotifyCmd cmd = (SDKBackEvent.NotifyCmd) object;
			switch (cmd.type) {

			case LOCK_OR_UNLOCK:// 锁定或解锁
				Map<String,Object> lockMap = (Map<String, Object>) cmd.data;
				if(lockMap != null){
					// The lock map must hold a boolean "islock" and an int "lock_unlock_Id"; a
					// missing key would fail when unboxed.
					boolean isLock = (boolean) lockMap.get("islock");
					int lock_id = (int) lockMap.get("lock_unlock_Id");
					log.E("LOCK_OR_UNLOCK....lock_id:"+lock_id+"....isLock:"+isLock);
					setLockId(lock_id, isLock);
					SceneModeEvent.getInstance().refreshLockVideo();
				}
				break;

			case ON_MEET_PORT:
				// Stores the meeting info, takes the conference id from its subject and derives
				// the meeting type, camera and mic defaults through updateMeetType. Null data
				// leaves currentMeetInfo null.
				currentMeetInfo = (MeetingInfo) cmd.data;
				if (currentMeetInfo == null) {
					break;
				}
				confId = currentMeetInfo.getM_subject();
				StringUtil.writeToFile(
						TAG,
						"加入会议成功...ON_MEET_PORT.......getM_subject:"
								+ currentMeetInfo.getM_subject()
								+ "  getM_confId:"
								+ currentMeetInfo.getM_confId()
								+ "  getUserName:"
								+ currentMeetInfo.getUserName()
								+" getM_startTime:"+currentMeetInfo.getM_startTime());

				updateMeetType();

				break;
			case JOIN_MEETING_SUCCESS:// 呼叫加入主会议室成功
				//显示等候区/呼叫主持人成功，添加在其入口处。
				Map<String,Object> JoinMeetingMap = (Map<String, Object>) cmd.data;
				// A null map returns from update entirely. Otherwise the conference id and own
				// term id are taken from the map before the room decides between joining and
				// waiting.
				if(JoinMeetingMap == null){
					return;
				}
				confId =  (String)JoinMeetingMap.get("confid");
				current_termId =  (int)JoinMeetingMap.get("term_id");
				meetJoinOrWaiting((GroupMeetingRoomInfo)JoinMeetingMap.get("GroupMeetingRoomInfo"));

				break;

			case JOIN_GROUP_MEETING_ROOM:// 呼叫加入分组会议室成功
				Map<String,Object> JoinGroupMeetingRoomMap = (Map<String, Object>) cmd.data;
				if(JoinGroupMeetingRoomMap == null){
					return;
				}
				current_termId =  (int)JoinGroupMeetingRoomMap.get("term_id");
				meetJoinOrWaiting((GroupMeetingRoomInfo)JoinGroupMeetingRoomMap.get("GroupMeetingRoomInfo"));

				break;

			case TERM_LIST:// 参会人列表刷新
				// Marks the term list as received, which lets newTermJoin accept later arrivals,
				// and moves the state to 1. A non-zero sharer id in the bean turns isSharing on.
				isTermListSuccess = true;

				setMeetingState(1);
				TermListBean termListBean = (TermListBean) cmd.data;
				if(termListBean != null && termListBean.getDuo_term_id() != 0){
					isSharing = true;
				}else{
					isSharing = false;
				}
				// The bean gets the cached conference id and own term id before termList reads
				// them back. termList then overwrites confId with the bean's conference id
				// converted to a String.
				try {
					termListBean.setConf_id(confId);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				termListBean.setTerm_id(current_termId);

				termList(termListBean);

				// The outer SDK listener is told of a successful join with code 10020 once the
				// member list has been rebuilt.
				HuiJianSDKEvent.getInstance().onMeetingState(confId, 10020, "入会成功");

				break;
			case NEW_TERM_JOIN:// 有新的终端加入
				TermInfo termInfo = (TermInfo) cmd.data;
				newTermJoin(termInfo);

				break;
			case TERM_LEAVE:// 终端离开
				termLeave((TermLeave) cmd.data);

				break;
			case UN_MUTE:// 他人打开麦克风
				// The data is the term id whose microphone changed; mute updates that member and
				// refreshes the list.
				int unMuteId = (int) cmd.data;
				mute(false, unMuteId);

				break;
			case MUTE:// 他人关闭麦克风
				int muteId = (int) cmd.data;
				mute(true, muteId);

				break;
			case CLOSE_CAMERA:// 关闭他人摄像头
				int closeCameraId = (int) cmd.data;
				updateTermList(false, closeCameraId);

				break;
			case OPEN_CAMERA:// 他人打开摄像头
				int openCameraId = (int) cmd.data;
				log.E("SRVideoActivity....OPEN_CAMERA..sdkCallback:"+openCameraId);
				updateTermList(true, openCameraId);

				break;

			case REQUEST_SHARE:// 请求共享

				int avtermid = (int) cmd.data;
				requestShareData(avtermid);

				break;

			case OTHER_DUAL_VIDEO_OPEN:// 他人开启共享

				isSharing = true;

				int duoTermTermId = (int) cmd.data;
				setDuoTermId(duoTermTermId);
				log.E("其他终端开启共享了....终端共享..isSharing:"+isSharing);

				ShareEvent.getInstance().acceptShare((int) cmd.data);

				break;

			case OTHER_DUAL_VIDEO_CLOSE:// 他人关闭共享
				// Only acts while isSharing is set. termLeave clears isSharing and fires
				// closeShare itself when the sharer leaves, so a later close report for the same
				// sharer does not notify a second time.
				if(isSharing) {
					isSharing = false;

					int closeId = (int) cmd.data;

					updateTermListShareState(closeId);

					ShareEvent.getInstance().closeShare((int) cmd.data);
				}else{
					log.E("OTHER_DUAL_VIDEO_CLOSE...终端已经关闭共享了（退会的人是共享者）");
				}
				break;

			case CHANGE_TERM_NAME:// 改变名字
				updateTermListChangeName((Term) cmd.data);

				break;

			case HAND_UP:// 申请发语

				Term term = (Term) cmd.data;
				if(term == null){
					return;
				}
				log.E("MeetVideoModelImpl....SDKBackEvent......isHandUp:"+term.isHandUp()+"  getHandupterid:"+term.getHandupterid());

				updateHandUp(term.isHandUp(), term.getHandupterid());
				break;
			case SET_MASTER:// 主持人

				int newPrester = (int) cmd.data;
				updateTermListSetMaster(newPrester);

				break;
			case ALL_MUTE_OR_UNMUTE:// 全静音 or 不全静音

				boolean IsAllMute = (boolean) cmd.data;

				updateTermListAllMute(IsAllMute);

				break;
			case ON_ACTIVIE_VOICE:// 语言激励

				List<VoiceActiveInfo> voiceActiveInfoList = (List<VoiceActiveInfo>) cmd.data;

				updateTermListActiveVoice(voiceActiveInfoList);

				break;

			case SEND_STREAM_INFO:// 发送流

				// Stream statistics are not stored here; they are passed straight on through
				// ControlEvent.
				List sendStreamInfos = (List) cmd.data;

				ControlEvent.getInstance().getSendStreamInfo(sendStreamInfos);

				break;

			case RECV_STREAM_INFO:// 接收流

				List recvStreamInfos = (List) cmd.data;

				ControlEvent.getInstance().getRecvStreamInfo(recvStreamInfos);

				break;
			case RUNNING_STATUS_TERM:// 终端运行状态

				RunningBean data = (RunningBean) cmd.data;
				updateAudioDeviceState(data);

				break;
			case MEETING_HTTP_ERROR:// 会议错误

				// All three error kinds are only passed to the IM manager, when IM support is on.
				// The model state is left unchanged.
				if(ConfigureModelImpl.getInstance().isSupportIM()) {
					ImMeetManage.getInstance().meetErrorCallBack("");
				}

				break;

			case MEETING_SRERROR://  在会议中发生错误

				if(ConfigureModelImpl.getInstance().isSupportIM()) {
					ImMeetManage.getInstance().meetErrorCallBack("");
				}

				break;
			case MEETING_ERROR://  会议中的错误返回

				if(ConfigureModelImpl.getInstance().isSupportIM()) {
					ImMeetManage.getInstance().meetErrorCallBack("");
				}

				break;

		     // 结束会议返回
			case  CHAIR_END_MEETING:
				// End and exit are reported to the IM manager with the cached conference id and
				// codes 1 and 2.
				if(ConfigureModelImpl.getInstance().isSupportIM()) {
					ImMeetManage.getInstance().meetCallBack(confId,true,1);
				}
				break;

			//退出会议
			case  EXIT_CONFIG:
				if(ConfigureModelImpl.getInstance().isSupportIM()) {
					ImMeetManage.getInstance().meetCallBack(confId,true,2);
				}
				break;

			// Full MP info and a single screen report share one updater; the argument that does
			// not apply is passed as null.
			case  GET_ALL_MPINFO:
				updateMeetMPInfo((List<SRMediaPInfo>)cmd.data,null);
				break;

			case  GET_MPSCREEN_INFO:
				updateMeetMPInfo(null,(Map<String, Integer>) cmd.data);
				break;

			case  UPDATE_ADD_PATICIPANTS:
				updateAddOrDelTermInfoList((List<TermInfo>)cmd.data ,true);
				break;

			case  UPDATA_DEL_PATICIPANTS:
				updateAddOrDelTermInfoList((List<TermInfo>)cmd.data ,false);
				break;

			case  SPECIAL_TYPE_TRANSFER:
 				updateTermInfoSpecialtypeTransfer((Map<String, Integer>)cmd.data);
				break;
			case RECVCONFMESSAGE_CALLBACK:
				try {
					// Messages from this client's own term id are ignored. Others get the sender's
					// name from the online list, a receive flag and the local hour and minute, are
					// stored and become the latest message, which reorders the chat contacts. Type
					// 1 refreshes the group view (key 0), other types refresh the sender's suid
					// view. A null pointer is only printed.
					chatModel = (ChatModel) cmd.data;
					if (chatModel != null && current_termId != chatModel.getFrom_termid()) {

						chatModel.setName(getTermNameById(chatModel.getFrom_termid()));
						log.E("chatMessage....收到消息...getContent:" + chatModel.getContent() + " getType:" + chatModel.getType() + " getFrom_termid:" + chatModel.getFrom_termid() + " getName:" + chatModel.getName() + " current_termId:" + current_termId);
						chatModel.setSend(false);
						chatModel.setTime(SRUtil.getHourMinute());
						chatAllMessageList.add(chatModel);
						newChatMessage = chatModel;
						sortChatParticipantsList(chatModel);
						if (chatModel.getType() == 1) {
							ChatEvent.getInstance().onChatMessageRefresh(0);
						} else {
							ChatEvent.getInstance().onChatMessageRefresh(chatModel.getForm_suid());
						}
						ChatEvent.getInstance().onConfMessageIcon();
					}
				}catch (NullPointerException e){
					e.printStackTrace();
				}
				break;
			case ALL_HANDDOWN_CALLBACK:
				updateAllHandUpState();
				break;
			default:
				break;
			}
		}else if(observable instanceof ControlEvent){

			// Control notifications are cast without a type check, so every observer message from
			// ControlEvent must be a ControlEvent.NotifyCmd.
			ControlEvent.NotifyCmd cmd = (ControlEvent.NotifyCmd) object;
			switch (cmd.type) {

				case  LOACL_MUTE_CALLBACK:
					// A local mic change is applied to this client's own term id.
					Boolean ismic = (Boolean) cmd.data;
					mute(ismic,current_termId );
					break;

				case  LOCAL_HAND_UP:
					boolean ishandUp = (boolean) cmd.data;
					log.E("MeetVideoModelImpl......ControlEvent.........ishandUp:"+ishandUp);
					updateHandUp(ishandUp, current_termId);
					break;

				case SET_MASTER:// 主持人
					int newPrest = (int) cmd.data;
					updateTermListSetMaster(newPrest);
					break;

				case  UN_MUTE:// 取消静音
					int unMuteId = (int) cmd.data;
					log.E("....取消静音.."+unMuteId);
					mute(false, unMuteId);
					break;

				case  MUTE:// 静音
					int muteId = (int) cmd.data;
					log.E("....静音.."+muteId);
					mute(true, muteId);
					break;

				case  CHANGE_TERM_NAME:// 改变名字
					log.E("...修改名称");
					updateTermListChangeName((Term)cmd.data);
					break;
				case UPDATE_SEND_MESSAGE:
					log.E("chatMessage...更新发送的消息...chatMessage....");
					try {

						// The content arrives as JSON; the "message", "to_suid" and "type" values
						// replace the raw content. The sender fields are filled from this client,
						// and a missing self MemberInfo ends up in the NullPointerException catch,
						// so the message is not stored.
						chatModel = (ChatModel) cmd.data;
						if(chatModel !=null){
							chatModel.setSend(true);
							chatModel.setName(currentNickName);
							chatModel.setFrom_termid(current_termId);
							chatModel.setForm_suid(currentMemberInfo.getSuid());

							String message = chatModel.getContent();
							log.E("chatMessage...更新发送的消息...chatMessage....message："+message);

							chatModel.setContent(StringUtil.getJsonValue(message,"message"));
							chatModel.setTo_suid(StringUtil.getJsonIntValue(message,"to_suid"));
							int type = StringUtil.getJsonIntValue(message,"type");
							chatModel.setType(type);
							if(chatModel.getToTermIdList() !=null){
								//单聊
								if(type == 0 && chatModel.getToTermIdList().size() > 0){
									SendMessageTerm messageTerm = chatModel.getToTermIdList().get(0);
									chatModel.setTo_termid(messageTerm.getTermId());
								}else{
									chatModel.setTo_termid(0);
								}
							}
							chatAllMessageList.add(chatModel);

							ChatEvent.getInstance().onChatMessageRefresh(chatModel.getTo_suid());

						}
					}catch (NullPointerException e){
						e.printStackTrace();
					}
					break;
			}
		}
	}

	private ChatModel chatModel = null;

	/**
	 * Synchronized because voiceList is replaced here while other methods iterate it. The incoming
	 * list becomes voiceList after the old list is emptied. Only its first entry is used as the
	 * speaker candidate.
	 */
	private synchronized void updateTermListActiveVoice(List<VoiceActiveInfo> voiceActiveInfoList){
		try{

			if(voiceActiveInfoList == null || voiceActiveInfoList.size() <= 0){
				return;
			}

			if(voiceList !=null){
				voiceList.clear();
			}
			voiceList = voiceActiveInfoList;
			VoiceActiveInfo voiceActiveInfo = null;
			VoiceActiveInfo voice = null;
			int len = voiceActiveInfoList.size();
			for (int i = 0; i < len -1; i++) {
				voiceActiveInfo =  voiceActiveInfoList.get(i);
				for (int j = i + 1; j < len; j++) {
					voice = voiceActiveInfoList.get(j);
					if(voiceActiveInfo !=null && voice !=null){
						if(voiceActiveInfo.getEnergy() < voice.getEnergy()){
							voiceActiveInfo = voice;
						}
					}
				}
			}

			// The first entry must have positive energy and a positive talk id, must be an online
			// member, and the meeting must have more than one online member; otherwise the speaker
			// state is left unchanged.
			VoiceActiveInfo info =  voiceActiveInfoList.get(0);

			if(info == null){
				return;
			}
			if(info.getEnergy() <=0){
				return;
			}
			if(info.getTalk_id() <=0){
				return;
			}

             boolean isExist = isExistSpeakTermId(info.getTalk_id());
             if(!isExist){
                 return;
             }
			allMemberInfoList = getMemberInfoList();
			// With only self online there is no one else to mark as speaking.
			if(allMemberInfoList ==null || allMemberInfoList.size() <= 1){
				return;
			}

			curreatSpeaking_termId = info.getTalk_id();

			boolean hasChanged = false;

			MemberInfo memberInfo = null;
			int size = allMemberInfoList.size();
			for (int i = 0; i < size; i++) {
				memberInfo = allMemberInfoList.get(i);
				if(memberInfo !=null) {
					if (memberInfo.getTermid() == curreatSpeaking_termId) {
						//判断主control时候被被静音 如果被静音 则不显示发言
						if(!memberInfo.isIsmuted()) {
							// Events fire only when a speaker changes from not speaking to
							// speaking, so repeated reports for the same speaker do not refresh
							// the UI again. A muted speaker is never marked as speaking, and every
							// other member is set to not speaking.
							if(!memberInfo.isSpeaking()){
								hasChanged = true;
							}
							memberInfo.setSpeaking(true);
							currentSpeakInfo = memberInfo;

							if(memberInfo !=null && curreatSpeaking_termId !=0 && hasChanged){
								ControlEvent.getInstance().onActiveVoice(currentSpeakInfo);
								log.E("termListRefresh...chatMessage..22");
								TermEvent.getInstance().termListRefresh(allMemberInfoList);
							}
						}else {
							memberInfo.setSpeaking(false);
						}

					} else {
						memberInfo.setSpeaking(false);

					}
				}
			}

			//判断主control时候被被静音 如果被静音 则不显示发言
			if(currentMemberInfo !=null){
				if (currentMemberInfo.getTermid() == curreatSpeaking_termId) {
					if(!currentMemberInfo.isIsmuted()) {
						currentMemberInfo.setSpeaking(true);
					}
				}else{
					currentMemberInfo.setSpeaking(false);
				}
			}



		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * True when any online member has the given term id; an empty or null list gives false.
	 */
	private boolean isExistSpeakTermId(int talk_id) {
		boolean isExist = false;
		allMemberInfoList = getMemberInfoList();
		if(allMemberInfoList !=null && allMemberInfoList.size() > 0){
			MemberInfo info = null
					;
			int len = allMemberInfoList.size();
			for (int i = 0; i < len; i++) {
				info = allMemberInfoList.get(i);
				if(info ==null){
					continue;
				}
				if(info.getTermid() == talk_id){
					isExist = true;
					break;
				}
			}
		}
		return isExist;
	}

	/**
	 * Counts pages of remote video from the members without self. In sharing layout fewer than 4
	 * give 1 page; otherwise 0 or 1 member gives 0 and 2 or 3 give 1. From 4 up both layouts use
	 * (n - 1) / 3 + 1, so 4 gives 2 and 7 gives 3.
	 */
	private int termPageNum(boolean isShareShow){
		removeSelfList = getRemoveSelfMemberList();
		if(removeSelfList !=null && removeSelfList.size() > 0){
			int page = 0;
			int termList = removeSelfList.size();

			if(duo_term_id != 0 && isShareShow){
				//开始视频（共享者）
				if1:if(termList< 4){
					page = 1;
					break if1;
				}
				if(termList>= 4){
					page = (termList-1)/3 +1;
				}
			}else {
				if (termList <= 1) {
					page = 0;
				} else if (termList < 4) {
					page = 1;
				} else if (termList >= 4) {

					page = (termList - 1) / 3 + 1;
				}
			}
			log.I("SRVideoActivity....termPageNum..当前page:" + page + "    termList:" + termList);
			return page;
		}
		return 0;
	}

	/**
     * 请求共享投屏终端状态
     *
     * @param avtermid
     */
    private void requestShareData(int avtermid) {

		// The requester is looked up afresh for each request. The special-type term is used only
		// when no online member matches.
		requestShareMemberInfo = null;
		// The id 0 skips the online search, so only a cast terminal with id 0 could match.
		allMemberInfoList = getMemberInfoList();

        if (avtermid != 0) {
            if (allMemberInfoList != null && allMemberInfoList.size() > 0) {
				MemberInfo memberInfo = null;
				int len = allMemberInfoList.size();
				for (int i = 0; i < len; i++) {
					memberInfo = allMemberInfoList.get(i);
					if(memberInfo == null){
						continue;
					}
					if(memberInfo.getTermid()  == avtermid){
						requestShareMemberInfo = memberInfo;
						break;
					}
				}
            }
        }

		if(requestShareMemberInfo == null && specialTypeTermInfo !=null && (specialTypeTermInfo.getTermid() == avtermid)){
			log.I("投屏终端申请共享了......");
			requestShareMemberInfo = specialTypeTermInfo;
		}

		// The share request is only raised when a requester was found; it stays stored so
		// resposeSendDualVideoProxy can answer it later.
		if(requestShareMemberInfo !=null){
			ShareEvent.getInstance().requestShare(requestShareMemberInfo);
		 }
    }

	/**
	 * 获取参会终端（加入会议）
	 */
	private void termList(TermListBean termListBean) {
		log.E("SRVideoActivity...入会成功返回参会人列表....");

		// The online, offline and chat-online lists are emptied before the rebuild, so the
		// incoming term list fully replaces them.
		if(allMemberInfoList !=null){
			allMemberInfoList.clear();
		}
		if(allNotOnlineMemberList !=null){
			allNotOnlineMemberList.clear();
		}
		if(chatOnlineParticipantsList !=null){
			chatOnlineParticipantsList.clear();
		}

		if (null != termListBean) {

			master_id = termListBean.getMaster_id();
			duo_term_id = termListBean.getDuo_term_id();
			current_termId =  termListBean.getTerm_id();

			List<TermInfo> termInfoList = termListBean.getTermInfoList();
			if(termInfoList !=null){

				MemberInfo memberInfo = null;
				for (TermInfo termInfo : termInfoList) {
					if (null != termInfo) {
						// Each member is converted afresh (the variable is reset to null after
						// use), because termToMember reuses a non-null object. A null result, for
						// cast or offline terminals, adds nothing.
						memberInfo = termToMember(termInfo,memberInfo);
						if(memberInfo !=null){
							if(memberInfo.getTermid() == current_termId){
								currentNickName = memberInfo.getTername();
								currentMemberInfo = memberInfo;
								isSelfHandUp = memberInfo.isIshandup();
							}
							if(memberInfo.getTermid() == master_id){
								masterName = memberInfo.getTername();
							}

							// Each online member also becomes a chat contact, except self,
							// non-user types and the cast terminal, which
							// updateChatParticipantsList filters out.
							allMemberInfoList.add(memberInfo);
							updateChatParticipantsList(memberInfo,true);

							memberInfo = null;
						}
					}
				}
			}
			// The conference id is replaced by the bean's value converted to a String.
			confId = String.valueOf(termListBean.getConf_id());
		}
		// The UI is only told of the term list when at least one online member exists.
		if(allMemberInfoList !=null && allMemberInfoList.size() >0){
			TermEvent.getInstance().onTermList(allMemberInfoList);
		}
	}

	/**
	 * 新终端加入
	 *
	 * @param termInfo
	 *            参会终端
	 */
	private void newTermJoin(TermInfo termInfo) {
		// Arrivals are ignored until the first term list has been received and holds members.
		// Before that, termList will include the newcomer when it is built.
		allMemberInfoList = getMemberInfoList();
		if(allMemberInfoList == null || allMemberInfoList.size() <= 0){
			log.E("newTermJoin..........参会人列表空....有新终端入会了...000.");
			StringUtil.writeToFile(
					TAG,
					"newTermJoin..........参会人列表空....有新终端入会了...000.");
			return;
		}

		//参会人列表尚未获取成功
        if(!isTermListSuccess){
			log.E("newTermJoin..........参会人列表空....有新终端入会了...111.");
			StringUtil.writeToFile(
					TAG,
					"newTermJoin..........参会人列表空....有新终端入会了...111.");
            return;
        }

		// A null result means the terminal is the cast terminal or offline; only in the cast case
		// is a tip shown. A regular terminal is added to the chat contacts and the online list.
		MemberInfo memberInfo = termToMember(termInfo,null);

		if(memberInfo ==null){
			if(specialTypeTermInfo !=null){
				log.E("newTermJoin.......投屏终端入会....getTermid:"+specialTypeTermInfo.getTermid()+" getTername:"+specialTypeTermInfo.getTername());
				TermEvent.getInstance().onNewTermTips(specialTypeTermInfo);
			}
		}
		else{

			updateChatParticipantsList(memberInfo,true);
			if (allMemberInfoList !=null) {
				allMemberInfoList.add(memberInfo);
				log.E("termToMember...newTermJoin():" + memberInfo.getTername()+ "  isIsmuted:"+ memberInfo.isIsmuted()+ " isIscamera_on:"	+ memberInfo.isIscamera_on());
				TermEvent.getInstance().onNewTermTips(memberInfo);
			}
		}

		//刷新新加入的终端
		if(memberInfo !=null){
			TermEvent.getInstance().onNewTermRefresh(memberInfo);
		}

		//更新参会人列表
		TermEvent.getInstance().termListRefresh(allMemberInfoList);

	}

	/**
	 * 有其他终端离开会议
	 *
	 * @param termLeave
	 */
	private void termLeave(TermLeave termLeave) {

		if(termLeave == null){
			return;
		}

		boolean isTip = false;
		int leaveTerId = termLeave.getLeaveterid();
		// A leave for this client's own term id is passed to ControlEvent and no member state is
		// changed here.
		if (leaveTerId == current_termId) {
			ControlEvent.getInstance().removeTerm(termLeave);

			return;
		}

		allMemberInfoList = getMemberInfoList();
		if(allMemberInfoList ==null || allMemberInfoList.size() <= 0){
			return;
		}
		MemberInfo memberInfo = null;
		MemberInfo info = null;
		int len = allMemberInfoList.size();
		for (int i = 0; i < len; i++) {
			info = allMemberInfoList.get(i);
			if (info == null) {
				continue;
			}
			if (leaveTerId == info.getTermid()) {
				info.setOnline(false);
				info.setPreside(false);
				info.setSelf(false);
				isTip = true;
				// Removal during the index loop is followed at once by break, so the stale length
				// is never used again. The leaving member gets offline, not-presiding and not-self
				// flags first.
				allMemberInfoList.remove(info);
				HuiJianSDKEvent.getInstance().onTermLeaveCallBack(confId, info,termLeave.getSrError());
				//有终端离开会气泡提示
				TermEvent.getInstance().onLeaveTermTips(info);
				memberInfo = info;
				break;
			}
		}

		//更新已经离线的终端
		updateToLeaveMemberList(isTip,leaveTerId,memberInfo);

		// A null member, when the terminal was not online, makes this call only ensure the chat
		// placeholder and notify.
		updateChatParticipantsList(memberInfo,false);

		//离开的人是共享者
		if(leaveTerId == duo_term_id){
			// When the sharer leaves, sharing is closed here, which is why OTHER_DUAL_VIDEO_CLOSE
			// later finds isSharing already false.
			log.E("SRVideoActivity....TERM_LEAVE.离开的人是共享者..");
			isSharing = false;
			updateTermListShareState(leaveTerId);
			ShareEvent.getInstance().closeShare(leaveTerId);
		}
		//离开的人是主持人
		if(leaveTerId == master_id){
			master_id = 0;
			masterName = "";
		}
		//说话人是离开终端
		if(currentSpeakInfo !=null &&  currentSpeakInfo.getTermid() == leaveTerId){
			currentSpeakInfo = null;
		}
		if(curreatSpeaking_termId == leaveTerId){
			curreatSpeaking_termId =0;
		}
		//从语音激励列表中移除离开的终端
		if(voiceList !=null ){
			VoiceActiveInfo voiceActiveInfo = null;
			int len1 = voiceList.size();

			for (int i = 0; i < len1; i++) {
				voiceActiveInfo = voiceList.get(i);
				if(voiceActiveInfo == null){
					continue;
				}
				if(voiceActiveInfo.getTalk_id() == leaveTerId){
					voiceList.remove(voiceActiveInfo);
					break;
				}
			}
		}

		//有人离开  并且组装好的参会人员列表中,只剩自己一个人，直接显示无人的状态
		if(allMemberInfoList.size() <=1){
			// With only self online, the self speaking flag is cleared.
			if(currentMemberInfo !=null){
				currentMemberInfo.setSpeaking(false);
			}
		}

		//离开的人是被锁定的终端
		if(current_lockId == leaveTerId){
			current_lockId = 0;
		}
		if(specialTypeTermInfo !=null && specialTypeTermInfo.getTermid() == leaveTerId ){
			specialTypeTermInfo = null;
			log.E("MeetVideoModelImpl.....termLeave..投屏终端离开...");
		}
		//离开的人是申请共享者
		if(requestShareMemberInfo !=null && requestShareMemberInfo.getTermid() == leaveTerId ){
			requestShareMemberInfo = null;
			log.E("MeetVideoModelImpl.....termLeave..上一个申请共享者离开..");
		}

		log.E("MeetVideoModelImpl.....termLeave..leaveterid:"+leaveTerId+" isExist:"+isTip);
		//更新参会人员删除的界面
		if(isTip){
			TermEvent.getInstance().onTermLeaveRefresh(leaveTerId);
		}
		//更新参会人列表
		log.E("MeetVideoModelImpl..termListRefresh...chatMessage..00");
		TermEvent.getInstance().termListRefresh(allMemberInfoList);
	}

    /**
			 * 打开或者关闭麦克风
			 *
			 * @param isMute
			 *            true是静音 false是非静音
			 * @param muteId
			 *            操作麦克风的人termid
			 */
	private void mute(boolean isMute, int muteId) {
		// Updates the first online member with the given term id, plus the self info when that
		// member is this client, then refreshes the list. The list is refreshed even when no
		// member matched.
		try {
			allMemberInfoList = getMemberInfoList();
			if(allMemberInfoList ==null || allMemberInfoList.size() <= 0){
				return;
			}

			MemberInfo memberInfo = null
					;
			int len = allMemberInfoList.size();
			for (int i = 0; i < len; i++) {
				memberInfo = allMemberInfoList.get(i);
				if(memberInfo == null){
					continue;
				}
				if(muteId == memberInfo.getTermid()){
					if(muteId == current_termId){
						if (currentMemberInfo !=null) {
							currentMemberInfo.setIsmuted(isMute);
						}
					}
					memberInfo.setIsmuted(isMute);
					//是否说话 还是静音动画显示
					TermEvent.getInstance().onRefreshMic(memberInfo);
					log.I("SRVideoActivity..mute()..getTermid:"+memberInfo.getTermid()+"  getTername:"+memberInfo.getTername());
					break;
				}
			}
			//更新界面
			log.E("termListRefresh...chatMessage..1414");
			TermEvent.getInstance().termListRefresh(allMemberInfoList);
			log.I("SRVideoActivity..mute()....allMemberInfoList:"+allMemberInfoList.size());

		}catch (NullPointerException e){
			e.printStackTrace();

		}

	}

	/**
	 * 更新终端的举手
	 */
	private void updateHandUp(boolean isHandUp, int handupterid) {
		// Works like mute for the hand-raise flag and also keeps isSelfHandUp in step for this
		// client. The hand-up count refresh fires only when a member matched.
		try {
			allMemberInfoList = getMemberInfoList();
			if(allMemberInfoList ==null || allMemberInfoList.size() <= 0){
				return;
			}

			MemberInfo memberInfo = null;
			int len = allMemberInfoList.size();
			for (int i = 0; i < len; i++) {
				memberInfo = allMemberInfoList.get(i);
				if(memberInfo == null){
					continue;
				}
				if(handupterid == memberInfo.getTermid() ){
					if(handupterid == current_termId){
						if (currentMemberInfo !=null) {
							currentMemberInfo.setIshandup(isHandUp);
						}
						isSelfHandUp = isHandUp;
					}
					memberInfo.setIshandup(isHandUp);
					//更新主现场举手显示
					TermEvent.getInstance().updateHandUpCount();
					break;
				}
			}
			//更新界面
			log.E("termListRefresh...chatMessage..1313...");
			TermEvent.getInstance().termListRefresh(allMemberInfoList);

		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * 对应终端信息
	 *
	 * @param termInfo
	 *            参会终端
	 */
	private MemberInfo termToMember(TermInfo termInfo,MemberInfo member) {

		// Turns an SDK terminal into a MemberInfo. A special-type terminal other than self is
		// copied into the shared cast terminal and gives null. Any other terminal first updates
		// the offline list; an online one gets a MemberInfo, and an offline one gives null.
		if(termInfo == null){
			return null;
		}
		//投屏终端
		if(termInfo.getSpecialtype() ==ConfigureModelImpl.Special.SPECIALTYPE && termInfo.getTermid() !=current_termId){
			// The cast terminal object is reused when it exists, so the fields are overwritten in
			// place and the same object is returned from getSpecialTypeMemberInfo.
			if(specialTypeTermInfo ==null){
				specialTypeTermInfo = new MemberInfo();
			}

			if(termInfo == null){
				return specialTypeTermInfo;
			}
			specialTypeTermInfo.setTermid(termInfo.getTermid());
			specialTypeTermInfo.setTername(termInfo.getTername());

			specialTypeTermInfo.setIsmuted(termInfo.isIsmuted());
			specialTypeTermInfo.setIscamera_on(termInfo.isIscamera_on());
			specialTypeTermInfo.setIshandup(termInfo.isIshandup());

			specialTypeTermInfo.setSuid(termInfo.getSuid());
			specialTypeTermInfo.setOnline(termInfo.isonline());
			specialTypeTermInfo.setUsertype(termInfo.getUsertype());
			specialTypeTermInfo.setSpecialtype(termInfo.getSpecialtype());
			specialTypeTermInfo.setDeviceType(termInfo.getDevicetype());

			specialTypeTermInfo.setShare(true);
			specialTypeTermInfo.setPreside(false);
			specialTypeTermInfo.setSelf(false);
			specialTypeTermInfo.setSpeaking(false);

			log.E("termToMember.....获取投屏终端...getSuid:"+specialTypeTermInfo.getTername()+" getTermid:"+specialTypeTermInfo.getTermid());
			//删除已经投屏的信息
			deleteNotOnlineMemberList(termInfo.getSuid(),true);

			return null;

		}else{

			//非投屏 更新已经参会的人员信息
			updateToJoinMemberList(termInfo);
			if (termInfo.isonline()) {
				//删除在线列表中的信息
  				deleteOnlineMemberList(termInfo.getTermid(),false);

				// Any online entry with this id as term id or suid is removed first, so adding the
				// returned member does not create a duplicate.
				if(member == null){
					member = new MemberInfo();
				}
				int termId = termInfo.getTermid();
				member.setTermid(termId);
				member.setTername(termInfo.getTername());
				member.setIsmuted(termInfo.isIsmuted());
				member.setIscamera_on(termInfo.isIscamera_on());
				member.setIshandup(termInfo.isIshandup());
				member.setSuid(termInfo.getSuid());
				member.setOnline(termInfo.isonline());
				member.setUsertype(termInfo.getUsertype());
				member.setSpecialtype(termInfo.getSpecialtype());
				member.setDeviceType(termInfo.getDevicetype());

				// Share and preside flags are only set to true here, from the current sharer and
				// master ids; a reused object would keep an earlier true value.
				int duo_termId = duo_term_id;
				if ( duo_termId == termId && duo_termId != 0) {
					member.setShare(true);
				}
				int masterId = master_id;
				if ( masterId == termId && masterId != 0) {
					member.setPreside(true);
				}
				// Self is marked and its special type forced to 0, so a special-type device that
				// is this client is never treated as the cast terminal.
				if (termId == current_termId) {
					member.setSelf(true);
					//防止特殊终端成为连接的控制端时候，判断成为投屏终端
					member.setSpecialtype(0);

				}
				// 是否说话人

				if(voiceList !=null) {
					// A member is marked speaking when the current voice-activity list holds its
					// term id.
					VoiceActiveInfo voiceActive = null;
					for (Iterator<VoiceActiveInfo> it = voiceList.iterator();it.hasNext();){
						voiceActive = it.next();
						if(voiceActive ==null){
							continue;
						}
						if(voiceActive.getTalk_id() ==termId){
							member.setSpeaking(true);
							break;
						}
					}
				}
			}else{
				// Offline terminals give null; updateToJoinMemberList has already recorded them in
				// the offline list.
				member = null;
			}
			return member;
		}

	}

	/**
	 * 修改term信息状态
	 *
	 * @param isOpenCamera
	 *            true是打开摄像头 false是关闭摄像头
	 * @param termId
	 */
	private void updateTermList(boolean isOpenCamera, int termId) {

		// Changes the camera flag of the first matching online member. For this client it also
		// updates the self info and tells CameraEvent to open or close the local camera; for other
		// terminals it tells TermEvent instead. The event fires even if the id was not online.
		allMemberInfoList = getMemberInfoList();
		if(allMemberInfoList ==null || allMemberInfoList.size() <= 0){
			return;
		}

		MemberInfo memberInfo = null;
		int len = allMemberInfoList.size();
		for (int i = 0; i < len; i++) {
			memberInfo = allMemberInfoList.get(i);
			if(memberInfo ==null){
				continue;
			}
			if(termId == memberInfo.getTermid()){
				log.E("SRVideoActivity.....打开或者关闭....isOpenCamera:"+isOpenCamera);
				memberInfo.setIscamera_on(isOpenCamera);
				break;
			}
		}

		//设置当前自己的isCamera_on状态
		if (currentMemberInfo !=null && termId == currentMemberInfo.getTermid() &&  termId == current_termId) {
			// This branch needs the id to be both the self info's id and current_termId.
			currentMemberInfo.setIscamera_on(isOpenCamera);

			CameraEvent.getInstance().updateLocalCameraState(isOpenCamera);

			//辅助说话 开启本端摄像头
			if(isOpenCamera){
				CameraEvent.getInstance().openLocalCamera(true);
			}else{
				CameraEvent.getInstance().colseLocalCamera(true);
			}
		}
         //开启或者关闭别人的摄像头
		else {

			//辅助说话 开启别的终端摄像头
			if(isOpenCamera){
				TermEvent.getInstance().openCamera(termId);
			}else{
				//辅助说话 关闭别的终端摄像头
				TermEvent.getInstance().closeCamera(termId);
			}
		}

		log.E("termListRefresh...chatMessage..1212");
		//更新当前页面
		TermEvent.getInstance().termListRefresh(allMemberInfoList);
	}

	/**
	 * 更新参会人员名字
	 *
	 * @param term
	 */
	private void updateTermListChangeName(Term term) {
		// Renames the first online member with that term id. For this client it also updates
		// currentNickName, which later labels sent chat messages.
		if(term == null){
			return;
		}

		allMemberInfoList = getMemberInfoList();
		if(allMemberInfoList ==null || allMemberInfoList.size() <= 0){
			return;
		}

		MemberInfo memberInfo = null;
		int len = allMemberInfoList.size();
		for (int i = 0; i < len; i++) {
			memberInfo = allMemberInfoList.get(i);
			if(memberInfo ==null){
				continue;
			}
			if(term.getTermId() == memberInfo.getTermid()){
				if(term.getTermId() == current_termId){
					currentNickName = term.getTermName();
					if (currentMemberInfo != null) {
						//保存到会议集合
						currentMemberInfo.setTername(currentNickName);
					}
				}
				memberInfo.setTername(term.getTermName());
				break;
			}
		}
		log.E("termListRefresh...chatMessage..1111");
		TermEvent.getInstance().termListRefresh(allMemberInfoList);
	}

	/**
	 * 修改主持人
	 *
	 * @param newPrester
	 */
	private void updateTermListSetMaster(int newPrester) {

		log.E("updateTermListSetMaster..设置主持人....newPrester:"+newPrester);
		// The self preside flag is cleared if self was master and set if self becomes master,
		// before master_id changes. Then every online member is set presiding or not, and
		// masterName is taken from the new master.
		int tempMaster = master_id;
		if(tempMaster == current_termId){
			if(currentMemberInfo !=null) {
				currentMemberInfo.setPreside(false);
			}
		}

		if (newPrester == current_termId) {
			if(currentMemberInfo !=null) {
				currentMemberInfo.setPreside(true);
			}
		}
		master_id = newPrester;

		log.E("updateTermListSetMaster..设置主持人....master_id:"+master_id);

		allMemberInfoList =  getMemberInfoList();
		if(allMemberInfoList ==null || allMemberInfoList.size() <= 0){
			return;
		}

		int len = allMemberInfoList.size();
		MemberInfo memberInfo = null;
		for (int i = 0; i < len; i++) {
			memberInfo = allMemberInfoList.get(i);
			if(memberInfo == null){
				continue;
			}
			if(newPrester == memberInfo.getTermid()){
				memberInfo.setPreside(true);
				masterName = memberInfo.getTername();
			}else{
				memberInfo.setPreside(false);
			}
		}

		//通知主持人变更
		ControlEvent.getInstance().setMaster();

		log.E("termListRefresh...chatMessage..99");
		//更新界面
		TermEvent.getInstance().termListRefresh(allMemberInfoList);
	}

	/**
	 * 更新参会人员全静音状态
	 *
	 * @param isAllMute
	 */
	@Override
	public void updateTermListAllMute(boolean isAllMute) {
		// Muting all leaves the master's flag as it is; unmuting all clears every member, master
		// included. Example: master 3, mute all: every member except 3 is muted. currentMemberInfo
		// is repointed to this client's online entry when it is touched.
		allMemberInfoList = getMemberInfoList();
		if(allMemberInfoList ==null || allMemberInfoList.size() <= 0){
			return;
		}

		log.I("SRVideoActivity...updateTermListAllMute...allMute:"+isAllMute+"  master_id:"+master_id +" current_termId:"+current_termId);
		MemberInfo memberInfo = null;
		int len = allMemberInfoList.size();
		for (int i = 0; i < len; i++) {
			memberInfo = allMemberInfoList.get(i);
			if(memberInfo == null){
				continue;
			}
			if ( master_id != memberInfo.getTermid()) {

				memberInfo.setIsmuted(isAllMute);
				if(current_termId == memberInfo.getTermid()){
					currentMemberInfo = memberInfo;
				}
			} else {
				if (!isAllMute) {
					memberInfo.setIsmuted(false);
					if(current_termId == memberInfo.getTermid()){
						currentMemberInfo = memberInfo;
					}
				}
			}
		}
		//更新界面
		TermEvent.getInstance().termListRefresh(allMemberInfoList);

	}

	/**
	 * 更新终端设备信息
	 * @param data
	 */
	private void updateAudioDeviceState(RunningBean data) {
		if(data == null){
			return;
		}
		allMemberInfoList = getMemberInfoList();
		if(allMemberInfoList ==null || allMemberInfoList.size() <= 0){
			return;
		}
		MemberInfo termInfo = null;
		int len = allMemberInfoList.size();
		// The state class decides which field the sub-state goes into: the conference state or the
		// audio device state of the matching member. Other classes are ignored, and the list is
		// refreshed only when a member matched.
		if (data.getStaClass() == SRState.eSRSdkStateType.eSRSdkStateType_ConferenceState.getState()) {
			for (int i = 0; i < len; i++) {
				termInfo = allMemberInfoList.get(i);
				if(termInfo ==null){
					continue;
				}
				if(termInfo.getTermid() == data.getStautsTermid()){
					termInfo.setState(data.getStaSubCls());
					log.E("SRVideoActivity...termList(更新设备信息000)..getStaSubCls:"+data.getStaSubCls());
					log.E("termListRefresh...chatMessage..77");
					TermEvent.getInstance().termListRefresh(allMemberInfoList);
					break;
				}
			}
		} else if (data.getStaClass() == SRState.eSRSdkStateType.eSRSdkStateType_TerminalHasAudioDevice.getState()) {
			for (int i = 0; i < len; i++) {
				termInfo = allMemberInfoList.get(i);
				if(termInfo ==null){
					continue;
				}
				if(termInfo.getTermid() == data.getStautsTermid()){
					termInfo.setAudioDeviceState(data.getStaSubCls());
					log.E("SRVideoActivity...termList(更新设备信息111)..getStaSubCls:"+data.getStaSubCls());
					log.E("termListRefresh...chatMessage..66");
					TermEvent.getInstance().termListRefresh(allMemberInfoList);
					break;
				}
			}
		}

	}
	/**
	 * 更新终端的共享状态(已打开/已关闭)
	 *
	 * @param close_term_id
	 */
	private void updateTermListShareState(int close_term_id) {
		// Resets state to 0 for the closed sharer in the online list, in the self info and in the
		// rebuilt list without self.
		allMemberInfoList = getMemberInfoList();
		MemberInfo memberInfo = null;
		if(allMemberInfoList !=null){
			int len = allMemberInfoList.size();
			for (int i = 0; i < len; i++) {
				memberInfo=allMemberInfoList.get(i);
				if(memberInfo == null){
					continue;
				}
				if(memberInfo.getTermid() ==close_term_id){
					memberInfo.setState(0);
					break;
				}
			}
		}

		//保存当前个人共享的状态
		if(currentMemberInfo !=null && currentMemberInfo.getTermid() ==close_term_id){
			currentMemberInfo.setState(0);
		}

		removeSelfList =  getRemoveSelfMemberList();

		if(removeSelfList !=null){
			if(removeSelfList !=null && removeSelfList.size() > 0){
				int len = removeSelfList.size();
				for (int i = 0; i < len; i++) {
					memberInfo=removeSelfList.get(i);
					if(memberInfo == null){
						continue;
					}
					if(memberInfo.getTermid() ==close_term_id){
						memberInfo.setState(0);
						break;
					}
				}
			}
		}

	}

	/**
	 * 保存会议信息
	 */
	private void updateMeetType() {
		// Example: audioenable "1" and videoenable "0" give meetType 1 and camera off; any other
		// pair gives 2, and the camera follows camaraautoenable. A null flag counts as 0, and a
		// non-numeric one ends the method in the catch with meetType unchanged.
		try {
			if(currentMeetInfo == null){
				return;
			}

			boolean micState = false;
			boolean camaraState = true;
			int audioEnable = currentMeetInfo.getAudioenable()== null?0:Integer.parseInt(currentMeetInfo.getAudioenable());
			int videoEnable = currentMeetInfo.getVideoenable() == null?0:Integer.parseInt(currentMeetInfo.getVideoenable());
			meetType = audioEnable == 1 && videoEnable == 0?1:2;

			log.E("加入会议成功...camaraautoenable:"+currentMeetInfo.getCamaraautoenable()+" micautoenable:"+currentMeetInfo.getMicautoenable()+" meetType:"+meetType);

			//保存当前会议摄像头状态
			if(meetType == 1){
				isCameraOn = false;
			}else{
				// With an empty auto-enable value the camera defaults to on and the mic defaults
				// to off.
				isCameraOn = CommonUtils.isEmpty(currentMeetInfo.getCamaraautoenable()) ? camaraState : CommonUtils.StrToBoolean(currentMeetInfo.getCamaraautoenable());
			}
			//保存当前会议麦克风状态
			isMicState = CommonUtils.isEmpty(currentMeetInfo.getMicautoenable()) ? micState : CommonUtils.StrToBoolean(currentMeetInfo.getMicautoenable());
			log.E("加入会议成功...isCameraOn:"+isCameraOn+" isMicState:"+isMicState);
			StringUtil.writeToFile(TAG,"服务器入会成功....isCameraOn:"+isCameraOn);

		} catch (NumberFormatException e) {
			e.printStackTrace();

		}

	}

	/**
	 * Takes either a full SRMediaPInfo list or one screen as a map and adds only recording-type
	 * screens. When entries already exist, a screen is skipped if its id matches one present at
	 * the start of the call.
	 */
	private void updateMeetMPInfo(List<SRMediaPInfo> sRMediaPInfoList,Map<String,Integer> mPScreenInfoList){

		if(srMediaPScreenInfoList == null){
			srMediaPScreenInfoList =  new ArrayList<>();
		}
		// The length is taken once, so screens added during this call are not checked against each
		// other for duplicates.
		int len = srMediaPScreenInfoList.size();

		if(len <= 0){
			if (sRMediaPInfoList !=null) {
				int len1 = sRMediaPInfoList.size();
				for (int i = 0; i < len1; i++) {
					SRMediaPInfo mPInfo = sRMediaPInfoList.get(i);
					if(mPInfo!= null){
						//mp通道
						channelid = mPInfo.getChannelid();
						log.E("更新MP信息.00..channelid:"+channelid);
						if(mPInfo.getScreens() !=null && mPInfo.getScreens().size() >0){
							int len2 = mPInfo.getScreens().size();
							for (int j = 0; j < len2; j++) {
								SRMediaPScreenInfo screenInfo = mPInfo.getScreens().get(j);
								if(screenInfo !=null && screenInfo.getScreentype() ==Configure.RECORD_SCREEN_TYPE){
									srMediaPScreenInfoList.add(screenInfo);
								}
							}
						}
					}
				}
			}
			if(mPScreenInfoList !=null){
				// The map must hold "channelid", "screenid" and "screentype"; a missing key fails
				// when unboxed.
				channelid = mPScreenInfoList.get("channelid");
				int screenid = mPScreenInfoList.get("screenid");
				int screentype = mPScreenInfoList.get("screentype");

				if(screentype == Configure.RECORD_SCREEN_TYPE) {
					log.E("更新MP信息.11..channelid:" + channelid + " screenid:" + screenid + " screentype:" + screentype);
					//录制终端
					SRMediaPScreenInfo screenInfo = new SRMediaPScreenInfo();
					screenInfo.setScreenid(screenid);
					screenInfo.setScreentype(screentype);
					srMediaPScreenInfoList.add(screenInfo);
				}
			}

		}else{

			if (sRMediaPInfoList != null) {
				int len1 = sRMediaPInfoList.size();
				for (int i = 0; i < len1; i++) {
					SRMediaPInfo mPInfo = sRMediaPInfoList.get(i);
					if(mPInfo != null){
						channelid = mPInfo.getChannelid();
						log.E("更新MP信息.22..channelid:"+channelid);
						if(mPInfo.getScreens() !=null && mPInfo.getScreens().size() >0){
							int len2 = mPInfo.getScreens().size();
							for (int j = 0; j < len2; j++) {
								boolean isTrue = true;
								SRMediaPScreenInfo screenInfo = mPInfo.getScreens().get(j);
								for (int k = 0; k < len; k++) {
									SRMediaPScreenInfo screenState = srMediaPScreenInfoList.get(k);
									if(screenInfo !=null && screenState !=null){
										if(screenInfo.getScreenid() ==screenState.getScreenid()){
											isTrue = false;
											break;
										}
									}
								}
								if(screenInfo !=null && isTrue && screenInfo.getScreentype() == Configure.RECORD_SCREEN_TYPE) {
									srMediaPScreenInfoList.add(screenInfo);
								}
							}
						}
					}
				}
			}
			if(mPScreenInfoList !=null){
				channelid = mPScreenInfoList.get("channelid");
				int screenid = mPScreenInfoList.get("screenid");
				int screentype = mPScreenInfoList.get("screentype");
				boolean isTrue = true;
				for (int k = 0; k < len; k++) {
					SRMediaPScreenInfo screenInfo = srMediaPScreenInfoList.get(k);
					//获取同一个mp
					if(screenInfo !=null){
						if(screenid ==screenInfo.getScreenid()){
							isTrue = false;
							break;
						}
					}
				}
				if(isTrue) {
					if(screentype == Configure.RECORD_SCREEN_TYPE) {
						log.E("更新MP信息.33..channelid:" + channelid + " screenid:" + screenid + " screentype:" + screentype);
						SRMediaPScreenInfo srMediaPScreenInfo = new SRMediaPScreenInfo();
						srMediaPScreenInfo.setScreenid(screenid);
						srMediaPScreenInfo.setScreentype(screentype);
						srMediaPScreenInfoList.add( srMediaPScreenInfo);
					}
				}
			}
		}

	}
	/**
	 *  邀请参会人员入会/不在线参会人员在线
	 * @
	 */
	private void updateAddOrDelTermInfoList(List<TermInfo> list,boolean isAdd) {
		// Matches each terminal to the offline list by suid. On add, a known entry that is now
		// online is removed, and an unknown offline one is added. On delete, the offline entry is
		// removed, an offline terminal is also removed from the online list, and the cast terminal
		// is dropped when its suid matches. The list is refreshed once at the end.
		if(list == null){
			return;
		}
		int len = list.size();
		TermInfo info = null;
		//是否在不在线列表中
		boolean isTrue = false;
		//保存当前添加参会人员的在线状态
		allNotOnlineMemberList = getAllNotOnlineMemberList();
		MemberInfo notOnlineInfo = null;

		for (int i = 0; i < len; i++) {
			info = list.get(i);
			if(info == null){
				continue;
			}
			isTrue = false;
			for (int j = 0; j < allNotOnlineMemberList.size(); j++) {
				notOnlineInfo = allNotOnlineMemberList.get(j);
				if(notOnlineInfo ==null){
					continue;
				}
				if(notOnlineInfo.getSuid() == info.getSuid()){
					isTrue = true;
					if(isAdd){
						if(info.isonline()){
							//从不在线列表中移除
							allNotOnlineMemberList.remove(notOnlineInfo);
						}
					}else{
						allNotOnlineMemberList.remove(notOnlineInfo);
					}
					break;
				}
			}
			if(isAdd && !isTrue){
				addNotOnlineMember(notOnlineInfo,info);
			}
			//删除
			if(!isAdd && !info.isonline()){
				deleteOnlineMemberList(info.getSuid(),true);
			}
			if(!isAdd && specialTypeTermInfo !=null && specialTypeTermInfo.getSuid() == info.getSuid()){
				specialTypeTermInfo =null;
			}
		}
		log.E("termListRefresh...chatMessage..55");
		TermEvent.getInstance().termListRefresh(allMemberInfoList);
	}

    private void updateToJoinMemberList(TermInfo term) {
		// Keeps the offline list in step for one terminal from a term list or join. A match by
		// suid is removed when the terminal is online and kept when it is offline. With no match,
		// or an empty list, an offline terminal is added through addNotOnlineMember.
		if(term == null){
			return;
		}
		//保存当前添加参会人员的在线状态
		boolean isTrue = false;
		allNotOnlineMemberList = getAllNotOnlineMemberList();

		MemberInfo notOnlineInfo = null;
		int len = allNotOnlineMemberList.size();

		if(len >0){
		for (int i = 0; i < len; i++) {
			notOnlineInfo = allNotOnlineMemberList.get(i);
			if(notOnlineInfo ==null){
				continue;
			}
			if(term.getSuid() == notOnlineInfo.getSuid()){
				if(term.isonline()){
					//从不在线列表中移除
					log.E("UpdateNotOnlineMemberList...termToMember...新终端入会/参会人列表..移出getTername:"+term.getTername()+" isOnline:"+notOnlineInfo.isOnline());
					allNotOnlineMemberList.remove(notOnlineInfo);
				}else {
					isTrue = true;
				}
				break;
			}
		}
			if(!isTrue){
				addNotOnlineMember(notOnlineInfo,term);
			}
		}else{
			addNotOnlineMember(notOnlineInfo,term);
		}

	}
    /**
	 *  添加正在操作的参会人员信息到不在线列表中
	 * @
	 */
    private void addNotOnlineMember(MemberInfo notOnlineInfo, TermInfo term) {
		// Adds a new offline MemberInfo copied from the terminal; online or null terminals add
		// nothing, so callers may call it without checking.
		if(term == null || term.isonline()){
			return;
		}
		MemberInfo info = new MemberInfo();
		info.setOnline(false);
		info.setSuid(term.getSuid());
		info.setTername(term.getTername());
		info.setTermid(term.getTermid());
		info.setUsertype(term.getUsertype());
		info.setSpecialtype(term.getSpecialtype());
		info.setDeviceType(term.getDevicetype());
		allNotOnlineMemberList.add(info);
	}

	/********************全局辅助信息******************/
	private void updateToLeaveMemberList(boolean isTip, int leaveTerId, MemberInfo info) {
		// Records a departed member in the offline list. A non-positive id or a null member does
		// nothing. If the departing id is the cast terminal, it is reset, added to the offline
		// list unless already present, announced and dropped.
		if (leaveTerId <= 0) {
			return;
		}
		if (info == null) {
			return;
		}

		if(info !=null) {
			if (info.getTermid() != leaveTerId) {
				info = null;
			}
		}

		//如果当前离开会议的的是投屏终端
		if(specialTypeTermInfo !=null && specialTypeTermInfo.getTermid() ==leaveTerId){
			// The cast terminal is marked offline and reset by updateSpecialMemberInfo with type 0
			// before it goes to the offline list.
			specialTypeTermInfo.setOnline(false);
			//转换成为初始化数据
			updateSpecialMemberInfo(null,0,leaveTerId);
			log.E("termToMember.....更新投屏终端...getTername:"+specialTypeTermInfo.getTername()+" getTermid:"+specialTypeTermInfo.getTermid()+" getSpecialtype:"+specialTypeTermInfo.getSpecialtype()+ " getUsertype:"+specialTypeTermInfo.getUsertype());
			//更新不在线终端的列表
			boolean isExist = deleteNotOnlineMemberList(leaveTerId,false);
			if(!isExist){
				log.E("termToMember...投屏终端加入不在线列表...getUsertype:"+specialTypeTermInfo.getUsertype()+" getSpecialtype:"+specialTypeTermInfo.getSpecialtype());
				allNotOnlineMemberList.add(specialTypeTermInfo);
			}

			//有终端离开会气泡提示
			TermEvent.getInstance().onLeaveTermTips(specialTypeTermInfo);

			specialTypeTermInfo =null;
			return;
		}

		if (info == null) {
			return;
		}

		log.E("updateToLeaveMemberList...termToMember...当前离开会议的终端...Termid:"+info.getTermid()+" Tername:"+info.getTername());
		allNotOnlineMemberList = getAllNotOnlineMemberList();
		// With isTip true an existing offline entry for the suid is only looked up and the member
		// is added when absent. With isTip false the entry would be removed instead.
		int notchildlen = allNotOnlineMemberList.size();
		if (notchildlen <= 0) {
			if(isTip){
				allNotOnlineMemberList.add(info);
			}
		}else {

			//查找不在线列表中的参会终端（true表示删除 false表示仅查找）
			boolean isExist = deleteNotOnlineMemberList(info.getSuid(),!isTip);

			//不在不在线列表中时，添加到不在线列表中
			if(isTip && !isExist){
				allNotOnlineMemberList.add(info);
			}

		}
	}

	/**
	 * 离开会议（移除在线列表中终端）
	 * @param suid
	 * @param isAdd 是否刷新界面
	 */
	private MemberInfo deleteOnlineMemberList(int suid,boolean isAdd) {
		// Matches by term id or suid through getOnlineMemberInfo, removes the first match from the
		// online list and returns it, or null. With isAdd true the UI is told that the terminal
		// left.
		MemberInfo info = getOnlineMemberInfo(suid);
		if(info != null){
			log.E("移出在线终端.termToMember...Suid="+suid+" Tername="+info.getTername()+" leaveid:"+info.getTermid());
			allMemberInfoList.remove(info);
			if(isAdd){
				TermEvent.getInstance().onTermLeaveRefresh(info.getTermid());
			}
		}

		return info;
	}
	/**
	 * 离开会议（删除列表终端）
	 * @param suid
	 * @param isAdd 是否删除
	 */
	private boolean deleteNotOnlineMemberList(int suid,boolean isAdd) {
		// The id is compared with both suid and term id, because the cast terminal can be stored
		// under either. Only the first match is removed, and only when isAdd is true.
		boolean isExist = false;
		allNotOnlineMemberList = getAllNotOnlineMemberList();
		if(allNotOnlineMemberList !=null && allNotOnlineMemberList.size() > 0){
			MemberInfo info = null;
			int notchildlen = allNotOnlineMemberList.size();
			//参会人员信息
			for (int i = 0; i < notchildlen; i++) {
				info = allNotOnlineMemberList.get(i);
				if(info ==null){
					continue;
				}
				//投屏终端和其他终端列表
				if((info.getSuid() == suid)||(info.getTermid() == suid)){
					log.E("移出当前的投屏终端.termToMember...Suid="+suid+" Tername="+info.getTername()+"...isOnline="+info.isOnline());

					isExist = true;
					if(isAdd){
						allNotOnlineMemberList.remove(info);
					}
					break;
				}
			}
		}
		return isExist;

	}

	/**
	 * 更新参会人员列表（投屏终端）
	 * @param set
	 */
	private void updateTermInfoSpecialtypeTransfer(Map<String, Integer> set) {
		// Reads the new special type and term id from the map (both keys must be present). Creates
		// the cast terminal if none exists, and then either turns it into a normal member, turns
		// an online member into the cast terminal, drops it when offline, or overwrites its type
		// and id when the ids differ.
		if(set == null){
			return;
		}
		int nspcltype  = set.get(ConfigureModelImpl.Special.nspcltype);
		int nspclterid  = set.get(ConfigureModelImpl.Special.nspclterid);

		if(specialTypeTermInfo ==null){
			specialTypeTermInfo = new MemberInfo();
			//转换成为初始化数据
			updateSpecialMemberInfo(null,nspcltype,nspclterid);
		}

		if(specialTypeTermInfo.getTermid()== nspclterid){
			//从在线列表获取数据
			MemberInfo memberInfo = getOnlineMemberInfo(nspclterid);
			if(memberInfo  == null){
				//投屏终端退化情况，对之前不是投屏终端来说属于新终端入会
				//删除不在线终端列表中的信息
				if(nspcltype != ConfigureModelImpl.Special.SPECIALTYPE && specialTypeTermInfo.isOnline()){
					// A cast terminal whose type is no longer special and that is online is moved
					// into the online list as a normal member and announced as a new terminal.
					specialTypeTermInfo.setSpecialtype(nspcltype);
					allMemberInfoList.add(specialTypeTermInfo);
					TermEvent.getInstance().onNewTermRefresh(specialTypeTermInfo);
					log.E("termListRefresh...chatMessage..44");
					TermEvent.getInstance().termListRefresh(allMemberInfoList);
					specialTypeTermInfo = null;
				}
			}else{
				//退化情况，对之前就是投屏终端来说属于退化
				if(memberInfo.isOnline()) {
					if (nspcltype == ConfigureModelImpl.Special.SPECIALTYPE) {
						//离开在线列表中移除投屏者
						deleteOnlineMemberList(memberInfo.getTermid(),true);
						//转换成为初始化数据
						updateSpecialMemberInfo(memberInfo, nspcltype,nspclterid);
					}
				}else{
					specialTypeTermInfo = null;
				}
			}
		}else{
			//转换成为初始化数据
			updateSpecialMemberInfo(null,nspcltype,nspclterid);
		}
	}

	/**
	 * 从在线列表获取数据
	 */
	private MemberInfo getOnlineMemberInfo(int nspclterid) {
		// Returns the first online member whose term id or suid equals the argument, or null when
		// none matches or the list is empty.
		MemberInfo info = null;
		allMemberInfoList = getMemberInfoList();
		if(allMemberInfoList != null && allMemberInfoList.size() > 0){
			MemberInfo memberInfo = null;
			boolean isExist = false;
			int onlineChildLen = allMemberInfoList.size();

			for (int j = 0; j < onlineChildLen; j++) {
				memberInfo = allMemberInfoList.get(j);
				if(memberInfo ==null){
					continue;
				}
				//通过termid或suid获取数据
				if((memberInfo.getTermid() == nspclterid) || (memberInfo.getSuid() == nspclterid)){
					isExist = true;
					log.E("getSpecialOnlineMemberInfo...termToMember..在线列表");
					break;
				}
			}
			if(isExist){
				info = memberInfo;
			}else{
				info = null;
			}
		}

		return info;
	}

	/**
	 * 更新当前投屏终端
	 * @param memberInfo
	 * @param nspcltype
	 * @param nspclterid
	 */
	private void updateSpecialMemberInfo(MemberInfo memberInfo, int nspcltype, int nspclterid) {

		// With a null member, specialTypeTermInfo must already exist, since it is changed in
		// place. Otherwise the given member becomes the cast terminal. Both paths set the share
		// flag and clear preside, self and speaking.
		if(memberInfo == null){
			specialTypeTermInfo.setSpecialtype(nspcltype);
			specialTypeTermInfo.setTermid(nspclterid);

			specialTypeTermInfo.setShare(true);
			specialTypeTermInfo.setPreside(false);
			specialTypeTermInfo.setSelf(false);
			specialTypeTermInfo.setSpeaking(false);
			log.E("termToMember...更新投屏终端1..."+"isOnline="+specialTypeTermInfo.isOnline());

		}else{
			memberInfo.setTermid(nspclterid);
			memberInfo.setSpecialtype(nspcltype);

			memberInfo.setShare(true);
			memberInfo.setPreside(false);
			memberInfo.setSelf(false);
			memberInfo.setSpeaking(false);
			specialTypeTermInfo = memberInfo;
			log.E("termToMember...更新投屏终端2..."+"isOnline="+specialTypeTermInfo.isOnline());

		}

	}

	@Override
	public void listSort(List<MemberInfo> mList, MemberInfo specialMemberInfo,int master_id,int termid) {
		// Assigns sort keys and then sorts in place with MemberInfo's own ordering. When the
		// controlling terminal is also master, the master gets 0, special types 1 and others index
		// plus 2. Otherwise master 0, the controlling terminal 1, special types 2 and others index
		// plus 3. A master id of 0 never counts as the controlling terminal.
		if (null == mList) {
			return;
		}
		boolean isMasterctr = false;
		//主控人为主持人时的排序逻辑
		if((master_id == termid) && (master_id != 0 && termid != 0)){
			isMasterctr = true;
		}
		MemberInfo entry = null;
		try {
			int len = mList.size();
			for (int i = 0; i < len; i++) {
				entry = mList.get(i);
				if (entry != null) {
					//主控人为主持人时的排序逻辑
					if(isMasterctr){
						if(entry.getTermid() == master_id){
							entry.setOrder(0);
						}else if(entry.getSpecialtype() == ConfigureModelImpl.Special.SPECIALTYPE) {
							entry.setOrder(1);
						}

						else {
							if(specialMemberInfo !=null){
								specialMemberInfo.setOrder(1);
							}
							entry.setOrder(i+2);
						}
					}else{
						if(entry.getTermid() == master_id){
							entry.setOrder(0);
						}else if(entry.getTermid() == termid){
							entry.setOrder(1);
						}
						else if(entry.getSpecialtype() == ConfigureModelImpl.Special.SPECIALTYPE) {
							entry.setOrder(2);
						}
						else {
							if(specialMemberInfo !=null){
								entry.setOrder(2);
							}
							entry.setOrder(i+3);
						}
					}
				}
			}
			// Lists of one entry are left as they are; any exception during ordering is only
			// printed.
			if (mList.size() > 1) {
				Collections.sort(mList);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public NetWorkStatus getNetWorkState() {
		// Returns null when there is no service.
		if(meetingService == null){
			return null;
		}
		return meetingService.getNetWorkState();
	}

	@Override
	public List<ChatModel> getChatMessageList(int suid,boolean isRead) {
		//组装单人聊天记录
		if(chatModel !=null){
			chatModel = null;
		}

		// Refills the shared result list on each call and sets each chosen message's read flag to
		// isRead. With no stored messages it returns null rather than an empty list.
		if (chatAllMessageList !=null && chatAllMessageList.size() > 0) {
			int len = chatAllMessageList.size();
			if(chatMessageList !=null){
				chatMessageList.clear();
			}

			// Suid 0 selects the group conversation (type 1 messages).
			if(suid == 0){

				//群聊
				for (int i = 0; i < len; i++) {
					chatModel = chatAllMessageList.get(i);
					if(chatModel != null) {
						log.E("MeetVideoModelImpl....chatAllMessageList..chatMessage...群聊" + "...From_termid=" + chatModel.getFrom_termid() + " To_termid:" + chatModel.getTo_termid() + " Type:" + chatModel.getType() + " Content:" + chatModel.getContent() + " suid:" + suid+ "   getForm_suid:"+chatModel.getForm_suid()+"  getTo_suid:"+chatModel.getTo_suid() + " isSend:" + chatModel.isSend()+" getTime:"+chatModel.getTime());
					}
					if(chatModel != null && chatModel.getType() ==1){
						chatModel.setRead(isRead);
                        chatMessageList.add(chatModel);
					}
				}
			}else{
				//单聊
				for (int i = 0; i < len; i++) {
					chatModel = chatAllMessageList.get(i);
					if(chatModel != null) {
						log.E("MeetVideoModelImpl....chatAllMessageList..chatMessage...单聊" + "...From_termid=" + chatModel.getFrom_termid() + " To_termid:" + chatModel.getTo_termid() + " Type:" + chatModel.getType()+ "   getForm_suid:"+chatModel.getForm_suid()+"  getTo_suid:"+chatModel.getTo_suid() + " Content:" + chatModel.getContent() + " suid:" + suid + " isSend:" + chatModel.isSend()+" getTime:"+chatModel.getTime());
					}
					//消息类型
					if(chatModel != null && chatModel.getType() ==0){
						// For a private conversation, sent messages match on their recipient suid
						// and received ones on their sender suid.
						if (chatModel.isSend()) {
							if(chatModel!=null && suid == chatModel.getTo_suid()){
								chatModel.setRead(isRead);
								chatMessageList.add(chatModel);
								log.E("MeetVideoModelImpl...chatMessageList....chatMessage..发送方.."+"size="+chatMessageList.size());
							}
						}else{
							if(chatModel!=null && suid == chatModel.getForm_suid()){
								chatModel.setRead(isRead);
								chatMessageList.add(chatModel);
								log.E("MeetVideoModelImpl...chatMessageList....chatMessage..接收方.."+"size="+chatMessageList.size());
							}
						}
					}
				}
			}
			log.E("MeetVideoModelImpl...chatMessageList....chatMessage..end.."+"size="+chatMessageList.size());

			return chatMessageList;
		}

		return null;
	}

	@Override
	public List<ChatModel> getAllChatMessageList(){
		return chatAllMessageList;
	}

	/**
	 * 获取最后的群聊联系人列表
	 * @return
	 */
	@Override
	public List<MemberInfo> getChatParticipantsList() {

		// Rebuilds the contact list: the online contacts (placeholder first), then offline members
		// of user type 1 that are not the cast terminal.
		if(chatParticipantsList !=null){
			chatParticipantsList.clear();
		}
		if(chatOnlineParticipantsList !=null){
			chatParticipantsList.addAll(chatOnlineParticipantsList);
		}

		if(allNotOnlineMemberList !=null){

			int len = allNotOnlineMemberList.size();
			for (int i = 0; i < len; i++) {
				MemberInfo memberInfo  = allNotOnlineMemberList.get(i);
				if(memberInfo ==null){
					continue;
				}else{
					if(memberInfo.getUsertype() ==1 && memberInfo.getSpecialtype() !=ConfigureModelImpl.Special.SPECIALTYPE) {
						chatParticipantsList.add(memberInfo);
					}
				}
			}
		}

		return chatParticipantsList;
	}

	/**
	 * 更多界面红点
	 * @return
	 */
	@Override
	public boolean isMoreRedIcon(){
		return isMoreRedIcon;
	}

	@Override
	public void setMoreRedIcon(boolean isMoreRedIcon) {
		this.isMoreRedIcon = isMoreRedIcon;
	}

	@Override
	public boolean isChatRedIcon() {
		return isChatRedIcon;
	}

	@Override
	public void setChatRedIcon(boolean isChatRedIcon) {
		this.isChatRedIcon = isChatRedIcon;
	}

	@Override
	public void setChatViewExist(boolean isexist) {
		this.isexist = isexist;
	}

	@Override
	public boolean isExistChatView() {
		return isexist;
	}

	@Override
	public MemberInfo getMemberInfoBySuid(int sendSuid) {

		// Rebuilds and sorts the combined participant list, then returns the first entry with that
		// suid. Suid 0 and an empty list both give null.
		if(sendSuid == 0){
			return null;
		}
		MemberInfo memberInfo = null;

		allParticipantsList = getAllParticipantList();

		if(allParticipantsList !=null && allParticipantsList.size() >0){
			MemberInfo sendMemberInfo = null;
			int len = allParticipantsList.size();
			for (int i = 0; i < len; i++) {
				memberInfo = allParticipantsList.get(i);
				if(memberInfo ==null){
					continue;
				}
				if(memberInfo.getSuid() ==sendSuid){
					sendMemberInfo = memberInfo;
					break;
				}
			}
			return sendMemberInfo;
		}
		return null;
	}

	@Override
	public void setMeetCameraOn(boolean isOn) {
		this.isCameraOn = isOn;
	}

	@Override
	public void setReceiveByteBufferData() {
		// Shared-memory mode only. The three planes are allocated once as direct buffers of
		// bufSize bytes and reused, then handed to the SDK through BufData on every call.
		if( meetingService  ==null){ return; }
		if(Configure.isShareMemory) {
			log.E("SRSdkJni..java.setReceiveByteBufferData....");
			if (yByteData == null) {
				yByteData = ByteBuffer.allocateDirect(bufSize);
			}
			if (uByteData == null) {
				uByteData = ByteBuffer.allocateDirect(bufSize);
			}
			if (vByteData == null) {
				vByteData = ByteBuffer.allocateDirect(bufSize);
			}
			if (bufData == null) {
				bufData = new BufData();
			}
			bufData.setyData(yByteData);
			bufData.setuData(uByteData);
			bufData.setvData(vByteData);
			meetingService.setReceiveByteBufferData(bufData);
			log.E("SRSdkJni..java.setReceiveByteBufferData..end..");
		}

	}

	@Override
	public BufData getBufData() {
		return bufData;
	}


	@Override
	public String getConfCompanyID() {

		// Returns "" when there is no service or the service reports an empty company id.
		if( meetingService  ==null){ return ""; }

		String confCompanyID =  meetingService.getCompanyID();
		if(!StringUtil.isEmpty(confCompanyID)){
			return  confCompanyID;
		}

		return "";
	}

	@Override
	public int getCurrnetApplyCount(boolean isMaster) {
		// Counts raised hands among online members, but only for the master; non-masters always
		// get 0. Example: two members with hands up give 2.
		int  applyCount = 0;
		if(isMaster){
			if(allMemberInfoList != null && allMemberInfoList.size() >0){
				MemberInfo memberInfo = null;
				int len = allMemberInfoList.size();
				for (int i = 0; i < len; i++) {
					memberInfo = allMemberInfoList.get(i);
					if(memberInfo !=null && memberInfo.isIshandup()){
						applyCount = applyCount + 1;
					}
				}
				log.E("MeetVideoModelImpl...getCurrnetApplyCount....."+applyCount);
				return applyCount;
			}
		}
		return applyCount;
	}

	private void updateChatParticipantsList(MemberInfo memberInfo,boolean isAdd) {
		// Makes sure the "all participants" placeholder (term id -1) is at index 0, then adds or
		// removes the member and notifies ChatEvent. Self, non-user types and the cast terminal
		// are not added, and a null member only sets up the placeholder.
		if(chatOnlineParticipantsList ==null) {
			chatOnlineParticipantsList = new ArrayList<>();
		}
		if(chatOnlineParticipantsList.size() <=0){
			//默认添加所有参会人员
			MemberInfo tempMemberInfo = new MemberInfo();
			tempMemberInfo.setOnline(true);
			tempMemberInfo.setTermid(-1);
			tempMemberInfo.setTername("所有参会人");
			chatOnlineParticipantsList.add(0,tempMemberInfo);
		}

		if(memberInfo ==null){
			return;
		}
		//在线参会人员
		if(isAdd){

			//少一个投屏的终端
			if(memberInfo.getTermid() != current_termId && memberInfo.getUsertype() ==1 && memberInfo.getSpecialtype() !=ConfigureModelImpl.Special.SPECIALTYPE){
				// A member who sent the latest message is inserted right after the placeholder, so
				// the most recent chat partner is listed first.
				if(newChatMessage !=null && newChatMessage.getForm_suid() == memberInfo.getSuid()){
					chatOnlineParticipantsList.add(1,memberInfo);
				}else{
					chatOnlineParticipantsList.add(memberInfo);
				}
			}
		}else{
			MemberInfo tempMemberInfo = null;
			// Removal is by suid; the index is not adjusted after a removal, so the entry that
			// moves into that position is skipped.
			for (int i = 0; i < chatOnlineParticipantsList.size(); i++) {
				tempMemberInfo = chatOnlineParticipantsList.get(i);
				if(tempMemberInfo !=null){
					//更新在线人员列表
					if(tempMemberInfo.getSuid() == memberInfo.getSuid()){
						chatOnlineParticipantsList.remove(tempMemberInfo);
					}
				}
			}
		}
		 ChatEvent.getInstance().updateChatParticipantList();

	}

	/**
	 * 聊天列表
	 * @param chatModel
	 */
	private void sortChatParticipantsList(ChatModel chatModel) {
		// Gives the placeholder order 0 and, for a private message, gives the sender order 1 and
		// every other contact 2, 3 and so on, then sorts. A group message only stamps its time on
		// the placeholder and leaves the other contacts' orders as they were.
		if(chatModel == null){
			return;
		}
		MemberInfo memberInfo = null;
		if(chatOnlineParticipantsList !=null && chatOnlineParticipantsList.size() >0){
			int k = 2;
			for (int i = 0; i < chatOnlineParticipantsList.size(); i++) {
				memberInfo = chatOnlineParticipantsList.get(i);
				if(memberInfo !=null){

					if(memberInfo.getTermid() == -1){
						if(chatModel.getType() == 1){
							memberInfo.setChatTime(chatModel.getTime());
						}
						memberInfo.setOrder(0);
					}else{

						//单聊
						if(chatModel.getType() == 0) {

                            if((chatModel.getForm_suid() == (memberInfo.getSuid()))){
							memberInfo.setChatTime(chatModel.getTime());
                            memberInfo.setOrder(1);
                            }else{
                            memberInfo.setOrder(k++);
                            }
						}
					}
				}
			}
			Collections.sort(chatOnlineParticipantsList);
		}

	}

	private void updateAllHandUpState() {

		// Lowers every raised hand, clears the self flag and isSelfHandUp, then refreshes the
		// count and the list. Nothing happens while the online list is empty.
		if(allMemberInfoList !=null && allMemberInfoList.size() >0){
			int len = allMemberInfoList.size();
			MemberInfo memberInfo = null;
			for (int i = 0; i < len; i++) {
				memberInfo = allMemberInfoList.get(i);
				if(memberInfo !=null){
					if(memberInfo.isIshandup()) {
						memberInfo.setIshandup(false);
					}
					if(memberInfo.getTermid() == current_termId){
						if(currentMemberInfo !=null) {
							currentMemberInfo.setIshandup(false);
						}
						isSelfHandUp = false;
					}
				}
			}
			//更新主现场举手显示
			TermEvent.getInstance().updateHandUpCount();
			//更新当前参会人列表显示
			TermEvent.getInstance().termListRefresh(allMemberInfoList);
		}

	}

	/**
	 * 直接入会或进入等候区
	 * @param groupMeetingRoomInfo
	 */
	private void meetJoinOrWaiting(GroupMeetingRoomInfo groupMeetingRoomInfo) {
		if(groupMeetingRoomInfo == null){
			return;
		}
		// Room id 0 means a direct join: state 1, history entry and IM callback, unless the client
		// is leaving the waiting room (state 8). Room id 1 shows the waiting page and sets state
		// 7. Other ids are only logged.
		switch (groupMeetingRoomInfo.getM_gmrid()){
			case 0:
				if(meetingState == 8){
					log.E("MeetVideoModelImpl..module..当前正在离开等候区中.....不做任何的操作！！！");
					StringUtil.writeToFile(TAG,"MeetVideoModelImpl..module..当前正在离开等候区中.....不做任何的操作！！！");
					return;
				}
				StringUtil.writeToFile(TAG,"MeetVideoModelImpl..module..直接加入会议..meetingState:"+meetingState);
				log.E("MeetVideoModelImpl..module..直接加入会议...meetingState:"+meetingState);
				//直接加入会议界面
				TermEvent.getInstance().OnRspJoinConfSuccessPrester();
				setMeetingState(1);
				DataEvent.getInstance().addHistoryMeet(currentMeetInfo);
				if(ConfigureModelImpl.getInstance().isSupportIM()) {
					ImMeetManage.getInstance().meetCallBack(confId, false, 0);
				}
				break;
			case 1:
				StringUtil.writeToFile(TAG,"MeetVideoModelImpl..module..呼叫等待..meetingState:"+meetingState);
				log.E("MeetVideoModelImpl..module..呼叫等待..meetingState:"+meetingState);
				//页面状态，等待主持人同意加入会议界面
				TermEvent.getInstance().OnRspJoinConfWaitingPrester();

				setMeetingState(7);
				break;
			default:
				StringUtil.writeToFile(TAG,"MeetVideoModelImpl..module....gmrid:"+groupMeetingRoomInfo.getM_gmrid());
				log.E("MeetVideoModelImpl..module....gmrid:"+groupMeetingRoomInfo.getM_gmrid());
				break;
		}

	}

}
