/*
 * Turns server reason strings and numeric join codes into localized messages from string
 * resources, for meeting join, recording and live-streaming failures. One instance is built on the
 * first getInstance call from that caller's context. Later context arguments are ignored. Each
 * method picks a default resource for input it does not recognize.
 */
package com.fenratia.srpaas.video.util;

import android.content.Context;

import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.ErrorCodeContant;

import org.fenratia.srpaas.entry.SRError;

public class MessageUtil {
    private static MessageUtil instance;
    private Context context;

    private MessageUtil(Context context) {
        // Keeps the application context rather than the context passed in, so the long-lived
        // singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized MessageUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MessageUtil(context);
        }
        return instance;
    }

    /**
     * Maps the SRError brief reason to a message. For example, "conf is locked" gives
     * sr_lock_meeting_tips. A null error, an empty reason or an unlisted reason all give
     * sr_join_meet_failer.
     */
    public String getJoinMeetError(SRError srError) {
        String msg = context.getResources().getString(R.string.sr_join_meet_failer);
        if (context != null && null != srError) {
            if (!StringUtil.isEmpty(srError.getBrief_reason())) {
                switch (srError.getBrief_reason()) {
                    case "chair first":
                        msg = context.getResources().getString(R.string.sr_chair_first);
                        break;
                    case "conf is locked":
                        msg = context.getResources().getString(R.string.sr_lock_meeting_tips);
                        break;
                    case "exceed maxternumperconf licence":
                        msg = context.getResources().getString(R.string.sr_exceed_maxternumperconf_icence);
                        break;
                    case "exceed srcount licence":
                        msg = context.getResources().getString(R.string.sr_exceed_srcount_licence);
                        break;
                    default:
                        msg = context.getResources().getString(R.string.sr_join_meet_failer);
                        break;
                }
            } else {
                msg = context.getResources().getString(R.string.sr_join_meet_failer);
            }
        } else {
            msg = context.getResources().getString(R.string.sr_join_meet_failer);
        }
        return msg;
    }

    /**
     * errorMsg must be non-null, since a switch on a null String throws NullPointerException. The
     * parameter is reused to hold the resolved text.
     */
    public String getRecordErrorMsg(String errorMsg) {
        if (context == null) {
            return "";
        }
        switch (errorMsg) {
            case "sys not sup rec":
                errorMsg = context.getResources().getString(R.string.sr_not_have_record);
                break;
            case "exceed reccount licence":
                errorMsg = context.getResources().getString(R.string.sr_record_out);
                break;
            case "crs create conf timeout":
                errorMsg = context.getResources().getString(R.string.sr_record_timeout);
                break;
            // These server-side failures share one message, sr_record_server_error.
            case "crs closed socket":
            case "dev error":
            case "not have mpiinfo":
            case "not find crs create conf":
            case "not find crs start rec":
                errorMsg = context.getResources().getString(R.string.sr_record_server_error);
                break;
            // All stop-recording timeouts, like the create-conference timeout above, show
            // sr_record_timeout.
            case "conf empty stop rec timeout":
            case "end conf stop rec timeout":
            case "stop rec timeout":
                errorMsg = context.getResources().getString(R.string.sr_record_timeout);
                break;
            case "dev error stop rec timeout":
                errorMsg = context.getResources().getString(R.string.sr_record_timeout);
                break;
            case "crs starting rec":
                errorMsg = context.getResources().getString(R.string.sr_start_record);
                break;
            case "Record ChannelParameter Error":
                errorMsg = context.getResources().getString(R.string.sr_record_parameter_error);
                break;
            // Unknown reasons fall back to the same text as "sys not sup rec", not to a generic
            // failure.
            default:
                errorMsg = context.getResources().getString(R.string.sr_not_have_record);
                break;
        }
        return errorMsg;
    }

    /**
     * Maps the numeric join result codes defined in ErrorCodeContant.JOIN_HTTP_CODE. Any code not
     * listed gives sr_join_meet_failer.
     */
    public String getJoinMeetMessage(int errorCode) {
        if (context == null) {
            return "";
        }
        String msg;
        switch (errorCode) {
            case ErrorCodeContant.JOIN_HTTP_CODE.MEET_NOT_EXIST:
                msg = context.getResources().getString(R.string.sr_meet_not_exist);
                break;
            case ErrorCodeContant.JOIN_HTTP_CODE.MEET_END:
                msg = context.getResources().getString(R.string.sr_meet_end);
                break;
            case ErrorCodeContant.JOIN_HTTP_CODE.MEET_DELECTED:
                msg = context.getResources().getString(R.string.sr_meet_delected);
                break;
            case ErrorCodeContant.JOIN_HTTP_CODE.MEET_PWD_ERROR:
                msg = context.getResources().getString(R.string.sr_meet_pwd_error);
                break;
            case ErrorCodeContant.JOIN_HTTP_CODE.MEET_TRY_AGAIN:
                msg = context.getResources().getString(R.string.sr_meet_try_again);
                break;
            case ErrorCodeContant.JOIN_HTTP_CODE.MEET_NOT_OWNER:
                msg = context.getResources().getString(R.string.sr_meet_not_owner);
                break;
            case ErrorCodeContant.JOIN_HTTP_CODE.MEET_SERVICEID_NULL:
                msg = context.getResources().getString(R.string.sr_meet_serviceid_null);
                break;
            case ErrorCodeContant.JOIN_HTTP_CODE.MEET_CONFID_NULL:
                msg = context.getResources().getString(R.string.sr_meet_id_null);
                break;
            case ErrorCodeContant.JOIN_HTTP_CODE.MEET_THIRDAUDIONID_ERROR:
                msg = context.getResources().getString(R.string.sr_meet_thirdAudioId_error);
                break;
            case ErrorCodeContant.JOIN_HTTP_CODE.MEET_REPEAT_JOIN:
                msg = context.getResources().getString(R.string.sr_meet_repeat_join);
                break;
            case ErrorCodeContant.JOIN_HTTP_CODE.MEET_IDS_NULL:
                msg = context.getResources().getString(R.string.sr_meet_id3_not_exist);
                break;
            case ErrorCodeContant.JOIN_HTTP_CODE.MEET_VERSION3_NULL:
                msg = context.getResources().getString(R.string.sr_meet_version3_not_exist);
                break;
            case ErrorCodeContant.JOIN_HTTP_CODE.MEET_SUBJECT_NULL:
                msg = context.getResources().getString(R.string.sr_meet_subject_not_exist);
                break;
            case ErrorCodeContant.JOIN_HTTP_CODE.MEET_ANONYMOUS_JOIN:
                msg = context.getResources().getString(R.string.sr_meet_anonymous_join);
                break;
            case ErrorCodeContant.JOIN_HTTP_CODE.MEET_NET_NULL:
                msg = context.getResources().getString(R.string.sr_meet_net_not_exist);
                break;
            case ErrorCodeContant.JOIN_HTTP_CODE.MEET_DEVICE_ERROR:
                msg = context.getResources().getString(R.string.sr_meet_device_error);
                break;
            // The literal 103 is matched next to the named codes and maps to
            // sr_net_error_join_failer.
            case 103:
                msg = context.getResources().getString(R.string.sr_net_error_join_failer);
                break;
            default:
                msg = context.getResources().getString(R.string.sr_join_meet_failer);
                break;
        }
        return msg;
    }

    /**
     * Starts from start_live_fail, which is also the result for a null or empty reason.
     */
    public String getOnLiveErrorMsg(String errorMsg) {
        String msg = context.getResources().getString(R.string.start_live_fail);
        if (context == null || StringUtil.isEmpty(errorMsg)) {
            return msg;
        }
        switch (errorMsg) {
            case "sys not sup live":
                msg = context.getString(R.string.sys_not_sup_live);  // 系统不支持直播
                break;
            case "exceed livecount licence":
                msg = context.getString(R.string.exceed_livecount_licence);  //超过直播数许可
                break;
            case "not have live scr":
                msg = context.getString(R.string.not_have_live_scr);  //没有可用的直播服务器
                break;
            // Similar reasons are split between two messages by exact spelling. For example,
            // "choose srssvr failed" gives start_live_error, while "choose srsserv failed" below
            // gives not_have_live_scr.
            case "crs reopen timeout":   //重开会议超时
            case "crs create conf timeout": // 创建会议超时
            case "crs reopen error":  //重开会议错误
            case "crs create conf failed": // 创建会议失败
            case "start live timeout": //开始直播超时
            case "crs closed socket":
            case "srssvr is offline":
            case "choose srssvr failed":
                msg = context.getString(R.string.start_live_error);  //开启直播错误
                break;
            case "not find crs create conf":  //没有创建会议
            case "choose srsserv failed":
            case "not have mpiinfo":
                msg = context.getString(R.string.not_have_live_scr);
                break;
            case "the current live url maybe wrong":
                msg = context.getString(R.string.live_server_maybe_wrong);  //直播服务器返回配置信息有误
                break;
            // A parameter error reuses the sys_not_sup_live message.
            case "Live ChannelParameter Error":
                msg = context.getString(R.string.sys_not_sup_live);  //直播参数错误
                break;
            default:
                msg = context.getResources().getString(R.string.start_live_fail);
                break;
        }
        return msg;
    }

}
