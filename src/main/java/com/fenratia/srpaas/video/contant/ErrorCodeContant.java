/*
 * Groups integer result and error codes, plus one key string, into nested classes by where they
 * arise: starting or joining a meeting, join HTTP replies, URL joins, version requests, and SDK
 * success and error codes. The numbers are unique only within a group. For example, 101 and 102
 * appear in joinStartMeet, RESTFUL_VERSION and SR_ERROR_CODE_TYPE, so a handler must know which
 * source produced a code before interpreting it.
 */
package com.fenratia.srpaas.video.contant;

public class ErrorCodeContant {
    //调用startmeet和joinMeet传参
    public static class joinStartMeet{
        /**
         * Start and join share the values 101 and 102, so the number alone does not tell which
         * call failed.
         */
        public static final int START_MEET_IMPL_NULL=101;//IMeetContronler对象为空
        public static final int START_MEET_TETURM=102;//getControlMeetTask对象为空
        public static final int JOIN_MEET_IMPL_NULL=101;//IMeetContronler对象为空
        public static final int JOIN_MEET_TETURM=102;//getControlMeetTask对象为空
    }

    public static class JOIN_HTTP_CODE {
        /**
         * Covers 10001 through 10016 with no gaps, even though 10002 is declared after 10003.
         */
        public static final int MEET_NOT_EXIST = 10001;// 会议不存在
        public static final int MEET_DELECTED = 10003;// 会议被撤销
        public static final int MEET_END = 10002;// 会议已经女结束
        public static final int MEET_PWD_ERROR = 10004;// 密码错误
        public static final int MEET_TRY_AGAIN = 10005;// 尝试再次进入密码失败
        public static final int MEET_NOT_OWNER = 10006;// 用户不属于改公司
        public static final int MEET_SERVICEID_NULL = 10007;// 为空
        public static final int MEET_CONFID_NULL = 10008;// 为空
        public static final int MEET_THIRDAUDIONID_ERROR = 10009;// 第三方会议id不匹配
        public static final int MEET_REPEAT_JOIN = 10010;// 用户重复入会
        public static final int MEET_IDS_NULL = 10011;//  会议id为空
        public static final int MEET_VERSION3_NULL = 10012;//  版本为空
        public static final int MEET_SUBJECT_NULL = 10013;//  主题为空
        public static final int MEET_ANONYMOUS_JOIN = 10014;// 非注册加入异常丢弃加入
        public static final int MEET_NET_NULL = 10015;//  判断当前网络状新
        public static final int MEET_DEVICE_ERROR = 10016;//  终端设备类型不匹配

    }

    public static class UrlJoinConf{
        public static final int  JOIN_URL_NO_CONFID=100;

    }

   public static class RESTFUL_VERSION{
       public static final   int NOT_SET_RESTFUL=101;//域名未设置
       public static final   int VERSION_RESTFUL_ERROR=102;//获取版本号错误
       public static final   int SET_RESTFUL_ERROR=103;//设置域名为空
       public static final   int REQUEST_FAILED_ERROR=104;//请求 错误
       /**
        * These two come from a 30000 range, unlike the 101 to 104 codes above them.
        */
       public static final   int NET_WORK_NOTCONNECT=30012;//网络连接失败
       public static final   int COMPANY_NOT_EXIST=30009;

   }


    public static class SR_OK_CODE_TYPE {

        public static final int SR_OK_SUCCESS = 0;//连接正常 返回值
        /**
         * This value is non-zero yet belongs to the OK group, so a success check that compares
         * only against 0 would treat a completed reconnect as a failure.
         */
        public static final int SR_STACK_RECONNECT_OK = 1200;  //会议信令网络重连成功


    }

    public static class SR_ERROR_CODE_TYPE {

        public static final String ERROR_CODE = "errorCode";//错误码的键值

        /**
         * Has the same value, 0, as SR_OK_SUCCESS. ERR_NONE is a different number, 11000, so the
         * two cannot be used interchangeably.
         */
        public static final int SR_RTC_SUCCESS = 0x00; /**< Value:0, 当前错误码用于成功，或者无错误信息. */
        public static final int ERR_NONE = 11000;
        public static final int ERR_REASON_UNKONOWN = 7000;
        public static final int ERR_REASON_BY_USER = 8000;
        /**
         * Codes 50 to 53 form the signalling-network group; 53 is declared first but comes after
         * 52 numerically.
         */
        public static final int ERR_RELAY_SERVER_CRASH = 53; /**[信令网络]服务器连接的中转服务器崩溃，无法强制与服务器通信，需要重启软件*/
        public static final int ERR_STACK_CONNECT_ERROR = 50;   /**< Value:50[信令网络][允许重试]服务器连接失败 . */
        public static final int ERR_STACK_HEARTBEATTIMEOUT = 51;   /**< Value:51[信令网络][允许重试] 服务器心跳超时，网络状态不稳定 . */
        public static final int ERR_STACK_RECONNECT_DOREQUESTTERMLIST = 52;   /**< Value:52[信令网络][允许重试]服务器重连完成，重新获取会议列表 . */
        public static final int ERR_REQ_TERMLIST_TIMEOUT = 101;   /**< Value:101[允许重试]申请MC终端列表超时 . */
        public static final int ERR_STREAM_STATE_TIMEOUT = 102;   /**< Value:102[允许重试]视频不正常，此错误出现需要重新建立数据流. */
        public static final int ERR_RSP_SENDDUAL_VIDEO_BUY = 201;   /**< Value:201[无法处理]正在接收共享，重新发送共享申请 . */
        public static final int ERR_RSP_SENDDUAL_VIDEO_BY_PEER = 202;   /**< Value:202[无法处理]MCU指出正在接收共享 . */
        public static final int ERR_INITIALIZATION_MC_PROTOCAL_STATCK_FAILED = 6000;   /**< Value:6000[无法处理] MC初始化协议栈失败 . */
        public static final int ERR_MC_PROTOCAL_STATCK = 6001;   /**< Value:6001[无法处理] MC协议栈逻辑错误 . */
    }
}
