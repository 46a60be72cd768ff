/*
 * Gathers app-wide settings and constants in static fields and nested holder classes: feature
 * switches, log and YUV file paths, server path fragments, lists of per-role action names, and
 * integer codes for modes, pages, shares and states. The non-final fields are shared mutable state
 * that any caller can reassign at runtime. The final primitive and String fields are compile-time
 * constants. The two timestamped file paths are computed once, during class initialization, from
 * the shared date format declared just above them.
 */
package com.fenratia.srpaas.video.contant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Has no instance state; every member is static and is read through the class name.
 */
public class Configure {
    public static int OTHER_MODE_NUM = 2; // 1共享2
    public static boolean isSupportIM = true;// 是否集成聊天
    public static boolean isNativeFile = true;// 保存流信息和sdk日志
    public static boolean isLogFile = true;


    public static boolean isTest = false;
    public static int LOG_LEVE = 0;// sdk所需要的日志等级
    public static boolean isCheckBack = false;// 是否后台播放
    public static boolean isStreamInfo = false;// 是否保存流信息
    public static boolean isOpenImChat = false;// 是否集成聊天
    /**
     * Must stay above nativeFlie and nativeYUV because static initializers run in text order; if
     * it were moved below them it would still be null when they call format, and class
     * initialization would fail. Locale.US keeps the digits ASCII whatever the device locale is.
     * SimpleDateFormat is not thread-safe, so callers that share this instance across threads must
     * synchronize.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd_HH-mm-ss", Locale.US);
    /**
     * Fixed when the class is loaded: /sdcard/logs/ui/, then a stamp in the yyyy-MM-dd_HH-mm-ss
     * pattern, then .log. It is not recomputed for the rest of the process unless something
     * reassigns it.
     */
    public static String nativeFlie = "/sdcard/logs/ui/" + dateFormat.format(new Date())
            + ".log";
    /**
     * Uses its own new Date(). If the clock passes a second boundary between the two initializers,
     * its stamp can be one second later than the log file's.
     */
    public static String nativeYUV = "/sdcard/logs/yuv/" + dateFormat.format(new Date())
            + ".yuv";

    public static int history_size = 10;// 历史会议记录大小

    public static boolean isForntOrBack = false; // 是否为后置摄像头

    public static boolean isYuvReader = true;// 是否保存yuv视频数据

    public static boolean isLogFilePermission = false; // SD卡读写权限如果为true则申请后才生成log文件，否则直接生成log(默认false)

    public static boolean isSDKFile = false; // sdk生成文件在外部赋值

    public static boolean isRecord = true; // 本地录制入口控制，true：开启入口，false：屏蔽入口；默认开启录制入口
    public static boolean isOnlive = true; // 会议现场直播；true：开启入口，false：屏蔽入口；默认开启直播入口
    public static boolean isChat = true; // 入会聊天；true：开启入口，false：屏蔽入口；默认开启聊天入口
    public static int RECORD_SCREEN_TYPE = 4; // 录制，现场直播截屏的方式
    // 4支持任务栏直接启动，0不支持

    public static final String serverVersionAdress = "/api/version/get";// 更新的路径
    /**
     * This path and its neighbours begin with a slash and carry no scheme or host. Each becomes a
     * full address only once a scheme and host are put in front of it.
     */
    public static final String VERSION_URL = "/huijian4/v1/version/checkversion";
    public static final String pass_url_root_NoLogin = "/api/v1";// 提交的未登陆的部分路径
    public static final String sr_pass_url_root = "/api";// 提交的登陆后的部分路径
    public static final String confServerAdress = "/huijian4/v1/clientconf/path";// 第三方会议服务器配置的路径，用来获取电视会议（即历史会议）服务器地址

    public static int meetingState = 0; // 0普通会议（第一次等候区）1为优动会议（直接加入等候区 试用）
    /**
     * Like every static final primitive or String here with a constant initializer, this value is
     * inlined into the classes that read it. A new value takes effect there only after those
     * classes are recompiled.
     */
    public static final boolean isResolution = false;
    public static boolean isOwnInvite = true;

    public static final String SPRITR = "://";

    /**
     * Ends in id=, so the id is appended directly: adding "123" gives /SRhuijian.html?id=123.
     */
    public static final String CONNECT_JOIN_URL = "/SRhuijian.html?id=";
    public static final String CLIETN_TYPE = "android";

    // 是否使用第三方功能
    public static final boolean isThirdUse = true;// 是否支持第三方退出应用
    public static final boolean isChangeVideo = true;// 是否支持横竖屏
    public static boolean isShareMemory = false;// 是否用共享内存进行渲染

    public static final String logFilePath = "/logs/ui";  //日志存放目录，应用名会自动拼接在该目录下
    public static final int GARRAY_MODE_DEFAULT_NUM = 3;
    public static final int GARRAY_MODE_SHARE_NUM = 3;
    public static final int GARRAY_MODE_SHARE_NUM_ONE = 1;// 1个

    public static boolean isGalleryPort = true;// 画廊模式下，用来判断是否用地址储存的 true :LongSparseArray
    // false: ArrayMap->

    public static boolean isSetServer = false;// 设置界面，是否设置为私有云环境

    /**
     * Kept as the String "3", not an int, so it must be compared with equals rather than ==.
     */
    public static String StartMeetType = "3";
    public static boolean isUsbCamera = false;// 是否使用外部摄像头 不使用 false


    public static String StreamVolume = "StreamVolume";
    //从相册中获取照片
    public static String ALBUM = "album";
    public static String CLEAR_ALBUM = "isClear";
    public static int REQUESTCODE_ALBUM = 100;

    public static class TimeOut {
        /**
         * 3 * 1000 is folded at compile time into 3000, an int that is widened to long.
         */
        public static final long DEFAULT_TIMEOUT = 3 * 1000;
    }


    public static class MoreSet {
        public static final String LOCKMEET = "lockmeet";
        public static final String STATISTICSINFO = "statistics";
        public static final String COPY_LIVE_ADDRESS = "copy_live_address";
        public static final String CANCEL = "cancel";
        public static final String CHAT = "chat";
        public static final String LIVE = "live";
        public static final String RECORD = "record";

    }

    /**
     * All three arrays end with cancel. MORE_MEETCONTROL is MEETCONTROL_INVITE with putAllHandDown
     * inserted before cancel, and MEETCONTROL_NOINVITE is MORE_MEETCONTROL without invite. The
     * fields are not final and each array object is shared, so an element written through one
     * reference is seen by every reader.
     */
    public static class MoreMeetControl {
        public static String[] MEETCONTROL_INVITE = new String[]{"invite",
                "cancel"};
        public static String[] MORE_MEETCONTROL = new String[]{"invite",
                "putAllHandDown", "cancel"};
        public static String[] MEETCONTROL_NOINVITE = new String[]{
                "putAllHandDown", "cancel"};

    }

    /**
     * Every list here without the tv_ prefix ends with cancel, and no tv_ list contains it. Beyond
     * that, a tv_ list need not match its counterpart: tv_controlList puts video_control first and
     * drops update_name. Even the final arrays only fix the reference; their elements can still be
     * overwritten, which changes what every reader sees.
     */
    public static class MeetControl {

        // 演讲人，有视频
        public static String[] prestentSelfList = new String[]{
                "mute_control", "video_control", "set_locak_video",
                "update_name", "cancel"};
        // 演讲人，无视频
        public static String[] prestentSelfList_noVideo = new String[]{
                "mute_control", "video_control", "update_name", "cancel"};
        // 创建者，演讲人 1-2方 1-多方 有视频
        public static final String[] perstentList = new String[]{
                "mute_control", "set_prestener", "kick_out",
                "cancel"};
        /**
         * Same as perstentList with set_locak_video inserted before kick_out.
         */
        public static final String[] masterPrestenerList = new String[]{
                "mute_control", "set_prestener", "set_locak_video",
                "kick_out", "cancel"};

        // 非演讲人，有视频
        public static String[] controlList = new String[]{
                "mute_control", "video_control", "update_name", "cancel"};

        // 在线所有非演讲人设备
        public static String[] notOnlineDevice = new String[]{"invite", "sms_invite",
                "email_invite", "kick_out", "cancel"};
        // 在线非演讲人设备
        public static String[] notOnlineMeetDevice = new String[]{"invite", "kick_out",
                "cancel"};
        // 管理员头像可以操作
        public static String[] specialList = new String[]{"kick_out", "cancel"};
        // 离线标准终端
        public static String[] notOnlineStandard = new String[]{"invite", "kick_out",
                "cancel"};
        // 在线标准终端
        public static String[] OnlineStandard = new String[]{"kick_out",
                "cancel"};
        // 离线移动端
        public static String[] notOnlineMobile = new String[]{"invite", "kick_out",
                "cancel"};
        // 临时用户
        public static String[] tempUserList = new String[]{"kick_out", "cancel"};

        // if TV
        // 演讲人，有视频
        public static String[] tv_prestentSelfList = new String[]{
                "mute_control", "video_control", "set_locak_video"};
        // 演讲人，无视频
        public static String[] tv_prestentSelfList_noVideo = new String[]{
                "mute_control", "video_control"};
        // 非演讲人，有视频
        public static String[] tv_controlList = new String[]{
                "video_control", "mute_control"};
        // 创建者，演讲人 mute_control
        public static final String[] tv_perstentList = new String[]{
                "mute_control", "set_prestener", "kick_out"};
        /**
         * Same as tv_perstentList with set_locak_video before kick_out, matching how
         * masterPrestenerList extends perstentList.
         */
        public static final String[] tv_masterPrestenerList = new String[]{
                "mute_control", "set_prestener", "set_locak_video",
                "kick_out"};

        // 在线所有非演讲人设备
        public static String[] tv_notOnlineDevice = new String[]{"invite", "sms_invite",
                "email_invite", "kick_out"};
        // 在线非演讲人设备
        public static String[] tv_notOnlineMeetDevice = new String[]{"invite", "kick_out"};
        // 管理员头像可以操作
        public static String[] tv_specialList = new String[]{"kick_out"};
        // 离线标准终端
        public static String[] tv_notOnlineStandard = new String[]{"invite", "kick_out"};
        // 在线标准终端
        public static String[] tv_OnlineStandard = new String[]{"kick_out"};
        // 离线移动端
        public static String[] tv_notOnlineMobile = new String[]{"invite", "kick_out"};
        // 临时用户
        public static String[] tv_tempUserList = new String[]{"kick_out"};
        //是否集成
        public static final int MASTER_SIZE = 2;
        /**
         * Holds the same entries as notOnlineMeetDevice, notOnlineStandard and notOnlineMobile.
         * notInvite_Integration drops only invite and so equals OnlineStandard.
         */
        public static String[] Invite_Integration = new String[]{"invite", "kick_out",
                "cancel"};
        public static String[] notInvite_Integration = new String[]{"kick_out",
                "cancel"};
        //申请发言
        //处于申请阶段需要将已申请的人员收起(没有收起的也要抢先加收起)
        public static String[] tv_applySpeakList = new String[]{"mute_control", "apply_speak", "set_prestener","set_locak_video", "kick_out"};
        /**
         * Equals tv_applySpeakList plus cancel, and differs from applySpeakPerstentList only by
         * set_locak_video.
         */
        public static String[] applySpeakList = new String[]{"mute_control", "apply_speak", "set_prestener","set_locak_video", "kick_out", "cancel"};
        //被主席点为演讲人的点击头像显示
        public static String[] tv_applySpeakPerstentList = new String[]{"mute_control", "apply_speak", "set_prestener",  "kick_out"};
        public static String[] applySpeakPerstentList = new String[]{"mute_control", "apply_speak", "set_prestener",  "kick_out", "cancel"};
        //============音频================
        //点击预览画面
        public static String[] audioPerstentList = new String[]{"mute_control", "set_locak_video", "update_name", "cancel"};
        /**
         * Equals audioPerstentList without set_locak_video.
         */
        public static String[] audioControlList = new String[]{"mute_control", "update_name", "cancel"};
    }

    public static class Meet {
        public static final String ONESELF_MEMBERINFO = "oneselfMemberInfo";// 当前用户
        public static final String USERNAME = "userName";
        public static final String MEMBERINFO = "memberInfo";// 当前用户对象
        public static final String RECORD_STATE = "recordState";
        public static final String SUBJECT = "subject";
        public static final String TEMP_SUID = "temp_suid";// 非注册入会，自己suid的索引
        //第三方
        public static final String CONFID_LIST = "confid_list";
        public static final String TEMP_CONFID = "temp_confid";//临时入会confid
        public static final String PARTICIPANTS_LIST = "participants_list";//与会人列表
        public static final String MASTER_NAME = "masterName";// 会议主席名字
        public static final String CHAT_MESSAGE_LIST = "chat_message_list";
    }

    public static class MeetSet {
        public static final String BTN_MUTE = "mute";
        public static final String BTN_SPEAKER = "speaker";
    }

    public static class Stream {
        public static final String SEND_STREAM_INFO = "send_stream_info";
        public static final String RECV_STREAM_INFO = "recv_stream_info";
        public static final String SEND_STREAM_INFO_MSG = "send_stream_info_msg";
        public static final String RECV_STREAM_INFO_MSG = "recv_stream_info_msg";
    }

    // 预览视频的场景模式
    public static class VideoSenceMode {
        public static final int LARGE_MODE = 1;// 大视频模式
        public static final int GALLARY_MODE = 2;// 画廊底图模式
        public static final int DRIVE_MODE = 3;// 驾驶模式
        public static final int SHARE_MODE = 4;// 共享模式
        public static final int OWN_SHARE_MODE = 5;// 自己的共享模式
        /**
         * Because 0 stands for no scene, an int field that was never assigned, which Java starts
         * at 0, already reads as no scene.
         */
        public static final int NO_SENCE_MODE = 0;   //默认0  没有场景

    }

    // 共享类型
    public static class ShareType {
        public static final int BITMAP_SHARE = 1;// ppt等实时视频
        public static final int SCREEN_SHARE = 2;// 屏幕共享
        public static final int WIHTE_BORAD = 3;// 电子白板
    }

    // 不同模式下SurfaceView所对应的页数
    public static class SencePage {
        public static final int DRIVE_MODE_page = 0;
        /**
         * LARGE_MODE_page and SHARE_MODE_page are not final and both start at 1, so the share
         * scene uses the large-video page until one of them is reassigned. otherMode (2) and
         * GALLARY_MODE_page (3) cannot change.
         */
        public static int LARGE_MODE_page = 1;
        public static final int otherMode = 2; //其他模式的page
        public static final int GALLARY_MODE_page = 3;  //画廊模式
        public static int SHARE_MODE_page = 1;   //默认是大视频模式  共享模式
    }

    public static class SenceView {
        /**
         * The large and share values are writable and start at 2 and 1, while GALLERY_MODE_VIEW is
         * fixed at 3. The large-mode value differs from SencePage, which uses 1 for it.
         */
        public static int LARGE_MODE_VIEW = 2;
        public static int SHARE_MODE_VIEW = 1;
        public static final int GALLERY_MODE_VIEW = 3;
    }

    public static class Device {
        public static final int MCU = 1;// 设备是mcu
    }

    public static class ExitReason {
        public static final int WaitGroupType = 1;  //等候组
        public static final String NormalExit = "正常退出";
        public static final String WaitExitReason = "取消等候";
        public static final String WaitGroupName = "等候区";
        public static final String HEART_TIOME_OUT_LEAVE = "Ter HeartBeat Stopped";
        public static final String KickedExit = "ter Join Conf twice";
        public static final String JOIN_WAITING = "exit main room then to waiting room";

    }

    public static class Label {
        /**
         * Shape codes 0 to 3, colour codes 1 to 3 and pan types 1 to 2 overlap: line, RED and
         * PANTYPE_PAN are all 1. A bare int therefore does not say which group it belongs to; only
         * the variable it is stored in does.
         */
        public static final int NO_LINE = 0;
        public static final int line = 1;// 画线
        public static final int line_al = 2;// 画箭头
        public static final int rect = 3;// 椭圆
        public static final int RED = 1;// 标签类型  1红色2蓝色3绿色
        public static final int BLUE = 2;
        public static final int GREEN = 3;
        public static final int PANTYPE_PAN = 1;// 拖动
        public static final int PANTYPE_ANNO = 2;// 画画
    }

    public static class flag {
        public static final int SR_FORMAT_RAW_TYPE_YUV420 = 0;
        public static final int SR_FORMAT_RAW_TYPE_264 = 6;
        public static final int renderFlag = 4;  /*SR_CONTINUE= 0x04  ::渲染SDK自定义模式，用于android强制旋转以及ios旋转*/
    }

    public static class Page {
        /**
         * Consecutive from 0, so they can serve directly as zero-based indexes for four pages.
         */
        public static final int TERMINAL_INFO_PAGE = 0;
        public static final int VIDEO_INFO_PAGE = 1;
        public static final int AUDIO_INFO_PAGE = 2;
        public static final int DATA_INFO_PAGE = 3;
    }

    public static class Volume {
        public static final int open = 180;
        public static final int close = 0;
    }

    //过场会议状态
    public static class MeetType {
        public static final int Join = 0;
        public static final int Wait = 1;
    }


    public static class Invite {
        public static final String INVITE_CONFID = "invite_confid";
        public static final String INVITE_TERMID = "invite_termid";
        public static final String INVITE_TERMNAME = "invite_termname";
        public static final String INVITE_CONPWD = "invite_conpwd";
        public static final String INVITE_TYPE = "invite_type";
    }

    // 聊天
    public static class Chat {
        public static final String type = "type";
        public static final String from_suid = "from_suid";
        public static final String to_suid = "to_suid";
        public static final String message = "message";
        public static final int Group = 1;
        public static final int Single = 0;
    }

    public static class VideoSize {
        /**
         * Each size doubles the one before: 180, 360 = 2 × 180, 720 = 2 × 360.
         */
        public static final int video_size_180 = 180;
        public static final int video_size_360 = 360;
        public static final int video_size_720 = 720;
    }

    public static class Ratio {
        /**
         * For a 16:9 frame, height = width * ratioH / ratioW, e.g. 1280 * 9 / 16 = 720.
         * Multiplying before dividing avoids int truncation: 1000 / 16 * 9 gives 558, while 1000 *
         * 9 / 16 gives 562.
         */
        public static final int ratioW = 16;
        public static final int ratioH = 9;
    }

    public static class Share {
        /**
         * The four share states take the values 0 to 3 but are declared out of numeric order, with
         * complete (1) listed before stop (0). A test such as state > SHARE_STOP therefore matches
         * complete, accepting and pause alike.
         */
        public static final boolean isWatchLabel = false;
        public static final boolean AGREE_REQUEST_SHARE = true;
        public static final boolean REFUSE_REQUEST_SHARE = false;
        public static final int SHARE_COMPLETE = 1;// 同意共享时和共享完成
        public static final int SHARE_STOP = 0;
        public static final int SHARE_ACCEPTING = 2;// 正在对申请方进行共享
        public static final int SHARE_PAUSE = 3;// 暂停共享
    }


    public static class MicrophoneMode {
        /**
         * Five consecutive codes from 0. Since openMicMode is 0, an int that has never been
         * assigned reads as the open-mic mode.
         */
        public static final int openMicMode = 0;
        public static final int closeMicMode = 1;
        public static final int handUp = 2;
        public static final int downUp = 3;
        public static final int pleaseApply = 4;
    }
    public static class SREngineNetworkStatus {
        /**
         * Not final, so these can be changed at runtime. As declared they rise from 0 (NONE) to 3
         * (GOOD), so by their names a larger value means a better status.
         */
        public static int SR_NETWORK_STATUS_NONE = 0;
        public static int SR_NETWORK_STATUS_POOR = 1;
        public static int SR_NETWORK_STATUS_GENERAL = 2;
        public static int SR_NETWORK_STATUS_GOOD = 3;
    }
}
