/*
 * Keeps a started, non-bound Android service running during a video conference and turns start
 * intents and conference events into messages on one main-thread Handler. onCreate registers
 * observers for network changes, conference-state events and phone calls. It also starts a
 * one-second poll that posts a foreground notification while the app is in the background with a
 * meeting connecting. Start intents choose between joining a link conference, returning to the
 * current conference or starting a new one; joins set up the SDK and then open SRVideoActivity.
 * Phone call states switch local mic and speaker through a control presenter, and onDestroy undoes
 * the registrations and stops both presenters.
 */
package com.fenratia.srpaas.video.server;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.fenratia.srpaas.base.NetBean;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.base.util.receiver.NetChangeObserver;
import com.fenratia.srpaas.base.util.receiver.NetStateReceiver;
import com.fenratia.srpaas.base.util.receiver.PhoneChangeObserver;
import com.fenratia.srpaas.base.util.receiver.PhoneStateReceiver;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.contant.SRState;
import com.fenratia.srpaas.video.event.ConfStateEvent;
import com.fenratia.srpaas.video.event.ShareEvent;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.fenratia.srpaas.video.passsdk.manages.plug.VideoPlugManage;
import com.fenratia.srpaas.video.prestener.IMeetControlPrestener;
import com.fenratia.srpaas.video.prestener.IMeetVideoPrestener;
import com.fenratia.srpaas.video.prestener.impl.MeetControlPrestenerImpl;
import com.fenratia.srpaas.video.prestener.impl.MeetVideoPrestenerImpl;
import com.fenratia.srpaas.video.third.ErrCode;
import com.fenratia.srpaas.video.third.ThirdApi;
import com.fenratia.srpaas.video.third.ThirdEvent;
import com.fenratia.srpaas.video.ui.activity.SRVideoActivity;
import com.fenratia.srpaas.video.util.NotificationUtil;
import com.fenratia.srpaas.video.util.SRUtil;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.util.TokenUtil;
import com.fenratia.srpaas.video.util.ToolsUtil;
import com.fenratia.srpaas.video.util.TvToolsUtil;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.fenratia.srpaas.jni.JniNative;
import org.fenratia.srpaas.sdk.SRPaasSDK;
import org.fenratia.srpaas.util.SoFileUtils;

/**
 * 会议开启后台服务
 */

public class ConfServer extends Service implements Observer {
    public static final int NOTIFICATION_ID = 1000;
    public static final String RESULT_KEY = "remote_input";
    private String TAG = ConfServer.class.getName();
    SRLog log = new SRLog(TAG, Configure.LOG_LEVE);
    /**
     * Process id of this service's process, matched against the running-process list in
     * isAppOnForeground.
     */
    int pid = android.os.Process.myPid();
    /**
     * Conference id, nickname and password come from the latest start intent. getStringExtra
     * leaves them null when the extra is absent.
     */
    private String confId = "";
    private String confPwd = "";
    private String nickName = "";
    /**
     * Set true on each connect callback and false on disconnect; the only read is right after it
     * is set true.
     */
    private boolean isNetConnect = false;
    private ActivityManager activityManager;
    /**
     * Makes runBack and runFront each fire once per background/foreground transition instead of
     * once per poll tick.
     */
    private boolean isAppConfRunBack = false; // 判断会议是否退到后台
    IMeetControlPrestener meetControlPrestener = null;
    /**
     * Time in ms of the last connect callback seen while video was connecting. It starts at 0, so
     * the first callback always passes the 100 ms debounce.
     */
    long duringTime = 0;
    private SharedPreferences sp;
    private SRPaasSDK srPassSdk;

    private static final int RUNAPP_FPREGROUND = 100;
    private static final int JOIN_URL_CONF_ERROR_HANDLER = 101;
    private static final int RETUNR_CORRENT_CONF_HANDLER = 102; //返回当前的会议
    private static final int OPEN_URL_JOIN_CONF_HANDLER = 103; //连接接入会议
    private static final int JOIN_URL_DIFFERENT_CONF_HANDLER = 104; //加入不同的会
    private static final int JOIN_START_CONF_HANDLER = 105; //开始新会议
    private static final int JOIN_URL_CONF_PRESTENER = 106; //连接接入会议
    private static final int CALL_STATE_IDLE_PHONE = 107; //挂断电话
    private static final int CALL_STATE_RINGING_PHONE = 108; //来电
    private static final int CALL_STATE_OFFHOOK_PHONE = 109; //接听电话
    private static final int START_URL_DIFFERENT_CONF_HANDLER = 110; //打开不同的会
    private static final int END_IM_MEETING_HANDLER = 111; //Im结束了会
    private static final int END_URL_CONF_HANDLER = 120; //结束接入会议

    /**
     * Written from the main-thread Handler and from join worker threads, hence volatile.
     * initSrpaasSDK recreates it lazily whenever it has been cleared.
     */
    volatile IMeetVideoPrestener meetVideoPrestener;
    /**
     * Join type from the last start intent; 10, 11 and 13 mark a link conference (see isLinkConf)
     * and select the third-party token and preference keys.
     */
    private int joinType = 0;
    /**
     * True while showConfNotification's notification is up, so the poll does not rebuild it every
     * second. removeConfNotification clears it.
     */
    private boolean isShow = false;
    private boolean mIsInForeground = false;
    private int notifyId = 20131129;
    /**
     * Set on ringing and cleared on hang-up. When answering, it tells the off-hook branch that the
     * ringing branch already cached the mic state.
     */
    private boolean isPhoneRinging = false;

    @Override
    public void onCreate() {
        super.onCreate();
        NetChangeRealization();
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ConfStateEvent.getInstance().addObserver(this);
        mHandler.postDelayed(runnable, 2000);
        log.E("ConfServer....onCreate().....SDKFile:" + Configure.isSDKFile + " LOG_LEVE:" + Configure.LOG_LEVE);
        registerPhoneRegister();
        removeConfNotification();
    }

    /**
     * Re-posts itself every second on mHandler for the life of the service; onDestroy removes it
     * and nulls both references.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            runAppOnForeground();
            mHandler.postDelayed(this, 1 * 1000);
        }
    };

    /**
     * Three outcomes. In the background with a meeting connecting, the notification is shown once
     * and runBack is sent once. In the background with no meeting, the notification is removed. In
     * the foreground, it is removed and runFront is sent if runBack was sent earlier and the
     * meeting still connects.
     */
    private void runAppOnForeground() {
        if (!isAppOnForeground()) {
            if (SRUtil.isMeetConnecting()) {
                if (!isShow) {
                    showConfNotification();
                }
                if (!isAppConfRunBack) {
                    ConfStateEvent.getInstance().runBack();
                    isAppConfRunBack = true;
                }
            } else {
                removeConfNotification();
            }

        } else {
            removeConfNotification();
            if (isAppConfRunBack && SRUtil.isMeetConnecting()) {
                ConfStateEvent.getInstance().runFront();
                isAppConfRunBack = false;
            }

        }
    }


    /**
     * With Configure.isCheckBack set, it returns the cached Configure.isForntOrBack without
     * querying. Otherwise it queries the system and writes the result both to Configure and to
     * ShareEvent on every call, which means every poll tick.
     */
    public boolean isAppOnForeground() {
        if (!Configure.isCheckBack) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            // A null process list is treated as being in the background.
            if (appProcesses == null) {
                Configure.isForntOrBack = false;
                ShareEvent.getInstance().onForntOrBackApp(Configure.isForntOrBack);
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Only this process counts, and only at IMPORTANCE_FOREGROUND; a visible but not
                // foreground importance reports background.
                if (appProcess.pid == pid && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Configure.isForntOrBack = true;
                    ShareEvent.getInstance().onForntOrBackApp(Configure.isForntOrBack);
                    return true;
                }
            }
            Configure.isForntOrBack = false;
            ShareEvent.getInstance().onForntOrBackApp(Configure.isForntOrBack);
            return false;
        } else {
            return Configure.isForntOrBack;
        }
    }

    protected NetChangeObserver mNetChangeObserver = null;


    /**
     * 网络通知
     */
    protected void NetChangeRealization() {
        // Connect callbacks with a null bean are ignored. Disconnect only clears isNetConnect and
        // does not notify the engine.
        mNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onNetConnected(NetBean netBean) {
                super.onNetConnected(netBean);
                if (netBean == null) {
                    return;
                }
                log.E("ConfServer。。。NetStateReceiver....网络连接成功...getNetType:" + netBean.getNetType() + " getType:" + netBean.getType());
                StringUtil.writeToFile(TAG, "ConfServer。。。NetStateReceiver....网络连接成功...getNetType:" + netBean.getNetType() + " getType:" + netBean.getType());
                isNetConnect = true;
                if (isNetConnect && SRUtil.isVideoConnecting()) {
                    // The user notify call runs on every connect while video is connecting; only
                    // the engine network-changed call is debounced below.
                    JniNative.SRSetUsrNotify(netBean.getNetType());
                    log.E("ConfServer...NetStateReceiver........切换网络...........");
                    StringUtil.writeToFile(TAG, "ConfServer...NetStateReceiver........切换网络...........");
                    // Debounce: a connect at t=1000 ms notifies the engine; a second at t=1050 ms
                    // gives 50, not over 100, so it is skipped. duringTime still moves to 1050, so
                    // a burst of callbacks keeps extending the window.
                    if (System.currentTimeMillis() - duringTime > 100) {
                        if (SRUtil.isVideoConnecting()) {
                            log.E("ConfServer...NetStateReceiver........切换网络.通知SDK..........");
                            StringUtil.writeToFile(TAG, "ConfServer...NetStateReceiver........切换网络.通知SDK..........");
                            JniNative.SREngineNetworkChanged();
                        }
                    }
                    duringTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onNetDisConnect() {
                super.onNetDisConnect();
                log.E("ConfServer。。。NetStateReceiver....网络断开");
                isNetConnect = false;
            }
        };
        NetStateReceiver.registerObserver(mNetChangeObserver);
    }

    /**
     * Detaches the network, conference-state and phone observers so they stop posting into
     * mHandler before onDestroy nulls it.
     */
    private void unRegisterReceiver() {
        NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
        ConfStateEvent.getInstance().deleteObserver(ConfServer.this);
        removePhoneRegister();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * START_STICKY lets the system recreate the service after it is killed and redeliver with a
     * null intent, which doCommand ignores.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        doCommand(intent);
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
        removeConfNotification();
        isAppConfRunBack = false;
        clearPrestenerData();
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            runnable = null;
        }
        StringUtil.writeToFile(TAG, "ConfServer。。onDestroy");
        log.E("ConfServer。。onDestroy");
    }

    /**
     * Stops the video presenter and clears the control presenter's data. Nulling both lets later
     * calls recreate them lazily.
     */
    private void clearPrestenerData() {
        if (meetVideoPrestener != null) {
            meetVideoPrestener.stop();
            log.E("clearPrestenerData...........meetVideoPrestener is null");
            meetVideoPrestener = null;
        }
        if (meetControlPrestener != null) {
            meetControlPrestener.clearData();
            meetControlPrestener = null;
        }

    }

    /**
     * Copies the intent extras into fields, then posts a message instead of working inline. The
     * JOIN_START_CONF_HANDLER and JOIN_URL_CONF_PRESTENER branches read these fields when they
     * run.
     */
    private void doCommand(Intent intent) {
        if (intent == null) {
            return;
        }
        joinType = intent.getIntExtra("join_type", 0);
        confId = intent.getStringExtra("confid");
        nickName = intent.getStringExtra("nickName");
        confPwd = intent.getStringExtra("conf_pwd");
        log.E("ConfServer....doCommand....joinType:" + joinType + " confId: " + confId
                + "  nickName:" + nickName + "   isMeetConnecting:" + SRUtil.isVideoConnecting());
        StringUtil.writeToFile(TAG, "ConfServer....doCommand....joinType:" + joinType + " confId: " + confId
                + "  nickName:" + nickName + "   isMeetConnecting:" + SRUtil.isVideoConnecting());
        // Link types 10, 11 and 13 go straight to the presenter's joinUrlConf. Other types reopen
        // the running meeting when video is connecting, or else start a new one.
        if (joinType == 13
                || joinType == 10
                || joinType == 11) {
            mHandler.sendEmptyMessage(JOIN_URL_CONF_PRESTENER);
        } else {
            if (SRUtil.isVideoConnecting()) {
                mHandler.sendEmptyMessage(RETUNR_CORRENT_CONF_HANDLER);
            } else {
                mHandler.sendEmptyMessage(JOIN_START_CONF_HANDLER);
            }
        }
    }

    /**
     * Runs on the worker thread from initSdkAndJoinConfMeeting, after the SDK setup. Only the
     * password is taken from the confPwd field; the other extras come from the parameters.
     */
    private void startOrJoinMeet(String conf_id, String nickName, int joinType) {
        log.E("startOrJoinMeetIntent....confId:" + conf_id + " joinType: " + joinType + " nickName: " + nickName);
        Intent intent = new Intent(ConfServer.this, SRVideoActivity.class);
        intent.putExtra("nickName", nickName);
        intent.putExtra("join_type", joinType);
        intent.putExtra("confid", conf_id);
        intent.putExtra("conf_pwd", confPwd);
        String token = "";
        // Link conferences prefer the third-party token and fall back to the regular one when it
        // is empty; other joins use the regular token only.
        if (isLinkConf()) {
            token = TokenUtil.getIntance(this).getThirdToken();
            if (StringUtil.isEmpty(token)) {
                token = TokenUtil.getIntance(this).getToken();
            }
        } else {
            token = TokenUtil.getIntance(this).getToken();
        }

        intent.putExtra("token", token);
        log.E("startOrJoinMeetIntent.... confId: " + conf_id);
        // FLAG_ACTIVITY_NEW_TASK is needed because a Service has no activity task to start into.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void strtJoinConf(String conf_id, String nickName, int joinType) {
        log.E("joinUrlConfs...开始或加入会议...setUrlJoinConfWaitConfId:" + confId + "  urlConfId：" + conf_id + "  joinType：" + joinType);
        initSdkAndJoinConfMeeting(conf_id, nickName, joinType);
    }

    /**
     * Clears any pending wait conference id on the current presenter before joining, so a stale id
     * from an earlier different-conference request is not reused.
     */
    private void joinUrlConfs(String conf_id, int joinType) {
        log.E("joinUrlConfs...连接入会...setUrlJoinConfWaitConfId:" + confId + "  urlConfId：" + conf_id + "  joinType：" + joinType);
        if (meetVideoPrestener != null) {
            meetVideoPrestener.setUrlJoinConfWaitConfId("");
        }
        initSdkAndJoinConfMeeting(conf_id, nickName, joinType);
    }

    /**
     * Each call starts a new thread. initSrpaasSDK is synchronized on the service, so overlapping
     * joins set up the SDK one at a time before each opens the activity.
     */
    private void initSdkAndJoinConfMeeting(final String confId, final String nickName, final int joinType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                initSrpaasSDK();
                startOrJoinMeet(confId, nickName, joinType);
            }
        }).start();

    }

    /**
     * Passes the configured file, codec, platform and hardware-encode flags to the SDK. If it
     * still reports uninitialised, it sends ErrCode 100 to ThirdEvent.
     */
    private void loadInitSdk() {
        srPassSdk.initialize(Configure.isSDKFile, ConfigureModelImpl.isH264, ConfigureModelImpl.platformType, ToolsUtil.isUseHardEncode());
        if (!srPassSdk.isInitialized()) {
            log.E("ConfServer...isInitialized:failer");
            ErrCode errCode = new ErrCode(100, "初始化失败");
            ThirdEvent.getInstance().initSDKError(errCode);
            return;
        }
    }

    /**
     * Gets the SDK singleton once and initialises it only if needed, then ensures a video
     * presenter exists. It pushes the account settings into the SDK on each call, so the values in
     * preferences at join time are the ones used.
     */
    private synchronized void initSrpaasSDK() {
        if (srPassSdk == null) {
            srPassSdk = SRPaasSDK.getInstance();
        }
        log.E("ConfServer...isInitialized..." + srPassSdk.isInitialized());
        if (!srPassSdk.isInitialized()) {
            log.E("ConfServer...isInitialized..." + ToolsUtil.isUseHardEncode());
            // Without hardware encoding, asset files are written by SoFileUtils first and the SDK
            // is set up in onComplete. With hardware encoding, it is set up directly.
            if (!ToolsUtil.isUseHardEncode()) {
                SoFileUtils.getInstance(getApplication()).initAssetsFile(new SoFileUtils.WriteFileListener() {
                    @Override
                    public void onComplete() {
                        loadInitSdk();
                    }

                    @Override
                    public void onError() {
                        ErrCode errCode = new ErrCode(100, "初始化失败");
                        ThirdEvent.getInstance().initSDKError(errCode);
                    }
                });
            } else {
                loadInitSdk();
            }

        }

        // The native file is opened only when the SDK reports initialised at this point.
        if (srPassSdk.isInitialized()) {
            if (Configure.isNativeFile) {
                boolean openFile = JniNative.openFile(Configure.nativeFlie);
                log.E("ConfServer.....sadfsadsa....openFile:" + openFile + "  nativeFlie: " + Configure.nativeFlie);
            }
        }
        // OPEN_URL_JOIN_CONF_HANDLER nulls this presenter under the same lock, so the next join
        // gets a fresh instance here.
        if (meetVideoPrestener == null) {
            log.E("ConfServer..new.MeetVideoPrestenerImpl。。。");
            meetVideoPrestener = new MeetVideoPrestenerImpl();
        }
        String pass_url_root = "";
        String appId = "";
        String secretKey = "";
        String uid = "";
        String nickname = "";
        String doMain = "";
        // Link conferences read the third_* keys; other joins read the regular keys. Company id
        // and invite URL use the same key in both cases.
        sp = getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        if (isLinkConf()) {
            pass_url_root = sp.getString("third_pass_url_root", "");
            appId = sp.getString("third_app_id", "");
            secretKey = sp.getString("third_secretKey", "");
            uid = sp.getString("third_uid", "");
            nickname = sp.getString("third_username", "");
            doMain = sp.getString("third_domain", "");
        } else {
            pass_url_root = sp.getString("pass_url_root", "");
            appId = sp.getString("appId", "");
            secretKey = sp.getString("secretKey", "");
            uid = sp.getString("suid", "");
            nickname = sp.getString("nickname", "");
            doMain = sp.getString("do_main", "");
        }
        String companyId = sp.getString("third_company_id", "");
        String inviteUrl = sp.getString("invite_url", "");
        log.E("ConfServer...doMain:" + doMain + " inviteUrl: " + inviteUrl + "  pass_url_root:" + pass_url_root + " nickName:" + nickname + " uid:" + uid + " companyId:" + companyId);
        // Empty nickname or uid from preferences falls back to the values held by ThirdApi.
        if (StringUtil.isEmpty(nickname)) {
            nickname = ThirdApi.getIntance(ConfServer.this).getNickname();
        }
        if (StringUtil.isEmpty(uid)) {
            uid = ThirdApi.getIntance(ConfServer.this).getUid();

        }
        srPassSdk.setDoMain(doMain);
        srPassSdk.setInviteUrl(inviteUrl);
        srPassSdk.setPassUrl(pass_url_root);
        srPassSdk.setCompanyID(companyId);
        // The final setAppKey argument is 6 on a box device and 1 otherwise; uid is passed for two
        // parameters.
        if (TvToolsUtil.isBox()) {
            srPassSdk.setAppKey(appId, secretKey, uid, uid, "", "", nickname, 6);
        } else {
            srPassSdk.setAppKey(appId, secretKey, uid, uid, "", "", nickname, 1);
        }
        log.E("ConfServer..new.MeetVideoPrestenerImpl。。。" + meetVideoPrestener.getMeetingState() + " pid: " + pid);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof ConfStateEvent) {
            ConfStateEvent.NotifyCmd confCmd = (ConfStateEvent.NotifyCmd) data;
            switch (confCmd.type) {
                case END_URL_CONF:
                    mHandler.sendEmptyMessage(END_URL_CONF_HANDLER);
                    break;
                case JOIN_URL_CONF_ERROR:
                    mHandler.sendEmptyMessage(JOIN_URL_CONF_ERROR_HANDLER);
                    break;
                case RETUNR_CORRENT_CONF:
                    mHandler.sendEmptyMessage(RETUNR_CORRENT_CONF_HANDLER);
                    break;
                case OPEN_URL_JOIN_CONF:
                    // A null payload becomes an empty id, which the handler turns into
                    // joinUrlConfs with type 3.
                    String openUrl_id = "";
                    if (confCmd.data != null) {
                        openUrl_id = (String) confCmd.data;
                    }
                    sendMessage(openUrl_id, OPEN_URL_JOIN_CONF_HANDLER);
                    break;
                case JOIN_URL_DIFFERENT_CONF:
                    sendMessage((String) confCmd.data, JOIN_URL_DIFFERENT_CONF_HANDLER);
                    break;
                case START_URL_DIFFERENT_CONF:
                    mHandler.sendEmptyMessage(START_URL_DIFFERENT_CONF_HANDLER);
                    break;
                case END_IM_MEETING:
                    mHandler.sendEmptyMessage(END_IM_MEETING_HANDLER);
                    log.E("SRVideoActivity..Im结束会议");
                    break;
            }

        }
    }

    /**
     * Carries the conference id in msg.obj; a null id reaches the handler as null and is turned
     * into an empty string there.
     */
    private void sendMessage(String conf_id, int type) {
        Message msg = mHandler.obtainMessage();
        msg.what = type;
        msg.obj = conf_id;
        mHandler.sendMessage(msg);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread running the field initialiser,
     * which is the thread constructing the service. All cases below therefore run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case JOIN_URL_CONF_ERROR_HANDLER:
                    Toast.makeText(ConfServer.this, getResources().getString(R.string.sr_join_url_conf_failer), Toast.LENGTH_SHORT).show();
                    break;
                case RETUNR_CORRENT_CONF_HANDLER:
                    log.E("ConfServer...SRVideoActivity.返回当前的会议");
                    Intent intent = new Intent(ConfServer.this, com.fenratia.srpaas.video.ui.activity.SRVideoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                case OPEN_URL_JOIN_CONF_HANDLER:
                    // Locks on the service, like initSrpaasSDK, so an SDK setup running on a
                    // worker thread cannot see the presenter stopped halfway.
                    synchronized (ConfServer.this) {
                        if (meetVideoPrestener != null) {
                            meetVideoPrestener.stop();
                            log.E("OPEN_URL_JOIN_CONF_HANDLER...........meetVideoPrestener is null");
                            meetVideoPrestener = null;
                        }
                    }
                    String joinUrlConfId_open = "";
                    if (msg.obj != null) {
                        joinUrlConfId_open = (String) msg.obj;
                    }
                    log.E("ConfServer....开启连接入会:" + joinUrlConfId_open);
                    // An empty id joins with type 3 and a non-empty id with type 2. Both go
                    // through joinUrlConfs, which starts a worker-thread join.
                    if (StringUtil.isEmpty(joinUrlConfId_open)) {
                        joinUrlConfs("", 3);
                    } else {
                        joinUrlConfs(joinUrlConfId_open, 2);
                    }
                    break;
                // Stores the new conference id as the presenter's wait id, brings SRVideoActivity
                // forward, then sends joinUrlDifferentConfWait to listeners.
                case JOIN_URL_DIFFERENT_CONF_HANDLER:
                    String joinUrlConfId_df = "";
                    if (msg.obj != null) {
                        joinUrlConfId_df = (String) msg.obj;
                    }
                    if (meetVideoPrestener != null) {
                        log.E("ConfServer....加入了当前不同的会议:" + joinUrlConfId_df + "  : " + meetVideoPrestener.getMeetingState());
                        meetVideoPrestener.setUrlJoinConfWaitConfId(joinUrlConfId_df);
                    }
                    Intent joinDiffIntent = new Intent(ConfServer.this, com.fenratia.srpaas.video.ui.activity.SRVideoActivity.class);
                    joinDiffIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(joinDiffIntent);
                    ConfStateEvent.getInstance().joinUrlDifferentConfWait();
                    break;
                // Uses the id, nickname and type that doCommand stored just before posting this
                // message.
                case JOIN_START_CONF_HANDLER:
                    strtJoinConf(confId, nickName, joinType);
                    break;
                // Runs SDK setup directly on the Handler's thread, then asks the presenter to join
                // by URL with the stored id and type.
                case JOIN_URL_CONF_PRESTENER:
                    initSrpaasSDK();
                    if (meetVideoPrestener != null) {
                        log.E("ConfServer....开启连接入会....getMeetingState:" + meetVideoPrestener.getMeetingState() + " confId:" + confId);
                        meetVideoPrestener.joinUrlConf(confId, joinType);
                    }
                    break;
                // Restores the state cached while ringing or answering. For example, a cached mic
                // of false triggers openOrCloseLocalMicAudio(false), and a cached speaker of 1
                // triggers openOrCloseLocalSpeak(1). Volume is then set to 180 and the participant
                // state back to Normal.
                case CALL_STATE_IDLE_PHONE:
                    isPhoneRinging = false;
                    if (meetControlPrestener == null) {
                        meetControlPrestener = new MeetControlPrestenerImpl();
                    }
                    if (meetControlPrestener != null) {
                        boolean cacheMicState = meetControlPrestener.getCacheLocalMic();
                        int cacheSpeakState = meetControlPrestener.getCacheLocalSpeak();
                        log.E("PhoneStateReceiver..挂断电话...cacheMicState:" + cacheMicState + "  cacheSpeakState:" + cacheSpeakState);
                        if (!cacheMicState) {
                            meetControlPrestener.openOrCloseLocalMicAudio(false);
                            meetControlPrestener.setCacheLocalMic(false);
                        }
                        if (cacheSpeakState == 1) {
                            meetControlPrestener.openOrCloseLocalSpeak(1);
                            meetControlPrestener.setCacheLocalSpeak(1);
                        }
                        meetControlPrestener.setOutputDeviceVolume(180);
                        meetControlPrestener.setRunningStatusNotify(SRState.eSRSdkStateType.eSRSdkStateType_ParticipantsState.getState(),
                                SRState.eSRSdkParticipantsState.eSRSdkParticipants_Normal.getState(), "isnull");
                    }


                    break;
                // Caches the current mic and speaker state before changing them. For example, mic
                // false and speaker 1 are cached as false and 1, then
                // openOrCloseLocalMicAudio(true) and openOrCloseLocalSpeak(0) are called.
                case CALL_STATE_RINGING_PHONE:
                    if (meetControlPrestener == null) {
                        meetControlPrestener = new MeetControlPrestenerImpl();
                    }
                    if (meetControlPrestener != null) {
                        boolean currentMicState = meetControlPrestener.getMicState();
                        int currentSpeakState = meetControlPrestener.getSpeakState();
                        log.E("PhoneStateReceiver..来电，响铃....currentMicState：" + currentMicState + "  currentSpeakState:" + currentSpeakState);
                        isPhoneRinging = true;
                        meetControlPrestener.setCacheLocalMic(currentMicState);
                        meetControlPrestener.setCacheLocalSpeak(currentSpeakState);
                        if (!currentMicState) {
                            meetControlPrestener.openOrCloseLocalMicAudio(true);
                        }
                        if (currentSpeakState == 1) {
                            meetControlPrestener.openOrCloseLocalSpeak(0);
                        }
                    }
                    break;
                // The control presenter is created lazily here as in the other call states,
                // because a call can arrive before any has existed.
                case CALL_STATE_OFFHOOK_PHONE:
                    log.E("PhoneStateReceiver..正在通话中....");
                    if (meetControlPrestener == null) {
                        meetControlPrestener = new MeetControlPrestenerImpl();
                    }
                    if (meetControlPrestener != null) {
                        boolean mMicState = meetControlPrestener.getMicState();
                        int mSpeakState = meetControlPrestener.getSpeakState();
                        log.E("PhoneStateReceiver..正在通话中....mMicState：" + mMicState + "  mSpeakState:" + mSpeakState);
                        // When answered, the cache is written for a state that is actually
                        // changed, and the mic state is also cached when no ringing preceded.
                        // The output volume drops to 0 and the participant state becomes
                        // InCall.
                        if (!mMicState) {
                            meetControlPrestener.openOrCloseLocalMicAudio(true);
                            meetControlPrestener.setCacheLocalMic(mMicState);
                        } else if (!isPhoneRinging) {
                            meetControlPrestener.setCacheLocalMic(mMicState);
                        }
                        if (mSpeakState == 1) {
                            meetControlPrestener.openOrCloseLocalSpeak(0);
                            meetControlPrestener.setCacheLocalSpeak(mSpeakState);
                        }
                        meetControlPrestener.setOutputDeviceVolume(0);
                        meetControlPrestener.setRunningStatusNotify(SRState.eSRSdkStateType.eSRSdkStateType_ParticipantsState.getState(),
                                SRState.eSRSdkParticipantsState.eSRSdkParticipants_InCall.getState(), "isnull");
                    }

                    break;
                // Marks the presenter as waiting to start a conference, brings SRVideoActivity
                // forward and sends startUrlDifferentConfWait.
                case START_URL_DIFFERENT_CONF_HANDLER:
                    if (meetVideoPrestener != null) {
                        meetVideoPrestener.setStartConfWait(true);
                    }
                    Intent startDiffIntent = new Intent(ConfServer.this, com.fenratia.srpaas.video.ui.activity.SRVideoActivity.class);
                    startDiffIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startDiffIntent);
                    ConfStateEvent.getInstance().startUrlDifferentConfWait();
                    break;
                // Brings SRVideoActivity forward before sending imEndConfVideo.
                case END_IM_MEETING_HANDLER:
                    Intent immIntent = new Intent(ConfServer.this, com.fenratia.srpaas.video.ui.activity.SRVideoActivity.class);
                    immIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(immIntent);
                    ConfStateEvent.getInstance().imEndConfVideo();
                    break;
                // Brings SRVideoActivity forward, then sends endUrlConfVideo to listeners.
                case END_URL_CONF_HANDLER:
                    Intent endIntent = new Intent(ConfServer.this, com.fenratia.srpaas.video.ui.activity.SRVideoActivity.class);
                    endIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(endIntent);
                    ConfStateEvent.getInstance().endUrlConfVideo();
                default:
                    break;


            }
        }
    };

    private PhoneChangeObserver mPhoneSetObserver = null;

    /**
     * Registers the phone-state receiver and an observer that maps status 0 to hang-up, 1 to
     * ringing and 2 to answered. Other status values are ignored.
     */
    protected void registerPhoneRegister() {
        PhoneStateReceiver.registerPhoneSetReceiver(ConfServer.this);
        mPhoneSetObserver = new PhoneChangeObserver() {
            @Override
            public void onPhoneChangeStatus(int status) {
                switch (status) {
                    case 0:
                        log.E("PhoneStateReceiver---挂断");
                        // The hang-up restore is posted one second late; ringing and answer are
                        // posted at once.
                        mHandler.sendEmptyMessageDelayed(CALL_STATE_IDLE_PHONE, 1000);
                        break;
                    case 1:
                        log.E("PhoneStateReceiver---来电,响铃");
                        mHandler.sendEmptyMessage(CALL_STATE_RINGING_PHONE);
                        break;
                    case 2:
                        log.E("PhoneStateReceiver---接听");
                        mHandler.sendEmptyMessage(CALL_STATE_OFFHOOK_PHONE);
                        break;
                }

            }

        };
        PhoneStateReceiver.registerObserver(mPhoneSetObserver);
    }

    /**
     * The null check makes a second call, or a call before registration, do nothing.
     */
    private void removePhoneRegister() {
        if (mPhoneSetObserver != null) {
            PhoneStateReceiver.unRegisterPhoneSetReceiver(ConfServer.this);
            PhoneStateReceiver.removeRegisterObserver(mPhoneSetObserver);
            mPhoneSetObserver = null;
        }
    }

    /**
     * 显示会议的notification
     */
    private void showConfNotification() {
        // Text is the base string plus the plugin's app name, or the default app name when that is
        // empty. The icon is the plugin's when non-zero and ic_con otherwise.
        String notifContext = getString(R.string.sr_click_back_projector);
        int ic_con = R.mipmap.ic_con;
        String notifAppName = VideoPlugManage.getManager().notifAppName;
        int notifIcon = VideoPlugManage.getManager().notifyIcon;
        log.E("showConfNotification....." + notifAppName + " :  " + notifIcon + "  ic_con: " + ic_con);
        if (!StringUtil.isEmpty(notifAppName)) {
            notifContext = notifContext + notifAppName;
        } else {
            notifContext = notifContext + getString(R.string.sr_app_name);
        }
        if (notifIcon != 0) {
            ic_con = notifIcon;
        }
        Intent clicked = new Intent(this, SRVideoActivity.class);
        // The action tags the tap as a return-to-conference request. FLAG_CANCEL_CURRENT replaces
        // any earlier pending intent with this one.
        clicked.setAction(SRVideoActivity.class.getName() + ".action.RETURN_TO_CONF");
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, clicked, PendingIntent.FLAG_CANCEL_CURRENT);
        String title = getString(R.string.sr_show_notif_title);
        String content = notifContext;

        int smallIcon = ic_con;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            smallIcon = ic_con;
        }
        Bitmap bm = BitmapFactory.decodeResource(getResources(), ic_con);
        NotificationCompat.Builder builder = NotificationUtil.getNotificationBuilder(getApplicationContext())
                .setWhen(0).setSmallIcon(smallIcon).setContentTitle(title)
                .setContentText(content)
                .setContentIntent(contentIntent);
        if (Build.VERSION.SDK_INT >= 21) {
            builder.setLargeIcon(bm);
        }
        Notification notification = builder.build();
        // Puts the service in the foreground with this notification under id 4. Setting isShow
        // stops the poll from posting it again.
        startForeground(4, notification);
        isShow = true;
    }

    /**
     * Clears isShow first. Since startForeground only acts when isShow is true, the stopForeground
     * branch then calls super.stopForeground(true) and drops the notification.
     */
    private void removeConfNotification() {
        isShow = false;
        if (mIsInForeground) {
            startForeground();
        } else {
            stopForeground();
        }
    }

    protected void startForeground() {
        if (isShow) {
            mIsInForeground = true;
            return;
        }
    }

    /**
     * Re-posts the notification when isShow is set, otherwise leaves the foreground and removes
     * it. Either way mIsInForeground ends false.
     */
    protected void stopForeground() {
        if (isShow) {
            showConfNotification();
        } else {
            super.stopForeground(true);
        }
        mIsInForeground = false;
    }

    /**
     * Same type set as doCommand's link branch. It chooses the token source in startOrJoinMeet and
     * the preference keys in initSrpaasSDK.
     */
    private boolean isLinkConf() {
        if (joinType == 13 ||
                joinType == 10
                || joinType == 11) {
            return true;
        }
        return false;
    }

}
