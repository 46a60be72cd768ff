/*
 * Builds the key-value request parameters for login, registration, nickname change, invitation,
 * meeting list, meeting password, meeting info, start and join requests, and turns parsed server
 * beans back into UserInfo, ConferenceInfo, MeetDetailInfo and MeetingInfo objects. Each parameter
 * builder writes into a map supplied by the caller and returns nothing, so several builders can
 * fill the same map. All writes go through setKeyValue, and many values first pass through
 * setValue, which turns null or empty text into "". StringUtil.isV3Service() is checked on each
 * call to choose between two key spellings and two sets of bean fields, so both branches must be
 * kept in step.
 */
package org.fenratia.srpaas.http;

import android.text.TextUtils;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.fenratia.srpaas.entry.ConferenceInfo;
import org.fenratia.srpaas.entry.MeetDetailInfo;
import org.fenratia.srpaas.entry.MeetingInfo;
import org.fenratia.srpaas.entry.MeetingOptions;
import org.fenratia.srpaas.entry.UserInfo;
import org.fenratia.srpaas.http.bean.LoginBean;
import org.fenratia.srpaas.http.bean.MeetDetailInfoBean;
import org.fenratia.srpaas.http.bean.MeetingBean;
import org.fenratia.srpaas.http.bean.MeetingListBean;
import org.fenratia.srpaas.http.bean.RegisterBean;
import org.fenratia.srpaas.sdk.SRPaasSDK;
import org.fenratia.srpaas.util.StringUtil;

/**
 * 为了通用化，对上层进行封装：组装请求参数并转换服务器返回的对象
 */
public class HttpServiceImplFactory {

    // ------------------------------------------------写入日志类------------------------------------------

    static SRLog log = new SRLog(HttpServiceImplFactory.class.getName());

    // ------------------------------------------------基本验证模块的类----------------------------------------------------------

    /**
     * 获取基本的参数
     *
     * @param hashParamsMaps
     *            存放的键值对的Map集合方便传值
     * @param appId_str
     *            SDK分配的appId
     * @param secretKey_str
     *            SDK分配的密钥
     *
     */
    public static void getBaseParam(HashMap<String, String> hashParamsMaps, String appId_str, String secretKey_str) {
        // appId
        setKeyValue(hashParamsMaps, "appId", setValue(appId_str));
        // 密钥
        setKeyValue(hashParamsMaps, "secretKey", setValue(secretKey_str));
    }

    /**
     * V3获取基本的参数 (后加companyId) HttpServiceImplFactory
     *
     * @param hashParamsMaps
     *            存放的键值对的Map集合方便传值
     * @param appId_str
     *            SDK分配的appId
     * @param secretKey_str
     *            SDK分配的密钥
     * @param companyID
     *            公司ID，仅V3服务使用
     */
    public static void getBaseParam(HashMap<String, String> hashParamsMaps, String appId_str, String secretKey_str, String companyID) {
        // The appId and secretKey pair is written first through the three-argument overload, so
        // both keys are present before companyID is considered. Each is sent as "" when its
        // argument is missing.
        getBaseParam(hashParamsMaps, appId_str, secretKey_str);
        // companyID is added only when StringUtil.isV3Service() is true; otherwise the argument is
        // ignored and the map holds just appId and secretKey.
        if (StringUtil.isV3Service()) {
            setKeyValue(hashParamsMaps, "companyID", setValue(companyID));
        }
    }

    // ------------------------------------------------------以下为登录-------------------------------------------------------------------------

    /**
     * 设置上uboxd登陆参数
     *
     * @param hashParamsMaps
     *            存放的键值对的Map集合
     * @param type
     *            登陆类型
     * @param cpuNo_str
     *            cpu编号
     * @param diskNo_str
     *            硬盘编号
     * @param macAddr_str
     *            MAC地址
     * @param uuid_str
     *            ubox主板标示
     */
    public static void getUboxLoginParam(HashMap<String, String> hashParamsMaps, String type, String cpuNo_str,
                                         String diskNo_str, String macAddr_str, String uuid_str) {
        // 登陆类型
        setKeyValue(hashParamsMaps, "type", type);
        // cpu 编号
        setKeyValue(hashParamsMaps, "option.cpuNo", cpuNo_str);
        // 硬盘No
        setKeyValue(hashParamsMaps, "option.diskNo", diskNo_str);
        // MAC地址
        setKeyValue(hashParamsMaps, "option.macAddr", macAddr_str);
        // 主板唯一标示
        setKeyValue(hashParamsMaps, "option.uuid", uuid_str);
    }

    /**
     * 设置上移动终端登陆参数
     *
     * @param hashParamsMaps
     *            存放的键值对的Map集合
     * @param account_str
     *            登陆账号
     * @param pwd_str
     *            登陆密码
     * @param type
     *            登陆类型
     */
    public static void getMobileLoginParam(HashMap<String, String> hashParamsMaps, String account_str, String pwd_str,
                                           String type) {
        // 登陆类型
        setKeyValue(hashParamsMaps, "type", setValue(type));
        // 登陆账号
        setKeyValue(hashParamsMaps, "account", setValue(account_str));
        // 登陆密码
        setKeyValue(hashParamsMaps, "pwd", setValue(pwd_str));
    }

    /**
     * 获取登陆信息
     *
     * @param jsonBean
     *            登陆解析后的对象
     * @return 登陆用户信息，jsonBean为null时返回null
     */
    public static UserInfo getLoginInfo(LoginBean jsonBean) {
        // Starts as null so that a null bean yields null; once the bean is non-null, its data
        // object is read field by field with no further check.
        UserInfo userinfo = null;
        if (jsonBean != null) {
            userinfo = new UserInfo();
            userinfo.setSuid(jsonBean.data.suid);
            userinfo.setEmail(jsonBean.data.email);
            userinfo.setPhone(jsonBean.data.phone);
            userinfo.setNickname(jsonBean.data.nickname);
            userinfo.setToken(jsonBean.data.token);
            userinfo.setTimestamp(jsonBean.data.timestamp);
            userinfo.setCompanyID(jsonBean.data.companyID);
            userinfo.setAccount(jsonBean.data.account);
            // stServer is copied only for V3 services; on other services the UserInfo keeps
            // whatever default its stServer field has.
            if (StringUtil.isV3Service()) {
                // The server list from the bean is passed through HttpUtil.getArrayStr with "/" as
                // the separator argument before it is stored.
                userinfo.setStServer(HttpUtil.getArrayStr(jsonBean.data.stServer, "/"));
            }
        }
        return userinfo;
    }

    // -----------------------------------------------------以下为注册---------------------------------------------------------------------------------

    /**
     * 上传UBOXD注册信息
     *
     * @param hashParamsMaps
     *            存放的键值对的Map集合
     * @param cpuNo_str
     *            cpu编号
     * @param diskNo_str
     *            硬盘编号
     * @param macAddr_str
     *            MAC地址
     * @param uuid_str
     *            主板唯一标示
     * @param nickname_str
     *            终端昵称
     */
    public static void getUboxRegisterParam(HashMap<String, String> hashParamsMaps, String cpuNo_str,
                                            String diskNo_str, String macAddr_str, String uuid_str, String nickname_str) {
        // cpu 编号
        setKeyValue(hashParamsMaps, "cpuNo", cpuNo_str);
        // 硬盘No
        setKeyValue(hashParamsMaps, "diskNo", diskNo_str);
        // MAC地址
        setKeyValue(hashParamsMaps, "macAddr", macAddr_str);
        // 主板唯一标示
        setKeyValue(hashParamsMaps, "uuid", uuid_str);
        // 终端昵称
        if (StringUtil.isV3Service()) {
            // V3 services take the lowercase key nickname, other services take nickName. The value
            // is not passed through setValue, so a null nickname leaves the key out entirely.
            setKeyValue(hashParamsMaps, "nickname", nickname_str);
        } else {
            // This is the non-V3 spelling; like the other ubox register fields, an empty string is
            // still sent as "" because setKeyValue filters only null.
            setKeyValue(hashParamsMaps, "nickName", nickname_str);
        }
    }

    /**
     * 上传移动终端注册信息
     *
     * @param hashParamsMaps
     *            存放的键值对的Map集合
     * @param phone_str
     *            手机号
     * @param nickname_str
     *            昵称
     * @param pwd_str
     *            密码
     * @param useIM_str
     *            是否使用即时聊天软件
     */
    public static void getMobileRegisterParam(HashMap<String, String> hashParamsMaps, String phone_str,
                                              String nickname_str, String pwd_str, String useIM_str) {

        // 手机号
        setKeyValue(hashParamsMaps, "phone", setValue(phone_str));
        // 昵称
        setKeyValue(hashParamsMaps, "nikename", setValue(nickname_str));
        // 密码
        setKeyValue(hashParamsMaps, "pwd", setValue(pwd_str));
        // 是否使用即时聊天软件
        setKeyValue(hashParamsMaps, "useIM", setValue(useIM_str));

    }

    /**
     * 获取注册信息
     *
     * @param jsonBean
     *            uboxd/移动终端注册解析后的对象
     * @return 返回获取注册信息对象
     */
    public static UserInfo getRegisterInfo(RegisterBean jsonBean) {
        // Only nickname and suid are copied from the registration result, so the other UserInfo
        // fields stay at their defaults; a null bean gives null.
        UserInfo userinfo = null;
        if (jsonBean != null) {
            userinfo = new UserInfo();
            userinfo.setNickname(jsonBean.data.nickName);
            userinfo.setSuid(jsonBean.data.suid);
        }
        return userinfo;
    }

    // ----------------------------------以下为修改uboxd昵称------------------------------------------------------------------------

    /**
     * 修改uboxd 昵称
     *
     * @param hashParamsMaps
     *            存放的键值对的Map集合
     * @param token_str
     *            当前用户的token
     * @param nickname_str
     *            修改后的昵称
     */
    public static void getUboxUpdateUserParam(HashMap<String, String> hashParamsMaps, String token_str,
                                              String nickname_str) {
        // 当前用户的token
        setKeyValue(hashParamsMaps, "token", setValue(token_str));
        // 修改后的昵称
        setKeyValue(hashParamsMaps, "nickname", nickname_str);
    }

    // ----------------------------------以下为邀请入会------------------------------------------------------------------------

    /**
     * 移动终端邀请入会
     *
     *
     * @param hashParamsMaps
     *            存放的键值对的Map集合
     * @param confId_str
     *            会议ID号
     * @param msgType_str
     *            发送给被邀请者的消息类型
     * @param termId_str
     *            主叫端ID
     * @param termName_str
     *            主叫端名称
     * @param participants_str
     *            被邀请的参会者
     * @param rooms_str
     *            被邀请的房间
     * @param token_str
     *            邀请者token
     * @param callOption
     *            呼叫选项，为空时不上传
     */
    public static void getInviteParam(HashMap<String, String> hashParamsMaps, String confId_str, String msgType_str,
                                      String termId_str, String termName_str, String participants_str, String rooms_str, String token_str,
                                      String callOption) {

        // Each value here goes through setValue, so every key up to token is always present, using
        // "" for a missing argument; only callOption may be absent.
        setKeyValue(hashParamsMaps, "confId", setValue(confId_str));
        setKeyValue(hashParamsMaps, "participants", setValue(participants_str));
        setKeyValue(hashParamsMaps, "msgType", setValue(msgType_str));
        // The terminal ID key is spelled terId on V3 services and terid elsewhere; the value is
        // the same in both branches.
        if (StringUtil.isV3Service()) {
            setKeyValue(hashParamsMaps, "terId", setValue(termId_str));
        } else {
            setKeyValue(hashParamsMaps, "terid", setValue(termId_str));
        }
        setKeyValue(hashParamsMaps, "terName", setValue(termName_str));
        setKeyValue(hashParamsMaps, "rooms", setValue(rooms_str));
        setKeyValue(hashParamsMaps, "token", setValue(token_str));
        // callOption is added only when StringUtil.isEmptyOrNull reports that it has content, and
        // it is stored as given rather than through setValue.
        if (!StringUtil.isEmptyOrNull(callOption)) {
            setKeyValue(hashParamsMaps, "callOption", callOption);
        }

    }

    // ----------------------------------以下为获取会议列表----------------------------------------------------------------

    /**
     * 移动终端获取会议列表
     *
     * @param hashParamsMaps
     *            存放的键值对的Map集合
     * @param token_str
     *            用户token
     * @param timeTamp_str
     *            时间戳
     * @param start
     *            起始位置，大于0时才上传
     * @param itemNumPerPage
     *            每页条数，大于0时才上传
     */

    public static void getMeetListParam(HashMap<String, String> hashParamsMaps, String token_str, String timeTamp_str,
                                        int start, int itemNumPerPage) {

        // token is always sent, as "" if missing. timestamp is not wrapped in setValue, so a null
        // timestamp drops the key, while an empty one is sent as "".
        setKeyValue(hashParamsMaps, "token", setValue(token_str));
        setKeyValue(hashParamsMaps, "timestamp", timeTamp_str);
        // Paging values are sent only when positive. A start or itemNumPerPage of 0 or below
        // leaves that key out, while start 20 and itemNumPerPage 10 become "20" and "10".
        if (start > 0) {
            setKeyValue(hashParamsMaps, "start", String.valueOf(start));
        }
        if (itemNumPerPage > 0) {
            setKeyValue(hashParamsMaps, "itemNumPerPage", String.valueOf(itemNumPerPage));
        }
    }

    /**
     * 设置获取到的会议列表信息
     *
     * @param jsonBean
     *            会议列表解析后的对象
     * @return 返回会议集合，没有会议时返回null
     */
    public static List<ConferenceInfo> setMeetingList(MeetingListBean jsonBean) {
        // The result list is created lazily on the first conference, so a bean whose list is
        // present but empty gives null rather than an empty list, and callers must check for null.
        List<ConferenceInfo> ConferenceInfos = null;
        // A null bean or a null list skips the loop entirely and the method returns null.
        if (jsonBean != null && jsonBean.data.list != null) {
            for (MeetingListBean.Conference conference : jsonBean.data.list) {
                ConferenceInfo conferenceInfo = new ConferenceInfo();
                conferenceInfo.setConfId(conference.confId);
                conferenceInfo.setConfName(conference.confName);
                conferenceInfo.setConfPwd(conference.confPwd);
                conferenceInfo.setSuid(conference.suid);
                conferenceInfo.setNickname(conference.nickname);

                conferenceInfo.setStartTime(conference.startTime);
                conferenceInfo.setEndTime(conference.endTime);
                conferenceInfo.setConfType(conference.confType);
                conferenceInfo.setStartType(conference.startType);
                conferenceInfo.setAnonymous(conference.anonymous);
                conferenceInfo.setHasStarted(conference.hasStarted);
                conferenceInfo.setCreateTime(conference.createTime);
                conferenceInfo.setMsgType(conference.msgType);
                conferenceInfo.setMicAutoEnable(conference.micAutoEnable);
                conferenceInfo.setCamaraAutoEnable(conference.camaraAutoEnable);
                conferenceInfo.setEncryptAlg(conference.encryptAlg);
                conferenceInfo.setChairmanName(conference.chairmanName);
                conferenceInfo.setChairman(conference.chairman);
                // V3 beans carry camelCase fields and hold the third-party conference number in
                // thirdConfId, which is mapped to subject here. Other services fill the lowercase
                // fields and subject directly.
                if (StringUtil.isV3Service()) {
                    conferenceInfo.setSubject(conference.thirdConfId);
                    conferenceInfo.setMaxterm(conference.maxTerm);
                    conferenceInfo.setVideoenable(conference.videoEnable);
                    conferenceInfo.setAudioenable(conference.audioEnable);
                    conferenceInfo.setPermanentenable(conference.permanentEnable);
                    conferenceInfo.setCtrluserid(conference.ctrlUserId);
                    conferenceInfo.setCtrlpwd(conference.ctrlPwd);
                } else {
                    conferenceInfo.setSubject(conference.subject);
                    conferenceInfo.setMaxterm(conference.maxterm);
                    conferenceInfo.setVideoenable(conference.videoenable);
                    conferenceInfo.setAudioenable(conference.audioenable);
                    conferenceInfo.setPermanentenable(conference.permanentenable);
                    conferenceInfo.setCtrluserid(conference.ctrluserid);
                    conferenceInfo.setCtrlpwd(conference.ctrlpwd);
                }
                // Lazy creation keeps the null-when-none result; entries are appended in the order
                // of the bean's list.
                if (ConferenceInfos == null) {
                    ConferenceInfos = new ArrayList<ConferenceInfo>();
                }
                ConferenceInfos.add(conferenceInfo);
            }

        }
        return ConferenceInfos;
    }

    // ----------------------------------以下为加入会议（获取呼入密码）-----------------------------------------------------------------------

    /**
     * 获得呼入密码
     *
     * @param hashParamsMaps
     *            存放的键值对的Map集合
     * @param appId_str
     *            appId，仅V3服务使用
     * @param token_str
     *            用户token
     * @param confId_String
     *            会议号，V3服务作为thirdConfId上传，否则作为subject上传
     * @param companyID
     *            公司ID，仅V3服务使用
     */

    public static void getMeetingPwdParam(HashMap<String, String> hashParamsMaps, String appId_str, String token_str,
                                          String confId_String, String companyID) {
        // token is sent on every service. The conference number goes under thirdConfId on V3 and
        // under subject otherwise.
        setKeyValue(hashParamsMaps, "token", setValue(token_str));
        // V3 also needs appId and companyID in this request; on other services those two arguments
        // are not used.
        if (StringUtil.isV3Service()) {
            setKeyValue(hashParamsMaps, "appId", setValue(appId_str));
            setKeyValue(hashParamsMaps, "thirdConfId", setValue(confId_String));
            setKeyValue(hashParamsMaps, "companyID", setValue(companyID));
        } else {
            setKeyValue(hashParamsMaps, "subject", setValue(confId_String));
        }
    }

    /**
     * 移动终端获取会议信息
     * <p/>
     *
     * @param hashParamsMaps
     *            存放的键值对的Map集合
     * @param token_str
     *            用户token
     * @param confId_str
     *            会议ID号
     */

    public static void getMeetingInfoParam(HashMap<String, String> hashParamsMaps, String token_str, String confId_str) {
        // Both values are normalised by setValue, so this request always carries the token and
        // confId keys, with "" when either argument is null or empty.
        setKeyValue(hashParamsMaps, "token", setValue(token_str));// 用户token
        setKeyValue(hashParamsMaps, "confId", setValue(confId_str));// conferenceId
    }

    /**
     * 设置会议详细信息
     *
     * @param jsonBean
     *            会议详细解析后的对象
     * @return 返回会议详细对象
     */
    public static MeetDetailInfo setMeetDetailInfo(MeetDetailInfoBean jsonBean) {

        // Unlike the login and register converters, this one also requires jsonBean.data to be
        // non-null before it builds a result; otherwise it returns null.
        MeetDetailInfo params = null;
        if (jsonBean != null && jsonBean.data != null) {
            params = new MeetDetailInfo();
            params.setChairmanname(jsonBean.data.chairmanName);
            params.setChairman(jsonBean.data.chairman);
            params.setMaxTerm(jsonBean.data.maxTerm);
            params.setEndTime(jsonBean.data.endTime);
            params.setConfType(jsonBean.data.confType);
            params.setCreatetime(jsonBean.data.createtime);
            params.setStartTime(jsonBean.data.startTime);
            params.setAnonymous(jsonBean.data.anonymous);
            params.setSuid(jsonBean.data.suid);
            params.setNickname(jsonBean.data.nickname);
            params.setConfPwd(jsonBean.data.confPwd);
            params.setHasStarted(jsonBean.data.hasStarted);
            params.setStartType(jsonBean.data.startType);
            params.setConfId(jsonBean.data.confId);
            params.setConfName(jsonBean.data.confName);
            // Rooms and participants share one converter; each list comes back null when its
            // source is null, empty or holds only null entries.
            List<MeetDetailInfo.Participantes> rooms_list = getParticipantList(jsonBean.data.rooms);
            List<MeetDetailInfo.Participantes> participat_list = getParticipantList(jsonBean.data.participates);
            // The setter is skipped for a null list, so the MeetDetailInfo keeps its own default
            // for rooms or participants instead of being handed null.
            if (rooms_list != null) {
                params.setRooms(rooms_list);
            }
            if (participat_list != null) {
                params.setParticipates(participat_list);
            }
            // V3 responses use camelCase field names and put the conference number in thirdConfId,
            // which is stored as subject; other services use lowercase names and subject itself.
            if (StringUtil.isV3Service()) {
                params.setMicautoenable(jsonBean.data.micAutoEnable);
                params.setCtrluserid(jsonBean.data.ctrlUserId);
                params.setCameraautoenable(jsonBean.data.camaraAutoEnable);
                params.setAudioenable(jsonBean.data.audioEnable);
                params.setMsgtype(jsonBean.data.msgType);
                params.setCtrlpwd(jsonBean.data.ctrlPwd);
                params.setPermanentenable(jsonBean.data.permanentEnable);
                params.setEncryptalg(jsonBean.data.encryptAlg);
                params.setSubject(jsonBean.data.thirdConfId);
                params.setVideoenable(jsonBean.data.videoEnable);
            } else {
                params.setMicautoenable(jsonBean.data.micautoenable);
                params.setCtrluserid(jsonBean.data.ctrluserid);
                params.setCameraautoenable(jsonBean.data.camaraautoenable);
                params.setAudioenable(jsonBean.data.audioenable);
                params.setMsgtype(jsonBean.data.msgtype);
                params.setCtrlpwd(jsonBean.data.ctrlpwd);
                params.setPermanentenable(jsonBean.data.permanentenable);
                params.setEncryptalg(jsonBean.data.encryptalg);
                params.setSubject(jsonBean.data.subject);
                params.setVideoenable(jsonBean.data.videoenable);
            }
        }

        return params;
    }

    /**
     * 将解析后的参会者列表转换为会议详细信息中的参会者列表，跳过null项
     *
     * @param getParticipants
     *            解析后的参会者列表
     * @return 转换后的列表，没有参会者时返回null
     */
    private static List<MeetDetailInfo.Participantes> getParticipantList(
            List<MeetDetailInfoBean.Participantes> getParticipants) {
        // Stays null until the first non-null entry is converted. For example, an input of [null,
        // p] yields a one-element list, while [null] or an empty list yields null.
        List<MeetDetailInfo.Participantes> participantesList = null;
        if (getParticipants != null) {
            for (MeetDetailInfoBean.Participantes p : getParticipants) {
                if (p != null) {
                    MeetDetailInfo.Participantes participantes = new MeetDetailInfo.Participantes();
                    participantes.setSuid(p.suid);
                    participantes.setNickname(p.nickname);
                    // Checked for every entry: V3 entries supply thirdUid and others supply
                    // thirduid, and both are stored through setThirduid.
                    if (StringUtil.isV3Service()) {
                        participantes.setThirduid(p.thirdUid);
                    } else {
                        participantes.setThirduid(p.thirduid);
                    }
                    participantes.setType(p.type);
                    if (participantesList == null) {
                        participantesList = new ArrayList<MeetDetailInfo.Participantes>();
                    }
                    participantesList.add(participantes);
                }
            }
        }
        return participantesList;
    }

    // ----------------------------------以下为开始会议（获取呼出密码）-----------------------------------------------------------

    /**
     * 移动终端开始会议
     *
     * @param hashParamsMaps
     *            存放的键值对的Map集合
     * @param conStartTime_str
     *            开始时间
     * @param conEndTime_str
     *            结束时间
     * @param confType_str
     *            会议类型
     * @param confStartType_str
     *            会议开始类型
     * @param token_str
     *            用户token
     * @param audioenable_str
     *            该会议音频使能
     * @param videoenable_str
     *            该会议视频使能
     * @param companyID
     *            公司ID，仅V3服务使用
     *
     */
    public static void getStartMeetingParam(HashMap<String, String> hashParamsMaps, String conStartTime_str,
                                            String conEndTime_str, String confType_str, String confStartType_str, String token_str, String audioenable_str,
                                            String videoenable_str, String companyID) {

        // These four keys are sent on every service, each as "" when its argument is null or
        // empty.
        setKeyValue(hashParamsMaps, "startTime", setValue(conStartTime_str));// 会议开始时间
        setKeyValue(hashParamsMaps, "endTime", setValue(conEndTime_str));// 会议结束时间
        setKeyValue(hashParamsMaps, "confType", setValue(confType_str));// 会议类型
        setKeyValue(hashParamsMaps, "token", setValue(token_str));// 用户token

        // V3 uses the keys startType, audioEnable and videoEnable and adds companyID. Other
        // services use confStartType, audioenable and videoenable and send no companyID. The
        // values are the same in both branches.
        if (StringUtil.isV3Service()) {
            setKeyValue(hashParamsMaps, "startType", setValue(confStartType_str));// 会议开始模式
            setKeyValue(hashParamsMaps, "audioEnable", setValue(audioenable_str));
            setKeyValue(hashParamsMaps, "videoEnable", setValue(videoenable_str));
            setKeyValue(hashParamsMaps, "companyID", setValue(companyID));
        } else {
            setKeyValue(hashParamsMaps, "confStartType", setValue(confStartType_str));// 会议开始模式
            setKeyValue(hashParamsMaps, "audioenable", setValue(audioenable_str));
            setKeyValue(hashParamsMaps, "videoenable", setValue(videoenable_str));
        }

    }

    // ----------------------------------以下为加入会议：获取ubox及移动终端入会所需要参数----------------------------------------------

    /**
     * 加入会议
     *
     * @param hashParamsMaps
     *            存放的键值对的Map集合
     * @param token_str
     *            用户token
     * @param companyID
     *            公司ID，仅V3服务使用
     */

    public static void getJoinMeetingParam(HashMap<String, String> hashParamsMaps, String token_str, String companyID) {

        // token is always present, and companyID is added only for V3, matching the four-argument
        // getBaseParam.
        setKeyValue(hashParamsMaps, "token", setValue(token_str));// 用户token
        if (StringUtil.isV3Service()) {
            setKeyValue(hashParamsMaps, "companyID", setValue(companyID));
        }

    }

    /**
     * 获取服务器返回的开始会议返回的信息，同时把paas平台的token、uid和昵称设置到SDK
     *
     * @param jsonBean
     *            开始会议解析后的数据
     * @return 获取开始会议的信息
     */
    public static MeetingInfo getMeetingInfo(MeetingBean jsonBean) {
        // Returns null for a null bean. Otherwise the bean's conference object is read directly,
        // and the SRPaasSDK singleton is updated before the MeetingInfo is built.
        MeetingInfo params = null;
        if (jsonBean != null) {
            SRPaasSDK sdk = SRPaasSDK.getInstance();
            String ptoken = jsonBean.paasToken;
            String paaUid_str = jsonBean.paasUid;
            String paaNickName = jsonBean.paasNickname;
            // The SDK token is replaced only when the response carries a non-empty paasToken, so
            // an empty value keeps the earlier token. The uid and nickname, by contrast, are
            // always overwritten, even with null.
            if (ptoken != null && !ptoken.equals("")) {
                sdk.setPaasToken(ptoken);
            }
            // The uid arrives as text and is converted by StringUtil.StringToInt before it reaches
            // the SDK; the MeetingInfo below keeps the original string.
            sdk.setPaasUid(StringUtil.StringToInt(paaUid_str));
            sdk.setPaasNickname(paaNickName);

            params = new MeetingInfo();
            // The MeetingInfo copies paasToken exactly as received, even when it is empty, unlike
            // the conditional SDK update above.
            params.setPaasToken(jsonBean.paasToken);// 平台token号
            params.setPaasUid(jsonBean.paasUid);// paas平台suid号
            params.setPaasNickname(jsonBean.paasNickname);// paas平台用户昵称

            String mediaGroupId = jsonBean.conference.mediaGroupId;// 媒体组ID
            // A missing media group ID is stored as "0", so this field of the MeetingInfo is never
            // null.
            if (mediaGroupId != null) {
                params.setMediaGroupId(mediaGroupId);
            } else {
                params.setMediaGroupId("0");
            }
            params.setThirdAudioKey(jsonBean.conference.TAK);// 语音聊天密钥
            params.setM_confId(jsonBean.conference.confId);// 会议ID号
            params.setM_mcAddr(jsonBean.conference.mcAddr);// 管理服务器地址
            // relayServer goes through HttpUtil.getArrayStr with "/", the same conversion
            // getLoginInfo uses for stServer.
            params.setM_relayServer(HttpUtil.getArrayStr(jsonBean.conference.relayServer, "/"));// SR_Server地址
            params.setM_startTime(jsonBean.conference.startTime);// 开始时间
            params.setM_endTime(jsonBean.conference.endTime);// 结束时间
            params.setHasStarted(jsonBean.conference.hasStarted);// 会议是否已经开始
            // Conference type and start type are grouped into a separate MeetingOptions object
            // that is attached to the result.
            MeetingOptions options = new MeetingOptions();
            options.setM_confType(jsonBean.conference.confType);// 会议类型
            options.setM_startType(jsonBean.conference.confStartType);// 会议开始类型
            params.setM_options(options);// 会议控制方式

            params.setConfPwd(jsonBean.conference.confPwd);// 入会密码
            params.setConfName(jsonBean.conference.confName);// 会议名称
            params.setOCI(jsonBean.conference.OCI);// 一次性唯一密钥
            params.setPlayAddrPrefix(jsonBean.conference.playAddrPrefix);// 直播地址前缀
            params.setPullAddrPrefix(jsonBean.conference.pullAddrPrefix);// 拉流地址前缀
            params.setAutoRec(jsonBean.conference.autoRec);// 是否录制
            // V3 responses add the relay MC list, encryption, security level, stServer and
            // relatedCompanys. relatedCompanys is the only value passed to getArrayStr with ","
            // instead of "/". Other services instead supply relaymcAddr and relayMcInfo, both
            // passed through getArrayStr with "/".
            if (StringUtil.isV3Service()) {
                params.setM_subject(jsonBean.conference.thirdConfId);// 第三方会议号
                params.setVideoenable(jsonBean.conference.videoEnable);// 视频使能
                params.setAudioenable(jsonBean.conference.audioEnable);// 音频使能
                params.setMicautoenable(jsonBean.conference.micAutoEnable);// 麦克风是否自动控制
                params.setCamaraautoenable(jsonBean.conference.camaraAutoEnable);// 摄像头是否自动控制
                params.setM_relaymcInfos(jsonBean.conference.relayMcInfos);// V3 为集合
                params.setEncryptAlg(jsonBean.conference.encryptAlg);// 加密算法
                params.setLevel(jsonBean.conference.level);// 会议安全等级
                params.setStServer(HttpUtil.getArrayStr(jsonBean.conference.stServer, "/"));// 音视频服务地址
                params.setRelatedCompanys(HttpUtil.getArrayStr(jsonBean.conference.relatedCompanys, ","));// 相关公司
            } else {
                params.setM_subject(jsonBean.conference.subject);// 会议主题
                params.setVideoenable(jsonBean.conference.videoenable);// 视频使能
                params.setAudioenable(jsonBean.conference.audioenable);// 音频使能
                params.setM_relaymcAddr(HttpUtil.getArrayStr(jsonBean.conference.relaymcAddr, "/"));// 多点服务器地址
                params.setM_relaymcInfo(HttpUtil.getArrayStr(jsonBean.conference.relayMcInfo, "/"));// 多点服务器详细信息
                params.setMicautoenable(jsonBean.conference.micautoenable);// 麦克风是否自动控制
                params.setCamaraautoenable(jsonBean.conference.camaraautoenable);// 摄像头是否自动控制
            }
        }
        return params;
    }

    /**
     * 设置键值对，Map、键或值为null时不设置
     *
     * @param hashParamsMaps
     *            存放的键值对的Map集合
     * @param key_str
     *            键
     * @param value_str
     *            值
     */
    private static void setKeyValue(HashMap<String, String> hashParamsMaps, String key_str, String value_str) {
        // A null map, key or value makes the call a no-op. An argument not wrapped in setValue
        // therefore drops its key when null, while an empty string is still stored.
        if ((hashParamsMaps != null) && (key_str != null) && (value_str != null)) {
            hashParamsMaps.put(key_str, value_str);
        }
    }

    /**
     * 为了防止该变量为null，若为空则返回""
     *
     * @param value
     *            原始值
     * @return 返回value值
     */
    private static String setValue(String value) {
        // 为了防止该变量为null，若为空则返回""
        if (TextUtils.isEmpty(value)) {
            // TextUtils.isEmpty treats null and "" alike, so both come back as "". Any other text,
            // including whitespace, is returned unchanged.
            value = "";
        }
        return value;
    }
}
