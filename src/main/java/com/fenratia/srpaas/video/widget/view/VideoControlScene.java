/*
 * Drives the header and bottom control bar of a meeting screen and keeps their buttons in step
 * with the meeting state. The header layout is inflated once in init, but the footer is only
 * inflated by updateHeadAndFootView, so the foot buttons stay null until that runs and again after
 * every orientation change. Button clicks go to the presenter and to the ControlEvent, ShareEvent
 * and CameraEvent singletons. State changes come back through the Observer update callback, which
 * posts Boolean messages to mHandler, and the handler redraws the mute, speaker and video buttons.
 * The fields isLandScreen, isAudioMeet, isShare, isVideo and isPreside decide which drawables and
 * labels are used, and clearData unregisters everything and drops the singleton.
 */
package com.fenratia.srpaas.video.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.CameraEvent;
import com.fenratia.srpaas.video.event.ControlEvent;
import com.fenratia.srpaas.video.event.ShareEvent;
import com.fenratia.srpaas.video.model.ICameraModel;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.impl.CameraModelImpl;
import com.fenratia.srpaas.video.prestener.IMeetControlPrestener;
import com.fenratia.srpaas.video.prestener.impl.MeetControlPrestenerImpl;
import com.fenratia.srpaas.video.util.ParamUtil;
import com.fenratia.srpaas.video.util.RequestPermissionsUtil;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.util.TvToolsUtil;
import com.fenratia.srpaas.video.widget.dialog.ToastDialog;

import java.util.Observable;
import java.util.Observer;

//底部菜单栏的view
public class VideoControlScene extends View implements View.OnClickListener, Observer {

    /**
     * Singleton slot filled only by getInstance and reset to null by clearData; the constructors
     * never set it, so an instance built from XML is not tracked here.
     */
    static VideoControlScene instatnce;
    private final String TAG = VideoControlScene.class.getName();
    SRLog log = new SRLog(TAG, Configure.LOG_LEVE);

    /**
     * Message codes for mHandler. Each message carries a Boolean state in obj.
     */
    private static final int UPDATE_MUTE_ING = 1;
    private static final int UPDATE_SPEAK_ING = 2;
    private static final int UPDATE_VIDEO_ING = 3;

    /**
     * Natural heights of the head and foot bars, measured before layout; they stay 0 until
     * getheadHeight or getfootHeight succeeds.
     */
    private int headHeight;
    private int footHeight;

    private View headView;
    private LayoutInflater inflater;
    /**
     * Apart from mBtnTest, which lives in the header, these are bound from the footer in
     * findFootView and are null before the first updateHeadAndFootView.
     */
    private Button mBtnCamera, mBtnSpeaker, mBtnMute, mBtnVideo, mBtnShare, mBtnPar, mBtnMore, mBtnTest, mBtnEnd;
    private TextView tvLoading;
    private LinearLayout head;
    /**
     * Bound only on a TV box, so it is null on phones and changeToScence does nothing there.
     */
    private Button btn_change_scence;//切换模式
    /**
     * Set by updateLoacalVideo and passed to setImgVideoStatus on a video click: true leads to
     * openLocalCamera, false leads to colseLocalCamera.
     */
    private boolean isVideo = false; //本地视频是否打开
    private IMeetControlPrestener meetControlPrestener = null;
    private ICameraModel cameraModel = null;
    private boolean isPreside = false;//是否为主持人
    private boolean isShare = false;//是否为共享
    private boolean isAudioMeet = false;//是否是语音会议
    private boolean isLandScreen = false;

    private View footView;
    private LinearLayout foot;
    private Drawable drawable;
    /**
     * Fixed icon bounds used on small screens: 80x80 for most buttons, and rect2 (100x100) only
     * for the mute button in portrait.
     */
    Rect rect = new Rect(0, 0, 80, 80);
    Rect rect2 = new Rect(0, 0, 100, 100);
    /**
     * Remembers whether the More button should show its red-dot icon, so updateMoreIcon can
     * reapply it after the button is re-enabled or re-inflated.
     */
    private boolean isShowRedIcon = false;

    private Context mContext;

    /**
     * Handler created with the looper of the thread that constructs this view. update() forwards
     * observer notifications here so that button redraws happen on that looper. Each obj must be a
     * non-null Boolean, otherwise the cast or the unboxing throws.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_MUTE_ING://静音
                    log.E("底部菜单....updateImgMuteStatus....22.." + (Boolean) msg.obj);
                    updateImgMuteStatus((Boolean) msg.obj);
                    break;
                case UPDATE_SPEAK_ING://扬声器
                    updateImgSpeak((Boolean) msg.obj);
                    break;
                case UPDATE_VIDEO_ING://本地视频
                    updateLoacalVideo((Boolean) msg.obj);
                    break;
            }
        }
    };
    /**
     * Network-disconnect notice that lives in the header layout.
     */
    private TextView net_disconnect_notif_txt;

    /**
     * Every constructor funnels into init, so each instance inflates its own header and registers
     * itself as an observer.
     */
    public VideoControlScene(Context context) {
        super(context);
        init(context);
    }

    public VideoControlScene(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoControlScene(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Creates the shared instance lazily under the class lock. On later calls the context argument
     * is ignored until clearData resets the slot.
     */
    public static synchronized VideoControlScene getInstance(Context context) {
        if (instatnce == null) {
            instatnce = new VideoControlScene(context);
        }
        return instatnce;
    }

    /**
     * Inflates only the header, creates the presenter and fetches the camera model. The footer is
     * left for updateHeadAndFootView, which needs the orientation.
     */
    private void init(Context context) {
        log.E("VideoControlScene...............init()");
        mContext = context;
        inflater = LayoutInflater.from(context);
        // A TV box uses its own header layout; TvToolsUtil.isBox() drives the same phone/TV split
        // throughout the class.
        if (TvToolsUtil.isBox()) {
            headView = inflater.inflate(R.layout.tv_sr_meet_video_head_layout, null);
        } else {
            headView = inflater.inflate(R.layout.sr_meet_video_head_layout, null);
        }
        meetControlPrestener = new MeetControlPrestenerImpl();
        cameraModel = CameraModelImpl.getInstance();
        // From here on, update() can be invoked by ControlEvent notifications; clearData removes
        // this registration.
        ControlEvent.getInstance().addObserver(this);
        findHeadView();
    }

    /**
     * Binds header views and measures the header. A layout missing one of the ids ends the binding
     * at that point through the caught NullPointerException.
     */
    private void findHeadView() {
        try {
            head = (LinearLayout) headView.findViewById(R.id.head);

            net_disconnect_notif_txt = (TextView) headView.findViewById(R.id.net_disconnect_notif_txt);

            mBtnTest = (Button) headView.findViewById(R.id.btnTest);
            tvLoading = (TextView) headView.findViewById(R.id.tvLoading);
            // The test button is visible only when Configure.isTest is set, but it is wired to
            // onClick either way.
            if (Configure.isTest) {
                mBtnTest.setVisibility(VISIBLE);
            } else {
                mBtnTest.setVisibility(GONE);
            }
            mBtnTest.setOnClickListener(this);
            getheadHeight();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the freshly inflated footer, then rebuilds its look from current state: mic, speaker,
     * audio-or-video meeting with share state, local camera, and the More button. This is needed
     * because every orientation change inflates a brand-new footer.
     */
    private void findFootView() {
        try {
            foot = (LinearLayout) footView.findViewById(R.id.foot);
            mBtnCamera = (Button) footView.findViewById(R.id.btnCamera);
            mBtnSpeaker = (Button) footView.findViewById(R.id.btnSpeaker);
            mBtnMute = (Button) footView.findViewById(R.id.btnMute);
            mBtnVideo = (Button) footView.findViewById(R.id.btnVideo);
            mBtnShare = (Button) footView.findViewById(R.id.btnShare);
            mBtnPar = (Button) footView.findViewById(R.id.btnParticipant);
            mBtnMore = (Button) footView.findViewById(R.id.btnMore);
            mBtnEnd = (Button) footView.findViewById(R.id.btnEnd);

            // On a TV box only the scene-switch button is wired; phones instead get fixed
            // small-screen icon sizes from setDrable.
            if (TvToolsUtil.isBox()) {
                btn_change_scence = (Button) footView.findViewById(R.id.btn_change_scence);
                btn_change_scence.setOnClickListener(this);
            } else {
                setDrable();
            }

            mBtnCamera.setOnClickListener(this);
            mBtnSpeaker.setOnClickListener(this);
            mBtnMute.setOnClickListener(this);
            mBtnVideo.setOnClickListener(this);
            mBtnShare.setOnClickListener(this);
            mBtnPar.setOnClickListener(this);
            mBtnMore.setOnClickListener(this);
            mBtnEnd.setOnClickListener(this);
            getfootHeight();
            // Pulls the mic state straight from the presenter so that a re-inflated footer does
            // not fall back to the layout's default icon.
            if (meetControlPrestener != null) {
                log.E("底部菜单....updateImgMuteStatus....33.." + meetControlPrestener.getMicState());
                updateImgMuteStatus(meetControlPrestener.getMicState());
            }

            if (meetControlPrestener != null) {
                // The presenter reports the speaker state as an int, which StringUtil.IntToBoolean
                // converts for updateImgSpeak.
                updateImgSpeak(StringUtil.IntToBoolean(meetControlPrestener.getSpeakState()));
            }

            // Reuses the stored isAudioMeet and isShare, so the audio-meeting lock and the share
            // label survive re-inflation.
            updateView(isAudioMeet, isShare);

            // The camera state is only applied in video meetings; in an audio meeting updateView
            // has already disabled the video and camera buttons.
            if (!isAudioMeet) {
                if (cameraModel != null) {
                    log.E("VideoControlScene....初始化界面时更新视频.......CameraOn:" + cameraModel.getOpenOrCloseCamera());
                    updateLoacalVideo(cameraModel.getOpenOrCloseCamera());
                }
            }
            updateBtnMore();
        } catch (NullPointerException e) {
            StringUtil.Exceptionex(TAG, "***findFootView***NullPointerException***", e);
        }
    }

    /**
     * Shrinks footer icons on small screens. A screen counts as small when portrait height is at
     * most 800 or landscape height is at most 480. For example, 480x800 portrait is small,
     * 720x1280 portrait is not, and 800x480 landscape is small.
     */
    private void setDrable() {
        try {
            int screenW = ParamUtil.getScreenWidth(mContext);
            int screenH = ParamUtil.getScreenHeight(mContext);
            boolean isset = false;
            if (screenW < screenH) {
                if (screenH <= 800) {
                    isset = true;
                }
            } else {
                if (screenH <= 480) {
                    isset = true;
                }
            }
            if (isset) {
                Drawable switch_camera_selector = getResources().getDrawable(R.drawable.switch_camera_selector);
                Drawable open_camera_selector = getResources().getDrawable(R.drawable.open_camera_selector);
                Drawable port_mute_open_selector = getResources().getDrawable(R.drawable.port_mute_open_selector);
                Drawable land_mute_open_selector = getResources().getDrawable(R.drawable.land_mute_open_selector);
                Drawable open_speaker_selector = getResources().getDrawable(R.drawable.open_speaker_selector);
                Drawable foot_more_selector = getResources().getDrawable(R.drawable.foot_more_selector);
                Drawable open_share_selector = getResources().getDrawable(R.drawable.open_share_selector);
                Drawable exit_meet_selector = getResources().getDrawable(R.drawable.exit_meet_selector);
                Drawable open_participant_selector = getResources().getDrawable(R.drawable.open_participant_selector);

                switch_camera_selector.setBounds(rect);
                open_camera_selector.setBounds(rect);
                open_speaker_selector.setBounds(rect);
                foot_more_selector.setBounds(rect);
                open_share_selector.setBounds(rect);
                exit_meet_selector.setBounds(rect);
                open_participant_selector.setBounds(rect);
                // Orientation here comes from the screen width and height, not from isLandScreen;
                // portrait uses the larger 100x100 mute icon.
                if (screenW < screenH) {
                    log.E("竖屏");
                    port_mute_open_selector.setBounds(rect2);
                    mBtnMute.setCompoundDrawables(null, port_mute_open_selector, null, null);
                } else {
                    land_mute_open_selector.setBounds(rect);
                    mBtnMute.setCompoundDrawables(null, land_mute_open_selector, null, null);
                }

                mBtnCamera.setCompoundDrawables(null, switch_camera_selector, null, null);
                mBtnSpeaker.setCompoundDrawables(null, open_speaker_selector, null, null);
                mBtnVideo.setCompoundDrawables(null, open_camera_selector, null, null);
                mBtnShare.setCompoundDrawables(null, open_share_selector, null, null);
                mBtnPar.setCompoundDrawables(null, open_participant_selector, null, null);
                mBtnMore.setCompoundDrawables(null, foot_more_selector, null, null);
                mBtnEnd.setCompoundDrawables(null, exit_meet_selector, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers add this header view to their own layout; it exists from construction.
     */
    public View getHeadView() {
        return headView;
    }

    /**
     * Hides the disconnect notice, and does nothing if the header lacked that view.
     */
    public void disvisableNetNotiy() {
        if (null != net_disconnect_notif_txt) {
            net_disconnect_notif_txt.setVisibility(GONE);
        }
    }

    /**
     * Returns whatever footer updateHeadAndFootView last inflated, or null before the first call;
     * after each orientation change callers must fetch it again.
     */
    public View getFootView() {
        return footView;
    }

    //添加底部菜单栏的焦点问题
    private boolean isShowFootView = true;

    /**
     * Marks the footer as shown and, on a TV box, moves D-pad focus to the mute button when the
     * footer exists.
     */
    public void setFocus() {
        isShowFootView = true;
        if (TvToolsUtil.isBox()) {
            if (mBtnMute != null) {
                mBtnMute.setFocusable(true);
                mBtnMute.requestFocus();
            }
        }
    }

    /**
     * On a TV box, clearing this flag makes onClick ignore every button press while the footer is
     * hidden.
     */
    public void setHideFocus() {
        isShowFootView = false;
    }

    public boolean isGetShowFootView() {
        return isShowFootView;
    }

    /**
     * Reports whether the focused view inside the footer is the mute button. It returns false when
     * there is no footer or nothing in it has focus.
     */
    public boolean isMuteBtnFocus() {
        boolean isMuteBtn = false;
        if (footView != null) {
            if (footView.findFocus() != null) {
                int focusId = footView.findFocus().getId();
                if (focusId == R.id.btnMute) {
                    isMuteBtn = true;
                }
            }
        }
        return isMuteBtn;
    }

    /**
     * Large and share modes share one label and icon, gallery mode has another, and any other
     * scene value leaves the button unchanged.
     */
    public void changeToScence(int scence) {
        log.E("changeToScence: ..." + TvToolsUtil.isBox()+" : "+btn_change_scence);
        if (btn_change_scence != null) {
            if (scence == Configure.SenceView.LARGE_MODE_VIEW || scence == Configure.SenceView.SHARE_MODE_VIEW) {
                btn_change_scence.setText(getResources().getString(R.string.sr_large_scence));
                setChangeImageView(btn_change_scence, R.drawable.tv_change_large_selector);
            } else if (scence == Configure.SenceView.GALLERY_MODE_VIEW) {
                btn_change_scence.setText(getResources().getString(R.string.sr_gallery_scence));
                setChangeImageView(btn_change_scence, R.drawable.tv_change_gallery_selector);
            }
        }
    }

    public int getFootHeight() {
        return footHeight;
    }

    public int getHeadHeight() {
        return headHeight;
    }

    /**
     * Dispatches on the clicked view id. Only on a TV box does a hidden footer block clicks;
     * phones handle them regardless of isShowFootView.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();

        if (!isShowFootView) {
            if (TvToolsUtil.isBox()) {
                return;
            }
        }

        if (i == R.id.btnSpeaker) {//扬声器
            if (meetControlPrestener != null) {
                // Toggles the speaker first and then reads the new state, so the toast reflects
                // the result: state 1 shows the open-speaker text, anything else the close text.
                meetControlPrestener.localSpeak();
                showTextPrompt("speaker", meetControlPrestener.getSpeakState());
            }

        } else if (i == R.id.btnEnd) {//结束会议
            ControlEvent.getInstance().endOrLeaveMeeting();

        } else if (i == R.id.btnCamera) {//切换摄像头
            // mContext must be an Activity for this cast. The camera switch is requested only
            // after the permission callback reports true.
            RequestPermissionsUtil.getInstance().initCameraPermission((Activity) mContext, 104, new RequestPermissionsUtil.CameraPermissionsListener() {
                @Override
                public void onOpenOrCloseCamera(boolean isPermission) {
                    if (isPermission) {
                        ControlEvent.getInstance().changeCameraEvent();
                    }
                }
            });

        } else if (i == R.id.btnMute) {//静音
            if (meetControlPrestener != null) {
                // The presenter returns a prompt code: -1 shows no toast, and 0 to 3 map to the
                // mic-on, muted, apply-sent and apply-cancelled texts in showTextPrompt.
                int typeTips = meetControlPrestener.localMicAudio((Activity) mContext, 0);
                if (typeTips != -1) {
                    showTextPrompt("mute", typeTips);
                }
            }

        } else if (i == R.id.btnVideo) { //打开或关闭本地视频
            RequestPermissionsUtil.getInstance().initCameraPermission((Activity) mContext, 104, new RequestPermissionsUtil.CameraPermissionsListener() {
                @Override
                public void onOpenOrCloseCamera(boolean isPermission) {
                    log.E("RequestPermissionsUtil.......onOpenOrCloseCamera..isPermission:" + isPermission);
                    if (isPermission) {
                        // Passes the last rendered video state; see isVideo for which value opens
                        // and which closes the camera.
                        setImgVideoStatus(isVideo);
                    }
                }
            });

        } else if (i == R.id.btnParticipant) {//参与者列表
            ControlEvent.getInstance().participantLiat();

        } else if (i == R.id.btnShare) {//文档 共享
            // isShare changes only in updateShareIcons, which on a TV box never touches it, so
            // there this branch always starts sharing.
            if (!isShare) {
                log.E("VideoControlScene...点击共享");
                ShareEvent.getInstance().SharePicture();
            } else {
                log.E("VideoControlScene...点击停止共享");
                ShareEvent.getInstance().stopShare();
            }
        } else if (i == R.id.btnMore) {//更多
            ControlEvent.getInstance().openMoreSetup();

        } else if (i == R.id.btnTest) {//测试
            log.E("测试按钮");
            ControlEvent.getInstance().setTestPop();
        } else if (i == R.id.btn_change_scence) {
            log.E("切换模式....");
            //切换显示模式
            ControlEvent.getInstance().changeScence();
        }
    }

    //获取底部的高度
    private void getfootHeight() {
        // UNSPECIFIED specs let the detached footer report its natural size before it is attached
        // to any parent.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (foot != null) {
            foot.measure(w, h);
            footHeight = foot.getMeasuredHeight();
            int width = foot.getMeasuredWidth();
            log.E("VideoControlScene....getfootHeight...height:" + footHeight + "  width:" + width);
        }
    }

    //获取头部的高度
    private void getheadHeight() {
        // Same unconstrained measurement for the header, whose height callers read through
        // getHeadHeight.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (head != null) {
            head.measure(w, h);
            headHeight = head.getMeasuredHeight();
            int width = head.getMeasuredWidth();
            log.E("VideoControlScene....getheadHeight...height:" + headHeight + "  width:" + width);
        }
    }

    /**
     * meetStatus 0 shows the loading text and a leave button, 1 shows the subject and, for the
     * presider, an end label instead of leave, and any other value only updates isPreside.
     * Portrait phones show the exit icon with no text. If the footer is not inflated yet, mBtnEnd
     * is null and the caught NullPointerException stops the method.
     */
    public void showConfId(int meetStatus, String subject, MemberInfo myInfo) {
        try {
            if (myInfo != null) {
                isPreside = myInfo.isPreside();
            } else {
                isPreside = false;
            }

            if (meetStatus == 0) {//正在加载..
                tvLoading.setText(getResources().getString(R.string.sr_loadingMeet));
                log.E("VideoControlScene.....会议正在加载中...isLandScreen:" + isLandScreen);
                if (TvToolsUtil.isBox()) {
                    setChangeImageView(mBtnEnd, R.drawable.tv_exit_meet_land_selector);
                    mBtnEnd.setText(getResources().getString(R.string.sr_tv_leave));
                } else {
                    if (isLandScreen) {
                        setChangeImageView(mBtnEnd, R.drawable.exit_meet_land_selector);
                        mBtnEnd.setText(getResources().getString(R.string.sr_tv_leave));
                    } else {
                        setChangeImageView(mBtnEnd, R.drawable.exit_meet_selector);
                        mBtnEnd.setText("");
                    }
                }

            } else if (meetStatus == 1) {//会议成功
                tvLoading.setText(subject);
                log.E("VideoControlScene.....会议成功...isLandScreen:" + isLandScreen + " subject:" + subject);
                if (TvToolsUtil.isBox()) {
                    setChangeImageView(mBtnEnd, R.drawable.tv_exit_meet_land_selector);
                    if (isPreside) {
                        mBtnEnd.setText(getResources().getString(R.string.sr_end));
                    } else {
                        mBtnEnd.setText(getResources().getString(R.string.sr_tv_leave));
                    }
                } else {
                    if (isLandScreen) {
                        setChangeImageView(mBtnEnd, R.drawable.exit_meet_land_selector);
                        if (isPreside) {
                            mBtnEnd.setText(getResources().getString(R.string.sr_end));
                        } else {
                            mBtnEnd.setText(getResources().getString(R.string.sr_tv_leave));
                        }
                    } else {
                        setChangeImageView(mBtnEnd, R.drawable.exit_meet_selector);
                        mBtnEnd.setText("");
                    }
                }

                // isPreside may have changed above, and it decides whether More is enabled, so the
                // button is refreshed here.
                updateBtnMore();
                if (myInfo != null) {
                    log.E("底部菜单....updateImgMuteStatus....44.." + myInfo.isIsmuted());
                    // On success the mute button is drawn from the member info's muted flag rather
                    // than from the presenter.
                    updateImgMuteStatus(myInfo.isIsmuted());
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    //更新静音按钮的状态
    public void updateImgMuteStatus(boolean isMic) {
        log.E("VideoControlScene...updateImgMuteStatus...isMic:" + isMic + " :" + meetControlPrestener.isForceMute() + " :" + isPreside + " :" + meetControlPrestener.isHandUp());
        if (TvToolsUtil.isBox()) {
            if (isMic) {
                if (meetControlPrestener.isForceMute() && !isPreside) {
                    if (meetControlPrestener.isHandUp()) {
                        mBtnMute.setText(getResources().getString(R.string.sr_cancel_apply_speak));
                        setChangeImageView(mBtnMute, R.drawable.tv_cancel_apply_hand_selector);
                    } else {
                        mBtnMute.setText(getResources().getString(R.string.sr_apply_speak));
                        setChangeImageView(mBtnMute, R.drawable.tv_apply_hand_selector);
                    }
                } else {
                    setChangeImageView(mBtnMute, R.drawable.tv_on_mute_selector);
                    mBtnMute.setText(getResources().getString(R.string.sr_mic_state));
                }
            } else {
                setChangeImageView(mBtnMute, R.drawable.tv_un_mute_selector);
                mBtnMute.setText(getResources().getString(R.string.sr_mic_state));
            }
        } else {
            if (isMic) {
                if (isLandScreen) {//横屏
                    if (meetControlPrestener.isForceMute() && !isPreside) {
                        if (meetControlPrestener.isHandUp()) {
                            mBtnMute.setText(getResources().getString(R.string.sr_cancel_apply_speak));
                            setChangeImageView(mBtnMute, R.drawable.cancel_apply_small_hand_selector);
                        } else {
                            mBtnMute.setText(getResources().getString(R.string.sr_apply_speak));
                            setChangeImageView(mBtnMute, R.drawable.apply_small_hand_selector);
                        }
                    } else {
                        setChangeImageView(mBtnMute, R.drawable.land_mute_close_selector);
                        mBtnMute.setText(getResources().getString(R.string.sr_mic_state));

                    }

                } else {//竖屏
                    if (meetControlPrestener.isForceMute() && !isPreside) {
                        if (meetControlPrestener.isHandUp()) {
                            mBtnMute.setText(getResources().getString(R.string.sr_cancel_apply_speak));
                            setChangeImageView(mBtnMute, R.drawable.cancel_apply_hand_selector);
                        } else {
                            mBtnMute.setText(getResources().getString(R.string.sr_apply_speak));
                            setChangeImageView(mBtnMute, R.drawable.apply_hand_selector);
                        }
                    } else {
                        setChangeImageView(mBtnMute, R.drawable.port_mute_close_selector);
                        mBtnMute.setText(getResources().getString(R.string.sr_mic_state));

                    }
                }
            } else {
                if (isLandScreen) {
                    setChangeImageView(mBtnMute, R.drawable.land_mute_open_selector);
                } else {
                    setChangeImageView(mBtnMute, R.drawable.port_mute_open_selector);
                }
                mBtnMute.setText(getResources().getString(R.string.sr_mic_state));
            }
        }
    }

    /**
     * Picks the open or closed speaker icon; it is reached from findFootView and from the handler.
     */
    private void updateImgSpeak(boolean isSpeak) {//更新扬声器
        log.E("VideoControlScene...更新扬声器状态....isSpeak:" + isSpeak);
        if (isSpeak) {//扬声器打开
            setChangeImageView(mBtnSpeaker, R.drawable.open_speaker_selector);
        } else {//扬声器关闭
            setChangeImageView(mBtnSpeaker, R.drawable.close_speaker_selector);
        }
    }

    //手动点击后更新界面
    public void setImgVideoStatus(boolean isClick) {
        log.E("VideoControlScene...RequestPermissionsUtil..手动点击更新....isClick:" + isClick);
        try {
            if (!isClick) {// 关闭视频发送
                log.E("openOrCloseLocalCamera..RequestPermissionsUtil..5000");
                cameraModel.setCacheCameraState(true);
                CameraEvent.getInstance().colseLocalCamera(true);
            } else {// 打开视频发送
                cameraModel.setCacheCameraState(false);
                log.E("openOrCloseLocalCamera..RequestPermissionsUtil..55555");
                CameraEvent.getInstance().openLocalCamera(true);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early before the footer exists, since the handler can deliver a video update
     * earlier. An open camera disables the switch-camera button and records isVideo as true for
     * the next click.
     */
    private void updateLoacalVideo(boolean isopen) {//更新本地视频
        if (mBtnVideo == null || mBtnCamera == null) {
            return;
        }
        log.E("openOrCloseLocalCamera...VideoControlScene..更新本地视频...界面 isopen:" + isopen);
        if (TvToolsUtil.isBox()) {
            if (isopen) {//打开视频的状态
                setChangeImageView(mBtnVideo, R.drawable.tv_close_camera_selector);
            } else {
                setChangeImageView(mBtnVideo, R.drawable.tv_open_camera_selector);
            }
        } else {
            if (isopen) {//打开视频的状态
                setChangeImageView(mBtnVideo, R.drawable.close_camera_selector);
            } else {
                setChangeImageView(mBtnVideo, R.drawable.open_camera_selector);
            }
        }

        if (isopen) {//打开视频的状态
            mBtnVideo.setText(getResources().getString(R.string.sr_openVideo));
            setChangeImageView(mBtnCamera, R.drawable.start_camera_disabled);
            mBtnCamera.setEnabled(false);
            isVideo = true;
        } else {//关闭视频的状态
            mBtnVideo.setText(getResources().getString(R.string.sr_closeVideo));
            setChangeImageView(mBtnCamera, R.drawable.switch_camera_selector);
            mBtnCamera.setEnabled(true);
            isVideo = false;
        }
    }

    /**
     * Notifications may come from any thread, so each one is re-posted to mHandler instead of
     * touching views here. A hand-up change re-renders the mute button with the current mic state,
     * because the hand flag changes how that button looks. Other command types and other
     * observables are ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        try {
            if (observable instanceof ControlEvent) {
                ControlEvent.NotifyCmd cmd = (ControlEvent.NotifyCmd) data;
                switch (cmd.type) {
                    case LOACL_MUTE_CALLBACK://本地静音
                        mHandler.sendMessage(mHandler.obtainMessage(UPDATE_MUTE_ING, cmd.data));
                        break;
                    case LOACL_SPEAK_CALLBACK://本地扬声器
                        mHandler.sendMessage(mHandler.obtainMessage(UPDATE_SPEAK_ING, cmd.data));
                        break;
                    case LOCAL_VIDEO://本地视频
                        mHandler.sendMessage(mHandler.obtainMessage(UPDATE_VIDEO_ING, cmd.data));
                        break;
                    case LOCAL_HAND_UP://本地举手
                        // getMicState() supplies the Boolean obj that the UPDATE_MUTE_ING handler
                        // branch casts.
                        mHandler.sendMessage(mHandler.obtainMessage(UPDATE_MUTE_ING, meetControlPrestener.getMicState()));
                        break;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the flag before redrawing, so later updateBtnMore calls keep showing or hiding the
     * red dot.
     */
    public void updateBtnMoreIcon(boolean isShow) {
        isShowRedIcon = isShow;
        updateMoreIcon();
    }

    /**
     * The red dot is applied only when More is enabled and not on a TV box. Before the footer
     * exists, mBtnMore is null and the exception is swallowed.
     */
    private void updateMoreIcon() {
        try {
            if (mBtnMore.isEnabled()) {
                if (!TvToolsUtil.isBox()) {
                    if (isShowRedIcon) {
                        log.E("VideoControlScene.....出现小红点....");
                        setChangeImageView(mBtnMore, R.drawable.foot_im_more_selector);
                    } else {
                        log.E("VideoControlScene.....隐藏小红点....");
                        setChangeImageView(mBtnMore, R.drawable.foot_more_selector);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On phones this swaps the icon and label and records isShare, which onClick uses to choose
     * between starting and stopping a share. On a TV box the method changes nothing.
     */
    public void updateShareIcons(boolean isUpdate) {
        log.E("VideoControlScene...共享的状态.....isUpdate:" + isUpdate);
        try {
            if (!TvToolsUtil.isBox()) {
                if (isUpdate) {//正在共享的状态
                    setChangeImageView(mBtnShare, R.drawable.close_share_selector);
                    mBtnShare.setText(getResources().getString(R.string.sr_stop_share));
                    isShare = true;
                } else {
                    setChangeImageView(mBtnShare, R.drawable.open_share_selector);
                    mBtnShare.setText(getResources().getString(R.string.sr_share));
                    isShare = false;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The observer is removed first so that no new notification reaches the handler while it is
     * torn down. Pending messages are dropped, and the singleton slot is cleared so that the next
     * getInstance builds a fresh view. The presenter and handler are null afterwards.
     */
    public void clearData() {
        ControlEvent.getInstance().deleteObserver(this);
        if (meetControlPrestener != null) {
            meetControlPrestener.clearData();
        }
        meetControlPrestener = null;
        if (cameraModel != null) {
            cameraModel.clear();
        }
        cameraModel = null;

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        mContext = null;
        instatnce = null;
    }

    /**
     * Stores isAudioMeet for later footer re-inflation. An audio meeting greys out and disables
     * the video and camera buttons; a video meeting re-enables both and leaves the video icon to
     * updateLoacalVideo.
     */
    public void updateView(boolean isAudioMeet, boolean isShare) {//isAudioMeet:true 语音会议
        try {
            this.isAudioMeet = isAudioMeet;
            if (isAudioMeet) {//是语音会议,设置foot的界面
                log.E("VideoControlScene....updateView...音频会议,设置foot界面");
                setChangeImageView(mBtnVideo, R.drawable.start_video_open_unfocus);
                setChangeImageView(mBtnCamera, R.drawable.start_camera_disabled);

                mBtnVideo.setEnabled(false);
                mBtnCamera.setEnabled(false);
            } else {
                setChangeImageView(mBtnCamera, R.drawable.switch_camera_selector);
                mBtnVideo.setEnabled(true);
                mBtnCamera.setEnabled(true);
                log.E("VideoControlScene....updateView...视频会议,设置foot界面....相机打开的");
            }
            updateShareIcons(isShare);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the drawable and always sets its bounds, because setCompoundDrawables draws nothing
     * without them. It uses the same small-screen test as setDrable. For example, on a 480x800
     * portrait screen the mute icon gets 100x100 and others 80x80, while on 1080x1920 it keeps its
     * minimum intrinsic size. The drawable field is overwritten on every call.
     */
    private void setChangeImageView(Button btn, int imgId) {
        if (btn == null) {
            return;
        }
        drawable = getResources().getDrawable(imgId);
        int screenW = ParamUtil.getScreenWidth(mContext);
        int screenH = ParamUtil.getScreenHeight(mContext);
        boolean isset = false;
        if (screenW < screenH) {
            if (screenH <= 800) {
                isset = true;
            }
        } else {
            if (screenH <= 480) {
                isset = true;
            }
        }
        if (isset) {
            if (screenW < screenH && btn == mBtnMute) {
                drawable.setBounds(rect2);
            } else {
                drawable.setBounds(rect);
            }
        } else {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        btn.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Builds the toast text from the type and state; unknown types or mute states leave an empty
     * message. The toast is placed footHeight above its reference point, and on Flyme a third of
     * the smart bar is added, so footHeight 150 with a 144 smart bar gives y = 198.
     */
    private void showTextPrompt(String setType, int state) {
        String msg = ""; //提示语
        switch (setType) {
            case "speaker":
                if (state == 1) {
                    msg = getResources().getString(R.string.sr_open_speaker);
                } else {
                    msg = getResources().getString(R.string.sr_close_speaker);
                }
                break;
            case "mute":
                if (state == 0) {//打开麦克风
                    msg = getResources().getString(R.string.sr_open_mic);
                } else if (state == 1) {//静音
                    msg = getResources().getString(R.string.sr_close_mic);
                } else if (state == 2) {//申请发言成功
                    msg = getResources().getString(R.string.sr_already_apply_speak);
                } else if (state == 3) {//cancel申请
                    msg = getResources().getString(R.string.sr_already_cancel_apply);
                }
                log.E("showTextPrompt.......state:" + state + " msg:" + msg);
                break;
            default:
                break;

        }
        int x = 0;
        int y = 0;
        if (CommonUtils.isFlyme()) {
            y = footHeight+ CommonUtils.getSmartBarHeight(mContext)/3;
        }else {
            y = footHeight;
        }
        ToastDialog.showToPosition(mContext, msg, x, y);
    }

    /**
     * 横竖屏切换时更新布局
     */
    public void updateHeadAndFootView(boolean isLand) {
        log.E("VideoControlScene.....updateHeadAndFootView...横竖屏切换时更新布局:" + isLand + " isAudioMeet:" + isAudioMeet);
        try {
            if (inflater == null) {
                // Re-creates the inflater if it is missing, using mContext, which must still be
                // set.
                inflater = LayoutInflater.from(mContext);
            }
            isLandScreen = isLand;
            if(TvToolsUtil.isBox()){
                footView = inflater.inflate(R.layout.sr_tv_foot_layout, null);//tv切换模式
            }else {
                if (isLand) {
                    footView = inflater.inflate(R.layout.sr_foot_landscape, null);//横屏
                } else {
                    footView = inflater.inflate(R.layout.sr_foot_layout, null);//竖屏
                }
            }
            findFootView();
        } catch (Resources.NotFoundException e) {
            StringUtil.Exceptionex(TAG, "***updateHeadAndFootView***NotFoundException***",e);
        }
    }

    /**
     * The presider always gets an enabled More button. Other members get it only when
     * Configure.isStreamInfo or Configure.isChat is set, and otherwise see a disabled icon. When
     * enabled, updateMoreIcon reapplies the red-dot state.
     */
    private void updateBtnMore() {
        try {
            log.I("VideoControlScene.....更新更多按钮的状态...isPreside:" + isPreside + " isStreamInfo:" + Configure.isStreamInfo);
            if (isPreside) {
                mBtnMore.setEnabled(true);
                updateMoreIcon();
            } else {
                if (!Configure.isStreamInfo && !Configure.isChat) {
                    mBtnMore.setEnabled(false);
                    if (TvToolsUtil.isBox()) {
                        setChangeImageView(mBtnMore, R.drawable.tv_foot_more_selector);
                    } else {
                        setChangeImageView(mBtnMore, R.drawable.start_more_disabled);
                    }
                } else {
                    mBtnMore.setEnabled(true);
                    updateMoreIcon();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
