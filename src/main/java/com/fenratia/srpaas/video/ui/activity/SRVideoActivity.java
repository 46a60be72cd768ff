/*
 * Runs the meeting screen as the view of several presenters. onCreate and onNewIntent start the
 * camera and the meeting. Observed event singletons come in through update and are routed to
 * handlers that open dialogs or call presenters, and the presenters' IVideoView callbacks update
 * the scene manager and the control bars. Callbacks are treated as possibly off the main thread,
 * so UI work goes through runOnUi or uiHandler. closeMeeting sets the finished flag once, which
 * silences later events and toasts, then tears down the presenters and either opens a waiting
 * linked conference or ends through ThirdApi.
 */
package com.fenratia.srpaas.video.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.NetBean;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.CameraEvent;
import com.fenratia.srpaas.video.event.ChatEvent;
import com.fenratia.srpaas.video.event.ConfStateEvent;
import com.fenratia.srpaas.video.event.ControlEvent;
import com.fenratia.srpaas.video.event.LabelEvent;
import com.fenratia.srpaas.video.event.ShareEvent;
import com.fenratia.srpaas.video.event.TermEvent;
import com.fenratia.srpaas.video.event.ViewEvent;
import com.fenratia.srpaas.video.model.entry.ChatModel;
import com.fenratia.srpaas.video.model.entry.CamerasEntry;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.entry.RenderEntry;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.fenratia.srpaas.video.prestener.ICameraPrestener;
import com.fenratia.srpaas.video.prestener.IMeetControlPrestener;
import com.fenratia.srpaas.video.prestener.IMeetVideoPrestener;
import com.fenratia.srpaas.video.prestener.ISharePicPrestener;
import com.fenratia.srpaas.video.prestener.IVideoSceneMgrPrestener;
import com.fenratia.srpaas.video.prestener.impl.CameraPrestenerImpl;
import com.fenratia.srpaas.video.prestener.impl.MeetControlPrestenerImpl;
import com.fenratia.srpaas.video.prestener.impl.MeetVideoPrestenerImpl;
import com.fenratia.srpaas.video.prestener.impl.SharePicPrestenerImpl;
import com.fenratia.srpaas.video.prestener.impl.VideoSceneMgrPrestenerImpl;
import com.fenratia.srpaas.video.screencap.ScreenCaptureService;
import com.fenratia.srpaas.video.screencap.ShotScreenUtil;
import com.fenratia.srpaas.video.third.ThirdApi;
import com.fenratia.srpaas.video.util.MessageUtil;
import com.fenratia.srpaas.video.util.ParamUtil;
import com.fenratia.srpaas.video.util.TvToolsUtil;
import com.fenratia.srpaas.video.view.IVideoView;
import com.fenratia.srpaas.video.widget.dialog.CameraPopupWindow;
import com.fenratia.srpaas.video.widget.dialog.ChangeNameDialog;
import com.fenratia.srpaas.video.widget.dialog.EndMeetingDialog;
import com.fenratia.srpaas.video.widget.dialog.ForceMuteMeetingDialog;
import com.fenratia.srpaas.video.widget.dialog.InviteMcuDialog;
import com.fenratia.srpaas.video.widget.dialog.JoinUrlConfirmDialog;
import com.fenratia.srpaas.video.widget.dialog.MoreSetupPopupWindow;
import com.fenratia.srpaas.video.widget.dialog.ParticipantListView;
import com.fenratia.srpaas.video.widget.dialog.PartivipantControlDialog;
import com.fenratia.srpaas.video.widget.dialog.ResponseShareDialog;
import com.fenratia.srpaas.video.widget.dialog.SDKTestDialog;
import com.fenratia.srpaas.video.widget.dialog.ShareMeetingPopupWindow;
import com.fenratia.srpaas.video.widget.dialog.StreamInfosPopupWindow;
import com.fenratia.srpaas.video.widget.dialog.TVShareMeetingPopupWindow;
import com.fenratia.srpaas.video.widget.dialog.TVStreamInfosPopupWindow;
import com.fenratia.srpaas.video.widget.dialog.ToastDialog;
import com.fenratia.srpaas.video.widget.dialog.AlbumPhotoListActivity;
import com.fenratia.srpaas.video.widget.view.ScenceControl;
import com.fenratia.srpaas.video.widget.view.ScrollLayout;
import com.fenratia.srpaas.video.widget.view.VideoControlScene;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.fenratia.srpaas.entry.OnliveInfo;
import org.fenratia.srpaas.entry.SRError;
import org.fenratia.srpaas.entry.SRRecvStreamInfo;
import org.fenratia.srpaas.entry.SRSendStreamInfo;
import org.fenratia.srpaas.sdk.SRPaas;

/**
 * The meeting screen: it builds the presenters with itself as their view, starts the camera and
 * starts, joins or starts an audio meeting by the extra join_type (2 join, 3 start, 4 audio). The
 * scene pages go into the ScrollLayout; VideoControlScene gives the head and foot bars. Started
 * again with no extras it returns to the running meeting.
 */
public class SRVideoActivity extends BaseActivity implements IVideoView, Observer {

    /**
     * A request code that ties the screen-capture consent result in onActivityResult back to the
     * share menu that asked for it.
     */
    private static final int REQUEST_SCREEN_CAPTURE = 101;
    private final SRLog log = new SRLog(SRVideoActivity.class.getName(), Configure.LOG_LEVE);
    /**
     * A main-looper handler. Work from other threads is posted here, and closeMeeting clears its
     * queue so that toasts and closes queued earlier do not run after teardown.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private IMeetVideoPrestener meetVideoPrestener;
    private IMeetControlPrestener meetControlPrestener;
    private ICameraPrestener cameraPrestener;
    private ISharePicPrestener sharePicPrestener;
    private IVideoSceneMgrPrestener videoSceneMgr;
    private VideoControlScene controlScene;
    private ScrollLayout mScrollLayout;
    private FrameLayout headLayout;
    private LinearLayout footLayout;
    private TextView pageControl;

    /**
     * Set when the list is shown and cleared in its onCancel. refreshParticipantList also checks
     * isShowing, because a dismissal that bypasses onCancel leaves the field set.
     */
    private ParticipantListView participantListView;
    /**
     * Each popup is kept so that stream-info replies can update it while it is open. Each one is
     * nulled by its own cancel listener.
     */
    private StreamInfosPopupWindow streamInfosPopupWindow;
    private TVStreamInfosPopupWindow tvStreamInfosPopupWindow;
    /**
     * Set once, in closeMeeting. It makes later closeMeeting calls return at once, and it makes
     * update and toast ignore anything that arrives afterwards.
     */
    private boolean finished;
    /** Conference a link asked for while another one ran: joined once this one has closed. */
    private String waitUrlConfId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because BaseActivity requests the no-title window
        // feature inside it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sr_activity_video);
        mScrollLayout = (ScrollLayout) findViewById(R.id.video_scroll_layout);
        headLayout = (FrameLayout) findViewById(R.id.video_head_layout);
        footLayout = (LinearLayout) findViewById(R.id.video_foot_layout);
        pageControl = (TextView) findViewById(R.id.video_page_control);

        // The head view is added once. The foot view is swapped on each orientation change by
        // updateFootView.
        controlScene = VideoControlScene.getInstance(this);
        headLayout.addView(controlScene.getHeadView());
        updateFootView(ParamUtil.getScreenOrientation(this));
        // Starts in the loading form (state 0, empty id, no member) until termList or hideLoading
        // shows the joined meeting.
        controlScene.showConfId(0, "", null);

        // Each presenter gets this activity as its view, so IVideoView callbacks can arrive as
        // soon as a presenter starts.
        meetVideoPrestener = new MeetVideoPrestenerImpl(this);
        meetControlPrestener = new MeetControlPrestenerImpl();
        cameraPrestener = new CameraPrestenerImpl(this, this);
        sharePicPrestener = new SharePicPrestenerImpl(this, this);
        videoSceneMgr = new VideoSceneMgrPrestenerImpl(this, mScrollLayout, ScenceControl.getInstance(),
                ParamUtil.getScreenWidth(this), ParamUtil.getScreenHeight(this), this);
        meetControlPrestener.initAudo(this);
        ShotScreenUtil.getInstance().setVideoView(this);
        meetVideoPrestener.start();
        sharePicPrestener.start();
        // Observers are added before startMeet so that events raised during the join reach update.
        // onDestroy removes these same seven observers.
        ConfStateEvent.getInstance().addObserver(this);
        ControlEvent.getInstance().addObserver(this);
        ShareEvent.getInstance().addObserver(this);
        CameraEvent.getInstance().addObserver(this);
        LabelEvent.getInstance().addObserver(this);
        TermEvent.getInstance().addObserver(this);
        ChatEvent.getInstance().addObserver(this);
        startMeet(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one rather than the launch
        // intent.
        setIntent(intent);
        // A return to the running meeting carries no join_type and only brings the screen to the
        // front; a meeting asked for while this screen is still up is started here.
        startMeet(intent);
    }

    /**
     * Reads the join extras and dispatches on join_type. A missing or 0 type means a plain return
     * to the screen, so nothing changes. For example, join_type 3 with the configured camera on
     * starts capture, marks the camera open, then calls startMeeting. join_type 4 never touches
     * the camera.
     */
    private void startMeet(Intent intent) {
        int joinType = intent == null ? 0 : intent.getIntExtra("join_type", 0);
        if (joinType == 0) {
            return;
        }
        String nickName = intent.getStringExtra("nickName");
        String confId = intent.getStringExtra("confid");
        String confPwd = intent.getStringExtra("conf_pwd");
        // The token is handed over before any join or start call so the presenter already holds
        // it.
        meetVideoPrestener.setToken(intent.getStringExtra("token"));
        // In the presenter the camera flag is true while the camera is closed. Only a successful
        // capture start clears it here; a failed start leaves the camera counted as closed.
        if (joinType != 4 && ConfigureModelImpl.isCameraOn && startCamera()) {
            cameraPrestener.setOpenOrCloseCamera(false);
        }
        switch (joinType) {
            case 2:
                meetVideoPrestener.joinMeeting(confId, confPwd, nickName);
                break;
            case 3:
                meetVideoPrestener.startMeeting(nickName, confId, confPwd);
                break;
            case 4:
                meetVideoPrestener.startAudioMeeting(nickName, confId, confPwd);
                break;
        }
    }

    /**
     * Rebuilds the foot bar for the orientation: the old foot view is taken out first so the
     * rebuilt one is not added next to it.
     */
    private void updateFootView(boolean isLand) {
        View old = controlScene.getFootView();
        if (old != null) {
            footLayout.removeView(old);
        }
        controlScene.updateHeadAndFootView(isLand);
        footLayout.addView(controlScene.getFootView());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape counts as land. Portrait and undefined orientations are both handled as
        // portrait.
        boolean isLand = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateFootView(isLand);
        // Meeting state 1 shows the conference id and the member. Any other state shows the
        // loading form, the same as onCreate.
        controlScene.showConfId(meetVideoPrestener.getMeetingState() == 1 ? 1 : 0, meetVideoPrestener.getConfId(),
                meetVideoPrestener.getCurrentmMemberInfo());
        videoSceneMgr.onConfigurationChanged(isLand, ParamUtil.getScreenWidth(this), ParamUtil.getScreenHeight(this));
        // The share presenter takes a portrait flag, hence the negation.
        sharePicPrestener.onConfigurationChanged(this, !isLand);
    }

    @Override
    protected void onDestroy() {
        // The observers go first so that no event reaches update while the presenters are being
        // torn down.
        ConfStateEvent.getInstance().deleteObserver(this);
        ControlEvent.getInstance().deleteObserver(this);
        ShareEvent.getInstance().deleteObserver(this);
        CameraEvent.getInstance().deleteObserver(this);
        LabelEvent.getInstance().deleteObserver(this);
        TermEvent.getInstance().deleteObserver(this);
        ChatEvent.getInstance().deleteObserver(this);
        // Returns at once if finishMeeting already ran closeMeeting.
        closeMeeting();
        super.onDestroy();
    }

    /** Stops the presenters and the camera once; the screen and the meeting's other screens close. */
    private void closeMeeting() {
        if (finished) {
            return;
        }
        int state = meetVideoPrestener.getMeetingState();
        // States 0 and 1 are the ones leaveOrEnd also treats as in a meeting. endMeeting with
        // false leaves rather than ends for everyone.
        if (state == 0 || state == 1) {
            meetVideoPrestener.endMeeting(false, ""); // closed by the system while in the meeting
        }
        // Set before the rest of the teardown so update and any toast queued from here on do
        // nothing.
        finished = true;
        // Drops toasts and posted closes that were queued before this point. A close posted during
        // endMeeting above is removed here, or else finds finished set.
        uiHandler.removeCallbacksAndMessages(null);
        // The capture service runs only for a screen share; a picture share has nothing to stop
        // here.
        if (sharePicPrestener.isScreenShare()) {
            stopService(new Intent(this, ScreenCaptureService.class));
        }
        cameraPrestener.stopCapture();
        sharePicPrestener.stop();
        videoSceneMgr.clearData();
        meetVideoPrestener.stop();
        cameraPrestener.clearData();
        controlScene.clearData();
        ScenceControl.getInstance().clearData();
        ShotScreenUtil.getInstance().clear();
        ViewEvent.getInstance().finishActivity();
        // askLeaveFor sets waitUrlConfId only after the user agrees to leave. In every other case
        // the host app is told the meeting ended.
        if (waitUrlConfId != null) {
            ConfStateEvent.getInstance().openJoinUrlConf(waitUrlConfId); // ConfServer runs the other meeting
        } else {
            ThirdApi.getIntance(this).endMeeting(this);
        }
    }

    /**
     * Posted even when called on the main thread, so a close asked for inside a dialog or
     * presenter callback runs after that call returns. The finished guard turns a second request
     * into a no-op, and finish then leads to onDestroy, whose closeMeeting returns early.
     */
    private void finishMeeting() {
        uiHandler.post(() -> {
            closeMeeting();
            finish();
        });
    }

    private boolean isPreside() {
        // False until the presenter knows the current member. Before the term list arrives, the
        // user therefore gets the non-presiding control lists and leave-only behaviour.
        MemberInfo me = meetVideoPrestener.getCurrentmMemberInfo();
        return me != null && me.isPreside();
    }

    /**
     * Always posted, and finished is checked again when the post runs, so a toast asked for just
     * before teardown is dropped.
     */
    private void toast(final String msg) {
        uiHandler.post(() -> {
            if (!finished) {
                ToastDialog.showToGravity(SRVideoActivity.this, msg);
            }
        });
    }

    /**
     * Runs inline on the main thread so handlers keep the order of their events. Other threads
     * post the work.
     */
    private void runOnUi(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            uiHandler.post(r);
        }
    }

    // ---- the module's events ----

    @Override
    public void update(Observable o, final Object data) {
        // After closeMeeting, late events from the singletons are ignored until onDestroy removes
        // the observer.
        if (finished) {
            return;
        }
        if (o instanceof ConfStateEvent) {
            // onConfState runs on the notifying thread. Its dialog and error paths move to the
            // main thread themselves.
            onConfState((ConfStateEvent.NotifyCmd) data);
        } else if (o instanceof ControlEvent) {
            // Type and value are read now, so the posted lambda works on this event's data even if
            // it runs later.
            final ControlEvent.NotifyCmd cmd = (ControlEvent.NotifyCmd) data;
            final ControlEvent.NotifyType type = cmd.type;
            final Object value = cmd.data;
            runOnUi(() -> onControl(type, value));
        } else if (o instanceof ShareEvent) {
            final ShareEvent.NotifyType type = ((ShareEvent.NotifyCmd) data).type;
            runOnUi(() -> onShare(type));
        } else if (o instanceof CameraEvent) {
            CameraEvent.NotifyCmd cmd = (CameraEvent.NotifyCmd) data;
            // Camera events are handled on the notifying thread, not posted.
            onCamera(cmd.type, cmd.data);
        } else if (o instanceof LabelEvent) {
            // An annotation shows over the page; the page stays put while drawing.
            mScrollLayout.setOnScroll(((LabelEvent.NotifyCmd) data).type != LabelEvent.NotifyType.SHOW_LABEL_SENCE);
        } else if (o instanceof TermEvent) {
            if (((TermEvent.NotifyCmd) data).type == TermEvent.NotifyType.ON_FORCE_MUTE_TIPS) {
                toast(getString(R.string.sr_apply_speak_to_force));
            }
        } else if (o instanceof ChatEvent) {
            ChatEvent.NotifyCmd cmd = (ChatEvent.NotifyCmd) data;
            // 1 asks to start live streaming with the given OnliveInfo; stopMeetLive passes 0 with
            // null.
            if (cmd.type == ChatEvent.NotifyType.START_ONLIVE) {
                meetControlPrestener.startOrStopOnlive((OnliveInfo) cmd.data, 1,
                        meetVideoPrestener.getSrMediaPScreenInfoList());
            } else if (cmd.type == ChatEvent.NotifyType.SEND_CONF_MESSAGE) {
                sendConfMessage((ChatModel) cmd.data);
            } else if (cmd.type == ChatEvent.NotifyType.ON_CONF_MESSAGE_ICON) {
                runOnUi(() -> controlScene.updateBtnMoreIcon(meetVideoPrestener.isMoreRedIcon()));
            }
        }
    }

    /**
     * Maps conference-state notifications to the scene manager, the link-conference prompt,
     * leaving, or the join-error path. Unlisted types are ignored.
     */
    private void onConfState(ConfStateEvent.NotifyCmd cmd) {
        switch (cmd.type) {
            case APP_CONF_RUN_FRONT:
                videoSceneMgr.onResumeOpenRemoteSelect();
                break;
            case APP_CONF_RUN_BACK:
                videoSceneMgr.onPauseCloseRemoteSelect();
                break;
            // The wait id comes from the presenter, which recorded which linked conference is
            // pending.
            case JOIN_URL_DIFFERENT_WAIT:
                askLeaveFor(meetVideoPrestener.getUrlJoinConfWaitConfId());
                break;
            case START_URL_DIFFERENT_WAIT:
                // An empty id is still non-null. After consent, closeMeeting therefore calls
                // openJoinUrlConf with it instead of ending through ThirdApi.
                askLeaveFor("");
                break;
            case END_URL_CONF_VIDEO:
            case IM_END_CONF_VIDEO:
                // Both end requests end the meeting for everyone only when this member presides;
                // otherwise the member just leaves.
                leaveOrEnd(isPreside());
                break;
            case JOIN_OR_START_MEET_FAIL:
                showJoinMeetError(getString(R.string.sr_join_meet_failer));
                break;
            default:
                break;
        }
    }

    /** A link asks for another meeting: leave this one on consent, then open the other. */
    private void askLeaveFor(final String confId) {
        runOnUi(() -> {
            final JoinUrlConfirmDialog dialog = new JoinUrlConfirmDialog(SRVideoActivity.this, R.style.sr_custom_dialog,
                    getString(R.string.sr_tv_leave), getString(R.string.sr_sure));
            dialog.setClicklistener(new JoinUrlConfirmDialog.ClickListenerInterface() {
                @Override
                public void doSubmit() {
                    dialog.dismiss();
                    // Stored before leaving, because the close that follows reads it to choose
                    // openJoinUrlConf over ThirdApi.endMeeting.
                    waitUrlConfId = confId;
                    leaveOrEnd(false);
                }

                @Override
                public void doCancel() {
                    dialog.dismiss();
                    meetVideoPrestener.setUrlJoinConfWaitConfId("");
                    meetVideoPrestener.setStartConfWait(false);
                }
            });
            dialog.show();
        });
    }

    /**
     * In states 0 and 1 only the presenter is told to end or leave, and the screen is not closed
     * here. Any other state has no meeting to leave, so the screen closes at once. The end flag is
     * true only for ending for everyone.
     */
    private void leaveOrEnd(boolean end) {
        if (meetVideoPrestener.getMeetingState() == 1 || meetVideoPrestener.getMeetingState() == 0) {
            meetVideoPrestener.endMeeting(end, "");
        } else {
            finishMeeting();
        }
    }

    /**
     * Handles foot-bar and control notifications on the main thread, since update passes them
     * through runOnUi. Unlisted types are ignored.
     */
    private void onControl(ControlEvent.NotifyType type, Object data) {
        switch (type) {
            case END_OR_LEAVEMEETING:
                showEndMeetingDialog();
                break;
            case PARTICIPANT_LIST:
                showParticipantList();
                break;
            case OPEN_MORE_SETUP:
                showMoreSetup();
                break;
            case SET_POP_VIEW:
                showSdkTest();
                break;
            case CHANGE_SCENCE:
                videoSceneMgr.changeScence();
                break;
            case CHANGE_CAMERA_EVENT:
                showCameras();
                break;
            case START_OR_STOP_RECORDING:
                // Toggles the recording: state 0 asks for 1, and any other state asks for 0. For
                // example, state 1 asks for 0.
                meetControlPrestener.setStartOrStopRecordingMeet(meetControlPrestener.getMeetingRecord() == 0 ? 1 : 0,
                        meetVideoPrestener.getSrMediaPScreenInfoList());
                break;
            case UPDATE_MASTER:
                // After a master change, the scene, the header and an open participant list are
                // all redrawn so that role-dependent controls follow.
                videoSceneMgr.setMaster();
                controlScene.showConfId(1, meetVideoPrestener.getConfId(), meetVideoPrestener.getCurrentmMemberInfo());
                refreshParticipantList();
                break;
            case ACTIVE_VOICE:
                videoSceneMgr.setActiveVoice((MemberInfo) data);
                break;
            case CHANGE_NAME:
                showChangeName((MemberInfo) data);
                break;
            case THIRD_INVITE:
                showInvite();
                break;
            case GET_STREAM_INFOS:
                // Both directions are requested for the current terminal. Replies are handled by
                // the two cases below.
                meetControlPrestener.getSendStreamInfo(meetVideoPrestener.getCurrentTermId());
                meetControlPrestener.getRecvStreamInfo(meetVideoPrestener.getCurrentTermId());
                break;
            case GET_SEND_STREAM_INFO:
                // Whichever popup is open gets the list, the box one or the phone one. A closed
                // popup has a null field and is skipped.
                if (tvStreamInfosPopupWindow != null) {
                    tvStreamInfosPopupWindow.updateSRSendStreamInfo((List<SRSendStreamInfo>) data);
                }
                if (streamInfosPopupWindow != null) {
                    streamInfosPopupWindow.updateSRSendStreamInfo((List<SRSendStreamInfo>) data);
                }
                break;
            case GET_RECV_STREAM_INFO:
                if (tvStreamInfosPopupWindow != null) {
                    tvStreamInfosPopupWindow.updateSRRecvStreamInfo((List<SRRecvStreamInfo>) data);
                }
                if (streamInfosPopupWindow != null) {
                    streamInfosPopupWindow.updateSRRecvStreamInfo((List<SRRecvStreamInfo>) data);
                }
                break;
            case UPDATE_SEND_MESSAGE:
                controlScene.updateBtnMoreIcon(meetVideoPrestener.isMoreRedIcon());
                break;
            case SET_MASTER:
            case MUTE:
            case UN_MUTE:
            case REMOVE_TERM:
            case CHANGE_TERM_NAME:
            case LOCAL_HAND_UP:
                // Each of these changes member rows, so an open participant list is rebuilt.
                refreshParticipantList();
                break;
            default:
                break;
        }
    }

    /**
     * Handles share notifications on the main thread. START_SHARE and SURE_REQUEST_SHARE take the
     * same path.
     */
    private void onShare(ShareEvent.NotifyType type) {
        switch (type) {
            case SHARE_PICTURE:
                showShareMenu();
                break;
            case START_SHARE:
            case SURE_REQUEST_SHARE:
                // Local UI switches to sharing before the dual-video request goes out, so a
                // failure reply finds a share scene for stopOwnShare to undo.
                sharePicPrestener.setTopWindowView(mScrollLayout);
                videoSceneMgr.addShareOwnSence(this);
                mScrollLayout.setOwnSendShare(true);
                controlScene.updateShareIcons(true);
                meetVideoPrestener.requestStartSendDualVideo();
                break;
            case STOP_SHARE:
                stopOwnShare();
                break;
            case AGREE_REQUEST_SHARE:
                // Answers a dual-video proxy request with yes, as the dialog's onSure does.
                meetVideoPrestener.resposeSendDualVideoProxy(true);
                break;
            default:
                break;
        }
    }

    /**
     * Undoes the share setup from onShare and onActivityResult. Only the dual-video stop and the
     * capture service depend on flags; the callback, scene removal, data clear and icon reset
     * always run, so a share that was only partly set up is still unwound.
     */
    private void stopOwnShare() {
        if (sharePicPrestener.isOwnSendShare()) {
            meetVideoPrestener.requestStopSendDualVideo();
        }
        if (sharePicPrestener.isScreenShare()) {
            stopService(new Intent(this, ScreenCaptureService.class));
            sharePicPrestener.setScreenShare(false);
        }
        sharePicPrestener.stopShareCallBack();
        videoSceneMgr.removeShareOwnSence(this, false);
        sharePicPrestener.clearShareData();
        mScrollLayout.setOwnSendShare(false);
        controlScene.updateShareIcons(false);
    }

    /** The camera flag of the presenter is true while the local camera is closed. */
    private void onCamera(CameraEvent.NotifyType type, Object data) {
        // The state is read before the switch, so the early returns compare against the camera as
        // it was when the event arrived.
        int termId = meetVideoPrestener.getCurrentTermId();
        boolean closed = cameraPrestener.getOpenOrCloseCamera();
        switch (type) {
            case LOCAL_CAMERA_CLOSE:
                // Closing an already closed camera does nothing.
                if (closed) return;
                // Capture stops before the scene and the remote side are told, so no frames are
                // sent after the close is announced.
                cameraPrestener.stopCapture();
                videoSceneMgr.openOrCloseCamera(false, 0);
                meetControlPrestener.openOrCloseLocalCamera(false, termId);
                break;
            case LOCAL_CAMERA_OPEN:
                // Opens only from the closed state, and only if capture restarts. A failed start
                // leaves the scene and the remote side unchanged.
                if (!closed || !startCamera()) return;
                videoSceneMgr.openOrCloseCamera(true, 0);
                meetControlPrestener.openOrCloseLocalCamera(true, termId);
                break;
            case CAMERA_CHANGE:
                cameraPrestener.changeCamera(this, (Integer) data);
                break;
            default:
                break;
        }
    }

    /** Starts the capture; false when the device has no such camera. */
    private boolean startCamera() {
        // Uses the presenter's current camera type and the configured capture size. Success is
        // read back through isCameraFail after the call.
        cameraPrestener.startCapture(this, cameraPrestener.getCameraType(),
                ConfigureModelImpl.CaptureSize.width, ConfigureModelImpl.CaptureSize.height);
        return !cameraPrestener.isCameraFail();
    }

    // ---- dialogs of the foot bar ----

    private void showEndMeetingDialog() {
        // Leave always passes false. End passes isPreside, so a member who does not preside and
        // picks end only leaves.
        final EndMeetingDialog dialog = new EndMeetingDialog(this, R.style.sr_custom_dialog);
        dialog.setClicklistener(new EndMeetingDialog.ClickListenerInterface() {
            @Override
            public void onLeaveMeeting() {
                dialog.dismiss();
                leaveOrEnd(false);
            }

            @Override
            public void onEndMeeting() {
                dialog.dismiss();
                leaveOrEnd(isPreside());
            }

            @Override
            public void onCancelMeeting() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showParticipantList() {
        List<MemberInfo> members = meetVideoPrestener.getMemberInfoList();
        // A null member list becomes an empty one, so the popup gets a count of 0 instead of
        // failing on size.
        if (members == null) {
            members = new ArrayList<>();
        }
        participantListView = new ParticipantListView(this, members, meetVideoPrestener.getCurrentmMemberInfo(),
                meetControlPrestener.isForceMute(), members.size(),
                meetVideoPrestener.getCurrnetApplyCount(meetControlPrestener.isForceMute()));
        participantListView.setClicklistener(new ParticipantListView.ClickListenerInterface() {
            @Override
            public void allMute() {
                showForceMute();
            }

            @Override
            public void unAllMute() {
                meetControlPrestener.allMuteOrUnAllMute(false);
            }

            @Override
            public void invite() {
                showInvite();
            }

            @Override
            public void showControlView(MemberInfo memberInfo, boolean ispresent) {
                showMemberControl(memberInfo);
            }

            @Override
            public void forceMute(boolean isForce) {
                meetControlPrestener.allMuteOrUnForceMute(isForce);
            }

            @Override
            public void onCancel() {
                // Nulled so that updateForceMute and refreshParticipantList stop touching a closed
                // popup.
                participantListView.dismiss();
                participantListView = null;
            }

            @Override
            public void onCancelApply() {
                meetControlPrestener.putAllHandDown();
            }
        });
        participantListView.showPopupWindow(mScrollLayout);
    }

    /** The open participant list follows the meeting's force-mute state. */
    private void updateForceMute(final boolean force) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (participantListView != null) {
                    participantListView.updateParticipantListView(force);
                }
            }
        });
    }

    /**
     * The list is rebuilt rather than updated: it is dismissed and shown again with fresh
     * presenter data. When it is not showing, nothing happens.
     */
    private void refreshParticipantList() {
        if (participantListView != null && participantListView.isShowing()) {
            participantListView.dismiss();
            showParticipantList();
        }
    }

    private void showMemberControl(final MemberInfo memberInfo) {
        int me = meetVideoPrestener.getCurrentTermId();
        // A null result means this member may not act on that member, so no dialog opens.
        String[] list = controlListFor(memberInfo, me);
        if (list == null) {
            return;
        }
        final PartivipantControlDialog dialog = new PartivipantControlDialog(this, R.style.sr_custom_dialog, list,
                memberInfo, meetVideoPrestener.getLockId(), meetVideoPrestener.getMemberInfoList().size(),
                meetControlPrestener.isForceMute(), meetVideoPrestener.getMasterId(), me);
        dialog.setOnClicklistener(new PartivipantControlDialog.onClickListenerInterface() {
            @Override
            public void onClickItem(String contromName, MemberInfo member) {
                dialog.dismiss();
                // The cancel item only closes the dialog; every other item goes to the control
                // presenter along with the current role.
                if (!"cancel".equals(contromName)) {
                    meetControlPrestener.meetControl(SRVideoActivity.this, contromName, member, isPreside(), "");
                }
            }
        });
        dialog.show();
    }

    /** The controls of one member for my role (the TV lists where the box setting selects them). */
    private String[] controlListFor(MemberInfo member, int me) {
        boolean tv = TvToolsUtil.isBox();
        if (member.getTermid() == me) {
            if (isPreside()) return tv ? Configure.MeetControl.tv_prestentSelfList : Configure.MeetControl.prestentSelfList;
            return tv ? Configure.MeetControl.tv_controlList : Configure.MeetControl.controlList;
        }
        // A member who does not preside gets no controls over others.
        if (!isPreside()) {
            return null;
        }
        if (!member.isOnline()) {
            return tv ? Configure.MeetControl.tv_notOnlineDevice : Configure.MeetControl.notOnlineDevice;
        }
        if (meetControlPrestener.isForceMute() && member.isIshandup()) {
            return tv ? Configure.MeetControl.tv_applySpeakList : Configure.MeetControl.applySpeakList;
        }
        return tv ? Configure.MeetControl.tv_masterPrestenerList : Configure.MeetControl.masterPrestenerList;
    }

    /** Mute all (ForceMuteMeetingDialog): forced, the members can only ask to speak. */
    private void showForceMute() {
        final ForceMuteMeetingDialog dialog = new ForceMuteMeetingDialog(this, R.style.sr_custom_dialog);
        dialog.setClicklistener(new ForceMuteMeetingDialog.ClickListenerInterface() {
            @Override
            public void onForceMute(boolean flag) {
                dialog.dismiss();
                meetControlPrestener.allMuteOrUnAllMute(true);
                if (flag) {
                    meetControlPrestener.allMuteOrUnForceMute(true);
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showMoreSetup() {
        // Builds item keys in a fixed order with cancel always last. For example, a member who
        // does not preside, with chat and statistics enabled, gets chat, statistics, cancel.
        List<String> items = new ArrayList<>();
        if (isPreside()) {
            items.add("lockmeet");
            if (Configure.isRecord) items.add("record");
            if (Configure.isOnlive) items.add("live");
            // The copy-address item appears only while the live state is non-zero.
            if (Configure.isOnlive && meetControlPrestener.getOnliveConfState() != 0) items.add("copy_live_address");
        }
        if (Configure.isChat) items.add("chat");
        if (Configure.isStreamInfo) items.add("statistics");
        items.add("cancel");
        final MoreSetupPopupWindow window = new MoreSetupPopupWindow(this, items.toArray(new String[0]),
                meetControlPrestener.isLockConfState(), meetControlPrestener.getMeetingRecord(),
                meetControlPrestener.getOnliveConfState(), isPreside());
        window.setClicklistener(new MoreSetupPopupWindow.ClickListenerInterface() {
            @Override
            public void onChat() {
                window.dismiss();
                startActivity(new Intent(SRVideoActivity.this, ChattingListActivity.class));
            }

            @Override
            public void onLockOrUnlockConf(boolean lock) {
                window.dismiss();
                meetControlPrestener.setlockOrUnLockConf(lock);
            }

            @Override
            public void onCopyLivePalyUrl() {
                window.dismiss();
                // Puts the presenter's live play URL on the clipboard as plain text labelled live.
                android.content.ClipboardManager cm = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(android.content.ClipData.newPlainText("live", meetControlPrestener.getLivePalyUrl()));
            }

            @Override
            public void startMeetLive() {
                window.dismiss();
                // The live-setup screen gets the conference id as subject, plus the master name,
                // the user's name and the record state.
                Intent intent = new Intent(SRVideoActivity.this, OnliveMeetSetActivity.class);
                intent.putExtra(Configure.Meet.SUBJECT, meetVideoPrestener.getConfId());
                intent.putExtra(Configure.Meet.MASTER_NAME, meetVideoPrestener.getMasterName());
                intent.putExtra(Configure.Meet.USERNAME, meetVideoPrestener.getCurrentNickName());
                intent.putExtra(Configure.Meet.RECORD_STATE, meetControlPrestener.getMeetingRecord());
                startActivity(intent);
            }

            @Override
            public void stopMeetLive() {
                window.dismiss();
                // 0 stops live streaming; no OnliveInfo is needed to stop.
                meetControlPrestener.startOrStopOnlive(null, 0, meetVideoPrestener.getSrMediaPScreenInfoList());
            }

            @Override
            public void openStreamInfos() {
                window.dismiss();
                // A box gets its own stream window and returns before the phone popup is built.
                if (TvToolsUtil.isBox()) {
                    showTvStreamInfos();
                    return;
                }
                streamInfosPopupWindow = new StreamInfosPopupWindow(SRVideoActivity.this);
                streamInfosPopupWindow.setClicklistener(new StreamInfosPopupWindow.ClickListenerInterface() {
                    @Override
                    public void onCancel() {
                        streamInfosPopupWindow.dismiss();
                        streamInfosPopupWindow = null;
                    }
                });
                streamInfosPopupWindow.showPopupWindow(mScrollLayout);
                // The request is made after the popup is shown and stored, so the replies routed
                // through onControl find it.
                ControlEvent.getInstance().getStreamInfo();
            }

            @Override
            public void onCancel() {
                window.dismiss();
            }
        });
        window.showPopupWindow(mScrollLayout);
    }

    /** The engine's test commands (SDKTestDialog); the volume button restores the output volume as ConfServer does. */
    private void showSdkTest() {
        SDKTestDialog dialog = new SDKTestDialog(this);
        dialog.setClicklistener(new SDKTestDialog.ClickListenerInterface() {
            @Override
            public void onSdkTest(String[] cmd) {
                meetControlPrestener.SetUserCmdToEngine(cmd);
            }

            @Override
            public void onVolume() {
                meetControlPrestener.setOutputDeviceVolume(180);
            }
        });
        dialog.showPopupWindow();
    }

    /** A chat message goes to the engine for its receivers, as the JSON the dialog wrote; once sent the model keeps it. */
    private void sendConfMessage(ChatModel chatModel) {
        meetControlPrestener.sendConfMessage(chatModel.getToTermIdList(), chatModel.getContent());
    }

    /** The box's stream information (TVStreamInfosPopupWindow): this terminal, then the streams. */
    private void showTvStreamInfos() {
        tvStreamInfosPopupWindow = new TVStreamInfosPopupWindow(this);
        tvStreamInfosPopupWindow.setClicklistener(new TVStreamInfosPopupWindow.ClickListenerInterface() {
            @Override
            public void onCancel() {
                // Only the field is cleared here; the popup handles its own dismissal.
                tvStreamInfosPopupWindow = null;
            }
        });
        tvStreamInfosPopupWindow.setTerminalInfo(meetVideoPrestener.getCurrentmMemberInfo(), meetVideoPrestener.getDoMain());
        tvStreamInfosPopupWindow.showPopupWindow(mScrollLayout);
        // As on the phone, stream info is requested only after the popup field is set.
        ControlEvent.getInstance().getStreamInfo();
    }

    /** The cameras to switch to (CameraPopupWindow); the chosen one goes to the camera presenter. */
    private void showCameras() {
        List<CamerasEntry> cameras = new ArrayList<>();
        // Labels are 1-based while the values are the 0-based indexes. For example, two cameras
        // give sr_camera 1 with value 0 and sr_camera 2 with value 1.
        for (int i = 0; i < cameraPrestener.getCameraCountList(); i++) {
            cameras.add(new CamerasEntry(getString(R.string.sr_camera) + " " + (i + 1), i));
        }
        final CameraPopupWindow window = new CameraPopupWindow(this, cameras, cameraPrestener.getCameraType());
        window.setClicklistener(new CameraPopupWindow.ClickListenerInterface() {
            @Override
            public void changeCameraType(int cameraType) {
                // A choice does not dismiss the window; only onCancel does.
                cameraPrestener.changeCamera(SRVideoActivity.this, cameraType);
            }

            @Override
            public void onCancel() {
                window.dismiss();
            }
        });
        window.showPopupWindow(mScrollLayout);
    }

    private void showChangeName(MemberInfo memberInfo) {
        final ChangeNameDialog dialog = new ChangeNameDialog(this, R.style.sr_custom_dialog, memberInfo);
        // The term id is captured when the dialog opens, so the rename targets this member.
        final int termId = memberInfo.getTermid();
        dialog.setClicklistener(new ChangeNameDialog.ClickListenerInterface() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onComplete(String str) {
                dialog.dismiss();
                meetControlPrestener.changeName(str, termId);
            }
        });
        dialog.show();
    }

    private void showInvite() {
        final InviteMcuDialog dialog = new InviteMcuDialog(this, R.style.sr_custom_dialog);
        dialog.setClicklistener(new InviteMcuDialog.ClickListenerInterface() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void InviteMcu(String inviteMcu) {
                dialog.dismiss();
                // The invite goes out as a control on the current member. Nothing is sent while
                // that member is unknown.
                MemberInfo me = meetVideoPrestener.getCurrentmMemberInfo();
                if (me != null) {
                    meetControlPrestener.meetControl(SRVideoActivity.this, "invite", me, isPreside(), inviteMcu);
                }
            }
        });
        dialog.show();
    }

    private void showShareMenu() {
        // Box devices take the early return, so the rest of the method runs only on phones.
        if (TvToolsUtil.isBox()) {
            // A box shares nothing itself: it shows the conference id others cast to.
            new TVShareMeetingPopupWindow(this, meetVideoPrestener.getConfId()).showPopupWindow(mScrollLayout);
            return;
        }
        final ShareMeetingPopupWindow window = new ShareMeetingPopupWindow(this);
        window.setClicklistener(new ShareMeetingPopupWindow.ClickListenerInterface() {
            @Override
            public void onCancel() {
                window.dismiss();
            }

            @Override
            public void onDesktopSharing(int type) {
                // Type 1 loads the photo albums, type 2 asks for screen-capture consent, and any
                // other type starts a share straight away.
                if (type == 1) {
                    sharePicPrestener.achieveAllPicList(SRVideoActivity.this);
                } else if (type == 2) {
                    MediaProjectionManager mpm = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    // The projection manager is stored before the consent screen so ShotScreenUtil
                    // can use it with the result that onActivityResult stores.
                    ShotScreenUtil.getInstance().setMediaProjectionManager(mpm);
                    startActivityForResult(mpm.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE);
                } else {
                    ShareEvent.getInstance().startShare();
                }
            }

            @Override
            public void ToastMakeText() {
                toast(getString(R.string.sr_share_screen));
            }
        });
        window.showPopupWindow(mScrollLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Consent stores the result code and data in ShotScreenUtil, marks a screen share, starts
        // the capture service, then asks for dual video. A refused consent does nothing.
        if (requestCode == REQUEST_SCREEN_CAPTURE && resultCode == RESULT_OK) {
            ShotScreenUtil.getInstance().setResult(resultCode);
            ShotScreenUtil.getInstance().setIntent(data);
            ShotScreenUtil.getInstance().setRequestShare(true);
            sharePicPrestener.setScreenShare(true);
            startService(new Intent(this, ScreenCaptureService.class));
            meetVideoPrestener.requestStartSendDualVideo();
        } else if (requestCode == Configure.REQUESTCODE_ALBUM && data != null
                && data.getBooleanExtra(Configure.CLEAR_ALBUM, false)) {
            sharePicPrestener.clearSelectPhoto();
        }
    }

    // ---- IBaseView ----

    @Override
    public void openOrCloseCamera(boolean isOpen, int termId) {
        videoSceneMgr.openOrCloseCamera(isOpen, termId);
    }

    @Override
    public void showJoinMeetError(final String error) {
        // The error shows in the header's loading text and as a toast, then the screen closes
        // through a posted finishMeeting.
        runOnUi(() -> {
            TextView loading = (TextView) controlScene.getHeadView().findViewById(R.id.tvLoading);
            loading.setText(error);
            ToastDialog.showToGravity(SRVideoActivity.this, error);
            finishMeeting();
        });
    }

    /** The first term list: the meeting is joined, the scenes go up. */
    @Override
    public void termList(final List<MemberInfo> memberInfos) {
        runOnUi(() -> {
            // The order matters: header first, then the buttons for an audio meeting or an own
            // share, then the scene is initialised before it is filled with members, and
            // conference info is fetched last.
            controlScene.showConfId(1, meetVideoPrestener.getConfId(), meetVideoPrestener.getCurrentmMemberInfo());
            controlScene.updateView(meetVideoPrestener.isAudioMeet(), sharePicPrestener.isOwnSendShare());
            videoSceneMgr.initVideoSence(SRVideoActivity.this, meetVideoPrestener.getConfId(),
                    meetVideoPrestener.getCurrentNickName());
            videoSceneMgr.setVideoSence(SRVideoActivity.this, memberInfos);
            showMembers(memberInfos);
            meetVideoPrestener.getConfInfoSates(true);
        });
    }

    /** Chooses the streams of the scene mode and names the large and small panes. */
    private void showMembers(List<MemberInfo> members) {
        // Stream selection comes before the pane update so that the panes name the streams just
        // chosen.
        videoSceneMgr.selectModeRemoteVideo();
        videoSceneMgr.updateLargeVideoView(members);
    }

    // ---- IVideoView ----

    @Override
    public void onUsbCameraCaptureListener(boolean isOpen, int state) {
    }

    @Override
    public int getFootHeight() {
        // The scene's figure for the foot bar, as opposed to getFootViewH below.
        return controlScene.getFootHeight();
    }

    @Override
    public int getFootViewH() {
        // The measured height of the container, which is 0 until the first layout pass.
        return footLayout.getHeight();
    }

    @Override
    public View getFootView() {
        return controlScene.getFootView();
    }

    @Override
    public void showJoinTips(MemberInfo memberInfo) {
        // Join tips are the member's name followed by "+". Null members get no toast.
        if (memberInfo != null) toast(memberInfo.getTername() + " +");
    }

    @Override
    public void showLeaveTips(MemberInfo memberInfo) {
        if (memberInfo != null) toast(memberInfo.getTername() + getString(R.string.sr_term_leave_conf));
    }

    @Override
    public void updateHandUpCount() {
        runOnUi(() -> refreshParticipantList());
    }

    @Override
    public void newTermJoin(final MemberInfo memberInfo) {
        runOnUi(() -> {
            // The last false marks a normal video stream; the dual-video callbacks below pass
            // true.
            videoSceneMgr.updateVideoModeSence(SRVideoActivity.this, true, memberInfo.getTermid(), false);
            videoSceneMgr.updateLargeVideoView(meetVideoPrestener.getMemberInfoList());
            refreshParticipantList();
        });
    }

    @Override
    public void termLeave(final int termId) {
        runOnUi(() -> {
            videoSceneMgr.updateVideoModeSence(SRVideoActivity.this, false, termId, false);
            videoSceneMgr.updateLargeVideoView(meetVideoPrestener.getMemberInfoList());
            refreshParticipantList();
        });
    }

    @Override
    public void remoteMic(MemberInfo memberInfo) {
        videoSceneMgr.remoteMic(memberInfo);
    }

    @Override
    public void updateGalleryMicImg(RenderEntry renderEntry, MemberInfo memberInfo) {
        if (renderEntry.getBtnMicAaudio() != null) {
            // Shows the off icon while the member is muted. Panes without a mic button are
            // skipped.
            renderEntry.getBtnMicAaudio().setBackgroundResource(memberInfo.isIsmuted() ? R.drawable.audio_off : R.drawable.audio_on);
        }
    }

    @Override
    public void updateGalleryMasterBg(FrameLayout frameLayout, int temId, int lockId) {
        if (frameLayout != null) {
            // The locked member's pane gets the blue background. Every other pane gets colour 0,
            // which is fully transparent.
            frameLayout.setBackgroundColor(temId == lockId ? getResources().getColor(R.color.sr_blue_color) : 0);
        }
    }

    @Override
    public void onLockConfIcon(boolean lock) {
    }

    @Override
    public void onMeetRecordIcon(int state) {
    }

    @Override
    public void onMeetOnliveIcon(int state) {
    }

    @Override
    public void onServerError(int type) {
        // The type is not used; any server error or network loss shows the same notice.
        runOnUi(() -> {
            View notice = controlScene.getHeadView().findViewById(R.id.net_disconnect_notif_txt);
            notice.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onServerOk(int reconnectionNum) {
        runOnUi(() -> controlScene.disvisableNetNotiy());
    }

    @Override
    public void onStopRecordTips() {
        toast(getString(R.string.sr_record_meeting));
    }

    @Override
    public void onLiveTips(int type) {
        // Type 0 means live streaming stopped; any other value means it is live.
        toast(getString(type == 0 ? R.string.sr_stop_onlive : R.string.sr_onlive_meeting));
    }

    @Override
    public void onTermListRefresh(List<MemberInfo> inMeet) {
        updateHandUpCount();
    }

    @Override
    public void onForceMuteTips(int type) {
        // Types 1 and 2 also update an open participant list (1 on, 2 off). Types 1 to 4 pick a
        // tip by index: 1 is force mute, 2 cancel, 3 mic opened, 4 request refused. Other values
        // do nothing.
        if (type == 1 || type == 2) {
            updateForceMute(type == 1);
        }
        int[] tips = {R.string.sr_force_mute_tips, R.string.sr_cancel_force_mute_tips,
                R.string.sr_open_mic, R.string.sr_refuse_apply_speak};
        if (type >= 1 && type <= 4) toast(getString(tips[type - 1]));
    }

    @Override
    public void exitConfCallBack(String reason) {
        // The reason is not shown; the screen simply closes.
        finishMeeting();
    }

    @Override
    public void chairEndConfCallBack(int reason) {
        toast(getString(R.string.sr_meet_end));
        finishMeeting();
    }

    @Override
    public void changeToScence(int type) {
        controlScene.changeToScence(type);
    }

    @Override
    public void changeSenceMode(int mode) {
        // Mode 3 is passed through; every other mode shows the large view.
        controlScene.changeToScence(mode == 3 ? 3 : Configure.SenceView.LARGE_MODE_VIEW);
    }

    @Override
    public void onMeetingError(SRPaas.eMeetingError error) {
        // Every meeting, HTTP and SR error below ends up in showJoinMeetError, so each of them
        // closes the screen.
        showJoinMeetError(getString(R.string.sr_join_meet_failer));
    }

    @Override
    public void onMeetingHttpError(int errId) {
        showJoinMeetError(MessageUtil.getInstance(this).getJoinMeetMessage(errId));
    }

    @Override
    public void onMeetingSRError(SRError error) {
        showJoinMeetError(MessageUtil.getInstance(this).getJoinMeetError(error));
    }

    @Override
    public void getTermListError(SRError error) {
        showJoinMeetError(MessageUtil.getInstance(this).getJoinMeetError(error));
    }

    @Override
    public void openImagesBucket() {
        // The result comes back to onActivityResult under REQUESTCODE_ALBUM.
        Intent intent = new Intent(this, AlbumPhotoListActivity.class);
        intent.putExtra(Configure.ALBUM, (Serializable) sharePicPrestener.getImagesBucketList());
        startActivityForResult(intent, Configure.REQUESTCODE_ALBUM);
    }

    @Override
    public void onRspSendDualVideoCallBack() {
        // Only a picture share forwards the reply to the presenter; a screen share is already
        // running through the capture service.
        if (!sharePicPrestener.isScreenShare()) {
            sharePicPrestener.onRspSendDualVideoCallBack();
        }
    }

    @Override
    public void onRspSendDualVideoFailerCallBack(SRError error) {
        // The failure is shown, then the local share UI is undone on the main thread.
        toast(MessageUtil.getInstance(this).getJoinMeetError(error));
        runOnUi(() -> stopOwnShare());
    }

    @Override
    public void onReqDualVideoProxyCallBack(final MemberInfo memberInfo) {
        // Another member asks to share; the dialog answers yes or no. Dismissing without choosing
        // sends nothing.
        runOnUi(() -> {
            final ResponseShareDialog dialog = new ResponseShareDialog(SRVideoActivity.this, R.style.sr_custom_dialog,
                    memberInfo.getTername() + " " + getString(R.string.sr_request_share));
            dialog.setClicklistener(new ResponseShareDialog.ClickListenerInterface() {
                @Override
                public void onSure() {
                    dialog.dismiss();
                    meetVideoPrestener.resposeSendDualVideoProxy(true);
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                    meetVideoPrestener.resposeSendDualVideoProxy(false);
                }

                @Override
                public void onDismiss() {
                }
            });
            dialog.show();
        });
    }

    @Override
    public void OnRecvDualVideoOpenCallBack(final int termId) {
        // true marks the dual-video stream, so the scene adds or removes a share pane for that
        // terminal.
        runOnUi(() -> videoSceneMgr.updateVideoModeSence(SRVideoActivity.this, true, termId, true));
    }

    @Override
    public void OnRecvDualVideoCloseCallBack(final int termId) {
        runOnUi(() -> videoSceneMgr.updateVideoModeSence(SRVideoActivity.this, false, termId, true));
    }

    @Override
    public void closeCameraFailer() {
        toast(getString(R.string.sr_closeVideo));
    }

    @Override
    public void openCameraFailer() {
        toast(getString(R.string.sr_openVideo));
    }

    @Override
    public void showMsg(int errid) {
        // The index is errid minus 1, and a 0 entry means no toast. For example, 1 toasts mic
        // closed, 3 toasts nothing, and 5 toasts mute-all cancelled. Values outside 1 to 5 are
        // ignored.
        int[] msgs = {R.string.sr_close_mic, R.string.sr_open_mic, 0, R.string.sr_all_mute, R.string.sr_un_all_mute};
        if (errid >= 1 && errid <= 5 && msgs[errid - 1] != 0) toast(getString(msgs[errid - 1]));
    }

    @Override
    public void recordError(String error) {
        toast(MessageUtil.getInstance(this).getRecordErrorMsg(error));
    }

    @Override
    public void liveError(String error) {
        toast(MessageUtil.getInstance(this).getOnLiveErrorMsg(error));
    }

    @Override
    public void inviteTips(int type) {
        // Code 200 means the invite was sent; other codes are turned into text by MessageUtil.
        toast(type == 200 ? getString(R.string.sr_invite_sent) : MessageUtil.getInstance(this).getJoinMeetMessage(type));
    }

    @Override
    public void onPreviewCallback(ByteBuffer data, int width, int height, boolean isFront, int angle, boolean mirror) {
        // Frames go out as the camera stream. The front and mirror arguments are not forwarded,
        // and this overload sends no length.
        meetVideoPrestener.sendDataStreamData(SRPaas.SRVideoStreamType.kSRCameraStream.getValue(), data, width, height, angle, false);
    }

    @Override
    public void onPreviewCallback(byte[] data, int width, int height, int angle) {
        // The byte-array overloads send the whole array, with its length given as data.length.
        meetVideoPrestener.sendDataStreamData(SRPaas.SRVideoStreamType.kSRCameraStream.getValue(), data, width, height, angle, false, data.length);
    }

    @Override
    public void onPreviewCallback(byte[] data, int width, int height, boolean isMirror, int orientation, boolean isPreviewFrontCamera) {
        meetVideoPrestener.sendDataStreamData(SRPaas.SRVideoStreamType.kSRCameraStream.getValue(), data, width, height, orientation, false, data.length);
    }

    @Override
    public void onPreviewCallback(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        // Planar frames only feed the local preview; nothing is sent to the meeting here.
        videoSceneMgr.onRenderLocalCallBack(y, u, v, width, height);
    }

    @Override
    public void setPageControl(int pagesSize, int pageNo) {
        // Builds one dot per page with the current page filled. For example, 3 pages with pageNo 1
        // give ○●○. One page or none shows an empty string, and a pageNo out of range leaves every
        // dot hollow.
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < pagesSize; i++) {
            dots.append(i == pageNo ? '●' : '○');
        }
        pageControl.setText(pagesSize > 1 ? dots : "");
    }

    @Override
    public void hideFoodHeadView(boolean gone) {
        // Head and foot are hidden or shown together.
        int visibility = gone ? View.GONE : View.VISIBLE;
        headLayout.setVisibility(visibility);
        footLayout.setVisibility(visibility);
    }

    /** Arguments as MeetVideoPrestenerImpl passes them: (id, flag, format, y, u, v, width, height, length). */
    @Override
    public void onRenderCallBackCallBack(int id, int flag, int format, byte[] y, byte[] u, byte[] v, int width, int height, int length) {
        videoSceneMgr.onRenderCallBack(id, flag, format, y, u, v, width, height, length);
    }

    @Override
    public void hideLoading() {
        // Shows the joined header, the same form termList uses.
        runOnUi(() -> controlScene.showConfId(1, meetVideoPrestener.getConfId(), meetVideoPrestener.getCurrentmMemberInfo()));
    }

    @Override
    public void showLoading() {
        runOnUi(() -> controlScene.showConfId(0, "", null));
    }

    @Override
    public void hideLoadingToWaiting() {
        runOnUi(() -> {
            // Clears the scene's member data before returning the header to the loading form for
            // the waiting state.
            videoSceneMgr.clearAllModelData(SRVideoActivity.this, false);
            controlScene.showConfId(0, "", null);
        });
    }

    /** Arguments as the callers pass them: (stream type, width, height, pixels). */
    @Override
    public void sendDataStreamRGB(int streamType, int width, int height, int[] rgbData) {
        meetVideoPrestener.sendDataStreamRGB(streamType, width, height, rgbData);
    }

    @Override
    public void onThirdCameraRotation() {
        // The orientation is read afresh, because this is not driven by a configuration change.
        videoSceneMgr.onConfigurationChanged(ParamUtil.getScreenOrientation(this),
                ParamUtil.getScreenWidth(this), ParamUtil.getScreenHeight(this));
    }

    // ---- BaseActivity hooks ----

    @Override
    protected boolean isSupportActionBar() {
        return false;
    }

    @Override
    protected void onSensorEventChange(boolean proximity) {
        // Passes the inverse: near, with the phone at the ear, sends false, and far sends true.
        meetControlPrestener.setSensorEventChange(!proximity);
    }

    @Override
    protected void onHeadsetStatus(boolean isHeadsetPlugged) {
        meetControlPrestener.setHeadset(isHeadsetPlugged);
    }

    @Override
    protected void onBluetooth(int status, BluetoothAdapter adapter) {
        meetControlPrestener.onBluetoothStatus(status, adapter);
    }

    @Override
    protected void onNetworkConnected(NetBean netBean) {
        // Recovery of the network hides the notice that onNetworkDisConnected shows through
        // onServerError.
        controlScene.disvisableNetNotiy();
    }

    @Override
    protected void onNetworkDisConnected() {
        onServerError(0);
    }

    @Override
    public void onBackPressed() {
        // The meeting keeps running behind; the notification or HuiJianSdk.onBackMeeting returns.
        moveTaskToBack(true);
    }
}
