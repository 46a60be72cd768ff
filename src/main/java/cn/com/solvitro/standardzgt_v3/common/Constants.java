/*
 * Defines the code values and code-to-label tables for a case-handling and law-enforcement
 * application. The tables cover case flow states, approval levels, confiscated-goods handling,
 * vehicle violations, attachments, approval types and setting keys. Most values are short strings
 * that are stored or compared as codes, and many reappear as keys of the public static maps
 * declared further down, so a constant and its map entry have to change together. The lookup maps
 * are filled by static blocks that run once, top to bottom, when the class is first initialized.
 * The same code string often means different things in different groups, so a code only makes
 * sense next to the group or map it belongs to.
 */
package cn.com.solvitro.standardzgt_v3.common;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TreeMap;

/**
 * Every member is static, so callers read values as Constants.NAME. The maps and arrays are public
 * and mutable, so any caller can add, remove or overwrite entries, and every other reader then
 * sees the change.
 */
public class Constants {
    public static final String MEDIA_ROOT_DIR = "2018_escle_sheng";
    public static final String MEDIA_ROOT = "2017ZFT";
    public static final String URI_PREFIX = "file:///";
    /**
     * IsAlter, IsSuspend and IsCurrent all hold "1", so an equals test against any of them gives
     * the same answer; the names only tell which stored flag is being tested. IsASH_N supplies the
     * matching "0" for the case-review flag.
     */
    public static final String IsAlter = "1";//是否已申请修改
    public static final String IsSuspend = "1";//是否已申请暂停
    public static final String IsCurrent = "1";//是否现阶段
    public static final String IsASH_Y = "1";//是否案审会
    public static final String IsASH_N = "0";
    public static final String DOCUMENT_OPT_MULTIPLE = "1";//文书多审
    public static final String DOC_TYPE = "rtf";//文书模板默认导入类型
    /**
     * The label contains a space between its two characters, so text compared with equals must
     * include that space to match.
     */
    public static final String SUBMIT = "提 交";
    /**
     * Like agree and disagree, these outcome labels are whole phrases, and pass and reject contain
     * an ASCII comma. Text that differs only in its comma or spacing does not match under equals.
     */
    public static final String pass = "通过,进入";
    public static final String reject = "不通过,回退";
    public static final String upload = "upload";
    public static final String LOGIN = "login";
    public static final String agree = "同意";
    public static final String disagree = "不同意";
    public static final String feedback_zdz = "feedback";//城管案件反馈-中队长
    public static final String LOGIN_COUNTY_CODE = "countyCode";
    public static final String success = "success";
    public static final String fail = "fail";
    //接口返回结果
    public static final String return_success = "01";
    public static final String return_fail = "02";
    public static final String return_error = "03";
    /**
     * Page size is kept as a string. Numeric use needs Integer.parseInt(row_count), which gives
     * 20.
     */
    public static final String row_count = "20";//每页条数
    public static final String COMMON_FIRST_LOGIN = "COMMON_FIRST_LOGIN";
    public static final String MEDIA_CACHE = "mediaCache";
    public static final String IsSendSMS = "on";//简易程序是否发送短信
   /* 文件类型*/
    public static String IMAGE = "1";
    public static String AUDIO = "2";
    public static String VIDEO = "3";
    public static String WORD = "4";
    public static String OTHER = "5";
    /*案件类型*/
    public static final String case_type_YB = "1";
    public static final String case_type_JY = "2";
    public static final String case_type_KS = "3";
    public static final String case_type_BL = "4"; //不予立案
    public static final String case_type_QT = "5";//备案案件
    /**
     * Special-request codes skip "3"; caseZZMap uses the same five keys 1, 2, 4, 5 and 6 for its
     * labels.
     */
    public static final String case_zz_middle = "1";//中止案件
    public static final String case_zz_final = "2";//终止案件
    public static final String case_zz_qzcs = "4";//行政强制措施案件
    public static final String case_zz_cancelcase = "5";//撤案案件
    public static final String case_zz_other = "6";//其他呈请
    /*暂扣物品*/
    public static final String fm_indoc_1 = "1";//扣押（查封）决定书号
    public static final String fm_indoc_2 = "2";//先行登记保存证据通知书号
    public static final String fm_outdoc_1 = "1";//解除扣押（查封）决定书号
    public static final String fm_outdoc_2 = "2";//解除先行登记保存证据通知单号
    public static final String fm_outdoc_3 = "3";//暂扣物品放行通知单号
    /**
     * Outbound codes run from "0" to "5". fmOutStateMap inserts "5" right after "0", so a list
     * built from that map shows partial outbound second, not last.
     */
    public static final String fm_outstate_0 = "0";//正常出库
    public static final String fm_outstate_1 = "1";//销毁
    public static final String fm_outstate_2 = "2";//捐赠
    public static final String fm_outstate_3 = "3";//回收
    public static final String fm_outstate_4 = "4";//其他
    public static final String fm_outstate_5 = "5";//部分出库
    /**
     * Goods states "0" to "6" are the keys of fmStateMap, which is filled in the same order.
     */
    public static final String fm_state_0 = "0";//已登记
    public static final String fm_state_1 = "1";//已罚没
    public static final String fm_state_2 = "2";//已暂扣（大队仓库）
    public static final String fm_state_3 = "3";//已暂扣（局仓库）
    public static final String fm_state_4 = "4";//已出库
    public static final String fm_state_5 = "5";//待出库
    public static final String fm_state_6 = "6";//目前在库
    public static final String fm_type_1 = "1";//罚没
    public static final String fm_type_2 = "2";//暂扣
    /**
     * The letter picks the review task (r for stock-in review, c for stock-out review, p for
     * receipt clerk), and digit 1 is the brigade level while 2 is the bureau level. These strings
     * also occur as case state codes; "c2", for example, is also case_state_xzcfcp_bmfzk. Such a
     * code must be read through fmSetTypeMap, not CaseStateMap.
     */
    public static final String fm_set_type_jrksh = "r2";//局入库审核
    public static final String fm_set_type_ddrksh = "r1";//大队入库审核
    public static final String fm_set_type_jcksh = "c2";//局出库审核
    public static final String fm_set_type_ddcksh = "c1";//大队出库审核
    public static final String fm_set_type_jpgy = "p2";//局票据管理员
    public static final String fm_set_type_dpcgy = "p1";//大队票据管理员
    /**
     * All four strings are also keys of CaseStateMap, which labels each one with its approval
     * role.
     */
    public static final String fmmanage_jck = "jck";//罚没管理，局出库审核
    public static final String fmmanage_ddck = "ddck";//罚没管理，大队出库审核
    public static final String fmmanage_jrk = "jrk";//罚没管理，局入库审核
    public static final String fmmanage_ddrk = "ddrk";//罚没管理，大队入库审核
    /*wtgl worktable*/
    public static final String wtgl_car_models_type_yellow = "01";
    public static final String wtgl_car_models_type_blue = "02";
    public static final String wtgl_car_models_type_black = "06";
    public static final String wtgl_car_models_type_else = "07";
    /**
     * These two values are the keys of WtglPunishmentMap.
     */
    public static final String wtgl_punishment_education = "1";
    public static final String wtgl_punishment_fine = "2";
    public static final String wtgl_carnotype_huanp = "01";
    public static final String wtgl_carnotype_lanp = "02";
    public static final String wtgl_carnotype_heip = "06";
    public static final String wtgl_carnotype_qita = "07";
    //案件状态：1：预立案，2：待处理，3：已处理，4:已移送，5：废弃
    public static final String wtgl_ajstatus_new = "0";//新建
    public static final String wtgl_ajstatus_check = "1";//审核
    public static final String wtgl_ajstatus_pending = "2";//待回填
    public static final String wtgl_ajstatus_processed = "3";//案件回填
    public static final String wtgl_ajstatus_exported = "4";//已上报
    public static final String wtgl_ajstatus_abondoned = "5";//废弃
    public static final String wtgl_ajstatus_archived = "6";//已归档
    public static final String wtgl_ajstatus_unknow = "7";//处理中


    /*数据权限级别*/
    public static final String DATALEVEL_PROVINCE = "role:basewtajinfo:province";//省局
    public static final String DATALEVEL_CITY = "role:basewtajinfo:city";//市局
    public static final String DATALEVEL_DEPT = "role:basewtajinfo:department";//法制科
    public static final String DATALEVEL_COUNTY = "role:basewtajinfo:bureau";//县局
    public static final String DATALEVEL_WINDOWSTAFF = "role:basewtajinfo:windowstaff";//县局窗口人员

    public static final String COMMON_VERSION_NAME = "COMMON_VERSION_NAME";
    public static final String COMMON_SETTING_INFOS = "COMMON_SETTING_INFOS";
    public static final String COMMON_SETTING_GPSINTERVAL = "COMMON_SETTING_GPSINTERVAL";
    /*网络设置表*/
    public static final String SERVER_SETTING_INFOS = "SERVER_SETTING_INFOS";
    public static final String SERVER_SETTING_IP = "SERVER_SETTING_IP";
    public static final String SERVER_SETTING_PORT = "SERVER_SETTING_PORT";
    public static final String SERVER_SETTING_MEDIA_IP = "SERVER_SETTING_MEDIA_IP";
    public static final String SERVER_SETTING_MEDIA_PORT = "SERVER_SETTING_MEDIA_PORT";

    /**
     * Table names follow t_caseNNN_name, where NNN is the same step number used in the
     * Case005Register to Case095Alter names below. A step's table and its tableStateMap key can
     * therefore be paired by that number.
     */
    public static final String CASE_PATH = "/case";
    public static final String TABLENAME_CASE005REGISTER = "t_case005_register";
    public static final String TABLENAME_CASE010EVIDENCECOLLECTION = "t_case010_evidencecollection";
    public static final String TABLENAME_CASE015FORCESTEP = "t_case015_forcestep";
    public static final String TABLENAME_CASE020PUNISH = "t_case020_punish";
    public static final String TABLENAME_CASE025PUNISHINFORM = "t_case025_punishinform";
    public static final String TABLENAME_CASE030DECISION = "t_case030_decision";
    public static final String TABLENAME_CASE035ARRIVING = "t_case035_arriving";
    public static final String TABLENAME_CASE040EXECUTION = "t_case040_execution";
    public static final String TABLENAME_CASE045CLOSE = "t_case045_close";
    public static final String TABLENAME_CASE050FINISH = "t_case050_finish";
    public static final String TABLENAME_CASE090SUSPEND = "t_case090_suspend";
    public static final String TABLENAME_CASE095ALTER = "t_case095_alter";

    /**
     * CASE000_SUSPEND and CASE000_ALTER both hold "1". The public-style pair uses "0" for public
     * and "1" for not public, the opposite of the 1-means-yes pattern of the flags above.
     */
    public static final String CASE000_SUSPEND = "1";
    public static final String CASE000_ALTER = "1";
    public static final String CASE000_PUBLICSTYLE_PUBLIC = "0";
    public static final String CASE000_PUBLICSTYLE_NOTPUBLIC = "1";

    public static final String ALTER_SUGGESTTYPE_ALTER = "1";
    public static final String ALTER_SUGGESTTYPE_GZ = "2";

    //流程类型
    public static final String FLOWTYPE_CASE = "CASE";
    public static final String FLOWTYPE_ALTER = "ALTER";
    public static final String FLOWTYPE_SUSPEND = "SUSPEND";

    public static final String ToDoGeneralCaseList = "ToDoGeneralCaseList";
    public static final String MyGeneralCaseList = "MyGeneralCaseList";
    public static final String NewDailyPersuade = "NewDailyPersuade";
    public static final String GeneralCase = "GeneralCase";
    public static final String DailyPersuadeList = "DailyPersuadeList";
    public static final String CrawlCase = "CrawlCase";
    public static final String NextStateActorIds = "NextStateActorIds";

    //数据同步
    public static final String AddressSync = "AddressSync";
    public static final String GroupSync = "GroupSync";
    public static final String LawBreakerSync = "LawBreakerSync";
    public static final String LexSync = "LexSync";

    /**
     * The Case0NN and Case09N values double as the keys of tableStateMap. For example,
     * tableStateMap.get(Case030Decision) gives 决定书审批. Case000Info and CommonDispatch have no entry
     * there, so get returns null for them.
     */
    public static final String Case000Info = "Case000Info";
    public static final String Case005Register = "Case005Register";
    public static final String Case010EvidenceCollection = "Case010EvidenceCollection";
    public static final String Case015ForceStep = "Case015ForceStep";
    public static final String Case020Punish = "Case020Punish";
    public static final String Case025PunishInform = "Case025PunishInform";
    public static final String Case030Decision = "Case030Decision";
    public static final String Case035Arriving = "Case035Arriving";
    public static final String Case040Execution = "Case040Execution";
    public static final String Case045Close = "Case045Close";
    public static final String Case050Finish = "Case050Finish";
    public static final String CommonDispatch = "CommonDispatch";

    public static final String Case090Suspend = "Case090Suspend";
    public static final String Case095Alter = "Case095Alter";
    /**
     * A plain HashMap, so the order of its entries when iterated is not defined, unlike the
     * LinkedHashMap and TreeMap fields below. It is filled by the first static block.
     */
    public static HashMap<String, String> tableStateMap = new HashMap<String, String>();

    /**
     * Raw type: keys and values come back as Object, so readers cast them. For example, (String)
     * CaseTypeMap.get("2") gives 简易程序. LinkedHashMap keeps insertion order, so iteration yields 1,
     * 3, 5, 2, 4, as the static block puts them.
     */
    public static LinkedHashMap CaseTypeMap = new LinkedHashMap();
    /**
     * TreeMap fields sort their String keys character by character, not by number, so "10" sorts
     * before "2". Iteration order therefore depends on how the keys are written.
     */
    public static TreeMap IDCARDTypeMap = new TreeMap();
    public static LinkedHashMap caseSourceMap = new LinkedHashMap();
    public static LinkedHashMap dsrTypeMap = new LinkedHashMap();
    /**
     * Each key maps to an identical string, so a get works as a membership check that returns the
     * code itself.
     */
    public static TreeMap code2DMap = new TreeMap(); //二维码

    /**
     * Holds labels for case flow states and also for role and module codes such as "p1", "cq3" and
     * "jck". Its insertion order is its iteration order.
     */
    public static LinkedHashMap CaseStateMap = new LinkedHashMap();//案件状态

    /**
     * Each array gathers the state codes handled at one approval level across sub-flows. The digit
     * is the level (2 department legal staff, 4 legal department, 5 bureau leader, 6 city legal
     * department, 7 city leader), and the letter is the sub-flow (f filing, c penalty notice, j
     * decision, i closing). Only the level-4 array also lists v4 and u4 from the special and
     * alteration flows. The arrays are public and non-final, so any element can be replaced at run
     * time.
     */
    public static String[] bmfzkStateArray = {"f2", "c2", "j2", "i2"};//部门法制科
    public static String[] fzkStateArray = {"f4", "c4", "j4", "i4", "v4", "u4"};//法制科
    public static String[] jldStateArray = {"f5", "c5", "j5", "i5"};//局领导
    public static String[] sjfzkStateArray = {"f6", "c6", "j6", "i6"};//市局法制科
    public static String[] sjjldStateArray = {"f7", "c7", "j7", "i7"};//市局领导


    public static LinkedHashMap CaseStateForDocMap = new LinkedHashMap();
    public static LinkedHashMap caseGroupMap =new LinkedHashMap();
    public static TreeMap DWCardTypeMap = new TreeMap();
    public static TreeMap qzcpBasisMap = new TreeMap();
    public static TreeMap qzcpBasislawMap = new TreeMap();
    public static TreeMap caseEnvoyerMap = new TreeMap();
    public static LinkedHashMap ExecuteWayMap = new LinkedHashMap();
    /*特殊流程状态*/
    public static final String case_suspend_state_start = "v0";//特殊流程开始
    public static final String case_suspend_state_cbr = "v1";//暂停-承办人
    public static final String case_suspend_state_bmfzk = "v2";//暂停-部门法制科
    public static final String case_suspend_state_bm = "v3";//暂停-部门
    public static final String case_suspend_state_fzk = "v4";//暂停-法制科
    public static final String case_suspend_state_jld = "v5";//暂停-局领导
    public static final String case_suspend_state_sjfzk = "v6";//暂停-市局法制科
    public static final String case_suspend_state_sjjld = "v7";//暂停-市局领导
    public static final String case_suspend_state_finish = "v8";//暂停-结束
    public static final String case_suspend_state_back = "v9";//暂停-恢复
    public static final String case_suspend_state_zc = "v82";//暂停-中止
    public static final String case_suspend_state_cancelcase = "v85";//暂停-撤案
    public static final String case_suspend_state_qzcs = "v84";//暂停-终结

    /*案件状态*/
    public static final String case_state_hs = "00"; // 案件状态--新建案件
    public static final String case_state_xjaj = "a0"; // 案件状态--预立案
    public static final String case_state_clz = "a01"; // 案件状态--处理中
    public static final String case_state_ycl = "a02"; // 案件状态--已处理
    //立案审批
    public static final String case_state_laxj = "f1"; // 立案审批-新建
    public static final String case_state_labm = "f3"; // 立案审批-部门
    public static final String case_state_bmfzk = "f2"; // 立案审批-部门法制员
    public static final String case_state_lafzk = "f4"; // 立案审批-法制部门
    public static final String case_state_lajld = "f5"; // 立案审批-局领导
    public static final String case_state_sjfzk = "f6"; // 立案审批-市局法制部门
    public static final String case_state_sjjld = "f7"; // 立案审批-市局领导
    public static final String case_state_blgd = "a12"; // 不予立案归档
    /**
     * In the c group, 8 is the case review meeting, while in the u and v groups 8 marks the end of
     * the flow. The same digit has different meanings per letter.
     */
    public static final String case_state_xzcfcp_ash = "c8"; // 行政处罚案审会
    public static final String case_state_dcqz = "a2"; //调查取证
    //调查取证终结
    public static final String case_state_xzcfcp_cbr = "c1";//行政处罚报批-承办人
    public static final String case_state_xzcfcp_bmfzk = "c2";//行政处罚报批-部门法制员
    public static final String case_state_xzcfcp_cbbm = "c3"; //行政处罚报批-部门
    public static final String case_state_xzcfcp_fzk = "c4";//行政处罚报批-法制部门
    public static final String case_state_xzcfcp_jld = "c5";//行政处罚报批-局领导
    public static final String case_state_xzcfcp_sjfzk = "c6";//行政处罚报批-市局法制部门
    public static final String case_state_xzcfcp_sjjld = "c7";//行政处罚报批-市局领导
    //行政强制措施申请
    public static final String case_state_xzqzcscp_cbr = "d1";//行政强制措施申请-承办人
    public static final String case_state_xzqzcscp_bmfzk = "d2";//行政强制措施申请-部门法制员
    public static final String case_state_xzqzcscp_cbbm = "d3";//行政强制措施申请-部门
    public static final String case_state_xzqzcscp_fzk = "d4";//行政强制措施申请-法制部门
    public static final String case_state_xzqzcscp_jld = "d5";//行政强制措施申请-局领导
    public static final String case_state_xzqzcscp_sjfzk = "d6";//行政强制措施申请-市局法制部门
    public static final String case_state_xzqzcscp_sjld = "d7";//行政强制措施申请-市局领导

    //行政处罚决定书审批
    public static final String case_state_cfjd_cbr = "j1";//处罚决定-承办人
    public static final String case_state_cfjd_bmfzk = "j2";//处罚决定-部门法制员
    public static final String case_state_cfjd_ddz = "j3";//处罚决定-部门
    public static final String case_state_cfjd_fzk = "j4";//处罚决定-法制部门
    public static final String case_state_cfjd_jld = "j5";//处罚决定-局领导
    public static final String case_state_cfjd_sjfzk = "j6";//处罚决定-市局法制部门
    public static final String case_state_cfjd_sjjld = "j7";//处罚决定-市局领导
    public static final String case_state_cfjd_sd = "a7";//处罚决定送达

    public static final String case_state_ja_cbr = "i1";//结案程序-承办人
    public static final String case_state_ja_bmfzk = "i2";//结案程序-部门法制员
    public static final String case_state_ja_bm = "i3";//结案程序-部门
    public static final String case_state_ja_fz = "i4";//结案程序-法制部门
    public static final String case_state_ja_jld = "i5";//结案程序-局领导
    public static final String case_state_ja_sjfzk = "i6";//结案程序-市局法制部门
    public static final String case_state_ja_sjjld = "i7";//结案-市局领导
    /**
     * Simple-procedure states are three-character codes starting with "j". A test on the first
     * letter alone cannot tell them from the j decision-approval states.
     */
    public static final String case_state_jycx_jdsp = "jy1";//简易程序-承办人
    public static final String case_state_jycx_dzx = "jy2";//简易程序-大中队执行

    /**
     * These main-flow codes are ordered by number, not by length. a5 is the penalty notice, a8
     * execution, a10 waiting to archive and a11 archived.
     */
    public static final String case_state_sxgz = "a5";//处罚告知
    public static final String case_state_gd = "a11";//案件归档
    public static final String case_state_dgd = "a10";//案件终结待归档
    public static final String case_state_zxqk = "a8";//执行情况

    //案件修改流程
    public static final String case_alter_state_sjjld = "u7";//上级局领导审批
    public static final String case_alter_state_sjfzk = "u6";//上级法制科（案审会）
    public static final String case_alter_state_xxzx = "u8";//结束，落地信息中心
    public static final String case_alter_state_cbr = "u1";//变更-承办人
    public static final String case_alter_state_bmfzk = "u2";//变更-部门法制员
    public static final String case_alter_state_bm = "u3";//变更-部门
    public static final String case_alter_state_fzk = "u4";//变更-法制部门
    public static final String case_alter_state_jld = "u5";//变更-局领导
    public static final String case_alter_state_finish = "u9";//变更-结束

    //案件查询权限
    public static final String case_query_limit_ddz = "cq1";//大队查询权限
    public static final String case_query_limit_fzk = "cq2";//法制部门
    public static final String case_query_limit_zdz = "cq5";//中队查询权限
    public static final String case_query_limit_jld = "cq3";//领导权限
    public static final String case_query_limit_xxk = "cq4";//信息科权限
    /**
     * Module codes 20, 21 and 22 share a numbering with shop_qrcode and ldtf_qrcode below. "20"
     * also equals row_count, so the two are told apart only by context.
     */
    public static final String dailyPersuade = "20"; // 实现手机上各个模块的判断，目前分别为：20、日常劝导；21、二维码；22、罚没信息
    /**
     * "p1" and "p2" are also the values of fm_set_type_dpcgy and fm_set_type_jpgy. CaseStateMap
     * labels them with the daily-persuasion roles, while fmSetTypeMap labels them as receipt
     * clerks.
     */
    public static final String dailyPersuade_jld = "p2";//日常劝导信息-领导-盘查
    public static final String dailyPersuade_dz = "p1";//日常劝导信息-队长-劝导
    //日常劝导查询时间范围
    public static final String RCQD_TODAY = "01";
    public static final String RCQD_WEEK = "02";
    public static final String RCQD_MONTH = "03";
    public static final String RCQD_ALL = "04";
    //    二维码
    public static final String shop_qrcode = "21"; // 实现手机上各个模块的判断，目前分别为：20、日常劝导；21、二维码；22、罚没信息
    public static final String shops_ddz = "shops_ddz";//店铺管理信息-队长
    public static final String shops_jld = "shops_jld";//店铺管理信息-领导

    //    罚没信息
    public static final String ldtf_qrcode = "22";
    public static final String book_ddz = "book_ddz";//通讯录信息-队长
    public static final String book_jld = "book_jld";//通讯录信息-局领导
    public static final String tj_ddz = "tj1";//统计分析信息-队长
    public static final String tj_jld = "tj2";//统计分析信息-局领导
    public static final String ztgl_lxgh = "zt1";//渣土管理，路线规划

    /*简易程序常量*/
    public static final String case_simple = "02";
    public static final String case_general = "01";
    public static final String case_yla = "00"; // 案件状态--预立案

    //案件来源
    public static final String case_source_XC = "1";
    public static final String case_source_TSJB = "2";
    public static final String case_source_SJPB = "3";
    public static final String case_source_XFZB = "5";
    public static final String case_source_WBZR = "4";
    public static final String case_source_QT = "6";//其他
    public static final String case_source_SJCC = "7";//随机抽查
    public static final String case_source_LHJC = "8";//联合检查
    //是否为2B案件
    public static final String isMajorFlag_Y = "1";//2B案件
    public static final String isMajorFlag_N = "0";//非2B案件
    //是否签字
    public static final String case_signSit_Y = "1";//已经签字
    public static final String case_signSit_N = "2";//拒绝签字
    //执行方式
    public static final String executeWay_zdlx = "0";//自动履行
    public static final String executeWay_xzss = "1";//行政诉讼
    public static final String executeWay_xzfy = "2";//行政复议
    //送达类型
    public static final String case_envoyer_zjsd = "1";//直接送达
    public static final String case_envoyer_yjsd = "2";//邮寄送达
    public static final String case_envoyer_lzsd = "3";//留置送达
    public static final String case_envoyer_wtsd = "4";//委托送达
    public static final String case_envoyer_ggsd = "5";//公告送达

    /*案件移送*/
    public static final String CaseTransfer_Type_KYJ = "0";
    public static final String CaseTransfer_Type_YYJ = "2";
    public static final String CaseTransfer_Type_DJS = "1";

    /**
     * These three lower-case values are the keys of CaseTransferStateMap.
     */
    public static final String CaseTransfer_State_IN = "in";//移入
    public static final String CaseTransfer_State_OUT = "out";//移出
    public static final String CaseTransfer_State_DEL = "del";//取消

    //执行情况
    public static final String case_executeSit_zdlx = "1";//自动履行
    public static final String case_executeSit_fyja = "2";//复议结案
    public static final String case_executeSit_ssja = "3";//诉讼结案
    public static final String case_executeSit_qzzx = "4";//强制执行
    public static final String case_executeSit_qt = "5";//其他
    /**
     * These two maps are final, so the fields cannot be reassigned, but entries can still be added
     * or removed, as the static blocks below do.
     */
    public static final TreeMap caseExecuteSitMap = new TreeMap();
    public static final TreeMap caseZZMap = new TreeMap();

    /*附件类型*/
    public static final String attachment_type_TP = "1";//图片
    public static final String attachment_type_LY = "2";//录音
    public static final String attachment_type_LX = "3";//录像
    public static final String attachment_type_FLWS_PIC = "4";//法律文书-图片
    public static final String attachment_type_ZXQK_PIC = "5";//执行情况-图片
    public static final String attachment_type_SXGZ_PIC = "6";//告知-图片
    /*附件内容*/
    public static final String attachment_content_SFZ = "1";//当事人身份证复印件
    public static final String attachment_content_DCTZS = "2";//接受调查（询问）通知书
    public static final String attachment_content_QT = "3";//其它

    /*采样数据类型*/
    public static final String colstring = "1";//文本
    public static final String colnumber = "2";//数字
    public static final String coltime = "3";//时间
    public static final String collongstring = "4";//长文本
    public static final String coldroplist = "5";//固定下拉列表
    public static final String liststring = "1";//文本
    public static final String listnum = "2";//数字
    public static final String listtime = "3";//时间
    public static final String listlongstring = "4";//长文本
    public static final String droplist = "5";//固定下拉列表
    public static final String mydroplist = "6";//自定义下拉列表，从自定义语句获得
    public static final String mycoldroplist = "6";//自定义下拉列表，从自定义语句获得

    public static TreeMap attachmentTypeMap = new TreeMap();
    public static TreeMap attachmentContentMap = new TreeMap();
    /*执法平台对外交流二期 begin*/
    public static final String CHECKCODE = "123456";
    /*执法平台备案案件类型*/
    public static final String APPID_ZHIFA = "01"; //执法平台
    public static final String APPID_LINGDAO = "02";//领导智能管控平台
    /*执法平台对外交流二期 end*/
    /*执法文书流程发送对象*/
    public static TreeMap processDefinitionRecordTypeMap = new TreeMap();
    public static TreeMap SEXTYPEMAP = new TreeMap();
    //自动履行截止期限
    public static TreeMap timeLimitMap = new TreeMap();
    /*罚没信息*/
    public static TreeMap punishwayTypeMap = new TreeMap();
    /*罚没信息*/
    public static LinkedHashMap fmSetTypeMap = new LinkedHashMap();//罚没相关的常量设置
    public static LinkedHashMap fmStateMap = new LinkedHashMap();
    public static LinkedHashMap fmOutStateMap = new LinkedHashMap();
    public static LinkedHashMap fmTypeMap = new LinkedHashMap();
    public static LinkedHashMap fmwpTypeMap = new LinkedHashMap();
    public static LinkedHashMap fmFfyyTypeMap = new LinkedHashMap();
    public static LinkedHashMap fmYxckTypeMap = new LinkedHashMap();
    public static LinkedHashMap fmZrjckTypeMap = new LinkedHashMap();
    public static LinkedHashMap fmInDocMap = new LinkedHashMap();
    public static LinkedHashMap fmOutDocMap = new LinkedHashMap();
    /*交警违章*/
    public static TreeMap<String, String> WtglCarModelsTypeMap = new TreeMap();
    public static TreeMap<String, String> WtglPunishmentMap = new TreeMap();
    public static TreeMap<String, String> WtglAjStatusMap = new TreeMap();
    public static TreeMap<String, String> wtglCarTypeMap = new TreeMap();
    public static TreeMap<String, String> wtglCarNoTypeMap = new TreeMap();
    public static TreeMap<String, String> wtglScrapReasonMap = new TreeMap();
    /*渣土管理*/
    public static TreeMap<String, String> MuckConsumptiveTypeMap = new TreeMap();
    public static TreeMap<String, String> MuckVehicleStateMap = new TreeMap();
    public static TreeMap<String, String> MuckVehicleFlagMap = new TreeMap();
    public static TreeMap<String, String> EquipInOutStateMap = new TreeMap();
    public static TreeMap<String, String> RFIDStateMap = new TreeMap();
    public static TreeMap<String, String> certificate_sex = new TreeMap<String, String>();
    public static TreeMap<String, String> certificate_useable = new TreeMap<String, String>();
    //    常量接口
    public static TreeMap nationMap = new TreeMap();//民族代码
    public static TreeMap companyTypeMap = new TreeMap();
    public static TreeMap educationMap = new TreeMap();//文化程度
    //    店铺管理
    public static TreeMap FashionTypeMap = new TreeMap();//衣着打扮
    public static TreeMap ShopMainTypeMap = new TreeMap();//店铺大类
    public static TreeMap ShopLittleTypeMap1 = new TreeMap();//门前三包
    public static TreeMap ShopLittleTypeMap2 = new TreeMap();//机关庭院环境卫生
    /*OA列表的类型*/
    public static TreeMap oa_typeMap = new TreeMap();//OA列表的类型
    /**
     * Keys "1" to "6" follow the col* and list* codes above.
     */
    public static TreeMap<String, String> listfieldTypeMap = new TreeMap();//字段类型
    /*调用接口返回的错误信息*/
    public static TreeMap<String, String> ErrorCodeMap = new TreeMap();
    //    数据库存储的类型
    public static TreeMap<String, String> COLUNM_TYPE_DB = new TreeMap();
    public static TreeMap isNocaseMap = new TreeMap();

    public static TreeMap AlterSuggestTypeMap = new TreeMap();

    public static final String oa_admin = "admin";//账号审批
    public static final String oa_jld = "jld";//局领导
    /**
     * Procedure record codes mix digits, lower-case letters and upper-case strings. Sorted in
     * processDefinitionRecordTypeMap, they come out as 1, 2, 4, 9, I, II, a, b, because digits
     * sort before upper case and upper case before lower case.
     */
    public static final String processDefinitionRecord_type_szzf = "1";//一般程序案件
    public static final String processDefinitionRecord_type_zfks = "2";//案件快速通道
    public static final String processDefinitionRecord_type_byla = "4";//不予立案
    public static final String processDefinitionRecord_type_gq = "b";//挂起
    public static final String processDefinitionRecord_type_zfqt = "9";//备案案件
    public static final String processDefinitionRecord_type_xgaj = "a";//修改案件信息
    public static final String processDefinitionRecord_type_xfgl = "I"; // 信访管理
    public static final String processDefinitionRecord_type_jc = "II"; // 监察
    /**
     * Approval type codes run from 1 to 16 without 5, matching the keys of oa_typeMap.
     */
    public static final String oa_type_1 = "1";//建筑施工夜间作业许可证核发
    public static final String oa_type_2 = "2";//关闭、闲置或者拆除环境卫生设施审批
    public static final String oa_type_3 = "3";//城市大型户外广告设置及建筑物、设施上张挂、张贴宣传品等审批
    public static final String oa_type_4 = "4";//临时堆放物料、搭建非永久性建筑物、构筑物或其他设施审批
    public static final String oa_type_6 = "6";//从事城市生活垃圾经营性清扫、收集、运输、处理服务审批
    public static final String oa_type_7 = "7";//特殊车辆在城市道路上行驶审批
    public static final String oa_type_8 = "8";//依附于城市道路建设管线、杆线等设施审批
    public static final String oa_type_9 = "9";//临时占用或者挖掘城市道路审批
    public static final String oa_type_10 = "10";//临时占用城市绿地核准
    public static final String oa_type_11 = "11";//砍伐城市树木审批
    public static final String oa_type_12 = "12";//古树名木迁移审批
    public static final String oa_type_13 = "13";//改变绿化规划、绿化用地的使用性质审批
    public static final String oa_type_14 = "14";//城市建筑垃圾处置核准
    public static final String oa_type_15 = "15";//街道两侧建筑物外立面装修
    public static final String oa_type_16 = "16";//市政养护备案
    public static final String isdetele = "1";//已删除
    public static final String isnotdetele = "0";//未删除
    /**
     * isNocase_N and isNocase_Y are the keys of isNocaseMap, with "1" meaning not filed.
     */
    public static final String isNocase_N = "0";//立案
    public static final String isNocase_Y = "1";//不予立案
    /*证件类型*/
    public static final String idcard_type_sfz = "1";//身份证
    public static final String idcard_type_hz = "2";//护照
    public static final String idcard_type_jgz = "3";//军官证
    /*当事人类型*/
    public static final String lawbreaker_type_GR = "1";//个人
    public static final String lawbreaker_type_DW = "2";//单位
    /*单位证件类型*/
    public static final String lawbreaker_DW_cardType_creditCode = "1";//统一社会信用代码
    public static final String lawbreaker_DW_cardType_orgCode = "3";//组织机构代码
    public static final String lawbreaker_DW_cardType_registerNo = "2";//登记注册号
    /*强制措施依据*/
    public static final String qzcp_basis_license = "1";//无照经营
    public static final String qzcp_basis_credentials = "2";//无证营运
    public static final String qzcp_basis_evidence = "3";//先行登记保存证据
    public static final String qzcp_basis_other = "4";//其它
    /*强制措施法律依据*/
    public static final String qzcp_basis_license_law = "1";//无证无照经营查处办法-第十一条第二款
    public static final String qzcp_basis_credentials_law = "2";//中华人民共和国道路运输条例-第六十三条
    public static final String qzcp_basis_evidence_law = "3";//中华人民共和国行政处罚法—第三十七条第二款
    public static final String qzcp_basis_other_law = "4";//其它
    public static final String qzcp_basis_cfzzcs = "301";//查封违法从事种子生产经营活动场
    public static final String qzcp_basis_cfzzcs_law = "301";//《中华人民共和国种子法》第五十条第一款第五项
    public static final String qzcp_basis_cfzzgj = "302";//查封、扣押违法生产经营种子及生产经营工具、设备、运输工具等
    public static final String qzcp_basis_cfzzgj_law = "302";//《中华人民共和国种子法》第五十条第一款第四项
    public static final String qzcp_basis_cfkyny = "303";//查封扣押违法生产、经营、使用的农药以及工具、设备、原材料
    public static final String qzcp_basis_cfkyny_law = "303";//《农药管理条例》第四十一条第五项
    public static final String qzcp_basis_cfwfny = "304";//查封违法生产、经营、使用农药的场所
    public static final String qzcp_basis_cfwfny_law = "304";//《农药管理条例》第四十一条第四项
    public static final String qzcp_basis_cfjbtz = "305";//查封拒不停止违法建设施工现场措施
    public static final String qzcp_basis_cfjbtz_law = "305";//《中华人民共和国城乡规划法》第六十八条
    public static final String qzcp_basis_ccjbtz = "306";//拆除拒不停止违法建设续建部分违法建筑措施
    public static final String qzcp_basis_ccjbtz_law = "306";//《浙江省违法建筑处置规定》第九条第一款
    /*处罚方式*/
    public static final String punishway_type_a = "a1";//警告
    public static final String punishway_type_b = "b1";//罚款
    public static final String punishway_type_c = "c1";
    public static final String punishway_type_d = "c2";
    public static final String punishway_type_e = "c3";
    public static final String punishway_type_f = "c4";
    public static final String punishway_type_g = "c5";
    public static final String punishway_type_h = "c6";

    /*专项整治*/
    public static final int project_type = 1;/*创建项目*/
    public static final int paojiang = 2;
    public static final int yuecheng = 1;
    public static final int gaoxing = 3;
    public static final int zhishu = 0;
    /*Load 状态*/
    public static final String Load_state = "Load_state";
    public static final int Load_state_ok = 20001;
    public static final int Load_state_error = 20002;
    public static final int Load_state_other1 = 20003;
    public static final int Load_state_other2 = 20004;
    public static final int Load_state_other3 = 20005;

    /*获取对应部门以及系统信息*/
    public static final String DATA_KEY = "DATA_KEY";
    public static final String GROUPID = "groupid";
    public static final String GROUPNAME = "groupname";
    public static final String QINGJIA = "qingjia"; // 请假
    public static final String QINGJIATIME = "qingjiatime"; // 请假时间
    public static final String SHANGBAN = "shangban";
    public static final String XIABAN = "xiaban";
    public static final String UPLOADTYPE = "uploadtype";
    //流动摊贩-大队长
    public static final String CheapJack_ddz = "cj1";
    //流动摊贩-局领导
    public static final String CheapJack_jld = "cj2";
    // 消息通知
    public static final String msg_send = "msg";
    /**
     * The two answer groups encode disagreement differently: "0" in XBR and "2" in YJ, while "2"
     * means waiting under XBR. A "2" must be read with the group it came from.
     */
    public static final String XBR_AGREE = "1";//缺席答辩人同意
    public static final String XBR_DISAGREE = "0";//缺席答辩人不同意
    public static final String XBR_WAITING = "2";//缺席答辩人等待同意
    public static final String YJ_AGREE = "1";//缺席答辩人同意
    public static final String YJ_DISAGREE = "2";//缺席答辩人不同意

    static {
        tableStateMap.put("Case005Register", "立案审批");
        tableStateMap.put("Case010EvidenceCollection", "调查取证");
        tableStateMap.put("Case015ForceStep", "行政强制措施审批");
        tableStateMap.put("Case020Punish", "行政处罚审批");
        tableStateMap.put("Case025PunishInform", "处罚告知");
        tableStateMap.put("Case030Decision", "决定书审批");
        tableStateMap.put("Case035Arriving", "处罚决定书送达");
        tableStateMap.put("Case040Execution", "执行情况");
        tableStateMap.put("Case045Close", "结案审批");
        tableStateMap.put("Case050Finish", "归档");
        tableStateMap.put("Case090Suspend", "申请终（中）止");
        tableStateMap.put("Case095Alter", "申请修改");
    }

    static {
        // The leading digit groups the codes: 0 completed requests, 1 request problems, 2 server
        // errors, 3 database errors and 4 timeouts. Several messages end in a colon and others in
        // an exclamation mark.
        ErrorCodeMap.put("0000", "请求已完成!");
        ErrorCodeMap.put("0100", "请求完成，但无满足的结果或操作!");
        ErrorCodeMap.put("0200", "请求完成，仅有部分满足的结果或操作!");
        ErrorCodeMap.put("1000", "请求中存在语法问题:");
        ErrorCodeMap.put("1100", "请求中的数据不能满足需求:");
        ErrorCodeMap.put("1200", "请求实体格式不支持!");
        ErrorCodeMap.put("1300", "不符合逻辑的请求数据：");
        ErrorCodeMap.put("2000", "服务器内部错误!");
        ErrorCodeMap.put("2100", "服务器找不到指定资源:");
        ErrorCodeMap.put("3000", "数据库错误:");
        ErrorCodeMap.put("4000", "传输超时!");
    }

    static {
        // TreeMap orders these keys as 1, 10, 11, 12, 13, 14, 15, 16, 2, 3, 4, 6, 7, 8, 9, so an
        // iterated list places types 10 to 16 before type 2.
        oa_typeMap.put("1", "建筑施工夜间作业许可证核发");
        oa_typeMap.put("2", "关闭、闲置或者拆除环境卫生设施审批");
        oa_typeMap.put("3", "城市大型户外广告设置及建筑物、设施上张挂、张贴宣传品等审批");
        oa_typeMap.put("4", "临时堆放物料、搭建非永久性建筑物、构筑物或其他设施审批");
        oa_typeMap.put("6", "从事城市生活垃圾经营性清扫、收集、运输、处理服务审批");
        oa_typeMap.put("7", "特殊车辆在城市道路上行驶审批");
        oa_typeMap.put("8", "依附于城市道路建设管线、杆线等设施审批");
        oa_typeMap.put("9", "临时占用或者挖掘城市道路审批");
        oa_typeMap.put("10", "临时占用城市绿地核准");
        oa_typeMap.put("11", "砍伐城市树木审批");
        oa_typeMap.put("12", "古树名木迁移审批");
        oa_typeMap.put("13", "改变绿化规划、绿化用地的使用性质审批");
        oa_typeMap.put("14", "城市建筑垃圾处置核准");
        oa_typeMap.put("15", "街道两侧建筑物外立面装修");
        oa_typeMap.put("16", "市政养护备案");
    }

    static {
        // Insertion order 1, 3, 5, 2, 4 is the order a caller gets when iterating this
        // LinkedHashMap.
        CaseTypeMap.put("1", "一般程序");
        CaseTypeMap.put("3", "一般程序快速通道");
        CaseTypeMap.put("5", "备案案件");
        CaseTypeMap.put("2", "简易程序");
        CaseTypeMap.put("4", "不予立案");
    }

    static {
        // Keys match lawbreaker_type_GR and lawbreaker_type_DW.
        dsrTypeMap.put("1", "个人/多人");
        dsrTypeMap.put("2", "企业");
    }

    static {
        IDCARDTypeMap.put("1", "身份证");
        IDCARDTypeMap.put("2", "护照");
        IDCARDTypeMap.put("3", "军官证");
    }

    static {
        // Labels prefix the evidence kinds with a group name; keys match the attachment_type_*
        // constants.
        attachmentTypeMap.put("1", "证据链-照片");
        attachmentTypeMap.put("2", "证据链-录音");
        attachmentTypeMap.put("3", "证据链-视频");
        attachmentTypeMap.put("4", "法律文书-图片");
        attachmentTypeMap.put("5", "执行情况-照片");
        attachmentTypeMap.put("6", "告知-照片");
    }

    static {
        attachmentContentMap.put("1", "当事人身份证复印件");
        attachmentContentMap.put("2", "接受调查（询问）通知书");
        attachmentContentMap.put("3", "其它");
    }

    static {
        // The insertion order, with "6" last, is the iteration order of this LinkedHashMap.
        caseSourceMap.put("1", "上级交办");
        caseSourceMap.put("2", "其他部门移送");
        caseSourceMap.put("3", "举报投诉");
        caseSourceMap.put("5", "媒体曝光");
        caseSourceMap.put("4", "执法巡查");
        caseSourceMap.put("7", "随机抽查");
        caseSourceMap.put("8", "联合检查");
        caseSourceMap.put("6", "其他");
    }

    static {
        DWCardTypeMap.put("1", "统一社会信用代码");
        DWCardTypeMap.put("2", "登记注册号");
        DWCardTypeMap.put("3", "组织机构代码");
    }

    static {
        // String sorting puts the 30x keys between "3" and "4": iteration yields 1, 2, 3, 301 to
        // 306 and then 4, so 其它 comes last.
        qzcpBasisMap.put("1", "无照经营");
        qzcpBasisMap.put("2", "无证营运");
        qzcpBasisMap.put("3", "先行登记保存证据");
        qzcpBasisMap.put("4", "其它");
        qzcpBasisMap.put("301", "查封违法从事种子生产经营活动场");
        qzcpBasisMap.put("302", "查封、扣押违法生产经营种子及生产经营工具、设备、运输工具等");
        qzcpBasisMap.put("303", "查封扣押违法生产、经营、使用的农药以及工具、设备、原材料");
        qzcpBasisMap.put("304", "查封违法生产、经营、使用农药的场所");
        qzcpBasisMap.put("304", "查封违法生产、经营、使用农药的场所");
        qzcpBasisMap.put("305", "查封拒不停止违法建设施工现场措施");
        qzcpBasisMap.put("306", "拆除拒不停止违法建设续建部分违法建筑措施");

    }

    static {
        // Uses the same keys as qzcpBasisMap, so the same code looks up the legal citation for a
        // measure.
        qzcpBasislawMap.put("1", "《无证无照经营查处办法》 第十一条第二款");
        qzcpBasislawMap.put("2", "《中华人民共和国道路运输条例》第六十三条");
        qzcpBasislawMap.put("3", "《中华人民共和国行政处罚法》第三十七条第二款");
        qzcpBasislawMap.put("4", "");
        qzcpBasislawMap.put("301", "《中华人民共和国种子法》第五十条第一款第五项");
        qzcpBasislawMap.put("302", "《中华人民共和国种子法》第五十条第一款第四项");
        qzcpBasislawMap.put("303", "《农药管理条例》第四十一条第五项");
        qzcpBasislawMap.put("304", "《农药管理条例》第四十一条第四项");
        qzcpBasislawMap.put("305", "《中华人民共和国城乡规划法》第六十八条");
        qzcpBasislawMap.put("306", "《浙江省违法建筑处置规定》第九条第一款");

    }

    static {
        // Keys match the case_envoyer_* constants one to one.
        caseEnvoyerMap.put("1", "直接送达");
        caseEnvoyerMap.put("2", "邮寄送达");
        caseEnvoyerMap.put("3", "留置送达");
        caseEnvoyerMap.put("4", "委托送达");
        caseEnvoyerMap.put("5", "公告送达");
    }

    static {
        // Keys "0" to "2" match the executeWay_* constants.
        ExecuteWayMap.put("0", "自动履行");
        ExecuteWayMap.put("1", "行政诉讼");
        ExecuteWayMap.put("2", "行政复议");
    }

    /**
     * Declared here, above the static block near the end that fills it. Java rejects using its
     * simple name in a static block placed before this declaration.
     */
    public static LinkedHashMap CaseTransferStateMap = new LinkedHashMap();//案件移送状态
    static {
        // Keys "1" to "5" match the case_executeSit_* constants.
        caseExecuteSitMap.put("1", "自动履行");
        caseExecuteSitMap.put("2", "复议结案");
        caseExecuteSitMap.put("3", "诉讼结案");
        caseExecuteSitMap.put("4", "强制执行");
        caseExecuteSitMap.put("5", "其他");
    }

    static {
        // Keys 1, 2, 4, 5 and 6 match the case_zz_* constants.
        caseZZMap.put("1", "中止（挂起）");
        caseZZMap.put("2", "终止（结束）");
        caseZZMap.put("4", "行政强制措施呈批");
        caseZZMap.put("5", "撤案申请");
        caseZZMap.put("6", "其他呈请");
    }

    static {
        // Flow states are inserted first, in rough flow order. Because insertion order is kept,
        // iteration lists "i2" before "i1".
        CaseStateMap.put("00", "新建案件");
        CaseStateMap.put("a0", "预立案");
        CaseStateMap.put("a01", "处理中");
        CaseStateMap.put("a02", "已处理");
        CaseStateMap.put("f1", "立案审批-承办人发起");
        CaseStateMap.put("f2", "立案审批-部门法制员");
        CaseStateMap.put("f3", "立案审批-部门审批");
        CaseStateMap.put("f4", "立案审批-法制部门审批");
        CaseStateMap.put("f5", "立案审批-局领导审批");
        CaseStateMap.put("f6", "立案审批-市局法制部门审批");
        CaseStateMap.put("f7", "立案审批-市局领导审批");
        CaseStateMap.put("a12", "不予立案归档");
        CaseStateMap.put("a2", "调查取证");
        CaseStateMap.put("c1", "调查终结及事先告知审批-承办人发起");
        CaseStateMap.put("c2", "调查终结及事先告知审批-部门法制员");
        CaseStateMap.put("c3", "调查终结及事先告知审批-部门审批");
        CaseStateMap.put("c4", "调查终结及事先告知审批-法制部门审批");
        CaseStateMap.put("c5", "调查终结及事先告知审批-局领导审批");
        CaseStateMap.put("c6", "调查终结及事先告知审批-市局法制部门");
        CaseStateMap.put("c7", "调查终结及事先告知审批-市局领导");
        CaseStateMap.put("c8", "调查终结及事先告知审批-案审会审批");
        CaseStateMap.put("d1", "行政强制措施呈批-承办人发起");
        CaseStateMap.put("d2", "行政强制措施呈批-部门法制员");
        CaseStateMap.put("d3", "行政强制措施呈批-部门审批");
        CaseStateMap.put("d4", "行政强制措施呈批-法制部门审批");
        CaseStateMap.put("d5", "行政强制措施呈批-局领导审批");
        CaseStateMap.put("d6", "行政强制措施呈批-市局法制部门");
        CaseStateMap.put("d7", "行政强制措施呈批-市局领导");

        CaseStateMap.put("a5", "处罚告知");
        CaseStateMap.put("j1", "处罚决定书审批-承办人发起");
        CaseStateMap.put("j2", "处罚决定书审批-部门法制员审批");
        CaseStateMap.put("j3", "处罚决定书审批-部门审批");

        CaseStateMap.put("j4", "处罚决定书审批-法制部门审批");
        CaseStateMap.put("j5", "处罚决定书审批-局领导审批");
        CaseStateMap.put("j6", "处罚决定书审批-市局法制部门审批");
        CaseStateMap.put("j7", "处罚决定书审批-市局领导审批");
        CaseStateMap.put("jy1", "简易案件-决定书拟稿");
        CaseStateMap.put("jy2", "简易案件-待执行");
        CaseStateMap.put("a7", "处罚决定书送达");
        CaseStateMap.put("a8", "执行情况");
        CaseStateMap.put("i2", ";结案-部门法制员");
        CaseStateMap.put("i1", "结案-承办人发起");
        CaseStateMap.put("i3", "结案-部门审批");
        CaseStateMap.put("i4", "结案-法制部门审批");
        CaseStateMap.put("i5", "结案-局领导审批");
        CaseStateMap.put("i6", "结案-市局法制部门");
        CaseStateMap.put("i7", "结案-市局领导");
        CaseStateMap.put("a10", "待归档");
        CaseStateMap.put("a11", "已归档");

        CaseStateMap.put("u1", "修改-承办人申请");
        CaseStateMap.put("u4", "修改-法制部门审批");
        CaseStateMap.put("u6", "修改-市局法制部门审批");
        CaseStateMap.put("u8", "修改-信息中心");
        CaseStateMap.put("u9", "修改-结束");

        CaseStateMap.put("v1", "特殊流程-承办人申请");
        CaseStateMap.put("v2", "特殊流程-部门法制员审批");
        CaseStateMap.put("v3", "特殊流程-部门审批");
        CaseStateMap.put("v4", "特殊流程-法制部门审批");
        CaseStateMap.put("v5", "特殊流程-局领导审批");
        CaseStateMap.put("v6", "特殊流程-市局法制部门审批");
        CaseStateMap.put("v7", "特殊流程-市局领导");
        CaseStateMap.put("v8", "特殊流程-完成(或撤销)");
        CaseStateMap.put("v82", "特殊流程-已终止");
        CaseStateMap.put("v85", "特殊流程-撤案申请");
        CaseStateMap.put("v9", "特殊流程-恢复原流程");

        // From here on the keys are role and module codes rather than case states. Each equals a
        // constant above: msg_send gives "msg", "jck" is fmmanage_jck and "cq5" is
        // case_query_limit_zdz.
        CaseStateMap.put(msg_send, "消息通知");
        CaseStateMap.put("p1", "日常劝导信息-队长");
        CaseStateMap.put("p2", "日常劝导信息-局领导");
        CaseStateMap.put("cq1", "案件查询权限-大队长");
        CaseStateMap.put("cq2", "案件查询权限-法制部门");
        CaseStateMap.put("cq3", "案件查询权限-局领导");
        CaseStateMap.put("cq4", "案件查询权限-信息科");
        CaseStateMap.put("cq5", "案件查询权限-中队长");
        CaseStateMap.put("ddrk", "罚没管理-大队仓库管理员-入库审核");
        CaseStateMap.put("jrk", "罚没管理-局仓库管理员-入库审核");
        CaseStateMap.put("ddck", "罚没管理-大队长-出库审核");
        CaseStateMap.put("jck", "罚没管理-局领导-出库审核");
        CaseStateMap.put("jld", "OA审批-局领导");
        CaseStateMap.put("admin", "OA审批-审批账号");
        CaseStateMap.put("feedback", "城管案件反馈-中队长");
        CaseStateMap.put("shops_ddz", "店铺管理-大队长");
        CaseStateMap.put("shops_jld", "店铺管理-局领导");
        CaseStateMap.put("cj1", "流动摊贩-大队长");
        CaseStateMap.put("cj2", "流动摊贩-局领导");
        CaseStateMap.put("book_ddz", "通讯录-大队长");
        CaseStateMap.put("book_jld", "通讯录-局领导");
        CaseStateMap.put("tj1", "统计分析-大队长");
        CaseStateMap.put("tj2", "统计分析-局领导");
        CaseStateMap.put("zt1", "渣土管理-路线规划管理");
    }

    static {
        // Keys are the leading letters of the state codes. For example, the first character of
        // "j4" is "j", which maps to 子流程-处罚决定书审批.
        caseGroupMap.put("a", "主流程-案件流程");
        caseGroupMap.put("f", "子流程-立案审批");
        caseGroupMap.put("c", "子流程-行政处罚告知呈批");
        caseGroupMap.put("d", "子流程-行政强制措施呈批");
        caseGroupMap.put("j", "子流程-处罚决定书审批");
        caseGroupMap.put("i", "子流程-结案审批");
        caseGroupMap.put("v", "主流程-挂起");
        caseGroupMap.put("u", "主流程-修改");
    }

    static {
        // Uses "1" and "2", whereas certificate_sex labels the same values under "01" and "02", so
        // keys from one map do not find entries in the other.
        SEXTYPEMAP.put("1", "男");
        SEXTYPEMAP.put("2", "女");
    }

    static {

        // Entries are inserted out of order, but TreeMap returns them sorted: 1, 2, 4, 9, I, II,
        // a, b.
        processDefinitionRecordTypeMap.put("1", "一般程序案件");
        processDefinitionRecordTypeMap.put("2", "案件快速通道");
        processDefinitionRecordTypeMap.put("9", "备案案件");
        processDefinitionRecordTypeMap.put("a", "修改案件信息");
        processDefinitionRecordTypeMap.put("4", "不予立案");
        processDefinitionRecordTypeMap.put("b", "挂起案件");
        processDefinitionRecordTypeMap.put("I", "信访管理");
        processDefinitionRecordTypeMap.put("II", "监察");
    }

    /*处罚方式*/
    static {
        // Keys a1, b1 and c1 to c6 already sort in this order, so TreeMap iteration matches the
        // insertion order.
        punishwayTypeMap.put("a1", "警告");
        punishwayTypeMap.put("b1", "罚款");
        punishwayTypeMap.put("c1", "没收违法所得没收非法财物");
        punishwayTypeMap.put("c2", "责令停产停业");
        punishwayTypeMap.put("c3", "暂扣许可证或执照");
        punishwayTypeMap.put("c4", "吊销许可证或执照");
        punishwayTypeMap.put("c5", "行政拘留");
        punishwayTypeMap.put("c6", "其他");
    }

    //罚没信息
    static {
        // Insertion order lists stock-in review roles, then stock-out review roles, then receipt
        // clerks, each with brigade before bureau.
        fmSetTypeMap.put("r1", "入库审核-大队仓库管理员");
        fmSetTypeMap.put("r2", "入库审核-局仓库管理员");
        fmSetTypeMap.put("c1", "出库审核-大队长");
        fmSetTypeMap.put("c2", "出库审核-局领导");
        fmSetTypeMap.put("p1", "大队票据管理员");
        fmSetTypeMap.put("p2", "局票据管理员");
    }

    static {
        // Keys "0" to "6" match the fm_state_* constants.
        fmStateMap.put("0", "已登记");
        fmStateMap.put("1", "已罚没");
        fmStateMap.put("2", "已暂扣（大队仓库）");
        fmStateMap.put("3", "已暂扣（局仓库）");
        fmStateMap.put("4", "已出库");
        fmStateMap.put("5", "待出库");
        fmStateMap.put("6", "目前在库");
    }

    static {
        // "5" is inserted second, so partial outbound is listed right after normal outbound.
        fmOutStateMap.put("0", "正常出库");
        fmOutStateMap.put("5", "部分出库");
        fmOutStateMap.put("1", "销毁");
        fmOutStateMap.put("2", "捐赠");
        fmOutStateMap.put("3", "回收");
        fmOutStateMap.put("4", "其他");
    }

    static {
        // Yes/no maps do not share an encoding: here "1" is yes and "2" is no, while
        // fmZrjckTypeMap uses "1" for yes and "0" for no.
        fmFfyyTypeMap.put("1", "是");
        fmFfyyTypeMap.put("2", "否");
    }

    static {
        fmYxckTypeMap.put("1", "允许");
        fmYxckTypeMap.put("2", "不允许");
    }

    static {
        fmZrjckTypeMap.put("0", "否");
        fmZrjckTypeMap.put("1", "是");
    }

    static {
        fmTypeMap.put("1", "罚没");
        fmTypeMap.put("2", "暂扣");
    }

    static {
        // Keys are zero-padded to two digits, so get("1") returns null while get("01") returns
        // 摩托车.
        fmwpTypeMap.put("01", "摩托车");
        fmwpTypeMap.put("02", "正三轮车");
        fmwpTypeMap.put("03", "人力三轮车");
        fmwpTypeMap.put("04", "二轮电瓶车");
        fmwpTypeMap.put("05", "三轮电瓶车");
        fmwpTypeMap.put("06", "助力车");
        fmwpTypeMap.put("07", "汽车");
        fmwpTypeMap.put("08", "木架车");
        fmwpTypeMap.put("09", "平板车");
        fmwpTypeMap.put("10", "烧烤车");
        fmwpTypeMap.put("11", "铁架车");
        fmwpTypeMap.put("12", "煤炉");
        fmwpTypeMap.put("13", "烤炉");
        fmwpTypeMap.put("14", "烧烤炉");
        fmwpTypeMap.put("15", "烧烤架");
        fmwpTypeMap.put("16", "手秤");
        fmwpTypeMap.put("17", "台秤");
        fmwpTypeMap.put("18", "磅秤");
        fmwpTypeMap.put("19", "灯箱");
        fmwpTypeMap.put("20", "广告牌");
        fmwpTypeMap.put("21", "食品");
        fmwpTypeMap.put("22", "其它");
    }

    static {
        fmInDocMap.put("1", "扣押（查封）决定书号");
        fmInDocMap.put("2", "先行登记保存证据通知书号");
    }

    static {
        fmOutDocMap.put("1", "解除扣押（查封）决定书号");
        fmOutDocMap.put("2", "解除先行登记保存证据通知单号");
        fmOutDocMap.put("3", "暂扣物品放行通知单号");
    }

    static {
        companyTypeMap.put("1", "是");
        companyTypeMap.put("2", "否");
    }

    static {
        // String sorting makes iteration run 1, 10 to 19, 2, 20 to 29, and so on. For example, 朝鲜族
        // ("10") comes before 蒙古族 ("2").
        nationMap.put("1", "汉族");
        nationMap.put("2", "蒙古族");
        nationMap.put("3", "回族");
        nationMap.put("4", "藏族");
        nationMap.put("5", "维吾尔族");
        nationMap.put("6", "苗族");
        nationMap.put("7", "彝族");
        nationMap.put("8", "壮族");
        nationMap.put("9", "布依族");
        nationMap.put("10", "朝鲜族");
        nationMap.put("11", "满族");
        nationMap.put("12", "侗族");
        nationMap.put("13", "瑶族");
        nationMap.put("14", "白族");
        nationMap.put("15", "土家族");
        nationMap.put("16", "哈尼族");
        nationMap.put("17", "哈萨克族");
        nationMap.put("18", "傣族");
        nationMap.put("19", "黎族");
        nationMap.put("20", "傈僳族");
        nationMap.put("21", "佤族");
        nationMap.put("22", "畲族");
        nationMap.put("23", "高山族");
        nationMap.put("24", "拉祜族");
        nationMap.put("25", "水族");
        nationMap.put("26", "东乡族");
        nationMap.put("27", "纳西族");
        nationMap.put("28", "景颇族");
        nationMap.put("29", "柯尔克孜族");
        nationMap.put("30", "土族");
        nationMap.put("31", "达斡尔族");
        nationMap.put("32", "仫佬族");
        nationMap.put("33", "羌族");
        nationMap.put("34", "布朗族");
        nationMap.put("35", "撒拉族");
        nationMap.put("36", "毛南族");
        nationMap.put("37", "仡佬族");
        nationMap.put("38", "锡伯族");
        nationMap.put("39", "阿昌族");
        nationMap.put("40", "普米族");
        nationMap.put("41", "塔吉克族");
        nationMap.put("42", "怒族");
        nationMap.put("43", "乌孜别克族");
        nationMap.put("44", "俄罗斯族");
        nationMap.put("45", "鄂温克族");
        nationMap.put("46", "德昂族");
        nationMap.put("47", "保安族");
        nationMap.put("48", "裕固族");
        nationMap.put("49", "京族");
        nationMap.put("50", "塔塔尔族");
        nationMap.put("51", "独龙族");
        nationMap.put("52", "鄂伦春族");
        nationMap.put("53", "赫哲族");
        nationMap.put("54", "门巴族");
        nationMap.put("55", "珞巴族");
        nationMap.put("56", "基诺族");
    }

    static {
        // TreeMap iteration runs 1, 10, 11, 12, 2, 3, 4, 5, 6, 7, 9, which lists the labels from
        // 博士 down to 文盲 and then 其它. Key "8" is not used.
        educationMap.put("1", "博士");
        educationMap.put("10", "硕士");
        educationMap.put("11", "本科");
        educationMap.put("12", "大专");
        educationMap.put("2", "中专");
        educationMap.put("3", "中技");
        educationMap.put("4", "高中");
        educationMap.put("5", "初中");
        educationMap.put("6", "小学");
        educationMap.put("7", "文盲");
        educationMap.put("9", "其它");
    }

    static {
        // Identity entries: each of the four codes maps to itself.
        code2DMap.put("00", "00");
        code2DMap.put("01", "01");
        code2DMap.put("02", "02");
        code2DMap.put("20", "20");
    }

    //    交警违章
    static {
        // Holds the same four plate entries as wtglCarNoTypeMap, keyed by the
        // wtgl_car_models_type_* values.
        WtglCarModelsTypeMap.put("01", "黄牌");
        WtglCarModelsTypeMap.put("02", "蓝牌");
        WtglCarModelsTypeMap.put("06", "黑牌");
        WtglCarModelsTypeMap.put("07", "其他");
    }

    static {
        // Keys match wtgl_punishment_education and wtgl_punishment_fine.
        WtglPunishmentMap.put("1", "教育处理");
        WtglPunishmentMap.put("2", "罚款50元");
    }

    static {
        // Each vehicle type is keyed by its own label, so stored text is looked up directly and
        // the map sorts by that text.
        wtglCarTypeMap.put("小型汽车", "小型汽车");
        wtglCarTypeMap.put("大型汽车", "大型汽车");
        wtglCarTypeMap.put("小型客车", "小型客车");
        wtglCarTypeMap.put("大型客车", "大型客车");
        wtglCarTypeMap.put("摩托车", "摩托车");
        wtglCarTypeMap.put("其他", "其他");
    }

    static {
        wtglCarNoTypeMap.put("01", "黄牌");
        wtglCarNoTypeMap.put("02", "蓝牌");
        wtglCarNoTypeMap.put("06", "黑牌");
        wtglCarNoTypeMap.put("07", "其他");
    }

    static {
        // "0" is a prompt entry. A digit sorts before any CJK character, so it always comes first
        // when the TreeMap is iterated.
        wtglScrapReasonMap.put("0", "请选择快捷回复内容");
        wtglScrapReasonMap.put("拍照时当事人在，领导签字作废", "拍照时当事人在，领导签字作废");
        wtglScrapReasonMap.put("照片未上传", "照片未上传");
        wtglScrapReasonMap.put("重复上报", "重复上报");
    }

    static {
        // Holds five status labels under keys "1" to "5".
        WtglAjStatusMap.put("1", "预立案");
        WtglAjStatusMap.put("2", "待处理");
        WtglAjStatusMap.put("3", "已处理");
        WtglAjStatusMap.put("4", "已移送");
        WtglAjStatusMap.put("5", "废弃");
    }

    static {
        //消纳类型
        MuckConsumptiveTypeMap.put("填埋", "填埋");
        MuckConsumptiveTypeMap.put("焚烧", "焚烧");
        MuckConsumptiveTypeMap.put("再利用", "再利用");
    }

    static {
        //渣土车状态
        MuckVehicleStateMap.put("禁用", "禁用");
        // Each state is keyed by its own text.
        MuckVehicleStateMap.put("启用", "启用");
    }

    static {
        //是否超速
        MuckVehicleFlagMap.put("否", "否");
        // By code unit, 否 sorts before 是, so the "no" entry is listed first.
        MuckVehicleFlagMap.put("是", "是");
    }

    static {
        //装备出入库状态
        EquipInOutStateMap.put("出库", "出库");
        // By code unit, iteration gives 入库, 出库, 归还 and then 部分归还, not the insertion order.
        EquipInOutStateMap.put("入库", "入库");
        EquipInOutStateMap.put("归还", "归还");
        EquipInOutStateMap.put("部分归还", "部分归还");
    }

    //RFID状态
    static {
        // RFID states use "0" to "3" in the order written.
        RFIDStateMap.put("0", "瞬时");
        RFIDStateMap.put("1", "开始");
        RFIDStateMap.put("2", "脉冲");
        RFIDStateMap.put("3", "结束");
    }

    static {
        // Two-digit keys "01" and "02"; compare SEXTYPEMAP, which uses single digits for the same
        // labels.
        certificate_sex.put("01", "男");
        certificate_sex.put("02", "女");
    }

    static {
        // Letter keys sort with "N" before "Y", so the disabled entry comes first when iterated.
        certificate_useable.put("Y", "正常");
        certificate_useable.put("N", "禁用");
    }

    //    店铺管理
    static {
        // Keys "1" to "5", with "5" as the catch-all category.
        FashionTypeMap.put("1", "服装类");
        FashionTypeMap.put("2", "鞋帽类");
        FashionTypeMap.put("3", "标示标牌类");
        FashionTypeMap.put("4", "电子设备类");
        FashionTypeMap.put("5", "其他类");
    }

    static {
        // The second main type is also the only entry of ShopLittleTypeMap2, so the same string
        // serves as both main type and sub type.
        ShopMainTypeMap.put("门前三包职责", "门前三包职责");
        ShopMainTypeMap.put("机关庭院环境卫生", "机关庭院环境卫生");
    }

    static {
        // Sub types for the first main category, keyed by their own text.
        ShopLittleTypeMap1.put("门前卫生", "门前卫生");
        ShopLittleTypeMap1.put("绿化美化", "绿化美化");
        ShopLittleTypeMap1.put("车辆停放", "车辆停放");
    }

    static {
        ShopLittleTypeMap2.put("机关庭院环境卫生", "机关庭院环境卫生");
    }

    static {
        // Display labels for field kinds "1" to "6", with "6" being a drop-down filled from a
        // custom query.
        listfieldTypeMap.put("1", "文字");
        listfieldTypeMap.put("2", "数字");
        listfieldTypeMap.put("3", "时间");
        listfieldTypeMap.put("4", "长文本");
        listfieldTypeMap.put("5", "下拉框");
        listfieldTypeMap.put("6", "自定语句下拉选");
    }

    static {
        // Maps each field kind to a column type. Text, long text and both drop-down kinds become
        // varchar, while number and time both become decimal, so get("3") returns "decimal".
        COLUNM_TYPE_DB.put("1", "varchar");
        COLUNM_TYPE_DB.put("2", "decimal");
        COLUNM_TYPE_DB.put("3", "decimal");
        COLUNM_TYPE_DB.put("4", "varchar");
        COLUNM_TYPE_DB.put("5", "varchar");
        COLUNM_TYPE_DB.put("6", "varchar");
    }

    static {
        // Keys match isNocase_N and isNocase_Y.
        isNocaseMap.put("0", "立案");
        isNocaseMap.put("1", "不予立案");
    }

    static {
        // Keys match ALTER_SUGGESTTYPE_ALTER and ALTER_SUGGESTTYPE_GZ.
        AlterSuggestTypeMap.put("1", "修改案件");
        AlterSuggestTypeMap.put("2", "文书盖章");
    }

    static {
        // Keys match the CaseTransfer_State_* constants. This block must stay below the field
        // declaration near the execution-situation blocks.
        CaseTransferStateMap.put("in", "案件移入");
        CaseTransferStateMap.put("out", "案件移出");
        CaseTransferStateMap.put("del", "取消移入");
    }
}
