/*
 * Arranges the pages of a conference video screen and picks which remote streams each page needs.
 * The pages are a drive page, a large speaker page, a watch-share page, an own-share page and
 * gallery pages, all held in a paged ScrollLayout. Join, leave, camera, lock, voice and
 * page-change events arrive through interface calls and SceneModeEvent notifications. They update
 * the mode and slot term ids kept in the shared scene model, and selectModeRemoteVideo turns those
 * ids into open and close requests that go out through requestSelectVideo. Decoded frames come
 * back through onRenderCallBack and are routed by mode and term id to the matching renderer of the
 * view manager. Most widget changes are queued on mHandler as messages or posted runnables.
 * clearData must be the last call, since it detaches the observer, clears every model and drops
 * queued work.
 */
package com.fenratia.srpaas.video.prestener.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.contant.SRState;
import com.fenratia.srpaas.video.event.CameraEvent;
import com.fenratia.srpaas.video.event.ControlEvent;
import com.fenratia.srpaas.video.event.SceneModeEvent;
import com.fenratia.srpaas.video.event.ShareEvent;
import com.fenratia.srpaas.video.h264.GLFrameH264Render;
import com.fenratia.srpaas.video.h264.GLH264FrameSurface;
import com.fenratia.srpaas.video.model.ICameraModel;
import com.fenratia.srpaas.video.model.ILocalControlModel;
import com.fenratia.srpaas.video.model.IMeetVideoModel;
import com.fenratia.srpaas.video.model.ISharePicModel;
import com.fenratia.srpaas.video.model.IVideoSenceModel;
import com.fenratia.srpaas.video.model.entry.ImageItem;
import com.fenratia.srpaas.video.model.entry.LCameraEntry;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.entry.RenderEntry;
import com.fenratia.srpaas.video.model.entry.SelectVideo;
import com.fenratia.srpaas.video.model.impl.CameraModelImpl;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.fenratia.srpaas.video.model.impl.LocalControlModelImpl;
import com.fenratia.srpaas.video.model.impl.MeetVideoModelImpl;
import com.fenratia.srpaas.video.model.impl.SharePicModelImpl;
import com.fenratia.srpaas.video.model.impl.VideoSenceModelImpl;
import com.fenratia.srpaas.video.prestener.IVideoSceneMgrPrestener;
import com.fenratia.srpaas.video.util.ParamUtil;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.util.TvToolsUtil;
import com.fenratia.srpaas.video.view.IVideoView;
import com.fenratia.srpaas.video.widget.view.IVideoSceneMgr;
import com.fenratia.srpaas.video.widget.view.ScrollLayout;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import org.fenratia.srpaas.entry.TermInfo;
import org.fenratia.srpaas.sdk.SRPaas;
import org.fenratia.srpass.render.GLFrameRenderer;
import org.fenratia.srpass.render.GLFrameSurface;

/**
 * Implements Observer so that SceneModeEvent can push page changes, lock requests, rotation and
 * share-page notifications into update. It also implements the presenter interface that the video
 * activity calls for joins, leaves, camera changes and frames.
 */
public class VideoSceneMgrPrestenerImpl  implements IVideoSceneMgrPrestener,Observer {
	/**
	 * These constants are the what codes for mHandler, and each value selects one branch of
	 * handleMessage. A new code must differ from every existing one in both groups, or two
	 * branches would collide.
	 */
	private static final int DIRVETE_SENCE = 106;
	private static final int ISSHOW_OR_HIDE_SAMLLVIDEO = 101;
	private static final int OTHER_MODE_SENCE_NODE = 107;
	private static final int RENDER_NOIMAGE_LARGE = 102;
	private static final int RENDER_NOIMAGE_SHARE = 103;
	private static final int SET_LARGE_SMALL_MEMBER = 100;
	private static final int UPDATE_CALLERY_RENDER_LIST = 104;
	private static final int UPDATE_GALLERY_MYRENDER_LIST = 105;
	private static final int UPDATE_LOCAL_CAMERA_STATE = 108;
	private static final int UPDATE_REMOTE_IMG_VIEW_GONE = 113;
	private static final int UPDATE_REMOTE_IMG_VIEW_VISIBLE = 111;
	private static final int UPDATE_REMOTE_MIC = 109;
	private static final int UPDATE_SURFACE_VIEW_GONE = 110;
	private static final int UPDATE_SURFACE_VIEW_VISIBLE = 112;
	/**
	 * These are instance constants in a separate range starting at 10001. obtainMessage needs them
	 * only to be distinct from the 1xx codes above, not to be static.
	 */
	private final int PAUSE_RESUME_WATCHSHARE_VIEW = 10001;
	private final int PAUSE_RESUME_WATCHSHARE_VIEW_STATUE = 10002;
	private final int SET_UPDATE_GALLERY_MODE_SENCE = 10003;
	private final int UPDATE_LARAGE_VIDEO_MSG = 10004;
	private final int SET_VOICE_MSG = 10005;
	private final int LOCK_VIDOE_SENCE_MSG = 10006;
	/**
	 * Holds the mic state that dirveteSence captures on entering drive mode. otherModeSenceMode
	 * compares it with the live mic state on leaving to decide whether to call
	 * localMicAudio(false, ...).
	 */
	boolean beforeChangeSenceMicState = false;
	boolean beforeChangeSenceCameraState = false;
	/**
	 * The video type value placed in a TermInfo to close a camera stream. isSelectVideo also
	 * compares stored entries against it to spot streams that are being closed after a delay.
	 */
	int closeType = SRPaas.VideoType.SR_CFG_VIDEO_CLOSE.getValue();
	/**
	 * The delay marker value. isCheckVideoOpen and isCheckSelectVideoOpen match an entry carrying
	 * this delay type whatever its video type. isSelectVideo treats a close-type entry that
	 * carries it as not selected.
	 */
	int delayFlag_1 = 1;
	/**
	 * renderShare resets this to true for each share frame and clears it when the sharer reports
	 * the projection-pause state, so a paused share draws no frame.
	 */
	boolean isRender = true;
	private String TAG = VideoSceneMgrPrestenerImpl.class.getName();
	private SRLog log = new SRLog(TAG, Configure.LOG_LEVE);
	/**
	 * Set from IS_MOVE_SENCE notifications in update. onConfigurationChanged resizes the scroll
	 * layout only while this is true.
	 */
	private boolean isScroll = false;
	/**
	 * Set by ROTATION_CHANGE_SCREEN: true while a rotation runs and false once it ends.
	 * stopOrStartRender reads it to pause or resume drawing.
	 */
	private boolean isStartOrStopRender = false;//旋转起作用
	/**
	 * Scratch results of isCheckVideoOpen and isCheckSelectVideoOpen. Each lookup resets its field
	 * to null before searching, and clearData nulls both.
	 */
	private SelectVideo openSelectVideo = null;
	private SelectVideo openVideo = null;
	long timeOnKey = 0L;
	private IVideoSceneMgr mControlView;// 视图界面
	private IMeetVideoModel meetVideoModel;
	private IVideoSenceModel videoSenceModel;
    private ICameraModel cameraModel;
	private ILocalControlModel localControlModel;
	private ISharePicModel sharePicModel;
	/**
	 * setVertical caches the view manager's watch-share renderer here, so that clearData can call
	 * freeRender on it and drop the reference.
	 */
	private GLFrameRenderer watchShareRenderer;//主讲人观看共享屏
	private IVideoView videoView;
	private ScrollLayout mScrollLayout;
	/**
	 * onConfigurationChanged overwrites sw and sh with each new size. changeScreen and
	 * initVideoSence pick which of the two to pass as width, so the stored order does not matter.
	 */
	private int sw;// 屏幕宽度
	private int sh;// 屏幕高度
	private Context context;
	/**
	 * Created in init with the no-argument Handler constructor, which binds it to the Looper of
	 * the thread that builds this presenter. Every queued view update runs on that thread.
	 */
	private Handler mHandler;



    /**
     * The constructor calls this after it stores the views. It binds the model singletons,
     * registers with SceneModeEvent and builds mHandler, whose branches read mControlView and the
     * models.
     */
    void init(Context context) {
        this.context = context;
        videoSenceModel = VideoSenceModelImpl.getInstance();
        meetVideoModel = MeetVideoModelImpl.getInstance();
        localControlModel = LocalControlModelImpl.getInstance();
        sharePicModel = SharePicModelImpl.getInstance();
        cameraModel = CameraModelImpl.getInstance();

        // This registration is paired with deleteObserver in clearData. Until that call the
        // Observable keeps a reference to this presenter and keeps delivering notifications to
        // update.
        SceneModeEvent.getInstance().addObserver(this);
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A NullPointerException thrown by any branch is caught and printed. That message
                // is dropped and the handler's thread keeps running.
                try {
                    switch (msg.what) {
                        case RENDER_NOIMAGE_SHARE:
                            // msg.obj is the Boolean passed to renderNoImageShare. true shows the
                            // watch-share small renderer and false shows its no-image placeholder.
                            if ((boolean) msg.obj) {
                                mControlView.WatchShareSmallRender();
                            } else {
                                mControlView.WatchShareSmallNoImage();
                            }
                            break;

                        case RENDER_NOIMAGE_LARGE:
                            // obj is the Boolean from renderNoImageLarge: true when a frame
                            // arrived, false when a camera closed or rotation ended with the
                            // camera off. The current screen-share flag is passed straight to the
                            // view in both cases.
                            if ((boolean) msg.obj) {
                                if (sharePicModel.isScreenShare()) {
                                    mControlView.setLargeRemoteRender(true);
                                } else {
                                    mControlView.setLargeRemoteRender(false);
                                }
                            } else {
                                if (sharePicModel.isScreenShare()) {
                                    mControlView.setLargeRemoteNoImg(true);
                                } else {
                                    mControlView.setLargeRemoteNoImg(false);
                                }
                            }
                            break;
                        case UPDATE_CALLERY_RENDER_LIST:
                            updateGalleryRenderListToHandler();
                            break;
                        case UPDATE_GALLERY_MYRENDER_LIST:
                            updateGalleryMRenderListToHandler();
                            break;
                        case UPDATE_LOCAL_CAMERA_STATE:
                            // obj is the flag given to isOpenOrCloseLocalCamera. true selects the
                            // local no-image view and false the local render, so the camera
                            // model's flag reads true when the local camera is closed.
                            boolean close = (boolean) msg.obj;
                            mControlView.updateGalleryView();
                            // While a screen share is active, the local picture is handled through
                            // the small-video toggle instead of the large local render or no-image
                            // view.
                            if (sharePicModel.isScreenShare()) {
                                mControlView.isShowOrHideSmallVideo(true, close);
                            } else {
                                if (close) {
                                    mControlView.localNoImage();
                                } else {
                                    mControlView.localRender();
                                }
                            }

                            break;
                        case UPDATE_REMOTE_MIC:
                            // Mic changes of remote members reach the slot views only through this
                            // branch, which remoteMic queues.
                            MemberInfo memberInfo = (MemberInfo) msg.obj;
                            remoteMicLarageSmallRender(memberInfo);
                            break;
                        case ISSHOW_OR_HIDE_SAMLLVIDEO:
                            boolean isLarge = (boolean) msg.obj;
                            // The second argument is the camera model's flag, the same flag that
                            // selects localNoImage above when it is true.
                            boolean isSmallVideo = cameraModel.getOpenOrCloseCamera();
                            mControlView.isShowOrHideSmallVideo(isLarge, isSmallVideo);
                            break;
                        case SET_LARGE_SMALL_MEMBER:
                            setLarageSmallMemberToHandler();
                            break;
                        case DIRVETE_SENCE:
                            dirveteSence();
                            break;
                        case OTHER_MODE_SENCE_NODE:
                            otherModeSenceMode();
                            break;
                        case UPDATE_SURFACE_VIEW_GONE:
                            // obj may be either surface class, depending on the H264 setting in
                            // renderGalleryNoImage. The instanceof test picks the cast. INVISIBLE
                            // keeps the surface's layout space, unlike GONE.
                            if (msg.obj != null) {
                                if (msg.obj instanceof GLH264FrameSurface) {
                                    GLH264FrameSurface surfaceView = (GLH264FrameSurface) msg.obj;
                                    if (surfaceView != null && surfaceView.getVisibility() != View.INVISIBLE) {
                                        surfaceView.setVisibility(View.INVISIBLE);
                                    }
                                } else if (msg.obj instanceof GLFrameSurface) {
                                    GLFrameSurface surfaceView = (GLFrameSurface) msg.obj;
                                    if (surfaceView != null && surfaceView.getVisibility() != View.INVISIBLE) {
                                        surfaceView.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                            break;
                        case UPDATE_REMOTE_IMG_VIEW_VISIBLE:
                            // Only a FrameLayout placeholder is handled here. A null obj or an obj
                            // of any other type is ignored.
                            if (msg.obj != null && msg.obj instanceof FrameLayout) {
                                FrameLayout noImgView = (FrameLayout) msg.obj;
                                if (noImgView != null && noImgView.getVisibility() != View.VISIBLE) {
                                    noImgView.setVisibility(View.VISIBLE);
                                }
                            }
                            break;
                        case UPDATE_REMOTE_IMG_VIEW_GONE:
                            if (msg.obj != null && msg.obj instanceof FrameLayout) {
                                FrameLayout noImgView = (FrameLayout) msg.obj;
                                if (noImgView != null && noImgView.getVisibility() != View.GONE) {
                                    noImgView.setVisibility(View.GONE);
                                }
                            }
                            break;
                        case UPDATE_SURFACE_VIEW_VISIBLE:
                            // This mirrors the GONE branch and makes the stream surface visible
                            // again when renderGalleryRender asks for it.
                            if (msg.obj != null) {
                                if (msg.obj instanceof GLH264FrameSurface) {
                                    GLH264FrameSurface glsurfaceView = (GLH264FrameSurface) msg.obj;
                                    if (glsurfaceView != null && glsurfaceView.getVisibility() != View.VISIBLE) {
                                        glsurfaceView.setVisibility(View.VISIBLE);
                                    }
                                } else if (msg.obj instanceof GLFrameSurface) {
                                    GLFrameSurface glsurfaceView = (GLFrameSurface) msg.obj;
                                    if (glsurfaceView != null && glsurfaceView.getVisibility() != View.VISIBLE) {
                                        glsurfaceView.setVisibility(View.VISIBLE);
                                    }

                                }
                            }
                            break;
                        case UPDATE_LARAGE_VIDEO_MSG:// 刷新显示画面上的远端视频
                            if (msg.obj != null) {
                                // The unchecked cast relies on updateLargeVideoView being the only
                                // sender of this code, and that method always passes a List of
                                // MemberInfo.
                                List<MemberInfo> memberInfoList = (List<MemberInfo>) msg.obj;
                                updateLargeVideoViewMsg(memberInfoList);
                            }
                            break;

                        case PAUSE_RESUME_WATCHSHARE_VIEW:// 暂停或重启共享视图
                            if (mControlView != null) {
                                // renderShare sends this code for every share frame whose sharer
                                // is not paused. The fixed value 1 is passed as the state.
                                mControlView.pauseOrResumeWatchShareView(1);
                            }
                            break;
                        case PAUSE_RESUME_WATCHSHARE_VIEW_STATUE:// 暂停或重启共享视图
                            if (mControlView != null) {
                                // Carries the sharer's state value from renderShare when that
                                // state is the projection pause.
                                mControlView.pauseOrResumeWatchShareView((Integer) msg.obj);
                            }
                            break;
                        case SET_UPDATE_GALLERY_MODE_SENCE:// 更新视图画廊模式
                            if (msg.obj != null) {
                                // A null obj is skipped before unboxing, which would otherwise
                                // throw inside the handler.
                                setUpdateGalleryModeSenceMsg((boolean) msg.obj);
                            }
                            break;
                        case SET_VOICE_MSG:// 设置激活的发言者
                            if (msg.obj != null) {
                                setActiveVoiceMsg((MemberInfo) msg.obj);
                            }
                            break;
                        case LOCK_VIDOE_SENCE_MSG:// 锁定视频场景
                            LockVideoSenceMsg();
                            break;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Stores the views and the initial screen size before init. mHandler and the models therefore
     * exist before any interface method can run.
     */
    public VideoSceneMgrPrestenerImpl(IVideoView videoView, ScrollLayout mScrollLayout, IVideoSceneMgr viewMgr, int sw, int sh, Context context) {
        log.E("SRVideoActivity..VideoSceneMgrPrestenerImpl...........");
        StringUtil.writeToFile(TAG, "SRVideoActivity..VideoSceneMgrPrestenerImpl...........init");
        this.videoView = videoView;
        this.mScrollLayout = mScrollLayout;
        this.mControlView = viewMgr;
        this.sw = sw;
        this.sh = sh;
        init(context);
    }

	@Override
	public void initVideoSence(Context context, String title, String userName) {
		log.E("会议成功...initVideoSence.........getDuoTermId:"+meetVideoModel.getDuoTermId());
		StringUtil.writeToFile(TAG, "会议成功....initVideoSence...isDriveModeSence:"
				+ mControlView.isDriveModeSence() + " isLargeSenceMode:"
				+ mControlView.isLargeSenceMode()+"...getDuoTermId:"+ meetVideoModel.getDuoTermId());
		if (!mControlView.isDriveModeSence()) {
			// addDriveSecnce always inserts at index 0, so the drive page stays leftmost whatever
			// was added before it.
			addDriveSecnce(context);
		}
		/*** 加载主讲人模式 **/
		if (!mControlView.isLargeSenceMode()) {
			addLargeSence(context, title, userName);
		}
		// The layout scrolls only when it is not already on the large page.
		// setmScrollLayoutToScreen also ignores the index if the layout has too few pages.
		if (mScrollLayout.getCurScreen() != Configure.SencePage.LARGE_MODE_page) {
			log.E("initVideoSence..设置滑动到哪页..............滑动到主讲人模式");
			setmScrollLayoutToScreen(Configure.SencePage.LARGE_MODE_page);
		} else {
			log.E("initVideoSence..已经在主讲人模式页.....");
		}
		boolean isScreenDirection = ParamUtil.getScreenOrientation(context);
		log.E("initVideoSence...会议成功....当前屏幕...isScreenDirection:" + isScreenDirection);
		// The orientation flag is stored before sizing, because setlandscape reads getScreenStatus
		// back when it resizes the pages.
		videoSenceModel.setScreenStatus(isScreenDirection);
		if (isScreenDirection) {
			// Local copies keep the fields unchanged. For example, sw 720 and sh 1280 lead to
			// setlandscape(1280, 720).
			int sw = this.sw;
			int sh = this.sh;
			// 横屏时较长的一边作为宽度
			if (sw > sh) {
				setlandscape(sw, sh);
			} else {
				setlandscape(sh, sw);
			}
		}
	}

	/**
	 * 生成默认主讲人模式
	 */
	void addLargeSence(Context context, String title,String userName) {
		// An existing large page causes an early return, unless the manager reports that its own
		// share is being removed. A second call therefore does not stack a duplicate page.
		boolean isLargeModeSence = mControlView.isLargeSenceMode();
		StringUtil.writeToFile(TAG, "加入主讲人模式...000..isLargeModeSence:"
				+ isLargeModeSence);
		log.E("onRenderCallBackCall。加入主讲人模式...000..isLargeModeSence:"
				+ isLargeModeSence);
		if (isLargeModeSence) {
			if (mControlView.isRemoveOwnShare()) {
				log.E("移出本人的共享时加入主讲人模式......");
			} else {
				return;
			}
		}
		
		log.E("usbCamera....addLargeViewSence...getOpenOrCloseCamera:"
				+ cameraModel.getOpenOrCloseCamera());
		// A null view means the manager built nothing, so no page is inserted and the scene mode
		// is left unchanged.
		View view = mControlView.addLargeViewSence(context,title,userName);
		if (view == null) {
			return;
		}
		// The current term id is handed to the manager as soon as the large view exists, before
		// the page is placed in the layout.
		mControlView.setCurrentTermId(meetVideoModel.getCurrentTermId());
		if (view != null && mScrollLayout != null) {
			log.E("openOrCloseLocalCamera...加入主讲人模式...111..getOpenOrCloseCamera:"
					+ cameraModel.getOpenOrCloseCamera());
			// Reapplies the current camera flag, so the new page starts in the matching local
			// render or no-image state.
			isOpenOrCloseLocalCamera(cameraModel.getOpenOrCloseCamera());
			log.E("加入主讲人模式...111..isLargeModeSence:"
					+ mControlView.isLargeSenceMode());
			StringUtil.writeToFile(TAG, "addLargeSence....加入主讲人模式....isLargeSenceMode:"+mControlView.isLargeSenceMode());
			// If the layout has no more children than the large page index, the view is appended;
			// otherwise it is inserted at that index. For example, with one child and an index of
			// 1, appending puts it at position 1.
			if (mScrollLayout.getChildCount() <= Configure.SencePage.LARGE_MODE_page) {
				StringUtil.writeToFile(TAG, "加入主讲人模式......111");
				mScrollLayout.addView(view);
			} else {
				StringUtil.writeToFile(TAG, "加入主讲人模式......222");
				mScrollLayout.addView(view, Configure.SencePage.LARGE_MODE_page);
			}
			/*** 视图默认在会议时主讲人模式 ***/
			if(videoSenceModel.getVideoSenceMode() != Configure.VideoSenceMode.DRIVE_MODE){
				videoSenceModel.setVideoSenceMode(Configure.VideoSenceMode.LARGE_MODE);
			}

		}
	}

	void removeAllView() {
		try {
			// Clears the page container and the manager's own views together. A
			// NullPointerException from either is logged instead of propagating.
			mScrollLayout.removeAllViews();
			mControlView.removeAllViews();
		} catch (NullPointerException e) {
			StringUtil.Exceptionex(TAG, "*****removeAllView***NullPointerException***",e);
		}

	}

	/** 生成驾驶模式视图（音频会议时不生成） **/
	void addDriveSecnce(Context context) {
		// Audio-only meetings get no drive page. For video meetings the page is inserted at index
		// 0, which shifts every existing page one place right.
		if (!meetVideoModel.isAudioMeet()) {
			boolean isDriveModeSence = mControlView.isDriveModeSence();
			log.E("加入驾驶模式...000..isDriveModeSence:" + isDriveModeSence);
			StringUtil.writeToFile(TAG, "加入驾驶模式...000..isDriveModeSence:" + isDriveModeSence);
			View driveModelSence = mControlView.addDriveModelSence(context, meetVideoModel.getCurrentTermId());
			// A null view from the manager leaves the layout untouched.
			if (driveModelSence == null) {
				return;
			}
			log.E("加入驾驶模式...111..isDriveModeSence:" + mControlView.isDriveModeSence());
			StringUtil.writeToFile(TAG, "加入驾驶模式......isDriveModeSence:" + mControlView.isDriveModeSence());
			if (mScrollLayout != null) {
				StringUtil.writeToFile(TAG, "加入驾驶模式.........addDriveSecnce");
				mScrollLayout.addView(driveModelSence, 0);
			}
		}
	}

	/** 生成画廊视图 **/
	void addGarraySence(Context context) {
		try {
			// Builds the gallery pages from the member list without self and the model's page
			// count. Nothing is added when that list is null or empty.
			boolean isGarrayModeSence = mControlView.isGarraySenceMode();
			List<MemberInfo> memberInfoList = meetVideoModel.getRemoveSelfMemberList();// 会议成员列表
			List<View> list;
			if (memberInfoList == null || memberInfoList.size() <= 0) {
				return;
			} else {
				int pageNum =  meetVideoModel.getTermPageNum();
				StringUtil.writeToFile(TAG, "加入画廊模式.....pageNum:"+pageNum+" RemoveSelfMemberList:"+memberInfoList.size()+"  isGarrayModeSence:"+isGarrayModeSence);
				log.E("SRVideoActivity...addGarraySence...pageNum:"+pageNum);
				// The manager receives the local member, the number of remote members and the page
				// count. It returns a list of views, which are appended in order after the
				// existing pages.
				list = mControlView.addGalleryViewSence(context, meetVideoModel.getCurrentMemberInfo(), memberInfoList.size(), pageNum);
			}
			// A null list or a missing layout ends the method without adding anything.
			if (list == null || mScrollLayout == null) {
				return;
			}
			int size = list.size();
			for (int i = 0; i < size; i++) {
				mScrollLayout.addView(list.get(i));
				StringUtil.writeToFile(TAG,"加入画廊模式...end..i:"+i);
			}
		} catch (Exception e) {
			// Exceptions while building are logged and swallowed, so callers get no signal of
			// failure.
			StringUtil.Exceptionex(TAG,"***addGarraySence***Exception",e);
		}
	}


	void removeLarageModeSence() {
		// The manager hands back the view it detached. Only a non-null view is removed from the
		// scroll layout.
		View removeLarage = mControlView.removeLargeViewSence();
		if (removeLarage != null && mScrollLayout != null){
			StringUtil.writeToFile(TAG,"移除主讲模式........removeLarageModeSence");
			mScrollLayout.removeView(removeLarage);
		}
	}

    /** 移除画廊模式 */
    void removeGarrayModeSence(){
        // Removes each gallery page view the manager returns. An exception is logged so that
        // teardown callers continue.
        try {
            List<View> list = mControlView.removeGalleryViewSence();
            if(list != null && mScrollLayout != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    log.E("removeGarrayModeSence.....移除画廊模式........i:" + i);
                    StringUtil.writeToFile(TAG,"removeGarrayModeSence...移除画廊模式..start.......i:"+i);
                    mScrollLayout.removeView(list.get(i));
                    StringUtil.writeToFile(TAG,"removeGarrayModeSence...移除画廊模式..end.......i:"+i);
                }
            }
        }catch (Exception e){
            StringUtil.Exceptionex(TAG,"***removeGarrayModeSence***Exception",e);
        }
    }

    /** 移除驱动模式 */
    void removeDriveModeSence(){
        // Mirrors addDriveSecnce: an audio meeting never had a drive page, so nothing is removed
        // for it.
        if(!meetVideoModel.isAudioMeet()){
            View view = mControlView.removeDriveModelSence();
            if(view != null && mScrollLayout != null){
                StringUtil.writeToFile(TAG,"移除语音模式模式........");
                mScrollLayout.removeView(view);
            }
        }
    }

    /** 移除所有模式UI */
    private void removeAllModeSence(){
        // Removes each page whose flag the manager reports, in the order gallery, large, drive,
        // watch share, own share. clearData calls this before the manager clears its own data.
        StringUtil.writeToFile(TAG,"removeAllModeSence.............");
        if(mControlView == null){
            return;
        }
        //移除画廊
        if(mControlView.isGarraySenceMode())
            removeGarrayModeSence();
        //移除演讲人
        if(mControlView.isLargeSenceMode())
            removeLarageModeSence();
        //移除驱动模式
        if(mControlView.isDriveModeSence())
            removeDriveModeSence();
        //移除观看共享模式
        if(mControlView.isWatchShareSenceMode())
            removeWatchShareSence();
        //移除自己的演示模式
        if(mControlView.isShareOwnSenceMode()){
            // The own-share page has no helper, so it is detached through the manager here and
            // removed from the layout directly.
            View view = mControlView.removeShareOwnViewSence();
            if(view != null && mScrollLayout != null) {
                StringUtil.writeToFile(TAG, "移除自己的共享模式.....");
                mScrollLayout.removeView(view);
            }
        }
    }

    /**
     * 入会成功后显示的视频模式（初始化）
     */
    @Override
    public void setVideoSence(final Context context, List<MemberInfo> memberInfoList) {
        // A null list returns at once. Otherwise the ids and the member count are read now and the
        // view work is posted to mHandler.
        if(memberInfoList == null)
            return;
        try {
            // The values are copied into final locals because the posted Runnable reads them
            // later. videoSeneMode is effectively final for the same reason.
            int  duoTermId = 0,masterId=0,termId = 0,size = 0;
            int videoSeneMode = videoSenceModel.getVideoSenceMode();
            duoTermId = meetVideoModel.getDuoTermId();
            masterId = meetVideoModel.getMasterId();
            termId = meetVideoModel.getCurrentTermId();
            size =memberInfoList.size();
            log.E("SRVideoActivity...setVideoSence....duoTermId:"+duoTermId+" masterId:"+masterId+"  termId:"+termId+" videoSeneMode:"+videoSeneMode+" size: "+size);
            StringUtil.writeToFile(TAG,"入会成功后显示的视频模式（初始化）...."+"videoSeneMode:"+videoSeneMode+" duoTermId:"+duoTermId+" masterId:"+masterId+" termId:"+termId+" size: "+size);
            final int finalTermId = termId;
            final int finalSize = size;
            final int finalDuoTermId = duoTermId;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A share id of 0 means nobody shares, which selects the large-page layout;
                    // any other id selects the share layout.
                    if(finalDuoTermId == 0){
                        //如果在主讲人模式，并且有2个及以上的人入会了，显示小屏
                        if(videoSeneMode == Configure.VideoSenceMode.LARGE_MODE && finalSize > 1){
                            if(!mControlView.isSmallVideo()){
                                addSmallVideo();
                            }
                        }else{  //否则显示主讲人画面
                            if(!mControlView.isLargeSenceMode()){
                                addLargeSence(context,meetVideoModel.getConfId(),meetVideoModel.getCurrentNickName());
                                //并且有2个及以上的人入会了，显示小屏
                                if(finalSize > 1  ){
                                    if(!mControlView.isSmallVideo()){
                                        addSmallVideo();
                                    }
                                }
                            }
                        }
                        //如果有3个及以上的人入会了,才会显示驱动画廊
                        if(finalSize >= 3){
                            //移除驱动模式的画廊模式
                            if(mControlView.isGarraySenceMode()){
                                removeGarrayModeSence();
                            }
                            addGarraySence(context);
                        }
                    }else{  //如果是共享模式
                        //观看他人的共享
                        if(finalDuoTermId != finalTermId){
                            // Already in SHARE_MODE with other members, only the small watch
                            // window is ensured. Otherwise every page is cleared and the watch
                            // page built into the empty layout, followed by the small window.
                            if(videoSeneMode == Configure.VideoSenceMode.SHARE_MODE && finalSize > 1){
                                if(!mControlView.isWatchSmallVideo()){
                                    addWatchSmallView();
                                }
                            }else{
                                //移除所有界面
                                removeAllView();
                                addWatchShareSence(context);
                                if(finalSize > 1  ) {
                                    //显示出小图标
                                    if (!mControlView.isWatchSmallVideo()) {
                                        addWatchSmallView();
                                    }
                                }
                            }
                            //如果有3个及以上的人入会了,才会显示驱动画廊
                            if(finalSize >= 3){
                                //移除驱动模式的画廊模式
                                if(mControlView.isGarraySenceMode()){
                                    removeGarrayModeSence();
                                }
                                addGarraySence(context);
                            }
                        }
                    }
                    //添加驱动模式
                    if(!mControlView.isDriveModeSence()){
                        // The drive page, when missing, is added at index 0 after the other pages,
                        // which shifts them one place right.
                        addDriveSecnce(context);
                    }
                    //设置滑动页数
                    if(videoSeneMode == Configure.VideoSenceMode.SHARE_MODE) {
                        // SHARE_MODE jumps to the share page. LARGE_MODE only refreshes the
                        // indicator so the user's page is kept, and other modes re-apply the
                        // current page with the new page count.
                        log.E("设置滑动到哪页。22。。。currentScreen=1");
                        setmScrollLayoutToScreen(Configure.SencePage.SHARE_MODE_page);
                    }else if(videoSeneMode == Configure.VideoSenceMode.LARGE_MODE){
                        //如果是在主讲人模式只更新页码指示
                        log.E("设置滑动到哪页...99..getCurScreen=" + mScrollLayout.getCurScreen());
                        videoView.setPageControl(mScrollLayout.getChildCount(), mScrollLayout.getCurScreen());
                    }else {
                        int currentScreen = mScrollLayout.getCurScreen();
                        log.E("设置滑动到哪页。11。。。currentScreen:"+currentScreen);
                        setmScrollLayoutToScreen(currentScreen);
                    }
                    int page = mScrollLayout.getChildCount();
                    StringUtil.writeToFile(TAG,"入会成功后显示的视频模式（初始化）...end.....page:"+page);
                    // The current term id is handed to the manager after every page exists.
                    mControlView.setCurrentTermId(finalTermId);
                }
            });
        }catch (Exception e){
            // An exception while reading the models is logged. Exceptions thrown later inside the
            // posted Runnable are not caught by this block.
            StringUtil.Exceptionex(TAG,"***setVideoSence***Exception***",e);
        }
    }

    /**
     * 设置滑动到哪一页
     */
    @Override
    public void setmScrollLayoutToScreen(int currentScreen){
        // An index outside the layout is ignored. With 3 pages, index 2 scrolls and refreshes the
        // indicator, while index 3 does nothing.
        int pageCount = mScrollLayout.getChildCount();

        StringUtil.writeToFile(TAG,"设置滑动到哪页...."+"pageCount:"+pageCount+"  currentScreen:"+currentScreen+ "  VideoSenceMode:"+videoSenceModel.getVideoSenceMode()+" getCurScreen:"+mScrollLayout.getCurScreen());
        log.E("设置滑动到哪页...."+"pageCount:"+pageCount+"  currentScreen:"+currentScreen+ "  VideoSenceMode:"+videoSenceModel.getVideoSenceMode()+" getCurScreen:"+mScrollLayout.getCurScreen());
        if(pageCount > currentScreen){
            mScrollLayout.setToScreen(currentScreen);
            videoView.setPageControl(mScrollLayout.getChildCount(),mScrollLayout.getCurScreen());
        }

    }

    /**
     * 切换视屏模式
     */
    @Override
    public void changeScence() {
        try {
            // Moves between the gallery and the large or share page. If no gallery exists,
            // LARGE_MODE swaps the large and small members instead.
            int videoSeneMode = videoSenceModel.getVideoSenceMode();
            log.E("changeScence...切换模式...."+videoSeneMode+" isGarraySenceMode: "+ mControlView.isGarraySenceMode()+" : "+mControlView.isLargeSenceMode()+" : "+mControlView.isWatchShareSenceMode());
            if(videoSeneMode == Configure.VideoSenceMode.SHARE_MODE || videoSeneMode == Configure.VideoSenceMode.LARGE_MODE) {
                    // The jump targets page 2, and CHANGE_VIDEO_SENCE likewise treats any page
                    // above 1 as gallery in video meetings.
                    if(mControlView.isGarraySenceMode()){
                        log.E("设置滑动到哪页...33..2");
                        setmScrollLayoutToScreen(2);
                        videoSenceModel.setVideoSenceMode(Configure.VideoSenceMode.GALLARY_MODE);
                        //主讲人，演讲人
                        if(mControlView.isWatchShareSenceMode()){
                            videoView.changeToScence(Configure.SenceView.SHARE_MODE_VIEW);
                        }else{
                            videoView.changeToScence(Configure.SenceView.LARGE_MODE_VIEW);
                        }
                    }else if(videoSeneMode == Configure.VideoSenceMode.LARGE_MODE) {
                        //在主讲人模式修改为在小屏
                        changeLarageSmall();
                       //隐藏头像
                        videoView.hideFoodHeadView(true);
                    }
            }else if(videoSeneMode == Configure.VideoSenceMode.GALLARY_MODE){
                // GALLARY_MODE returns to the large page when it exists, else to the share page.
                // If neither exists the mode stays GALLARY_MODE, although the scene view is still
                // told GALLERY_MODE_VIEW.
                if(mControlView.isLargeSenceMode()){
                    log.E("设置滑动到哪页..44...1");
                    setmScrollLayoutToScreen(Configure.SencePage.LARGE_MODE_page);
                    videoSenceModel.setVideoSenceMode(Configure.VideoSenceMode.LARGE_MODE);
                }else if(mControlView.isWatchShareSenceMode()){
                    log.E("设置滑动到哪页..55...1");
                    setmScrollLayoutToScreen(Configure.SencePage.SHARE_MODE_page);
                    videoSenceModel.setVideoSenceMode(Configure.VideoSenceMode.SHARE_MODE);
                }
                videoView.changeToScence(Configure.SenceView.GALLERY_MODE_VIEW);
            }
        }catch (NullPointerException ex){
            ex.printStackTrace();
        }
    }

    /***
     * 返回到主讲人模式
     */
    @Override
    public void backLargeVideoScene() {
        try {
            // Acts only in GALLARY_MODE, preferring the large page over the share page. In any
            // other mode it does nothing.
            int videoSeneMode = videoSenceModel.getVideoSenceMode();
            if(videoSeneMode == Configure.VideoSenceMode.GALLARY_MODE){
                if(mControlView.isLargeSenceMode()){
                    log.E("设置滑动到哪页.....11");
                    setmScrollLayoutToScreen(Configure.SencePage.LARGE_MODE_page);
                    videoSenceModel.setVideoSenceMode(Configure.VideoSenceMode.LARGE_MODE);
                }else if(mControlView.isWatchShareSenceMode()){
                    log.E("设置滑动到哪页.....22");
                    setmScrollLayoutToScreen(Configure.SencePage.SHARE_MODE_page);
                    videoSenceModel.setVideoSenceMode(Configure.VideoSenceMode.SHARE_MODE);
                }
            }
        }catch (NullPointerException ex){
            ex.printStackTrace();
        }

    }

    /**
     * 清除所有mModel里的数据
     */
    @Override
    public void clearAllModelData(Context context,boolean isAddDriveView) {
        try {
            log.E("VideoSceneMgrPrestenerImpl.....clearAllModelData.......加入等候区........isAddDriveView:"+isAddDriveView);
            // The drive page is rebuilt only if the manager still reports one. addDriveSecnce
            // builds a fresh view through the manager and inserts it at index 0.
            if(isAddDriveView){
                if(mControlView.isDriveModeSence()){
                    addDriveSecnce(context);
                }
            }
            //移除主讲人
            if(mControlView.isLargeSenceMode())
                removeLarageModeSence();
            //移除画廊
            if(mControlView.isGarraySenceMode())
                removeGarrayModeSence();
            //移除观看共享模式
            if(mControlView.isWatchShareSenceMode())
                removeWatchShareSence();
            //移除自己的共享模式
            if(mControlView.isShareOwnSenceMode()){
                View view = mControlView.removeShareOwnViewSence();
                // A null view or a missing layout returns here, before the model clears below.
                // Model data then survives when the own-share page cannot be detached.
                if(view == null || mScrollLayout == null) {
                    return;
                }
                StringUtil.writeToFile(TAG, "移除自己的共享模式....加入等候区......");
                log.E("VideoSceneMgrPrestenerImpl.....移除自己的共享模式.......加入等候区........");
                mScrollLayout.removeView(view);
            }
            // Every model is cleared after the view removal, and a NullPointerException anywhere
            // is printed.
            meetVideoModel.clearModelData();
            videoSenceModel.clearModelData();
            cameraModel.clearModelData();
            localControlModel.clearModelData();
            sharePicModel.clearModelData();
        }catch (NullPointerException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onRenderLocalCallBack(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {

        // Feeds the local YUV planes to the USB local renderer. LARGE_MODE uses the renderer
        // obtained with argument true, GALLARY_MODE the one obtained with false, and other modes
        // drop the frame.
        int videoSeneMode = videoSenceModel.getVideoSenceMode();
        if(videoSeneMode == Configure.VideoSenceMode.LARGE_MODE) {
            // The renderer is fetched three times, so each call reaches whatever the manager
            // returns at that moment.
            if (mControlView.getUsbLocalGlFrameRender(true) != null) {
                mControlView.getUsbLocalGlFrameRender(true).update(width, height, false);
                mControlView.getUsbLocalGlFrameRender(true).updateBuf(y, u, v);
            }
        }else if(videoSeneMode == Configure.VideoSenceMode.GALLARY_MODE){
            if (mControlView.getUsbLocalGlFrameRender(false) != null) {
                mControlView.getUsbLocalGlFrameRender(false).update(width, height, false);
                mControlView.getUsbLocalGlFrameRender(false).updateBuf(y, u, v);
            }
        }
    }

    /**
     * 添加共享模式中小屏
     */
    void addWatchSmallView(){
        // Audio meetings never get small video windows. The same guard wraps every small-window
        // add, remove and move in this presenter.
        if(!meetVideoModel.isAudioMeet()) {
            StringUtil.writeToFile(TAG, "加入观看者共享小屏...........addWatchSmallView");
            mControlView.addWatchSmallView();
        }
    }

    /**
     * 移除共享模式中小屏
     */
    void removeWatchSmallView(){
        if(!meetVideoModel.isAudioMeet()) {
            StringUtil.writeToFile(TAG, "移出观看者共享小屏...........removeWatchSmallView");
            mControlView.removeWatchSmallView();
        }
    }

    /**
     * 加入主讲人模式中小屏
     */
    void addSmallVideo(){
        // After the window is added, the local camera flag is reapplied, so the small slot shows
        // either the local render or the no-image view.
        if(!meetVideoModel.isAudioMeet()) {
            StringUtil.writeToFile(TAG, "加入主讲人模式中小屏...........addSmallVideo");
            mControlView.addSmallView();
            log.E("addSmallVideo.....openOrCloseLocalCamera.....OpenOrCloseCamera:"+ cameraModel.getOpenOrCloseCamera());
            isOpenOrCloseLocalCamera(cameraModel.getOpenOrCloseCamera());
        }
    }

    /**
     * 移除主讲人模式中小屏
     */
    void removeSmallVideo(){
        if(!meetVideoModel.isAudioMeet()) {
            StringUtil.writeToFile(TAG, "移出主讲人模式中小屏...........removeSmallVideo");
            mControlView.removeSmallView();
        }
    }

    /**
     * Handles a member joining (isNewJoin) or leaving. termId is that member and isShare says
     * whether the event concerns sharing. The scene flags, the current page and the share id are
     * read before posting, so the posted code compares against the state at call time.
     */
    @Override
    public void updateVideoModeSence(final Context context, final boolean isNewJoin, final int termId, final boolean isShare){
        List<MemberInfo> memberInfoList = meetVideoModel.getMemberInfoList();
        if (memberInfoList != null && memberInfoList.size()>0){
            final boolean isGarrayModeSence = mControlView.isGarraySenceMode(); // 画廊
            final boolean isWatchShareModeSence = mControlView.isWatchShareSenceMode(); // 观看者共享
            final boolean isLargeModeSence = mControlView.isLargeSenceMode(); // 主讲人
            final int currentPage = mScrollLayout.getCurScreen();
            final int duoTermId = meetVideoModel.getDuoTermId();
            // size counts the full member list, not the list without self that gallery building
            // uses. For example, size 2 means one other member if self is listed.
            final int size = memberInfoList.size();
            log.E("onRenderCallBackCall。。。updateVideoModeSence... size:"+size+"  isNewJoin:"+isNewJoin+" termId:"+termId+"  duoTermId:"+duoTermId+" isShare:"+isShare+"..画廊:"+isGarrayModeSence+" 观看者共享模式:"+isWatchShareModeSence+" 主讲人模式:"+isLargeModeSence
                +" currentPage:"+currentPage);
            StringUtil.writeToFile(TAG, "updateVideoModeSence... size:"+size+"  isNewJoin:"+isNewJoin+" termId:"+termId+"  duoTermId:"+duoTermId+" isShare:"+isShare+"..画廊:"+isGarrayModeSence+" 观看者共享模式:"+isWatchShareModeSence+" 主讲人模式:"+isLargeModeSence
                    +" currentPage:"+currentPage);
            // A departing sharer has its share stream closed here, before posting. closeOtherShare
            // also drops SHARE_MODE to LARGE_MODE before the page rebuild runs.
            if (!isNewJoin && termId == duoTermId){
                closeOtherShare(duoTermId);
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isNewJoin) {
                        log.E("updateVideoModeSence...isNewJoin...true");
                        StringUtil.writeToFile(TAG, "updateVideoModeSence...isNewJoin...true...termId:" + termId
                                + " duoTermId:" + duoTermId);
                        // A joining sharer replaces the large page with the watch-share page. The
                        // small-window and gallery rules then follow the member count.
                        if (termId == duoTermId) { // 当前新增的是共享端
                            if (isLargeModeSence) removeLarageModeSence(); // 移除主讲人模式
                            if (!isWatchShareModeSence) addWatchShareSence(context); // 添加观看者共享界面

                            if (size > 1) { // 添加 小窗口
                                if (!mControlView.isWatchSmallVideo())addWatchSmallView();
                            }

                            // With three or more members a gallery is built if none exists;
                            // otherwise a single item is added to the existing gallery.
                            if (size >= 3) { // 添加画廊
                                if (!isGarrayModeSence) {
                                    addGarraySence(context);
                                } else {
                                    addGarraySenceItem();
                                }
                            }

                        } else {    //不是共享端加入
                            // Another member joined while a share is watched. The large page is
                            // dropped if present, and the watch layout applies the same
                            // small-window and gallery rules.
                            if (isWatchShareModeSence) { // 有共享
                                if (isLargeModeSence) removeLarageModeSence(); // 移除主讲人模式
                                if (size > 1) { // 添加 小窗口
                                    if (!mControlView.isWatchSmallVideo())addWatchSmallView();
                                }
                                if (isGarrayModeSence) {
                                    if (size >= 3) { // 如果人数够 添加到画廊中
                                        addGarraySenceItem();
                                    }
                                } else {
                                    if (size >= 3) { // 否则判断是否可以添加画廊
                                        addGarraySence(context);
                                    }
                                }

                            } else { // 无共享
                                // With no share, the large page is ensured first and the small
                                // window is added once a second member is present.
                                if (!isLargeModeSence) {
                                    addLargeSence(context, meetVideoModel.getConfId(), meetVideoModel.getCurrentNickName()); // 切换到主讲人模式
                                }

                                // 是否开启小窗口
                                if (mControlView.isLargeSenceMode() && size > 1) { // 如果当前处于主讲人模式
                                    log.E("addLargeSence。。。updateVideoModeSence ....isSmallVideo:" + mControlView.isSmallVideo());
                                    if (!mControlView.isSmallVideo()) addSmallVideo();
                                }

                                // With three or more members an existing gallery gains one item;
                                // otherwise a new gallery is built.
                                if (isGarrayModeSence) {
                                    if (size >= 3) {
                                        // 更新画廊
                                        log.E("updateVideoModeSence...更新画廊模式数据....");
                                        addGarraySenceItem();
                                    }
                                } else {
                                    if (size >= 3) {
                                        addGarraySence(context);    //切换到画廊
                                    }
                                }
                            }
                        }

                        // A share event jumps to the share page, except in drive mode, where only
                        // the indicator is refreshed so the drive page stays in front.
                        if (isShare) {
                            if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.DRIVE_MODE) {
                                log.E("设置滑动到哪页...77..getCurScreen="+mScrollLayout.getCurScreen());
                                videoView.setPageControl(mScrollLayout.getChildCount(), mScrollLayout.getCurScreen());
                            }else {
                                log.E("设置滑动到哪页...66..1");
                                setmScrollLayoutToScreen(Configure.SencePage.SHARE_MODE_page);
                            }
                        } else {
                            // A plain join keeps the current page and refreshes the indicator with
                            // the new page count.
                            int pageCount = mScrollLayout.getChildCount();
                            log.I("updateVideoModeSence....1212....新终端加入时页数..pageCount:" + pageCount + "  currentPage:" + currentPage+" getCurScreen:"+mScrollLayout.getCurScreen());
                            StringUtil.writeToFile(TAG, "新终端加入时页数...pageCount:" +pageCount);
                            videoView.setPageControl(pageCount, mScrollLayout.getCurScreen());
                        }
                    } else { // 参会人离开
                        log.E("updateVideoModeSence...isNewJoin...false");
                        StringUtil.writeToFile(TAG, "updateVideoModeSence...isNewJoin...false..termId:"
                                + termId + " duoTermId:" + duoTermId);
                        // A departing sharer removes the watch page and gets a large page. An
                        // existing large page is removed and added again rather than kept.
                        if (termId == duoTermId) { // 共享离开
                            if (isWatchShareModeSence) {
                                removeWatchShareSence();//去除共享界面
                            }

                            if (!isLargeModeSence) {
                                addLargeSence(context, meetVideoModel.getConfId(), meetVideoModel.getCurrentNickName()); // 添加主讲人模式
                            } else {
                                removeLarageModeSence();
                                addLargeSence(context, meetVideoModel.getConfId(), meetVideoModel.getCurrentNickName()); // 添加主讲人模式
                            }

                            //是否开启小窗口
                            if (mControlView.isLargeSenceMode()) { // 如果当前处于主讲人模式
                                if(size > 1){
                                    if (!mControlView.isSmallVideo()) {
                                        addSmallVideo();
                                    }
                                }
                            }
                            // For a share event, only a drop below three members removes the
                            // gallery. Otherwise a drop below three removes it, and three or more
                            // removes just the leaver's item.
                            if (isGarrayModeSence) {
                                if (isShare) {
                                    if (size < 3) {
                                        removeGarrayModeSence();
                                    }
                                } else {
                                    if (size < 3) {
                                        removeGarrayModeSence();
                                    } else {
                                        removeGarraySenceItem(termId);
                                    }
                                }
                            }
                        } else { // 非共享人离开
                            if (isWatchShareModeSence) { // 如果自己在观看者模式
                                // In the watch layout the small window goes once at most one
                                // member remains.
                                if (size <= 1) {
                                    if (mControlView.isWatchSmallVideo()) removeWatchSmallView();
                                }
                                if (isGarrayModeSence) {
                                    // Here the whole gallery is removed only when the list is
                                    // empty; otherwise just the leaver's item goes, and
                                    // removeGarraySenceItem applies its own lower limit.
                                    if (size < 1) {
                                        removeGarrayModeSence();//移除画廊
                                    } else {
                                        removeGarraySenceItem(termId);//只移除离开人
                                    }
                                }
                            } else {//主讲人模式
                                if (isLargeModeSence) { // 如果当前处于主讲人模式
                                    // In the large layout the small window goes once at most one
                                    // member remains, and the gallery follows the three-member
                                    // rule below.
                                    if (size <= 1) {
                                        if (mControlView.isSmallVideo()) removeSmallVideo();
                                    }
                                }
                                if (isGarrayModeSence) {
                                    if (size < 3) {
                                        removeGarrayModeSence();//移除画廊
                                    } else {
                                        removeGarraySenceItem(termId);//只移除离开人
                                    }
                                }
                            }
                        }

                        // The previous page is restored when it still exists; otherwise the view
                        // moves one page back. For example, on page 3 of 4, losing a gallery page
                        // leaves 3 pages, so page 2 is shown.
                        int pageCount = mScrollLayout.getChildCount();
                        log.E("updateVideoModeSence..参会人离开时页数......pageCount:" + pageCount+" currentPage:"+currentPage);
                        StringUtil.writeToFile(TAG, "参会人离开时页数...pageCount:" +pageCount);
                        if(currentPage < pageCount) { // 设置滑动到哪页...
                            mScrollLayout.setToScreen(currentPage);
                        }else {
                            if(currentPage > 0){
                                mScrollLayout.setToScreen(currentPage - 1);
                            }

                            // In an audio meeting, falling back onto page 0 asks SceneModeEvent to
                            // change the scene mode.
                            if (meetVideoModel.isAudioMeet() && (currentPage - 1 == 0)) { // 音频会议中切回第一页时切换布局
                                SceneModeEvent.getInstance().changSenceMode();
                            }
                        }
                        log.E("设置滑动到哪页...1111.."+"getCurScreen="+mScrollLayout.getCurScreen());
                        videoView.setPageControl(pageCount, mScrollLayout.getCurScreen());
                    }
                            // Both the join and the leave paths end by refreshing the current term
                            // id and running stream selection again for the new layout.
                            mControlView.setCurrentTermId(meetVideoModel.getCurrentTermId());
                            updateSelectModeRemoteVideo(isNewJoin, isShare, termId);
                }
            });
        }
    }

    private void removeWatchShareSence() {
        // Removing the watch page also resets the share id to 0. Later checks in
        // setLarageSmallMember and setVideoSence then treat the meeting as unshared.
        View view = mControlView.removeWatchShareSence();
        if (view != null && mScrollLayout != null) {
            StringUtil.writeToFile(TAG, "移除观看者共享模式" + ".....removeWatchShareSence");
            mScrollLayout.removeView(view);

            // 当观看者共享模式被移出时，清除当前共享者
            if (meetVideoModel.getDuoTermId() != 0) {
                log.E("观看者共享模式被移出时，清除当前共享者....setDuoTermId:0");
                meetVideoModel.setDuoTermId(0);
            }
        }
    }

    /**
     * termId 0 stands for the local camera. Its flag is inverted on the way in, because the camera
     * model's flag is true when the camera is closed; isOpen true passes false.
     */
    @Override
    public void openOrCloseCamera(boolean isOpen, int termId) {
        log.E("SRVideoActivity..openOrCloseCamera" + "..isOpen:" + isOpen + "  termId: " + termId + " getLargeTermId: " + videoSenceModel.getLargeTermId() + " getSmallTermId: " + videoSenceModel.getSmallTermId() + " getCurrentTermId: " + meetVideoModel.getCurrentTermId());
        StringUtil.writeToFile(TAG,"VideoSceneMgrPrestenerImpl"+"...openOrCloseCamera..isOpen:"+isOpen+" termId:"+termId);
        if (isOpen) {
            if (termId == 0) {
                log.E("openOrCloseLocalCamera..11");
                isOpenOrCloseLocalCamera(false);
            } else {
                // When the term is this terminal, CameraEvent is also told to open the local
                // camera. openCameraSelect then returns early for self, so only remote terms
                // request a stream.
                if (termId == meetVideoModel.getCurrentTermId()) {
                    log.E("openOrCloseLocalCamera....44444");
                    CameraEvent.getInstance().openLocalCamera(true);
                }
                openCameraSelect(termId);
            }
        } else {
            if (termId == 0) {
                isOpenOrCloseLocalCamera(true);
            } else {
                // Closing a remote camera closes its selected stream. If that member fills the
                // large or small slot in LARGE_MODE, or the small watch slot in SHARE_MODE, that
                // slot switches to the no-image view.
                if (termId == meetVideoModel.getCurrentTermId()) {
                    CameraEvent.getInstance().colseLocalCamera(true);
                }
                closeRemoteVideo(termId);
                if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.LARGE_MODE) {
                    if (termId == videoSenceModel.getLargeTermId() || termId == videoSenceModel.getSmallTermId()) {
                        renderNoImageLarge(false);
                    }
                } else if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.SHARE_MODE) {
                    if (termId == videoSenceModel.getWatchSmallTermId()) renderNoImageShare(false);
                }
            }
        }

        // In gallery mode the tiles are refreshed without asking for page streams again; false is
        // passed as isOpen.
        if (mControlView.isGarraySenceMode() && videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.GALLARY_MODE) {
            setUpdateGalleryModeSence(false);
        }

    }

    /**
     * Requests a stream for a remote member whose camera just opened, but only if that member is
     * visible in the current mode. Self, id 0, the own-share page and drive mode request nothing.
     */
    private void openCameraSelect(int termId) {
        log.E("相机打开...." + termId + "  isShareOwnSenceMode : " + mControlView.isShareOwnSenceMode() + "  getLargeTermId: " + videoSenceModel.getLargeTermId() + "  getSmallTermId: " + videoSenceModel.getSmallTermId() + "  getWatchSmallTermId: " + videoSenceModel.getWatchSmallTermId());
        if (termId == 0 || termId == meetVideoModel.getCurrentTermId()) return;
        if (mControlView.isShareOwnSenceMode() || videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.DRIVE_MODE)
            return;
        // In LARGE_MODE the large slot gets the big stream type and the small slot the small type.
        // A member in neither slot gets nothing.
        if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.LARGE_MODE) {
            if (termId == videoSenceModel.getLargeTermId()) {
                selectRemoteVideo(termId, ConfigureModelImpl.selectVideoType.videoBigType);
            } else if (termId == videoSenceModel.getSmallTermId()) {
                selectRemoteVideo(termId, ConfigureModelImpl.selectVideoType.videoSmallType);
            }
        } else if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.GALLARY_MODE) {

            try {
                // The entry list is fetched again on each step. Null and index errors from it are
                // logged instead of thrown, and the first matching tile requests a small stream.
                if(mControlView.getRenderEntryList() != null){
                    int size = mControlView.getRenderEntryList().size();
                    for (int i = 0; i < size; i++) {
                        RenderEntry renderEntry = mControlView.getRenderEntryList().get(i);
                        if (renderEntry != null) {
                            if (renderEntry.getTermId() == termId) {
                                selectRemoteVideo(termId, ConfigureModelImpl.selectVideoType.videoSmallType);
                                break;
                            }
                        }
                    }
                }
            } catch (NullPointerException npe) {
                StringUtil.Exceptionex(TAG,"***画廊模式***NullPointerException",npe);
            } catch (IndexOutOfBoundsException e) {
                StringUtil.Exceptionex(TAG,"***画廊模式***IndexOutOfBoundsException",e);
            }
        } else if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.SHARE_MODE) {
            // In SHARE_MODE only the small watch window, when it exists, can trigger a request.
            if (mControlView.isWatchSmallVideo()) {
                if (termId == videoSenceModel.getWatchSmallTermId()) {
                    selectRemoteVideo(termId, ConfigureModelImpl.selectVideoType.videoSmallType);
                }
            }
        }
    }

    /**
     * Defers the gallery refresh to mHandler. isOpen says whether the current page's streams are
     * requested as well.
     */
    private void setUpdateGalleryModeSence(final boolean isOpen){
        log.E("修改画廊模式..setUpdateGalleryModeSence...111:  isOpen:"+isOpen);
        mHandler.sendMessage(mHandler.obtainMessage(SET_UPDATE_GALLERY_MODE_SENCE, isOpen));
    }

    private void setUpdateGalleryModeSenceMsg(final boolean isOpen) {
        // Recomputes the gallery sort order from the list without self, and redraws the remote and
        // local tiles only in GALLARY_MODE.
        List<MemberInfo> memberInfoList = meetVideoModel.getRemoveSelfMemberList();
        if (memberInfoList != null && memberInfoList.size() > 0) {
            log.E("重新选流..setUpdateGalleryModeSence...memberInfoList:" + memberInfoList.size()+"  isOpen:"+isOpen);
            videoSenceModel.setGalleryTermIdSortList(memberInfoList);
            if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.GALLARY_MODE) {
                updateGalleryRenderListToHandler();
                updateGalleryMRenderListToHandler();
            }

            // When isOpen is true the page streams are requested even outside GALLARY_MODE.
            // openPageVideoList itself returns while the layout is on page 0 or 1.
            if (isOpen) openPageVideoList(memberInfoList);
        }

    }

    /**
     * Pushes one camera flag to three places in order: the ControlEvent icon refresh, the camera
     * model, and a handler message that swaps the local render and no-image views. The previous
     * state is only logged.
     */
    public void isOpenOrCloseLocalCamera(boolean localCamera) {
        boolean isCurrentCameraState=cameraModel.getOpenOrCloseCamera();
        log.E("openOrCloseLocalCamera....更新视频的相机...localCamera: "+localCamera+" isCurrentCameraState:"+isCurrentCameraState);
        ControlEvent.getInstance().refreshLoalVideo(localCamera);
        cameraModel.setOpenOrCloseCamera(localCamera);
        mHandler.sendMessage(mHandler.obtainMessage(UPDATE_LOCAL_CAMERA_STATE, localCamera));
    }

    /**
     * Decides, from the mode and the member list without self, which term fills each slot, stores
     * those ids in the scene model, and sends the matching open and close requests. Most member,
     * mode and page changes end here.
     */
    @Override
    public void selectModeRemoteVideo() {
        StringUtil.writeToFile(TAG,"selectModeRemoteVideo...设置模式对应的选流...........getVideoSenceMode:"+videoSenceModel.getVideoSenceMode());
        log.E("SRVideoActivity...selectModeRemoteVideo...设置模式对应的选流..000000000000000000000000000000000000000000000.........getVideoSenceMode:"
                +videoSenceModel.getVideoSenceMode());
        int term_Id=0;
        List<MemberInfo> mlist=meetVideoModel.getRemoveSelfMemberList();
        // With no remote members, SHARE_MODE still opens the share stream, which
        // openRemoteShareVideo skips for id 0. Any other mode puts self in the large slot with an
        // empty small slot.
        if (mlist == null||mlist.size() == 0) {
            if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.SHARE_MODE) {
                openRemoteShareVideo(meetVideoModel.getDuoTermId());
                // Watching another terminal's share sets the watch id and an empty small watch
                // slot. Sharing oneself records self as the own-share id.
                if (meetVideoModel.getDuoTermId() != meetVideoModel.getCurrentTermId()&&meetVideoModel.getDuoTermId()!=0) {
                    videoSenceModel.setWatchShareTermId(meetVideoModel.getDuoTermId());
                    setWatchShareSmall(0);
                } else {
                    videoSenceModel.setOwnShareTermId(meetVideoModel.getCurrentTermId());
                }
            } else {
                setLargeSenceTermId(meetVideoModel.getCurrentTermId());
                videoSenceModel.setSmallTermId(0);
            }
            setLarageSmallMember();
            return;
        }
        try {
            int length = mlist.size();
            StringUtil.writeToFile(TAG,"selectModeRemoteVideo...设置模式对应的选流...length="+length+"    SenceMode:"+videoSenceModel.getVideoSenceMode());
            // length is at least 1 in this branch, because an empty list returned above.
            if (length < 1) {
                setLargeSenceTermId(meetVideoModel.getCurrentTermId());
                videoSenceModel.setSmallTermId(0);
                setLarageSmallMember();
            } else {
                if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.LARGE_MODE) {
                    // Passes -1, an index below the first gallery page, while the large page is
                    // the active mode.
                    if (mControlView.isGarraySenceMode()) {
                        mControlView.changeGalaryCurItem(-1);
                    }
                    // With one remote member, a swap made earlier is kept: self is large and the
                    // remote gets a low stream. Otherwise the remote goes large with a high stream
                    // and self goes small. For example, self 10, remote 20 and small slot 20 give
                    // large 10, small 20 and a low stream for 20.
                    if (length == 1) {
                        term_Id = mlist.get(0).getTermid();
                        boolean isChangeLarageSmall = isChangeLarageSmall();
                        if (isChangeLarageSmall) {
                            StringUtil.writeToFile(TAG,"SRVideoActivity.22getSmallTermId:"+videoSenceModel.getSmallTermId());
                            setLargeSenceTermId(meetVideoModel.getCurrentTermId());
                            videoSenceModel.setSmallTermId(term_Id);
                            openLowRemoteCloseOtherVideo(term_Id, 0);
                        } else {
                            setLargeSenceTermId(term_Id);
                            videoSenceModel.setSmallTermId(meetVideoModel.getCurrentTermId());
                            openHighRemoteCloseOtherVideo(term_Id, 0);
                        }
                        setLarageSmallMember();
                    } else {
                        // With several remote members the focus id comes from the lock, the active
                        // speaker or the master, as getFocusId decides.
                        term_Id = getFocusId(mlist, false);
                        boolean isChangeLarageSmall = isChangeLarageSmall();
                        if (isChangeLarageSmall) {
                            setLargeSenceTermId(meetVideoModel.getCurrentTermId());
                            videoSenceModel.setSmallTermId(term_Id);
                            openLowRemoteCloseOtherVideo(term_Id, 0);
                        } else {
                            int oldBigTermId=getselectBigVideo();
                            log.E("SRVideoActivity..oldBigTermId: "+oldBigTermId+" getLargeTermId:"+videoSenceModel.getLargeTermId());
                            // The stream switches only when a large id is set, a big stream is
                            // already selected and the focus differs from it. A camera-on focus
                            // gets a delayed open; otherwise the old remote stream is simply
                            // closed.
                            if (videoSenceModel.getLargeTermId() != 0&&oldBigTermId!=0&&term_Id!=oldBigTermId) {// 切流
                                int closeId = videoSenceModel.getLargeTermId();
                                videoSenceModel.setSmallTermId(meetVideoModel.getCurrentTermId());
                                boolean isIscamera_on=meetVideoModel.getIsCamera_on(term_Id);
                                if(isIscamera_on) {
                                    setLargeSenceTermId(term_Id);
                                    openAndDelayHighRemoteVideo(term_Id, closeId,true);
                                }
                                else {
                                    setLargeSenceTermId(term_Id);
                                    if(closeId!=meetVideoModel.getCurrentTermId()){
                                        closeRemoteVideo(closeId);
                                    }
                                }
                            } else {// 不切流
                                // With no switch needed, the focus goes large, self goes small and
                                // a high stream is opened while every other selected stream is
                                // closed.
                                log.E("SRVideoActivity....selectModeRemoteVideo..主讲人模式下..term_Id : " + term_Id+"  getCurrentTermId:"+meetVideoModel.getCurrentTermId());
                                setLargeSenceTermId(term_Id);
                                videoSenceModel.setSmallTermId(meetVideoModel.getCurrentTermId());
                                openHighRemoteCloseOtherVideo(term_Id, 0);
                            }
                        }
                        log.E("LargeVideoSceneonRender..setLarageSmallMember..2262261....设置大小平");
                        setLarageSmallMember();
                    }
                } else if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.GALLARY_MODE) {
                    // Entering the gallery first lets the large or watch page change its view,
                    // then maps the scroll page onto a gallery page index.
                    if(mControlView.isLargeSenceMode()){
                        mControlView.changeLargeView();
                    }else if(mControlView.isWatchShareSenceMode()){
                        mControlView.changeWatchShareView();
                    }
                    int currentPage =  mScrollLayout.getCurScreen();
                    log.E("addGarraySencecreateGridViewToLayout..selectModeRemoteVideo..changeGalaryCurItem.画廊模式 currentPage"+currentPage+" isWatchShareSenceMode: "+mControlView.isWatchShareSenceMode());
                    // When TvToolsUtil.isBox() is true and a watch page exists, the share stream
                    // is closed while the gallery is shown.
                    if(TvToolsUtil.isBox()&&mControlView.isWatchShareSenceMode()) {
                        log.E("selectModeRemoteVideo..changeGalaryCurItem.画廊模式 关闭共享流" + meetVideoModel.getDuoTermId());
                        closeRemoteShareVideo(meetVideoModel.getDuoTermId());
                    }
                    term_Id = getFocusId(mlist, false);
                    int lockId = getGrallyLockId();
                    StringUtil.writeToFile(TAG,"SRVideoActivity..当前画廊模式页...term_Id:" + term_Id+"  lockId:"+lockId+" currentPage:"+currentPage);
                    log.E("addGarraySencecreateGridViewToLayout..当前画廊模式页...term_Id:" + term_Id+"  lockId:"+lockId+" currentPage:"+currentPage);
                    setLargeSenceTermId(term_Id);
                    videoSenceModel.setSmallTermId(meetVideoModel.getCurrentTermId());
                    // The gallery page equals the scroll page minus Configure.OTHER_MODE_NUM. With
                    // an offset of 2, scroll page 3 gives gallery page 1. Only a non-negative
                    // index triggers a refresh with stream requests.
                    int gallaryCurPage=currentPage-Configure.OTHER_MODE_NUM;
                    log.E("addGarraySencecreateGridViewToLayout..当前画廊模式页...gallaryCurPage:"+gallaryCurPage);
                    StringUtil.writeToFile(TAG,"SRVideoActivity..当前画廊模式页...gallaryCurPage:"+gallaryCurPage);
                    mControlView.changeGalaryCurItem(gallaryCurPage);
                    if(gallaryCurPage>=0){
                        setUpdateGalleryModeSence(true);
                    }
                } else if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.SHARE_MODE) {
                    if (mControlView.isGarraySenceMode()) {
                        mControlView.changeGalaryCurItem(-1);
                    }
                    // The share stream is opened first. The small watch slot then gets the focus
                    // member, with the sharer excluded from closing. When sharing oneself, every
                    // selected camera stream is closed.
                    openRemoteShareVideo(meetVideoModel.getDuoTermId());
                    if (meetVideoModel.getDuoTermId() != meetVideoModel.getCurrentTermId()&&meetVideoModel.getDuoTermId()!=0) {
                        videoSenceModel.setWatchShareTermId(meetVideoModel.getDuoTermId());
                        int smallTermId = getFocusId(mlist, true);
                        setWatchShareSmall(smallTermId);
                        openLowRemoteCloseOtherVideo(smallTermId, meetVideoModel.getDuoTermId());
                    } else {
                        videoSenceModel.setOwnShareTermId(meetVideoModel.getCurrentTermId());
                        openLowRemoteCloseOtherVideo(0, 0);
                    }
                    setLarageSmallMember();
                }
                else if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.DRIVE_MODE) {
                    // Drive mode opens nothing and closes every selected camera stream with a
                    // non-zero id.
                    openLowRemoteCloseOtherVideo(0, 0);
                }
            }
        }catch (Exception e) {
            // Any exception during selection is logged, and the slot ids may be left partly
            // updated.
            StringUtil.Exceptionex(TAG,"***selectModeRemoteVideo***Exception***", e);
        }
    }

    private int getFocusId(List<MemberInfo>mlist,boolean isShareSmall){
        // The lock wins, then the current speaker if still a member, then the master. Self or 0
        // falls back to the first remote entry. For example, no lock, speaker 30 unknown and
        // master 10 equal to self yield the list's first entry.
        int term_Id=0;
        try {
            log.E("getFocusId..getGrallyLockId.getLockId:"+ meetVideoModel.getLockId()
                    + " getCurrentSpeakerId:" + meetVideoModel.getCurrentSpeakerId()+" getMasterId:"+ meetVideoModel.getMasterId()+" getCurrentTermId:" + meetVideoModel.getCurrentTermId());
            if (meetVideoModel.getLockId() != 0) {
                term_Id = meetVideoModel.getLockId();
                // With isShareSmall, a lock on self also falls back to the first remote entry, so
                // that the small watch slot is filled by a remote member. Without it, a lock on
                // self is returned as it is.
                if(isShareSmall&&term_Id== meetVideoModel.getCurrentTermId()){
                    term_Id=getTermIdNoSelf(mlist);
                }
            } else {
                if (meetVideoModel.getCurrentSpeakerId() != 0) {
                    MemberInfo mi = meetVideoModel.getMemberInfo(meetVideoModel.getCurrentSpeakerId());
                    if (mi != null)
                        term_Id = meetVideoModel.getCurrentSpeakerId();
                    else {
                        if (meetVideoModel.getMasterId() != 0)
                            term_Id = meetVideoModel.getMasterId();
                    }
                } else {
                    if (meetVideoModel.getMasterId() != 0)
                        term_Id = meetVideoModel.getMasterId();
                }
                if (term_Id == meetVideoModel.getCurrentTermId()) {
                    term_Id = getTermIdNoSelf(mlist);
                }
                else if (term_Id == 0) {
                    term_Id = getTermIdNoSelf(mlist);
                }
            }
        } catch (Exception e) {
            StringUtil.Exceptionex(TAG,"***getFocusId***Exception***", e);
        }
        StringUtil.writeToFile(TAG,"getFocusId.....term_Id:"+term_Id);
      return   term_Id;
    }

    private int getTermIdNoSelf(List<MemberInfo>mlist){
        int term_Id =0;
        // Returns the first entry, or the second when the first is self. A null or empty list
        // gives 0.
        if (mlist != null&&mlist.size()>0) {
            term_Id = mlist.get(0).getTermid();
            if (term_Id == meetVideoModel.getCurrentTermId()) {
                term_Id = mlist.get(1).getTermid();
            }
        }
        StringUtil.writeToFile(TAG,"getTermIdNoSelf.....term_Id:"+term_Id);
        return term_Id;
    }

    private void setWatchShareSmall(int smallTermId) {
        log.E("setWatchShareSmall....设置共享模式小屏显示....  smallTermId: "+smallTermId+"..getCurrentTermId:"+meetVideoModel.getCurrentTermId());
        // Only stores the id. Callers queue setLarageSmallMember or open a stream themselves.
        videoSenceModel.setWatchSmallTermId(smallTermId);
    }
    @Override
    public void requestStopSendDualVideo() {
        // With no sharer (id 0) nothing is sent. Otherwise the sharer's stream is closed through
        // closeRemoteShareVideo.
        if(meetVideoModel.getDuoTermId()==0){
            return;
        }
       closeRemoteShareVideo(meetVideoModel.getDuoTermId());
    }

    @Override
    public void updateMeetingStatus(int type, boolean change) {
       // Only the drive page shows the meeting status, so calls without that page are ignored.
       if( mControlView.isDriveModeSence()){
            mControlView.updateDriveMeetingStatus(type, change);
        }
    }

    @Override
    public boolean getScreenStatus() {
        return videoSenceModel.getScreenStatus();
    }

    @Override
    public void setScreenStatus(boolean screenStatus) {
        videoSenceModel.setScreenStatus(screenStatus);
    }

    @Override
    public void onConfigurationChanged(boolean isScreen, int w, int h) {
        log.E("VideoCapture....onConfigurationChanged.....setRequestedOrientation...isScroll: " + isScroll);
        // Stores the new size and orientation first. The scroll layout is resized only while
        // isScroll is set, and every existing scene page is then resized.
        sw=w;
        sh=h;
        videoSenceModel.setScreenStatus(isScreen);
        if (isScroll) {
            mScrollLayout.onChangeScreen(true, w, h);
        }
        changeScreen(isScreen);
    }

    @Override
    public void updateLargeNameLayout(boolean isShow) {
        mControlView.updateLargeNameLayout(isShow);
    }

    @Override
    public int getSmallVideoTop() {
        return mControlView.getSmallVideoTop();
    }

    @Override
    public void isShowOrHideSmallVideo(boolean isShow) {
        mHandler.sendMessage(mHandler.obtainMessage(ISSHOW_OR_HIDE_SAMLLVIDEO,isShow));
    }

    @Override
    public void removeLargeSenceSamllView() {
        if(mControlView !=null)
            mControlView.removeLargeSenceSamllView();
    }

    @Override
    public void setMaster() {
        // Only the small watch slot depends on the master here. It is recomputed through
        // getFocusId with self excluded; the large slot is left alone.
        if( mControlView.isWatchShareSenceMode()){
            int smallTermId = getFocusId(meetVideoModel.getRemoveSelfMemberList(), true);
            setWatchShareSmall(smallTermId);
        }
    }

    private void changeScreen(boolean screenStatus) {
        log.E("VideoCapture..onConfigurationChanged(changeScreen)...:" + screenStatus);
        // Portrait passes the shorter side as width and landscape the longer one. For example, sw
        // 1920 and sh 1080 in portrait call setVertical(1080, 1920).
        if (!screenStatus) {
            if (sw < sh) {
                setVertical(sw, sh);
            } else {
                setVertical(sh, sw);
            }
        } else {
            if (sw > sh) {
                setlandscape(sw, sh);
            } else {
                setlandscape(sh, sw);
            }
        }
    }
    private void setlandscape(int width, int height) {
        log.E("setlandscape:onConfigurationChanged:SrLogi " + width + " : " + height);
        // The large page is updated only when its renderer exists. Unlike setVertical, the size
        // reaches the large page only through updateLocalVideo, not through the renderer.
        if(mControlView.isLargeSenceMode() && mControlView.getLargeGlFrameRenderer() !=null){
            mControlView.updateLocalVideo(videoSenceModel.getScreenStatus(),width,height);
        }
        // The watch renderer, when present, gets the size, and the watch page is updated for the
        // current orientation.
        if( mControlView.isWatchShareSenceMode()){
            if(mControlView.getWatchShareRenderer() !=null)
                mControlView.getWatchShareRenderer().updateScreenData(width, height);
          mControlView.updateWatchVideo(videoSenceModel.getScreenStatus());
        }
        if(mControlView.isGarraySenceMode()){
            mControlView.updateGallaryVideo(videoSenceModel.getScreenStatus(),width,height);
        }
        if(mControlView.isShareOwnSenceMode()){
            mControlView.updatShareOwnSenceMode(width, height);
        }
    }

    private void setVertical(int width, int height) {
        log.E("setVertical:onConfigurationChanged: " + width + " : " + height);
        // In portrait the large renderer's screen data is set directly before updateLocalVideo
        // runs.
        if(mControlView.isLargeSenceMode()){
            if(mControlView.getLargeGlFrameRenderer() !=null)
                mControlView.getLargeGlFrameRenderer().updateScreenData(width, height);
           mControlView.updateLocalVideo(videoSenceModel.getScreenStatus(),width,height);
        }
        if( mControlView.isWatchShareSenceMode()){
            if(mControlView.getWatchShareRenderer() !=null) {
                // The watch renderer is kept in the field so that clearData can free it later.
                watchShareRenderer=mControlView.getWatchShareRenderer();
                watchShareRenderer.updateScreenData(width, height);
            }
          mControlView.updateWatchVideo(videoSenceModel.getScreenStatus());
        }
        if(mControlView.isGarraySenceMode()){
            log.E("updateGallaryVideo.画廊..width:"+width+" height:"+height);
            mControlView.updateGallaryVideo(videoSenceModel.getScreenStatus(), width, height);
        }
        if(mControlView.isShareOwnSenceMode()){
            mControlView.updatShareOwnSenceMode(width, height);
        }
    }
    private void updateSelectModeRemoteVideo(boolean isjoin, boolean isShare,int termId) {
        int duoTermId=meetVideoModel.getDuoTermId();
        log.E("SRVideoActivity.....更新选流...updateSelectModeRemoteVideo..duoTermId:"+duoTermId
                +"  isShare: "+isShare+"  termId:"+termId+"  isNewJoin:"+isjoin+"  isWatchShareSenceMode: "+mControlView.isWatchShareSenceMode());
        // On a leave with isShare, only the leaver's share stream is closed. Otherwise its share
        // stream is closed too when it was sharing, then its camera stream. Selection then runs
        // for every slot.
        if (!isjoin) {
            if(isShare){
                closeOtherShare(termId);
            }else {
                if (duoTermId == termId) {
                  closeOtherShare(termId);
                }
                closeRemoteVideo(termId);
            }
        }
        selectModeRemoteVideo();
    }
    private void closeOtherShare(int termId){
        log.E("SRVideoActivity...关闭其他终端共享流: "+termId);
        // Closes the share stream and drops SHARE_MODE to LARGE_MODE. Any other mode is kept.
        closeRemoteShareVideo(termId);
        log.E("SRVideoActivity...关闭其他终端共享流时当前的模式..... "+videoSenceModel.getVideoSenceMode());
        if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.SHARE_MODE) {
            videoSenceModel.setVideoSenceMode(Configure.VideoSenceMode.LARGE_MODE);
        }
    }

    private void updateGalleryMRenderListToHandler() {
        // Refreshes the local gallery tile, the first entry of the manager's local list. It makes
        // the name visible, sets the mic icon from the local mic state, applies the highlight,
        // sets the name and id text, and then sets the surfaces from the camera flag.
        try {
            List<LCameraEntry> getMyRenderEntryList = mControlView.getMyRenderEntryList();
            // A missing list, entry or local member stops the refresh before any widget is
            // touched.
            if (getMyRenderEntryList == null || getMyRenderEntryList.size() <= 0) {
                StringUtil.writeToFile(TAG, "updateGalleryMRenderListToHandler......getMyRenderEntryList is null.....");
                return;
            }
            LCameraEntry lCameraEntry = getMyRenderEntryList.get(0);
            MemberInfo memberInfo = meetVideoModel.getCurrentMemberInfo();
            if (memberInfo == null || lCameraEntry == null) {
                StringUtil.writeToFile(TAG, "updateGalleryMRenderListToHandler......is null.....");
                return;
            }
            if (lCameraEntry.getNameLayout() != null) {
                if (lCameraEntry.getNameLayout().getVisibility() != View.VISIBLE) {
                    lCameraEntry.getNameLayout().setVisibility(View.VISIBLE);
                }
            }
            if (localControlModel.getMicState()) {
                lCameraEntry.getMicAudioBtn().setVisibility(View.VISIBLE);
            } else {
                lCameraEntry.getMicAudioBtn().setVisibility(View.GONE);
            }
            // The tile is highlighted against getGrallyLockId, the same id the remote tiles are
            // compared with.
            videoView.updateGalleryMasterBg(lCameraEntry.getmLayout(), memberInfo.getTermid(), getGrallyLockId());
            lCameraEntry.getTermName().setText(memberInfo.getTername());
            lCameraEntry.getTermid().setText(String.valueOf(memberInfo.getTermid()));
            //更新本地相机状态
            boolean isOpenCamera = cameraModel.getOpenOrCloseCamera();
            // A true camera flag shows the default picture and hides the active surface: the GL
            // surface when TvToolsUtil.isUsbCamera() is true, else the camera surface. A false
            // flag does the reverse.
            if (isOpenCamera) {
                if (lCameraEntry.getDefaultPic().getVisibility() != View.VISIBLE) {
                    lCameraEntry.getDefaultPic().setVisibility(View.VISIBLE);
                }
                if (TvToolsUtil.isUsbCamera()) {
                    if (lCameraEntry.getGlSurfaceView() != null) {
                        if (lCameraEntry.getGlSurfaceView().getVisibility() != View.INVISIBLE) {
                            lCameraEntry.getGlSurfaceView().setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    if (lCameraEntry.getCameraGLSurfaceView() != null) {
                        if (lCameraEntry.getCameraGLSurfaceView().getVisibility() != View.INVISIBLE) {
                            lCameraEntry.getCameraGLSurfaceView().setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else {
                if (lCameraEntry.getDefaultPic().getVisibility() != View.GONE) {
                    lCameraEntry.getDefaultPic().setVisibility(View.GONE);
                }
                if (TvToolsUtil.isUsbCamera()) {
                    if (lCameraEntry.getGlSurfaceView() != null && lCameraEntry.getGlSurfaceView().getVisibility() != View.VISIBLE) {
                        lCameraEntry.getGlSurfaceView().setVisibility(View.VISIBLE);
                    }
                } else {
                    if (lCameraEntry.getCameraGLSurfaceView() != null && lCameraEntry.getCameraGLSurfaceView().getVisibility() != View.VISIBLE) {
                        lCameraEntry.getCameraGLSurfaceView().setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 画廊模式获取锁视频的term
     */
    private int getGrallyLockId() {
        int lock_termId;
        // Returns the id the gallery highlights. In the watch-share layout that is a lock on self
        // if there is one, else the small watch id. Otherwise it is the small id after a swap, or
        // the large id.
        if (mControlView.isWatchShareSenceMode()) {
            int lockId = meetVideoModel.getLockId();
            int currentTermId = meetVideoModel.getCurrentTermId();
            if (lockId != 0 && currentTermId != 0 && lockId == currentTermId) {
                lock_termId = lockId;
            } else {
                lock_termId = videoSenceModel.getWatchSmallTermId();
            }
            log.E("SRVideoActivity...getGrallyLockId...lockId:" + lockId +
                    "  currentTermId:" + currentTermId + "  lock_termId:" + lock_termId);
        } else {
            if (isChangeLarageSmall()) {
                lock_termId = videoSenceModel.getSmallTermId();
            } else {
                lock_termId = videoSenceModel.getLargeTermId();
            }
        }
        return lock_termId;
    }

    /**
     * 画廊模式添加参会人
     */
    private void addGarraySenceItem() {
        log.E("addGarraySenceItem....画廊模式增加参会人");
        // Adds one member to the existing gallery. A null or empty list without self adds nothing.
        List<MemberInfo> memberInfoList = meetVideoModel.getRemoveSelfMemberList();
        if (memberInfoList == null || memberInfoList.size() <= 0) {
            return;
        }
        int pageNum = meetVideoModel.getTermPageNum();
        View view = mControlView.addGarraySenceItem(meetVideoModel.getCurrentMemberInfo(),
                memberInfoList.size(), pageNum);
        // A non-null view from the manager is a new page, which is appended after the existing
        // ones.
        if (view != null) {
            mScrollLayout.addView(view);
        }
        // In gallery mode the tiles are redrawn and the page streams requested again.
        if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.GALLARY_MODE) {
            //更新画廊模式场景界面
            setUpdateGalleryModeSence(true);
        }
    }

    /**
     * 画廊模式移除参会人
     */
    private void removeGarraySenceItem(int leaveId) {
        try {
            log.E("updateVideoModeSence....removeGarraySenceItem....leaveId:" + leaveId);
            // Removes one member's gallery item. A null or empty list, or a missing layout,
            // changes nothing.
            List<MemberInfo> memberInfoList = meetVideoModel.getRemoveSelfMemberList();
            if (memberInfoList == null || memberInfoList.size() <= 0) {
                return;
            }
            if (mScrollLayout == null) {
                return;
            }
            int size = memberInfoList.size();
            log.E("updateVideoModeSence....removeGarraySenceItem...size:" + size);
            // The threshold is 2 in both layouts. Below two remote members the whole gallery is
            // removed instead.
            int num = mControlView.isWatchShareSenceMode() ? 2 : 2;
            if (size < num) {
                removeGarrayModeSence();
                return;
            }
            int pageNum = meetVideoModel.getTermPageNum();
            log.E("updateVideoModeSence....removeGarraySenceItem...pageNum:" + pageNum + " leaveId: " + leaveId);
            StringUtil.writeToFile(TAG, "....removeGarraySenceItem...leaveId:" + leaveId + " size: " + size + " pageNum:" + pageNum);
            //判断是否是最后一页
            if (mScrollLayout.getCurScreen() != mScrollLayout.getChildCount() - 1) {
                StringUtil.writeToFile(TAG, "....removeGarraySenceItem..不是最后一页");
                // When the layout is not on its last page, the leaver's order is recorded through
                // updateCurrentGalleryLeavId before the manager removes the item.
                updateCurrentGalleryLeavId(leaveId);
            }
            // A non-null return is a page view, which is then removed from the layout.
            View view = mControlView.removeGarraySenceItem(meetVideoModel.getCurrentMemberInfo(), leaveId, size, pageNum);
            if (view != null) {
                mScrollLayout.removeView(view);
            }
            if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.GALLARY_MODE) {
                setUpdateGalleryModeSence(true);
            }
        } catch (Exception e) {
            StringUtil.Exceptionex(TAG, "***removeGarraySenceItem***Exception***", e);
        }
    }

    /**
     * 画廊模式
     */
    private void updateCurrentGalleryLeavId(int leavId) {
        try {
            // Looks for the leaver among the members shown on the current gallery page. If found,
            // its order and that page's members go to updateOrderLeaveId. A leaver on another page
            // leaves the model unchanged.
            List<MemberInfo> totalsortLists = videoSenceModel.getGalleryTermIdSortList();
            if (totalsortLists != null && totalsortLists.size() > 0) {
                List<MemberInfo> currntPageMembers = mControlView.getGarrayCurPageMembers(totalsortLists);
                if (currntPageMembers != null) {
                    int size = currntPageMembers.size();
                    for (int j = 0; j < size; j++) {
                        MemberInfo memberInfo = currntPageMembers.get(j);
                        if (memberInfo != null) {
                            log.E("当前显示的参会人：" + memberInfo.getTername() + " : " + memberInfo.getTermid());
                            if (leavId == memberInfo.getTermid()) {
                                Integer order = memberInfo.getOrder();
                                meetVideoModel.updateOrderLeaveId(order, currntPageMembers);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            StringUtil.Exceptionex(TAG, "***updateCurrentGalleryLeavId***NullPointerException***", e);
        } catch (IndexOutOfBoundsException e) {
            StringUtil.Exceptionex(TAG, "***updateCurrentGalleryLeavId***IndexOutOfBoundsException***", e);
        }
    }

    /**
     * 画廊模式信息
     */
    private void updateGalleryRenderListToHandler() {
        try {
            // Binds the members of the current gallery page to the render entries by position. It
            // stops when the sort list, the page members or the entries are empty, or when their
            // counts differ, so a tile never gets another position's member.
            List<MemberInfo> totalsortLists = videoSenceModel.getGalleryTermIdSortList();
            if (totalsortLists == null || totalsortLists.size() <= 0) {
                log.E("updateGalleryRenderList....totalsortLists。。null");
                StringUtil.writeToFile(TAG, "updateGalleryRenderListToHandler...totalsortLists is null.....");
                return;
            }
            List<MemberInfo> currntPageMembers = mControlView.getGarrayCurPageMembers(totalsortLists);
            if (currntPageMembers == null || currntPageMembers.size() <= 0) {
                log.E("updateGalleryRenderList....。sortList...null");
                StringUtil.writeToFile(TAG, "updateGalleryRenderListToHandler...currntPageMembers is null.....");
                return;
            }
            List<RenderEntry> RenderEntryList = mControlView.getRenderEntryList();
            if (RenderEntryList == null || RenderEntryList.size() <= 0) {
                log.E("....updateGalleryRenderList。RenderEntryList...null");
                StringUtil.writeToFile(TAG, "updateGalleryRenderListToHandler...RenderEntryList is null.....");
                return;
            }
            int size = currntPageMembers.size();
            int e_size = RenderEntryList.size();
            log.E("....updateGalleryRenderList。。当前页item：" + e_size + "  当前参会人size: " + size);
            if (size != e_size) {
                log.E("updateGalleryRenderList..当前页的item与人不相等");
                StringUtil.writeToFile(TAG, "updateGalleryRenderListToHandler...当前页的item与人不相等.....");
                return;
            }
            for (int i = 0; i < size; i++) {
                MemberInfo memberInfo = currntPageMembers.get(i);
                RenderEntry renderEntry = RenderEntryList.get(i);
                // A null member or entry ends the loop and leaves the later tiles as they were.
                if (memberInfo == null || renderEntry == null) {
                    return;
                }
                log.E("updateGalleryRenderList....memberInfo。。getTermid:" + memberInfo.getTermid()
                        + " ..getTername: " + memberInfo.getTername() + "  isIscamera_on: " + memberInfo.isIscamera_on());
                //无图片
                if (!isAudionCamera(memberInfo.isIscamera_on())) {
                    // A camera that is off, or any member in an audio meeting, switches the tile
                    // to its no-image view. Camera-on tiles are shown again by onRender when
                    // frames arrive.
                    renderGalleryNoImage(renderEntry.getGlSurface(), renderEntry.getGlRenderer(),
                            renderEntry.getGlh264Surface(), renderEntry.getRemoteNoImg());
                }
                videoView.updateGalleryMicImg(renderEntry, memberInfo);
                log.E("updateGalleryRenderList..memberInfo.getTermid()" + memberInfo.getTermid() + "  getGrallyLockId:" + getGrallyLockId());
                videoView.updateGalleryMasterBg(renderEntry.getMasterBg(), memberInfo.getTermid(), getGrallyLockId());
                renderEntry.getTvTermName().setText(memberInfo.getTername());
                renderEntry.getTvTermId().setText(String.valueOf(memberInfo.getTermid()));
                // The term id stored on the entry is what gelleryRender and openCameraSelect later
                // match frames and camera events against.
                renderEntry.setTermId(memberInfo.getTermid());
                renderEntry.setTermName(memberInfo.getTername());
            }
        } catch (NullPointerException e) {
            StringUtil.Exceptionex(TAG, "***updateGalleryRenderList***Exception***", e);
        }
    }

    @Override
    public void moveSmallVideo(int height) {
        if (!meetVideoModel.isAudioMeet()) {
            mControlView.moveSmallVideo(height);
        }
    }

    /**
     * 是否切换大小屏
     */
    private boolean isChangeLarageSmall() {
        // Returns true when the small slot holds a non-zero id other than self. Audio meetings
        // always give false.
        if (meetVideoModel.isAudioMeet()) {
            return false;
        }
        if (videoSenceModel.getSmallTermId() != 0 &&
                videoSenceModel.getSmallTermId() != meetVideoModel.getCurrentTermId()) {
            StringUtil.writeToFile(TAG, "isChangeLarageSmall...大小屏切换了..");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 锁视频设置
     */
    private int lockVideoId(List<MemberInfo> memberInfoList) {
        int focusMemberId;
        // A null list means the list without self. SHARE_MODE asks getFocusId to keep self out of
        // the small watch slot.
        if (memberInfoList == null) {
            memberInfoList = meetVideoModel.getRemoveSelfMemberList();
        }
        boolean isShareSmall = videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.SHARE_MODE;
        focusMemberId = getFocusId(memberInfoList, isShareSmall);
        return focusMemberId;
    }

    @Override
    public void closeSelectAll() {
        // Closes every selected camera stream and every selected share stream, then resets the
        // render-callback record to 0, 0. Nothing happens when no camera stream is selected, even
        // if share streams are.
        List<SelectVideo> selectVideoList = meetVideoModel.getSelectVideoList();
        if (selectVideoList != null && selectVideoList.size() > 0) {
            int size = selectVideoList.size();
            List<TermInfo> termList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                SelectVideo videoInfo = selectVideoList.get(i);
                // Entries with id 0 are skipped, so only real terms get a close request.
                if (videoInfo != null && videoInfo.getTermId() != 0) {
                    TermInfo termInfo = new TermInfo();
                    termInfo.setTermid(videoInfo.getTermId());
                    termInfo.setVideoType(closeType);
                    termList.add(termInfo);
                }
            }
            requestSelectVideo(termList);
            //共享流
            List<TermInfo> selectShareList = meetVideoModel.getSelectShareList();
            if (selectShareList != null && selectShareList.size() > 0) {
                for (int i = 0; i < selectShareList.size(); i++) {
                    TermInfo termInfo = selectShareList.get(i);
                    if (termInfo != null && termInfo.getTermid() != 0) {
                        // The share entries are rewritten in place to the desktop-close type.
                        // isCheckShareOpen therefore no longer finds them open after this call.
                        termInfo.setTermid(termInfo.getTermid());
                        termInfo.setVideoType(SRPaas.VideoType.SR_CFG_DESKTOP_CLOSE.getValue());
                    }
                }
                log.E("requestSelectRemoteVideo...关闭共享流(closeSelectAll)..");
                meetVideoModel.requestSelectRemoteVideo(selectShareList);
                meetVideoModel.setSelectShareList(selectShareList);
            }
            meetVideoModel.setOnRenderCallBack(0, 0);
        }
    }

    /**
     * 打开高清流同时,关闭其他
     *
     * @param noCLoseTermId 改termId 不需要被关闭
     */
    private void openHighRemoteCloseOtherVideo(int termId, int noCLoseTermId) {
        // Builds one request list. It holds a big-stream open for termId when that term is remote,
        // its camera is on, no own share runs and it is not already selected, plus a close for
        // every other selected term except noCLoseTermId. For example, with 20 and 30 selected,
        // opening 20 with a keep id of 0 closes only 30.
        log.E("openHighRemoteCloseOtherVideo...........termId:" + termId + "  noCLoseTermId:" + noCLoseTermId);
        List<TermInfo> termList = new ArrayList<>();
        if (termId != meetVideoModel.getCurrentTermId() &&
                termId != 0 && !mControlView.isShareOwnSenceMode()) {
            boolean isIscamera_on = meetVideoModel.getIsCamera_on(termId);
            log.E("openHighRemoteCloseOtherVideo...........termId:" + termId + "  相机的状态.." + isIscamera_on);
            if (isIscamera_on) {
                if (!isSelectVideo(isCheckVideoOpen(termId, ConfigureModelImpl.selectVideoType.videoBigType))) {
                    TermInfo termInfo = new TermInfo();
                    termInfo.setTermid(termId);
                    termInfo.setVideoType(ConfigureModelImpl.selectVideoType.videoBigType);
                    termList.add(termInfo);
                }
            }
        }
        List<SelectVideo> selectVideoList = meetVideoModel.getSelectVideoList();
        if (selectVideoList != null) {
            int size = selectVideoList.size();
            log.E("关闭其他选流:size:" + size);
            for (int i = 0; i < size; i++) {
                SelectVideo selectVideo = selectVideoList.get(i);
                // Entries for termId and noCLoseTermId are skipped, so their streams stay open.
                if (termId != selectVideo.getTermId() && noCLoseTermId != selectVideo.getTermId()) {
                    TermInfo termInfo = new TermInfo();
                    termInfo.setTermid(selectVideo.getTermId());
                    termInfo.setVideoType(closeType);
                    log.E("关闭其他选流:getTermId:" + selectVideo.getTermId() + " 0 ");
                    termList.add(termInfo);
                }
            }
        }
        requestSelectVideo(termList);
    }

    /**
     * 打开延时关闭的高清流
     *
     * @param closeId 延时关闭的termId
     */
    private void openAndDelayHighRemoteVideo(int termId, int closeId, boolean isCache) {
        // Opens a big stream for termId while the old large term closeId gets a close with delay
        // flag 1. The new request records closeId as replaced, so closeDelayVideo closes the old
        // stream once frames for termId arrive.
        if (termId != meetVideoModel.getCurrentTermId() &&
                termId != 0 && !mControlView.isShareOwnSenceMode()) {
            SelectVideo selectInfo = isCheckVideoOpen(termId, ConfigureModelImpl.selectVideoType.videoBigType);
            if (!isSelectVideo(selectInfo)) {
                List<TermInfo> list = new ArrayList<>();
                TermInfo termInfo = new TermInfo();
                termInfo.setTermid(termId);
                termInfo.setVideoType(ConfigureModelImpl.selectVideoType.videoBigType);
                //大屏移动在谁的上面
                int larageSpeakId = videoSenceModel.getLargeSpeakId();
                // A pending large speaker, other than the old and new ids, is closed in the same
                // request.
                if (larageSpeakId != 0 && larageSpeakId != closeId && larageSpeakId != termId) {
                    TermInfo closeSpeakInfo = new TermInfo();
                    closeSpeakInfo.setTermid(larageSpeakId);
                    closeSpeakInfo.setVideoType(closeType);
                    list.add(closeSpeakInfo);
                }
                boolean isLarage = false;
                // Only a remote, non-zero old id different from termId gets the delayed close.
                // termId then becomes the pending large speaker.
                if (closeId != termId && closeId != meetVideoModel.getCurrentTermId() && closeId != 0) {
                    isLarage = true;
                    termInfo.setReplaceterid(closeId);
                    TermInfo closeInfo = new TermInfo();
                    closeInfo.setTermid(closeId);
                    closeInfo.setVideoType(closeType);
                    closeInfo.setDelayflag(1);
                    list.add(closeInfo);
                    videoSenceModel.setLargeSpeakId(termId);
                }
                // With no remote old stream to replace, the large slot is set right away and self
                // takes the small slot.
                if (!isLarage) {
                    setLargeSenceTermId(termId);
                    if (termId != meetVideoModel.getCurrentTermId()) {
                        videoSenceModel.setSmallTermId(meetVideoModel.getCurrentTermId());
                    }
                    setLarageSmallMember();
                }
                list.add(termInfo);
                requestSelectVideo(list);
            }
        }
    }

    /**
     * 是否选流
     */
    private boolean isSelectVideo(SelectVideo selectInfo) {
        // null means not selected. A close-type entry with delay 1 also counts as not selected, so
        // a stream closed after a delay can be requested again.
        if (selectInfo == null) {
            return false;
        }
        return !(selectInfo.getVideoType() == closeType && selectInfo.getDelayType() == delayFlag_1);
    }

    /**
     * 关闭大流
     */
    private void closeRemoteBigVideo(int termId) {
        // Sends a close only when isCheckVideoOpen finds a big-stream or delay-marked entry for
        // termId.
        log.E("closeRemoteVideo...关闭大流:" + termId);
        SelectVideo isClose = isCheckVideoOpen(termId, ConfigureModelImpl.selectVideoType.videoBigType);
        if (isClose != null) {
            List<TermInfo> termList = new ArrayList<>();
            TermInfo termInfo = new TermInfo();
            termInfo.setTermid(termId);
            termInfo.setVideoType(closeType);
            termList.add(termInfo);
            requestSelectVideo(termList);
        }
    }

    /**
     * 关闭已选流
     */
    private void closeRemoteVideo(int termId) {
        // Closes any big, small, share-or-small or delay-marked camera stream of termId. A term
        // with no such entry sends nothing.
        log.E("closeRemoteVideo...关闭选流:" + termId);
        SelectVideo isClose = isCheckSelectVideoOpen(termId);
        if (isClose != null) {
            List<TermInfo> termList = new ArrayList<>();
            TermInfo termInfo = new TermInfo();
            termInfo.setTermid(termId);
            termInfo.setVideoType(closeType);
            termList.add(termInfo);
            requestSelectVideo(termList);
        }
    }

    /**
     * Same structure as the high variant but opens a small stream. It uses shareOrVideoSmallType
     * when TvToolsUtil.isBox() is true and videoSmallType otherwise.
     */
    private void openLowRemoteCloseOtherVideo(int termId, int noCLoseTermId) {
        log.E("openLowRemoteCloseOtherVideo...打开小流:" + termId +
                "  noCLoseTermId: " + noCLoseTermId);
        List<TermInfo> list = new ArrayList<TermInfo>();
        if (termId != meetVideoModel.getCurrentTermId() &&
                termId != 0 && !mControlView.isShareOwnSenceMode()) {
            boolean isIscamera_on = meetVideoModel.getIsCamera_on(termId);
            log.E("openLowRemoteCloseOtherVideo...打开小流:" + termId +
                    "  相机的状态.." + isIscamera_on);
            if (isIscamera_on) {
                if (TvToolsUtil.isBox()) {
                    if (!isSelectVideo(isCheckVideoOpen(termId,
                            ConfigureModelImpl.selectVideoType.shareOrVideoSmallType))) {
                        TermInfo termInfo = new TermInfo();
                        termInfo.setTermid(termId);
                        termInfo.setVideoType(ConfigureModelImpl.selectVideoType.shareOrVideoSmallType);
                        list.add(termInfo);
                    }
                } else {
                    if (!isSelectVideo(isCheckVideoOpen(termId,
                            ConfigureModelImpl.selectVideoType.videoSmallType))) {
                        TermInfo termInfo = new TermInfo();
                        termInfo.setTermid(termId);
                        termInfo.setVideoType(ConfigureModelImpl.selectVideoType.videoSmallType);
                        list.add(termInfo);
                    }
                }
            }
        }
        // With termId 0 nothing is opened, and every selected term except noCLoseTermId is closed.
        List<SelectVideo> videoList = meetVideoModel.getSelectVideoList();
        if (videoList != null) {
            int cSize = videoList.size();
            for (int i = 0; i < cSize; i++) {
                SelectVideo selectVideo = videoList.get(i);
                if (termId != selectVideo.getTermId() &&
                        noCLoseTermId != selectVideo.getTermId()) {
                    TermInfo termInfo = new TermInfo();
                    termInfo.setTermid(selectVideo.getTermId());
                    termInfo.setVideoType(closeType);
                    list.add(termInfo);
                }
            }
        }
        requestSelectVideo(list);
    }

    /**
     * 打开远程共享
     *
     * @param duotermId
     */
    public void openRemoteShareVideo(int duotermId) {
        // Id 0 is ignored. When another terminal shares, the share model is marked as being shared
        // by someone else.
        if (duotermId == 0) return;
        if (duotermId != meetVideoModel.getCurrentTermId()) {
            sharePicModel.setBeingShared(true);
            sharePicModel.setOwnSendShare(false);
            sharePicModel.setOtherSendShare(true);
        }
        int openType = SRPaas.VideoType.SR_CFG_DESKTOP_OPEN.getValue();
        // A desktop-open request goes out only when the share list has no open entry for this id.
        // The stored list is then set to this single request.
        boolean isCheckOpen = isCheckShareOpen(duotermId, openType);
        if (!isCheckOpen) {
            List<TermInfo> list = new ArrayList<>();
            TermInfo termInfo = new TermInfo();
            termInfo.setTermid(duotermId);
            termInfo.setVideoType(SRPaas.VideoType.SR_CFG_DESKTOP_OPEN.getValue());
            list.add(termInfo);
            meetVideoModel.requestSelectRemoteVideo(list);
            meetVideoModel.setSelectShareList(list);
        }
    }

    /**
     * 关闭远程共享
     *
     * @param duotermId
     */
    public void closeRemoteShareVideo(int duotermId) {
        // Acts only when a desktop-open entry exists for the id. Another terminal's share gets a
        // desktop-close request, which is sent and stored. For self nothing is sent.
        if (duotermId == 0) return;
        int openType = SRPaas.VideoType.SR_CFG_DESKTOP_OPEN.getValue();
        boolean isCheckOpen = isCheckShareOpen(duotermId, openType);
        if (isCheckOpen) {
            List<TermInfo> list = new ArrayList<>();
            TermInfo termInfo = new TermInfo();
            termInfo.setTermid(duotermId);
            termInfo.setVideoType(SRPaas.VideoType.SR_CFG_DESKTOP_CLOSE.getValue());
            list.add(termInfo);
            if (duotermId != meetVideoModel.getCurrentTermId()) {
                meetVideoModel.requestSelectRemoteVideo(list);
                meetVideoModel.setSelectShareList(list);
            } else {
                log.E("requestSelectRemoteVideo..shareSelect..关闭共享流...sdk主动关闭");
            }
            // The share id is cleared only when no watch page remains. Otherwise
            // removeWatchShareSence clears it later.
            if (!mControlView.isWatchShareSenceMode()) {
                StringUtil.writeToFile(TAG, "关闭共享流....setDuoTermId:0");
                log.I("关闭共享流..shareSelect..setDuoTermId:0");
                meetVideoModel.setDuoTermId(0);
            }
        }
    }

    /**
     * 是否选过流了
     *
     * @param termId
     * @param type
     * @return
     */
    private SelectVideo isCheckVideoOpen(int termId, int type) {
        // Returns the first entry for termId whose type equals type or whose delay type is 1. A
        // null list or no match gives null.
        List<SelectVideo> videoList = meetVideoModel.getSelectVideoList();
        if (videoList == null) return null;
        openSelectVideo = null;
        for (SelectVideo selectVideo : videoList) {
            if (selectVideo != null &&
                    selectVideo.getTermId() == termId &&
                    (selectVideo.getVideoType() == type ||
                            selectVideo.getDelayType() == delayFlag_1)) {
                openSelectVideo = selectVideo;
                break;
            }
        }
        return openSelectVideo;
    }

    /**
     * Returns the term id of the first big-stream entry, or 0 when there is none.
     */
    private int getselectBigVideo() {
        int termId = 0;
        List<SelectVideo> videoList = meetVideoModel.getSelectVideoList();
        if (videoList == null) return termId;
        for (SelectVideo selectVideo : videoList) {
            if (selectVideo != null &&
                    selectVideo.getVideoType() == ConfigureModelImpl.selectVideoType.videoBigType) {
                termId = selectVideo.getTermId();
                break;
            }
        }
        return termId;
    }

    /**
     * 查看是否选过流了
     *
     * @param termId
     * @return
     */
    private SelectVideo isCheckSelectVideoOpen(int termId) {
        // Matches any camera stream type of termId, or a delay-marked entry. closeRemoteVideo and
        // onRender rely on it to tell whether a term has a selected stream.
        List<SelectVideo> videoList = meetVideoModel.getSelectVideoList();
        if (videoList == null) return null;
        openVideo = null;
        for (SelectVideo selectVideo : videoList) {
            if (selectVideo != null &&
                    selectVideo.getTermId() == termId && (selectVideo.getVideoType()
                    == ConfigureModelImpl.selectVideoType.videoBigType || selectVideo.getVideoType() ==
                    ConfigureModelImpl.selectVideoType.videoSmallType || selectVideo.getVideoType() ==
                    ConfigureModelImpl.selectVideoType.shareOrVideoSmallType || selectVideo.getDelayType() == delayFlag_1)) {
                openVideo = selectVideo;
                break;
            }
        }
        return openVideo;
    }

    /**
     * 是否选过流了
     *
     * @param termId
     * @param type
     * @return
     */
    private boolean isCheckShareOpen(int termId, int type) {
        // Only an entry with exactly the given type counts, so entries rewritten to the close type
        // read as not open.
        boolean isOpen = false;
        List<TermInfo> termInfos = meetVideoModel.getSelectShareList();
        if (termInfos == null) return isOpen;
        for (TermInfo selectVideo : termInfos) {
            if (selectVideo != null &&
                    selectVideo.getTermid() == termId &&
                    selectVideo.getVideoType() == type) {
                isOpen = true;
                break;
            }
        }
        return isOpen;
    }

    /**
     * 选远程流
     */
    private void selectRemoteVideo(int termId, int videoType) {
        // Opens a stream of the given type only when the member's camera is on and no active entry
        // exists. Other selected streams stay open, unlike with the open-and-close helpers.
        boolean is_camera = meetVideoModel.getIsCamera_on(termId);
        log.E("onRenderCallBackCall。。selectRemoteVideo...打开选流:" + termId + "  videoType: " +
                videoType + "  相机的状态:" + is_camera);
        if (!is_camera) return;
        SelectVideo hasOpen = isCheckVideoOpen(termId, videoType);
        boolean has = isSelectVideo(hasOpen);
        if (!has) {
            List<TermInfo> list = new ArrayList<>();
            TermInfo termInfo = new TermInfo();
            termInfo.setTermid(termId);
            termInfo.setVideoType(videoType);
            list.add(termInfo);
            requestSelectVideo(list);
        }
    }

    @Override
    public void onPauseCloseRemoteSelect() {
    }

    @Override
    public void onResumeOpenRemoteSelect() {
    }

    /**
     * 渲染共享流
     *
     * @param termId
     * @param glRenderer
     * @param glSurface
     * @param glh264Surface
     * @param glFrameH264Render
     * @param width
     * @param height
     * @param y
     * @param u
     * @param v
     * @param strlen
     */
    private void renderShare(int termId, GLFrameRenderer glRenderer, GLFrameSurface glSurface,
                             GLH264FrameSurface glh264Surface, GLFrameH264Render glFrameH264Render,
                             int width, int height, byte[] y, byte[] u, byte[] v, int strlen) {
        // Frames go to the H264 renderer when ConfigureModelImpl.isH264 is set, otherwise to the
        // YUV renderer. A paused sharer skips drawing.
        isRender = true;
        MemberInfo memberInfo = getWatchShareMemberInfo(termId);
        // Only a member whose id matches the frame's id can pause or resume the watch view. An
        // unknown sharer renders without a state message.
        if (memberInfo != null && memberInfo.getTermid() == termId) {
            if (memberInfo.getState() == SRState.eSRSdkConferenceState.
                    eSRSdkConference_ProjectionPause.getState()) {
                mHandler.sendMessage(mHandler.obtainMessage(PAUSE_RESUME_WATCHSHARE_VIEW_STATUE, memberInfo.getState()));
                isRender = false;
            } else {
                mHandler.sendEmptyMessage(PAUSE_RESUME_WATCHSHARE_VIEW);
            }
        }
        // Frames are handed over without copying here; the receiving renderer is responsible for
        // using the arrays.
        if (isRender) {
            if (ConfigureModelImpl.isH264) {
                if (glFrameH264Render != null) {
                    glFrameH264Render.onFrame(termId, y, 0, strlen, width, height);
                }
            } else {
                if (glRenderer != null) {
                    glRenderer.update(width, height, false);
                    glRenderer.update(y, u, v);
                }
            }
        }
    }

    /**
     * 保留H264与普通流的兼容性 CallRenderCallBack
     */
    private synchronized void onRender(int termId, int videoType, GLFrameRenderer glRenderer,
                                       GLFrameSurface glSurface, GLH264FrameSurface glh264Surface,
                                       GLFrameH264Render glFrameH264Render, FrameLayout remoteNoImg,
                                       int width, int height, byte[] y, byte[] u, byte[] v, int strlen) {
        // Synchronized on this presenter, so concurrent callers render one frame at a time. A
        // frame is drawn only for a term that has a selected camera stream.
        try {
            SelectVideo selectVideo = isCheckSelectVideoOpen(termId);
            if (selectVideo != null && selectVideo.getTermId() == termId) {
                // With ConfigureModelImpl.isH264, the H264 path needs both its renderer and its
                // surface; otherwise the frame is only logged.
                if (ConfigureModelImpl.isH264) {
                    if (glFrameH264Render != null && glh264Surface != null) {
                        H264(termId, glh264Surface, glFrameH264Render, remoteNoImg, width, height, y, strlen);
                    } else {
                        log.E("onRenderCallBackCall...null...还没有创建");
                    }
                } else {
                    // Audio meetings and camera-off members get the no-image view and no frame is
                    // drawn.
                    if (meetVideoModel.isAudioMeet()) {
                        renderNoImageGallery(glSurface, glRenderer, glh264Surface, remoteNoImg, false);
                        return;
                    }
                    if (glRenderer != null && glSurface != null) {
                        MemberInfo memberInfo = meetVideoModel.getMemberInfo(termId);
                        if (memberInfo != null && !isAudionCamera(
                                memberInfo.isIscamera_on())) {//判断是否语音状态
                            renderNoImageGallery(glSurface, glRenderer, glh264Surface, remoteNoImg, false);
                        } else {
                            // In LARGE_MODE or SHARE_MODE, the matching no-image handler message
                            // is sent with true to show the stream view before drawing.
                            if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.LARGE_MODE ||
                                    videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.SHARE_MODE) {
                                if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.LARGE_MODE) {
                                    renderNoImageLarge(true);
                                }
                                if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.SHARE_MODE) {
                                    renderNoImageShare(true);
                                }
                                // Small slots size to their parent's measured size. The large slot
                                // and the watched share use the stored sw and sh.
                                if (termId == videoSenceModel.getWatchSmallTermId() ||
                                        termId == videoSenceModel.getSmallTermId()) {
                                    View parent = (View) glSurface.getParent();
                                    if (parent != null) {
                                        glRenderer.updateScreenData(parent.getMeasuredWidth(), parent.getMeasuredHeight());
                                    }
                                } else {
                                    glRenderer.updateScreenData(sw, sh);
                                }
                            } else if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.GALLARY_MODE) {
                                renderNoImageGallery(glSurface, glRenderer, glh264Surface, remoteNoImg, true);
                                View parent = (View) glSurface.getParent();
                                // Gallery tiles switch the surface to visible and use the fixed
                                // values 16 and 9, set only when the surface has a parent.
                                if (parent != null) {
                                    //自适应版本计算的宽高
                                    glRenderer.updateScreenData(16, 9);
                                }
                            }
                            glRenderer.update(width, height, false);
                            // With Configure.isShareMemory set and buffer data present, the planes
                            // come from the model's shared buffer instead of the callback arrays.
                            if (Configure.isShareMemory && meetVideoModel != null
                                    && meetVideoModel.getBufData() != null) {
                                glRenderer.updateBuf(meetVideoModel.getBufData().getyData(),
                                        meetVideoModel.getBufData().getuData(),
                                        meetVideoModel.getBufData().getvData());
                            } else {
                                glRenderer.update(y, u, v);
                            }
                        }
                    } else {
                        // A missing renderer or surface in LARGE_MODE or SHARE_MODE queues
                        // setLarageSmallMember to bind the members to the slot views again.
                        if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.LARGE_MODE ||
                                videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.SHARE_MODE) {
                            log.E("LargeVideoSceneonRender....setLarageSmallMember...创建主讲人/共享模式失败了");
                            setLarageSmallMember();
                        }
                    }
                }
            } else {
                log.E("onRenderCallBackCall...GLFrameH264Render....没有选流....id: " + termId);
            }
        } catch (Exception e) {
            StringUtil.Exceptionex(TAG, "***onRender***Exception***", e);
        }
    }

    /**
     * The H264 counterpart of the YUV branch. The whole encoded frame in y, of length strlen, is
     * passed to onFrame after the same no-image, sizing and missing-view rules.
     */
    private void H264(int termId, GLH264FrameSurface glh264Surface, GLFrameH264Render glFrameH264Render, FrameLayout remoteNoImg,
                      int width, int height, byte[] y, int strlen) {
        if (meetVideoModel.isAudioMeet()) {
            renderNoImageGallery(null, null, glh264Surface, remoteNoImg, false);
            return;
        }
        if (glFrameH264Render != null && glh264Surface != null) {
            MemberInfo memberInfo = meetVideoModel.getMemberInfo(termId);
            if (memberInfo != null && !isAudionCamera(memberInfo.isIscamera_on())) {//判断是否语音状态
                //语音状态时只显示无图像视图，不渲染帧数据
                log.E("onRenderCallBackCall..H264..onFrame.....renderNoImageGallery :" + termId);
                renderNoImageGallery(null, null, glh264Surface, remoteNoImg, false);
            } else {
                if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.LARGE_MODE ||
                        videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.SHARE_MODE) {
                    if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.LARGE_MODE) {
                        renderNoImageLarge(true);
                    }
                    if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.SHARE_MODE) {
                        renderNoImageShare(true);
                    }
                    if (termId == videoSenceModel.getWatchSmallTermId() ||
                            termId == videoSenceModel.getSmallTermId()) {
                        View parent = (View) glh264Surface.getParent();
                        if (parent != null) {
                            glFrameH264Render.updateScreenData(parent.getMeasuredWidth(), parent.getMeasuredHeight());
                        }
                    } else {
                        glFrameH264Render.updateScreenData(sw, sh);
                    }
                } else if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.GALLARY_MODE) {
                    renderNoImageGallery(null, null, glh264Surface, remoteNoImg, true);
                    View parent = (View) glh264Surface.getParent();
                    if (parent != null) {
                        //自适应版本计算的宽高
                        glFrameH264Render.updateScreenData(16, 9);
                    }
                }
                // Offset 0 and strlen select the whole encoded frame held in y.
                glFrameH264Render.onFrame(termId, y, 0, strlen, width, height);
            }
        } else {
            if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.LARGE_MODE ||
                    videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.SHARE_MODE) {
                setLarageSmallMember();
            }
        }
    }

    /**
     * Finds the gallery entry whose term id matches and renders into it. A null entry ends the
     * search, and ids not on the current page are dropped.
     */
    private void gelleryRender(int termId, int videoType, int width, int height, byte[] y,
                               byte[] u, byte[] v, int strlen) {
        try {
            if (mControlView.getRenderEntryList() != null) {
                int count = mControlView.getRenderEntryList().size();
                for (int i = 0; i < count; i++) {
                    RenderEntry entry = mControlView.getRenderEntryList().get(i);
                    if (entry == null) return;
                    if (entry.getTermId() == termId) {
                        onRender(termId, videoType, entry.getGlRenderer(), entry.getGlSurface(),
                                entry.getGlh264Surface(), entry.getGlFrameH264Render(),
                                entry.getRemoteNoImg(), width, height, y, u, v, strlen);
                        break;
                    }
                }
            }
        } catch (NullPointerException e) {
            StringUtil.Exceptionex(TAG, "***gelleryRender***NullPointerException", e);
        } catch (IndexOutOfBoundsException e) {
            StringUtil.Exceptionex(TAG, "***gelleryRender***IndexOutOfBoundsException", e);
        }
    }

    /**
     * Entry point for decoded remote frames. Each frame first closes any stream it replaces and
     * records its id and flag. It then promotes a pending large speaker and finally routes by
     * mode.
     */
    @Override
    public void onRenderCallBack(int id, int flag, int format, byte[] y, byte[] u, byte[] v, int width, int height, int length) {
        // When ConfigureModelImpl.isH264 is set, only frames with format 6 pass this check.
        if (ConfigureModelImpl.isH264 && format != 6) {
            return;
        }

        // Runs for every frame, so the first frame of a replacing stream closes the stream it
        // replaced.
        closeDelayVideo(id);
        meetVideoModel.setOnRenderCallBack(id, flag);

        // The first frame of the pending speaker moves it into the large view
        if (videoSenceModel.getLargeSpeakId() == id) {
            // When the pending id differs from the large id, the old remote large stream is
            // closed: fully in LARGE_MODE, only its big stream elsewhere. The pending id becomes
            // large and self small, and the pending id is reset to 0 so this runs once.
            if (videoSenceModel.getLargeSpeakId() != videoSenceModel.getLargeTermId()) {
                if (videoSenceModel.getLargeTermId() != meetVideoModel.getCurrentTermId()) {
                    if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.LARGE_MODE) {
                        closeRemoteVideo(videoSenceModel.getLargeTermId());
                    } else {
                        closeRemoteBigVideo(videoSenceModel.getLargeTermId());
                    }
                }
                setLargeSenceTermId(videoSenceModel.getLargeSpeakId());
                videoSenceModel.setSmallTermId(meetVideoModel.getCurrentTermId());
                setLarageSmallMember();
                videoSenceModel.setLargeSpeakId(0);
            }
        }

        List<MemberInfo> memberInfoList = meetVideoModel.getMemberInfoList();
        if (memberInfoList == null) {
            return;
        }
        // In SHARE_MODE a flag of 4 from the watched sharer goes to renderShare. Any other flag
        // from the small watch member goes to onRender.
        if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.SHARE_MODE) {
            if (flag == 4 && videoSenceModel.getWatchShareTermId() == id) {
                renderShare(id, mControlView.getWatchShareRenderer(), mControlView.getWatchShareSurface(), mControlView.getWatchShareH264Surface(), mControlView.getWatchShareH264Renderer(), width, height, y, u, v, length);
            } else if (flag != 4 && videoSenceModel.getWatchSmallTermId() == id) {
                onRender(id, flag, mControlView.getWatchSmallRenderer(), mControlView.getWatchSmallSurface(), mControlView.getWatchSmallH264Surface(), mControlView.getWatchSmallH264Renderer(), mControlView.getWatchSmallNoImg(), width, height, y, u, v, length);
            }
        } else if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.LARGE_MODE) {

            // Frames for the large and the small slot are both passed the large page's renderer
            // and surface getters.
            if (id == videoSenceModel.getLargeTermId()) {
                onRender(id, flag, mControlView.getLargeGlFrameRenderer(), mControlView.getLargeGlFrameSurface(), mControlView.getLargeGlH264FrameSurface(), mControlView.getLargeGlH264FrameRenderer(), mControlView.getLargeFrameNoImg(), width, height, y, u, v, length);

            } else if (id == videoSenceModel.getSmallTermId()) {
                onRender(id, flag, mControlView.getLargeGlFrameRenderer(), mControlView.getLargeGlFrameSurface(), mControlView.getLargeGlH264FrameSurface(), mControlView.getLargeGlH264FrameRenderer(), mControlView.getLargeFrameNoImg(), width, height, y, u, v, length);
            }
        } else if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.GALLARY_MODE) {
            // The gallery drops frames with flag 4 and sends the rest to the tile matching the id.
            if (flag == 4) {
                return;
            }
            gelleryRender(id, flag, width, height, y, u, v, length);
        }
    }

    @Override
    public int getHeightSmallVideo() {
        return mControlView.getHeightSmallVideo();
    }

    @Override
    public int getWidthSmallVideo() {
        return mControlView.getWidthSmallVideo();
    }

    @Override
    public void changeLarageSmall() {
        // Swaps the large and small members only with exactly two members; empty lists, one member
        // or three or more return first.
        List<MemberInfo> memberInfoList = meetVideoModel.getMemberInfoList();
        if (memberInfoList == null || memberInfoList.size() <= 0) {
            return;
        }
        if (memberInfoList.size() >= 3) {
            return;
        }
        if (memberInfoList.size() <= 1) {
            return;
        }
        log.E("SRVideoActivity..changeLarageSmall..点击了大小屏切换了:" + memberInfoList.size());
        int smallTermId = videoSenceModel.getSmallTermId();
        int larageTermId = videoSenceModel.getLargeTermId();
        setLargeSenceTermId(smallTermId);
        videoSenceModel.setSmallTermId(larageTermId);
        // When the new large member is remote it gets a high stream; otherwise the new small
        // member, if remote, gets a low stream. For example, large 10 (self) and small 20 become
        // large 20 with a high stream and small 10.
        if (videoSenceModel.getLargeTermId() != meetVideoModel.getCurrentTermId()) {
            openHighRemoteCloseOtherVideo(videoSenceModel.getLargeTermId(), 0);
        } else if (videoSenceModel.getSmallTermId() != meetVideoModel.getCurrentTermId()) {
            openLowRemoteCloseOtherVideo(videoSenceModel.getSmallTermId(), 0);
        }
        setLarageSmallMember();
    }

    @Override
    public void remoteMic(MemberInfo memberInfo) {
        // The mic update is queued first. In gallery mode a tile refresh without stream requests
        // follows.
        mHandler.sendMessage(mHandler.obtainMessage(UPDATE_REMOTE_MIC, memberInfo));
        if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.GALLARY_MODE) {
            setUpdateGalleryModeSence(false);
        }
    }

    @Override
    public void setMicStatus(boolean micState) {
        // micState is not passed on. The queued refresh reads the mic state from localControlModel
        // instead.
        mHandler.sendEmptyMessage(UPDATE_GALLERY_MYRENDER_LIST);
    }

    private void addWatchShareSence(Context context) {
        // Inserts the watch page at the share page index, or appends it when the layout is
        // shorter. A null view from the manager adds nothing.
        View view = mControlView.addWatchShareSence(context);
        if (view == null) {
            return;
        }
        log.E("addWatchShareSence.............");
        if (null != mScrollLayout) {
            if (mScrollLayout.getChildCount() <= Configure.SencePage.SHARE_MODE_page) {
                StringUtil.writeToFile(TAG,"加入观看者共享界面...1111");
                mScrollLayout.addView(view);
            } else {
                StringUtil.writeToFile(TAG,"加入观看者共享界面...2222");
                mScrollLayout.addView(view, Configure.SencePage.SHARE_MODE_page);
            }
            // SHARE_MODE is set unless in drive mode. When TvToolsUtil.isBox() is true, the view
            // also switches to GALLERY_MODE_VIEW.
            if (videoSenceModel.getVideoSenceMode() != Configure.VideoSenceMode.DRIVE_MODE) {
                videoSenceModel.setVideoSenceMode(Configure.VideoSenceMode.SHARE_MODE);
                if (TvToolsUtil.isBox()) {
                    videoView.changeToScence(Configure.SenceView.GALLERY_MODE_VIEW);
                }
            }
        }
    }

    @Override
    public void addShareOwnSence(Context context) {
        // Starting one's own share needs at least one selected image. Without one nothing changes.
        List<ImageItem> bitmapList = sharePicModel.getSelectPhotos();
        if (bitmapList == null || bitmapList.size() <= 0) {
            log.I("addShareOwnSence......开始共享失败....bitmapList is null");

            return;
        }
        log.E("addShareOwnSence......开始共享.....size:" + bitmapList.size());

        View view = mControlView.addShareOwnViewSence(context, bitmapList);
        if (view == null) {
            return;
        }
        log.E("SRVideoActivity...addShareOwnlabel..........getFootHeight:" + videoView.getFootHeight());
        mControlView.addShareOwnlabel(videoView.getFootView(), videoView.getFootHeight());
        // Every other page is removed, and the layout is reset to page 0 with an empty indicator
        // before the single share page is added.
        mScrollLayout.removeAllViews();
        mScrollLayout.setToScreen(0);
        videoView.setPageControl(0, 0);
        StringUtil.writeToFile(TAG,"加入自己的共享模式......");
        mScrollLayout.addView(view);
        // Scrolling is turned off while one's own share is shown, so only the share page is
        // reachable.
        mScrollLayout.setOnScroll(false);
        mScrollLayout.setOwnSendShare(true);

    }

    @Override
    public void removeShareOwnSence(final Context context, final boolean isRequestShare) {
        // Acts only while this terminal's own share is active. The pages are rebuilt on mHandler's
        // thread from the flags the manager still reports.
        if (sharePicModel.isBeingShared() && sharePicModel.isOwnSendShare()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mControlView.removeShareOwnViewSence();
                    StringUtil.writeToFile(TAG,"移出本人的共享模式.......");
                    mScrollLayout.removeAllViews();
                    sharePicModel.clearModelData();
                    List<MemberInfo> memberInfoList = meetVideoModel.getMemberInfoList();
                    // With no members the layout stays empty, and the later steps, including the
                    // scroll flag and share id reset, are skipped.
                    if(memberInfoList == null || memberInfoList.size() == 0){
                        return;
                    }
                    boolean isGarrayModeSence = mControlView.isGarraySenceMode();
                    boolean isLargeModeSence = mControlView.isLargeSenceMode();
                    boolean isDriveModeSence = mControlView.isDriveModeSence();
                    boolean isWatchShareSenceMode = mControlView.isWatchShareSenceMode();
                    int videoSeneMode = videoSenceModel.getVideoSenceMode();
                    int size = memberInfoList.size();

                    StringUtil.writeToFile(TAG, "SRVideoActivity...移出共享...重新加入之前存在的模式.isLargeModeSence:" + isLargeModeSence + "  isGarrayModeSence:" + isGarrayModeSence + "   isWatchShareSenceMode:" + isWatchShareSenceMode + "  videoSeneMode:" + videoSeneMode + "  memberInfoList:" + size);
                    log.E("SRVideoActivity...removeShareOwnSence...重新加入之前存在的模式..isDriveModeSence:" + isDriveModeSence + "  isLargeModeSence:" + isLargeModeSence + "  isSmallVideo:" + mControlView.isSmallVideo() + "  isGarrayModeSence:" + isGarrayModeSence + "   isWatchShareSenceMode:" + isWatchShareSenceMode + "  videoSeneMode:" + videoSeneMode + "  memberInfoList:" + size + " isRequestShare:" + isRequestShare);
                    // The drive page is rebuilt first, so it takes index 0 before any other page.
                    if (isDriveModeSence) {
                        addDriveSecnce(context);
                    }

                    // Without a pending request the large layout is restored. With one, the large
                    // page is dropped and the watch layout is prepared instead.
                    if (!isRequestShare) {
                        if (isWatchShareSenceMode) {
                            removeWatchShareSence();
                            removeWatchSmallView();
                        }
                        if (isLargeModeSence) {

                            addLargeSence(context, meetVideoModel.getConfId(),meetVideoModel.getCurrentNickName());

                            // The small window is added both when the manager still reports one
                            // and when more than one member exists.
                            if (mControlView.isSmallVideo()) {
                                addSmallVideo();
                            } else {
                                if (size > 1) {
                                    addSmallVideo();
                                }
                            }
                        }
                    } else {

                        if (isLargeModeSence) {
                            removeLarageModeSence();
                            removeSmallVideo();
                        }
                        if (!isWatchShareSenceMode) {
                            addWatchShareSence(context);
                        }
                        if (size > 1 && !mControlView.isWatchSmallVideo()) {
                            addWatchSmallView();
                        }

                    }
                    if (isGarrayModeSence) {
                        addGarraySence(context);
                    }
                    // The layout lands on the large page index whichever layout was rebuilt.
                    mScrollLayout.setToScreen(Configure.SencePage.LARGE_MODE_page);
                    int page = mScrollLayout.getChildCount();
                    StringUtil.writeToFile(TAG,"移出自己的共享模式后还有....page:" + page);
                    log.E("设置滑动到哪页...1010..getCurScreen=" + mScrollLayout.getCurScreen() + " page:" + page);
                    videoView.setPageControl(page, mScrollLayout.getCurScreen());
                    if (isRequestShare) {
                        videoView.changeSenceMode(Configure.VideoSenceMode.SHARE_MODE);
                    } else {
                        videoView.changeSenceMode(Configure.VideoSenceMode.LARGE_MODE);
                    }
                    mScrollLayout.setOwnSendShare(false);
                    mControlView.setCurrentTermId(meetVideoModel.getCurrentTermId());
                    // Ending one's own share also clears the share id, so setLarageSmallMember
                    // binds the unshared layout.
                    if (meetVideoModel.getDuoTermId() != 0) {
                        log.E("SRVideoActivity...removeShareOwnSence自己的共享结束后，也相应的清除当前的共享着....setDuoTermId:0");
                        meetVideoModel.setDuoTermId(0);
                    }
                    if (isRequestShare) {
                        log.E("SRVideoActivity...移出自己的共享后，同意别人的共享.....end");
                        // The agreement to the other terminal's request is sent last, after the
                        // pages and flags are reset.
                        ShareEvent.getInstance().AgreeRequestShare();
                    }
                }
            });
        }
    }

    @Override
    public void moveWacthSmallVideo(int height) {
        if (!meetVideoModel.isAudioMeet()) {
            StringUtil.writeToFile(TAG,"移出观看者共享模式中的小视屏..........moveWacthSmallVideo....");
            mControlView.moveWacthSmallVideo(height);
        }
    }

    @Override
    public void updateLargeVideoView(List<MemberInfo> memberInfoList) {
        // The list is passed through the handler to the matching branch.
        mHandler.sendMessage(mHandler.obtainMessage(UPDATE_LARAGE_VIDEO_MSG, memberInfoList));
    }

    private void updateLargeVideoViewMsg(List<MemberInfo> memberInfoList) {
        // Refreshes member info on the slot page that exists, the large page first and the watch
        // page otherwise. Members are looked up by the ids stored in the scene model. The gallery
        // is then redrawn in GALLARY_MODE.
        if (mControlView.isLargeSenceMode()) {
            int largeTermId = videoSenceModel.getLargeTermId();
            int smallTermId = videoSenceModel.getSmallTermId();
            meetVideoModel.getCurrentTermId();
            try {
                MemberInfo largeMemberInfo = meetVideoModel.getMemberInfo(largeTermId);
                MemberInfo smallMemberInfo = meetVideoModel.getMemberInfo(smallTermId);
                mControlView.updateLargeView(largeMemberInfo, smallMemberInfo);
                if (largeMemberInfo != null) {
                    log.E("更新主讲人界面...updateLargeVideoView...largeTermId:" + largeTermId + "  Tername:" + largeMemberInfo.getTername() + "..isIscamera_on:" + largeMemberInfo.isIscamera_on());
                    mControlView.setLarageMemberInfo(largeMemberInfo);
                }
                if (smallMemberInfo != null) {
                    log.E("更新主讲人界面...updateLargeVideoView...smallTermId:" + smallTermId + "  Tername:" + smallMemberInfo.getTername() + " isIscamera_on:" + smallMemberInfo.isIscamera_on());
                    mControlView.setSmallMemberInfo(smallMemberInfo);
                }
            } catch (Exception e) {
                StringUtil.Exceptionex(TAG, "***updateLargeVideoView**主讲人界面*Exception***", e);
            }
        } else if (mControlView.isWatchShareSenceMode()) {
            // The sharer's entry comes through getWatchShareMemberInfo, so a special-type member
            // with the same id can also fill it.
            int watchShareTermId = videoSenceModel.getWatchShareTermId();
            int watchSmallTermId = videoSenceModel.getWatchSmallTermId();
            meetVideoModel.getCurrentTermId();
            try {
                MemberInfo largeMemberInfo = getWatchShareMemberInfo(watchShareTermId);
                if (largeMemberInfo != null) {
                    log.E("pauseOrResumeWatchShareView...watchShareTermId:" + watchShareTermId + "  Tername:" + largeMemberInfo.getTername() + " ..isIscamera_on:" + largeMemberInfo.isIscamera_on());
                    mControlView.setWatchShareMemberInfo(largeMemberInfo);
                    // The sharer's state also sets whether the watch page looks paused or resumed.
                    mControlView.pauseOrResumeWatchShareView(largeMemberInfo.getState());

                }
                MemberInfo smallMemberInfo = meetVideoModel.getMemberInfo(watchSmallTermId);
                if (smallMemberInfo != null) {
                    log.E("更新共享界面...updateLargeVideoView...watchSmallTermId:" + watchSmallTermId + "  Tername:" + smallMemberInfo.getTername() + " isIscamera_on:" + smallMemberInfo.isIscamera_on());

                    mControlView.setWatchSmallMemberInfo(smallMemberInfo);

                }
            } catch (Exception e) {
                StringUtil.Exceptionex(TAG, "***updateLargeVideoView**共享*Exception***", e);
            }
        }
        if (mControlView.isGarraySenceMode()) {
            if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.GALLARY_MODE) {
                updateGalleryRenderListToHandler();
                updateGalleryMRenderListToHandler();
            }
        }
    }

    @Override
    public void setActiveVoice(MemberInfo speakInfo) {
        mHandler.sendMessage(mHandler.obtainMessage(SET_VOICE_MSG, speakInfo));
    }

    @Override
    public void update(Observable observable, Object data) {
        // Runs on the thread that calls notifyObservers. Some view work is sent through mHandler,
        // while the mode fields are set directly.
        if (observable instanceof SceneModeEvent) {
            // data is cast to NotifyCmd. cmd.data is a Boolean or an Integer depending on
            // cmd.type, as the casts below expect.
            SceneModeEvent.NotifyCmd cmd = (SceneModeEvent.NotifyCmd) data;
            switch (cmd.type) {
                case BACK_TO_FRONT:
                    boolean isFront = (boolean) cmd.data;
                    mControlView.backFront(isFront);
                    break;
                case IS_MOVE_SENCE:
                    // Records whether the scroll layout may be resized on the next configuration
                    // change.
                    boolean isScr = (boolean) cmd.data;
                    if (isScr) {
                        isScroll = true;
                    } else {
                        isScroll = false;
                    }
                    break;
                case CHANGE_VIDEO_SENCE:
                    try {
                        // The mode is taken from the current page. In video meetings page 0 is
                        // drive, page 1 large or share, and later pages gallery. Audio meetings
                        // have no drive page, so page 0 is large or share and later pages gallery.
                        if (mScrollLayout.getChildCount() == 0)
                            return;
                        int currentPage = mScrollLayout.getCurScreen();
                        log.E("CHANGE_VIDEO_SENCE....currentPage:" + currentPage + "  SenceMode:" + videoSenceModel.getVideoSenceMode() + "  getMeetType:" + meetVideoModel.isAudioMeet());
                        if (!meetVideoModel.isAudioMeet()) {
                            if (currentPage == 0) {
                                //驾驶模式
                                if (videoSenceModel.getVideoSenceMode() != Configure.VideoSenceMode.DRIVE_MODE) {
                                    // The message is queued before the mode is set, and the
                                    // handler runs it afterwards, so dirveteSence sees DRIVE_MODE
                                    // already stored.
                                    mHandler.sendEmptyMessage(DIRVETE_SENCE);
                                    videoSenceModel.setVideoSenceMode(Configure.VideoSenceMode.DRIVE_MODE);
                                }
                            } else {
                                //从驾驶模式里面切换出来
                                if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.DRIVE_MODE) {
                                    // Leaving drive mode queues otherModeSenceMode, which restores
                                    // the mic and camera saved on entry.
                                    mHandler.sendEmptyMessage(OTHER_MODE_SENCE_NODE);
                                }
                                if (currentPage == 1) {
                                    //主讲人模式
                                    log.E("CHANGE_VIDEO_SENCE...currentPage == 1。。。。。主讲人模式或者共享模式() " + mControlView.isWatchShareSenceMode());
                                    if (mControlView.isWatchShareSenceMode()) {
                                        videoSenceModel.setVideoSenceMode(Configure.VideoSenceMode.SHARE_MODE);
                                        if (TvToolsUtil.isBox()) {
                                            videoView.changeToScence(Configure.SenceView.GALLERY_MODE_VIEW);
                                        }
                                    } else {
                                        log.E("CHANGE_VIDEO_SENCE...主讲人模式getLargeTermId:" + videoSenceModel.getLargeTermId() + "..getSmallTermId:" + videoSenceModel.getSmallTermId());
                                        videoSenceModel.setVideoSenceMode(Configure.VideoSenceMode.LARGE_MODE);
                                    }
                                } else if (currentPage > 1) {
                                    //画廊模式
                                    StringUtil.writeToFile(TAG, "CHANGE_VIDEO_SENCE....切换到画廊模式");
                                    videoSenceModel.setVideoSenceMode(Configure.VideoSenceMode.GALLARY_MODE);
                                }
                            }
                        } else {
                            if (currentPage == 0) {
                                if (mControlView.isWatchShareSenceMode()) {
                                    videoSenceModel.setVideoSenceMode(Configure.VideoSenceMode.SHARE_MODE);
                                    if (TvToolsUtil.isBox()) {
                                        videoView.changeToScence(Configure.SenceView.GALLERY_MODE_VIEW);
                                    }
                                } else {
                                    //主讲人模式
                                    videoSenceModel.setVideoSenceMode(Configure.VideoSenceMode.LARGE_MODE);
                                }
                            } else if (currentPage >= 1) {
                                //画廊模式
                                StringUtil.writeToFile(TAG, "CHANGE_VIDEO_SENCE....切换到画廊模式");
                                videoSenceModel.setVideoSenceMode(Configure.VideoSenceMode.GALLARY_MODE);
                            }
                        }
                        log.E("CHANGE_VIDEO_SENCE..设置当前的模式为:" + videoSenceModel.getVideoSenceMode());
                        videoView.changeSenceMode(videoSenceModel.getVideoSenceMode());
                        videoView.setPageControl(mScrollLayout.getChildCount(), currentPage);
                        // Streams are selected again for the new mode after the view has been told
                        // about it.
                        selectModeRemoteVideo();
                    } catch (Exception e) {
                        StringUtil.Exceptionex(TAG, "***CHANGE_VIDEO_SENCE***Exception***", e);
                    }
                    break;
                case LOCK_VIDEO_SENCE:
                    // Lock handling is queued so that LockVideoSenceMsg runs on mHandler's thread.
                    mHandler.sendEmptyMessage(LOCK_VIDOE_SENCE_MSG);
                    break;
                case CHANGE_SHARE_SENCE:
                    log.E("SRVideoActivity....共享图片....当前位置:" + (int) cmd.data);
                    sharePicModel.setCurrentSharePic((int) cmd.data);
                    // A share page change records the picture index and resets the screenshot
                    // marker to 0. A finished page scroll sets it to 2.
                    sharePicModel.setShotScreen(0);
                    break;
                case CHANGE_SHARE_ONPAGESSROOLED:
                    sharePicModel.setShotScreen(2);
                    break;
                case ROTATION_CHANGE_SCREEN:
                    try {
                        // true marks the start of a rotation and false its end. stopOrStartRender
                        // then pauses or resumes the renderers.
                        boolean isOk = (boolean) cmd.data;
                        if (isOk) {
                            log.E("ROTATION_CHANGE_SCREEN.saveBitmap..正在旋转中");
                            isStartOrStopRender = true;
                        } else {
                            log.E("ROTATION_CHANGE_SCREEN..saveBitmap.旋转结束");
                            isStartOrStopRender = false;
                        }
                        stopOrStartRender(true);
                    } catch (Exception e) {
                        StringUtil.Exceptionex(TAG, "***ROTATION_CHANGE_SCREEN***Exception***", e);
                    }
                    break;
                default:
                    break;
            }

        }

    }

    private void setActiveVoiceMsg(MemberInfo speakInfo) {
        // Voice activation needs at least two remote members. A null speaker or a shorter list
        // returns without changes.
        if (speakInfo == null) {
            return;
        }
        try {
            List<MemberInfo> memberInfoList = meetVideoModel.getRemoveSelfMemberList();//对方列表 不加自己
            if (memberInfoList == null) {
                return;
            }
            if (memberInfoList == null || memberInfoList.size() <= 0) {
                return;
            }
            if (memberInfoList != null && memberInfoList.size() > 1) {
                int lockId = meetVideoModel.getLockId();
                StringUtil.writeToFile(TAG, "语音激励...lockId:" + lockId + " speakId :" + speakInfo.getTermid() + "  :" + speakInfo.getTername() + "  getCurrentTermId:" + meetVideoModel.getCurrentTermId() + "  getLargeTermId: "
                        + videoSenceModel.getLargeTermId() + " isIscamera_on: " + speakInfo.isIscamera_on());
                log.E("SRVideoActivity..setActiveVoice()." + "语音激励...lockId:" + lockId + " speakId :" + speakInfo.getTermid() + "  :" + speakInfo.getTername() + "  getCurrentTermId:" + meetVideoModel.getCurrentTermId() + "  getLargeTermId: "
                        + videoSenceModel.getLargeTermId() + " isIscamera_on: " + speakInfo.isIscamera_on());
                // Without a lock, a speaker other than self is moved into focus. With a lock, the
                // active-voice data is cleared and the lock holds.
                if (lockId == 0) {//说话人
                    boolean isIscamera_on;
                    int speakId = speakInfo.getTermid();
                    // The camera flag is forced to false in audio meetings before it decides how
                    // the speaker is shown.
                    isIscamera_on = isAudionCamera(speakInfo.isIscamera_on());

                    if (speakId != meetVideoModel.getCurrentTermId()) {
                        setLockOrSpeakSelect(speakId, isIscamera_on);
                    }

                } else {//锁定
                    meetVideoModel.clearActiveVoice();
                }
                int mode = videoSenceModel.getVideoSenceMode();
                // In gallery mode the remote and local tiles are redrawn to move the highlight.
                if (mode == Configure.VideoSenceMode.GALLARY_MODE) {
                    //画廊模式的时候才能语音激励
                    updateGalleryRenderListToHandler();
                    updateGalleryMRenderListToHandler();
                }
            }
        } catch (NullPointerException ex) {
            StringUtil.Exceptionex(TAG, "***setActiveVoice***NullPointerException***", ex);
        }
    }

    private void setLarageSmallMember() {
        // Always defers to the handler, so the slot binding runs on mHandler's thread whoever
        // asks.
        mHandler.sendEmptyMessage(SET_LARGE_SMALL_MEMBER);
    }

    private void setLarageSmallMemberToHandler() {
        // Binds members to the slot views. With another terminal sharing, the watch page is used;
        // with no share, the large page is used.
        try {
            log.E("LargeVideoSceneonRender..setLarageSmallMember...meetVideoModel:" + meetVideoModel + " videoSenceModel:" + videoSenceModel + " mControlView:" + mControlView);
            if (meetVideoModel == null || videoSenceModel == null || mControlView == null) {
                return;
            }
            int duoTermId = meetVideoModel.getDuoTermId();
            if (duoTermId != 0) {
                //他人共享时候...
                log.E("SRVideoActivity..setLargeMode..他人共享...setLarageSmallMember.." + "WatchShareTermId:" + videoSenceModel.getWatchShareTermId() + "  WatchSmallTermId:" + videoSenceModel.getWatchSmallTermId() + "  getDuoTermId:" + meetVideoModel.getDuoTermId());
                // With another terminal sharing, the watch page gets the sharer and the small
                // watch member. The small member is passed to updateWatchLayout as null in audio
                // meetings.
                if (meetVideoModel.getDuoTermId() != meetVideoModel.getCurrentTermId()) {
                    StringUtil.writeToFile(TAG, "setLarageSmallMember...WatchShareTermId:" + videoSenceModel.getWatchShareTermId() + "  WatchSmallTermId:" + videoSenceModel.getWatchSmallTermId() + " CurrentTermId:" + meetVideoModel.getCurrentTermId());
                    MemberInfo largeInfo = getWatchShareMemberInfo(videoSenceModel.getWatchShareTermId());
                    MemberInfo smallinfo = meetVideoModel.getMemberInfo(videoSenceModel.getWatchSmallTermId());
                    mControlView.updateWatchLayout(largeInfo, setAudioSmallMemberInfo(smallinfo));

                    mControlView.setWatchShareMemberInfo(largeInfo);
                    mControlView.setWatchSmallMemberInfo(smallinfo);
                    // A small watch member whose camera is off shows the small no-image view.
                    if (smallinfo != null && !isAudionCamera(smallinfo.isIscamera_on())) {
                        log.E("setLarageSmallMember..renderNoImage..共享小屏关闭..");
                        mControlView.WatchShareSmallNoImage();
                    }
                }
            } else {
                log.E("LargeVideoSceneonRender.." + "没有共享时" + "...setLarageSmallMember..LargeTermId:" + videoSenceModel.getLargeTermId() + "  SmallTermId:" + videoSenceModel.getSmallTermId() + "  getDuoTermId:" + meetVideoModel.getDuoTermId());
                StringUtil.writeToFile(TAG, "setLarageSmallMember..LargeTermId:" + videoSenceModel.getLargeTermId() + "  SmallTermId:" + videoSenceModel.getSmallTermId() + " CurrentTermId:" + meetVideoModel.getCurrentTermId());
                // With no share, the large page gets the large and small members looked up by the
                // ids in the scene model.
                MemberInfo largeInfo = meetVideoModel.getMemberInfo(videoSenceModel.getLargeTermId());
                MemberInfo smallinfo = meetVideoModel.getMemberInfo(videoSenceModel.getSmallTermId());
                mControlView.updateLargeView(largeInfo, smallinfo);
                mControlView.setLarageMemberInfo(largeInfo);
                mControlView.setSmallMemberInfo(smallinfo);
                // With no member for either slot, the local camera is shown when remote members
                // exist. Otherwise the closed state is applied again only when the flag is already
                // true.
                if (largeInfo == null && smallinfo == null) {
                    List<MemberInfo> memberInfoList = meetVideoModel.getRemoveSelfMemberList();
                    if (memberInfoList != null && memberInfoList.size() > 0) {
                        log.E("openOrCloseLocalCamera..22");
                        isOpenOrCloseLocalCamera(false);
                    } else {
                        if (cameraModel.getOpenOrCloseCamera()) {
                            isOpenOrCloseLocalCamera(true);
                        }
                    }
                    return;
                }
                // For the large slot, a remote member with no camera shows the remote no-image
                // view, and self with no camera sets the camera flag to closed. Self with the
                // camera on sets it to open.
                if (largeInfo != null && !isAudionCamera(largeInfo.isIscamera_on())) {
                    if (largeInfo.getTermid() != meetVideoModel.getCurrentTermId()) {
                        log.E("onRenderCallBackCall。。。SRVideoActivity。。。renderNoImage...大屏远端显示默认图片");
                        mControlView.setLargeRemoteNoImg(sharePicModel.isScreenShare());
                    } else {
                        log.E("SRVideoActivity。。。renderNoImage.camerastatus..大屏本地显示默认图片");
                        isOpenOrCloseLocalCamera(true);
                    }
                } else if (largeInfo != null) {
                    if (largeInfo.getTermid() == meetVideoModel.getCurrentTermId()) {
                        log.E("SRVideoActivity...localRender....大屏");
                        log.E("openOrCloseLocalCamera..33");
                        isOpenOrCloseLocalCamera(false);
                    }
                }
                // For the small slot, self with the camera on applies the current camera flag
                // again instead of forcing the camera open.
                if (smallinfo != null && !isAudionCamera(smallinfo.isIscamera_on())) {
                    if (smallinfo.getTermid() != meetVideoModel.getCurrentTermId()) {
                        log.E("onRenderCallBackCall。。。SRVideoActivity...renderNoImage....小屏远端显示默认图片");
                        mControlView.setLargeRemoteNoImg(sharePicModel.isScreenShare());
                    } else {
                        log.E("SRVideoActivity...renderNoImage..camerastatus..小屏本地显示默认图片");
                        isOpenOrCloseLocalCamera(true);
                    }
                } else if (smallinfo != null) {
                    if (smallinfo.getTermid() == meetVideoModel.getCurrentTermId()) {
                        log.E("openOrCloseLocalCamera..44");
                        isOpenOrCloseLocalCamera(cameraModel.getOpenOrCloseCamera());
                    }
                }
            }
        } catch (Exception e) {
            StringUtil.Exceptionex(TAG, "***setLarageSmallMember***Exception***", e);
        }
    }

    private void remoteMicLarageSmallRender(MemberInfo memberInfo) {
        // Updates only the slot holding the member. Members outside the visible slots, and modes
        // other than LARGE_MODE and SHARE_MODE, are ignored.
        if (mControlView == null) {
            return;
        }
        if (memberInfo == null || videoSenceModel == null)
            return;
        if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.LARGE_MODE) {
            //主讲人模式
            log.E("SRVideoActivity....主讲人模式 ..." + "getTermid：" + memberInfo.getTermid() + " isIsmuted: " + memberInfo.isIsmuted() + " getLargeTermId:" + videoSenceModel.getLargeTermId() + " getSmallTermId: "
                    + videoSenceModel.getSmallTermId());
            if (memberInfo.getTermid() == videoSenceModel.getLargeTermId()) {
                mControlView.setLarageMemberInfo(memberInfo);
            } else if (memberInfo.getTermid() == videoSenceModel.getSmallTermId()) {
                mControlView.setSmallMemberInfo(memberInfo);
            }
        } else if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.SHARE_MODE) {
            //共享模式
            log.E("SRVideoActivity...共享模式 ..." + "getTermid：" + memberInfo.getTermid() + " isIsmuted: " + memberInfo.isIsmuted() + " getWatchShareTermId:" + videoSenceModel.getWatchShareTermId() + " getWatchSmallTermId: "
                    + videoSenceModel.getWatchSmallTermId());
            if (memberInfo.getTermid() == videoSenceModel.getWatchSmallTermId()) {
                mControlView.setWatchSmallMemberInfo(memberInfo);
            }
        }
    }

    private void dirveteSence() {
        // On entering drive mode the mic state is saved, and localMicAudio(true, ...) is called
        // when that state was false.
        beforeChangeSenceMicState = localControlModel.getMicState();
        log.E("CHANGE_VIDEO_SENCE..驾驶模式..MicState:" + beforeChangeSenceMicState);
        if (!beforeChangeSenceMicState) {
            localControlModel.localMicAudio(true, meetVideoModel.getCurrentTermId());
        }
        // A false camera flag closes the camera: the SDK call, the member state and the camera
        // model are all updated, and the flag becomes true.
        boolean currentCameraState = cameraModel.getOpenOrCloseCamera();
        if (currentCameraState) {
            log.E("openOrCloseLocalCamera..驾驶模式...相机已经关闭了");
            mControlView.updateDriveModelSence(true);
        } else {
            log.I("openOrCloseLocalCamera..驾驶模式...关闭相机.");
            mControlView.updateDriveModelSence(false);

            log.E("openOrCloseLocalCamera..相机.(sdk).77777");
            localControlModel.openOrCloseLocalCamera(false, meetVideoModel.getCurrentTermId());

            meetVideoModel.updateLocalCameraState(false);
            cameraModel.setOpenOrCloseCamera(true);
        }

    }

    private void otherModeSenceMode() {
        log.I("CHANGE_VIDEO_SENCE..驾驶模式切换到其他模式...MicState:" + beforeChangeSenceMicState + "  getMicState:" + localControlModel.getMicState());
        // The mic is reverted with localMicAudio(false, ...) only when it was false before drive
        // mode and differs now.
        if (beforeChangeSenceMicState != localControlModel.getMicState()) {
            if (!beforeChangeSenceMicState) {
                localControlModel.localMicAudio(false, meetVideoModel.getCurrentTermId());
            }
        }
        // The cached state decides the result. True closes an open camera; false opens a closed
        // one and updates the member info first. The camera ends matching the cached state either
        // way.
        boolean isbeforeCameraState = cameraModel.getCacheCameraState();
        log.I("openOrCloseLocalCamera....相机...isbeforeCameraState:" + isbeforeCameraState);
        if (isbeforeCameraState) {
            boolean isCameraState = cameraModel.getOpenOrCloseCamera();
            if (!isCameraState) {
                log.E("openOrCloseLocalCamera....相机(sdk)666");
                localControlModel.openOrCloseLocalCamera(false, meetVideoModel.getCurrentTermId());
                meetVideoModel.updateLocalCameraState(false);
                cameraModel.setOpenOrCloseCamera(true);
            } else {
                log.E("openOrCloseLocalCamera....已经关闭相机了");
            }
        } else {
            boolean isCurrentCameraState = cameraModel.getOpenOrCloseCamera();
            if (isCurrentCameraState) {
                log.E("openOrCloseLocalCamera..打开相机..");
                meetVideoModel.updateCurrentMemberInfo(meetVideoModel.getCurrentTermId(), true);
                log.E("openOrCloseLocalCamera..相机.(sdk).5555");
                localControlModel.openOrCloseLocalCamera(true, meetVideoModel.getCurrentTermId());
                meetVideoModel.updateLocalCameraState(true);
                cameraModel.setOpenOrCloseCamera(false);
            } else {
                log.E("openOrCloseLocalCamera..已经打开相机了..");
            }

        }
        // The camera icon is refreshed from the final flag, whichever branch ran.
        ControlEvent.getInstance().refreshLoalVideo(cameraModel.getOpenOrCloseCamera());//更新相机图标
    }

    private void LockVideoSenceMsg() {
        try {
            // Brings the locked id into focus. When unlocked, the focus id from lockVideoId is
            // used instead.
            int lockId = meetVideoModel.getLockId();
            if (lockId != 0) {
                log.E("SRVideoActivity....焦点视频  lockId: " + lockId + "  getCurrentTermId:" +
                        meetVideoModel.getCurrentTermId());
                // isAudionCamera(true) is false only in audio meetings, which selects the
                // no-camera handling in setLockOrSpeakSelect.
                setLockOrSpeakSelect(lockId, isAudionCamera(true));
            } else {
                int lock_Id = lockVideoId(null);
                if (lock_Id != 0) {
                     setLockOrSpeakSelect(lock_Id, isAudionCamera(true));
                }
            }
            // The active-voice data is cleared after each lock change, and the gallery is redrawn
            // in GALLARY_MODE.
            meetVideoModel.clearActiveVoice();
            if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.GALLARY_MODE) {
                updateGalleryRenderListToHandler();
                updateGalleryMRenderListToHandler();
            }
        } catch (Exception e) {
            StringUtil.Exceptionex(TAG, "***LOCK_VIDEO_SENCE***Exception***",e);
        }
    }

    /**
     * 设置大屏的term id
     *
     * @param termId
     */
    private void setLargeSenceTermId(int termId) {
        // Putting self in the large slot pushes the inverted camera flag as the local camera
        // state, because the flag reads true when closed.
        if (termId != 0 && termId == meetVideoModel.getCurrentTermId()) {
            meetVideoModel.updateLocalCameraState(!cameraModel.getOpenOrCloseCamera());
        }
        log.E("设置大屏的termid...termId:" + termId);
        StringUtil.writeToFile(TAG,"设置大屏的termid...termId:" + termId);
        videoSenceModel.setLarageTermId(termId);
        // Setting the large id always clears the pending speaker id, so a promotion started
        // earlier is dropped.
        videoSenceModel.setLargeSpeakId(0);
    }

    /**
     * 切换视频流
     */
    private void requestSelectVideo(List<TermInfo> termList) {
        // Audio meetings send no stream requests. A null or empty list is skipped too.
        if (meetVideoModel.isAudioMeet()) {//音频会议不收发视频流
            return;
        }
        if (termList != null && termList.size() > 0) {
            log.E("。。requestSelectRemoteVideo......准备选流");
            meetVideoModel.requestSelectRemoteVideo(termList);
            // The sent list is handed to setSelectVideoList, and the render-callback record is
            // reset to 0, 0.
            meetVideoModel.setSelectVideoList(termList);
            log.E("。。requestSelectRemoteVideo......选流...end");
            meetVideoModel.setOnRenderCallBack(0,0);
        }

    }

    /**
     * 设置焦点视频或者speak视频
     *
     * @param openId
     * @param isCamera
     */
    private void setLockOrSpeakSelect(int openId, boolean isCamera) {
        // Moves openId into focus. Id 0 is ignored. How the large or small watch slot changes
        // depends on the mode.
        if (openId == 0)
            return;
        log.E("SRVideoActivity...setLockOrSpeakSelect...openId：" + openId + " currentId:" +
                meetVideoModel.getCurrentTermId() + " isCamera:" + isCamera);
        if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.LARGE_MODE) {
            //大屏的clsono流
            int closeId = videoSenceModel.getLargeTermId();
            // With isCamera false, the slot is set, self takes the small slot, and the old remote
            // large stream is closed.
            if (!isCamera) {// 焦点视频没有开启相机，设置大屏，关闭之前的流
                setLargeSenceTermId(openId);
                if (openId != meetVideoModel.getCurrentTermId()) {//打开小屏的id
                    videoSenceModel.setSmallTermId(meetVideoModel.getCurrentTermId());
                }
                setLarageSmallMember();
                if (closeId != meetVideoModel.getCurrentTermId()) {
                    closeRemoteVideo(closeId);// 关闭大屏的流
                }
            } else {
                // Self as focus goes large, and every selected remote camera stream is closed.
                if (openId == meetVideoModel.getCurrentTermId()) {//自己
                    //大屏切到自己
                    setLargeSenceTermId(openId);
                    setLarageSmallMember();
                    openLowRemoteCloseOtherVideo(0, 0);
                } else {
                    log.E("SRVideoActivity..setLockOrSpeakSelect...LargeTermId:" + videoSenceModel.getLargeTermId());
                    // A different remote id goes large with a delayed big-stream open when its
                    // camera is on. Otherwise the old remote stream is simply closed. An id
                    // already large changes nothing.
                    if (openId != videoSenceModel.getLargeTermId()) {// 切换大屏
                        boolean isIscamera_on = meetVideoModel.getIsCamera_on(openId);
                        log.E("SRVideoActivity..openHighRemoteCloseOtherVideo...........openId:" + openId +
                                "  相机的状态.." + isIscamera_on);
                        if (isAudionCamera(isIscamera_on)) {
                            //打开大屏视频
                            setLargeSenceTermId(openId);
                            if (openId != meetVideoModel.getCurrentTermId()) {//打开小屏的id
                                videoSenceModel.setSmallTermId(meetVideoModel.getCurrentTermId());
                            }
                            setLarageSmallMember();
                            openAndDelayHighRemoteVideo(openId, closeId,true);// 点击打开大屏的流,关闭大屏的流
                        } else {
                            setLargeSenceTermId(openId);
                            if (openId != meetVideoModel.getCurrentTermId()) {//打开小屏的id
                                videoSenceModel.setSmallTermId(meetVideoModel.getCurrentTermId());
                            }
                            setLarageSmallMember();
                            // 打开大屏共享屏，关闭大屏流
                            if(closeId != meetVideoModel.getCurrentTermId()){
                                closeRemoteVideo(closeId);
                            }
                        }
                    }
                }
            }
        } else {
            StringUtil.writeToFile(TAG,
                    "SRVideoActivity..setLockOrSpeakSelect..其他模式(为了显示绿色的标记)。。openId：" + openId);
            // Gallery and drive modes change only the slot ids, plus the small watch id when a
            // watch page exists, so the highlight can follow.
            if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.GALLARY_MODE||
                    videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.DRIVE_MODE) {
                //切换大屏
                setLargeSenceTermId(openId);
                if (openId != meetVideoModel.getCurrentTermId()) {//打开小屏的id
                    videoSenceModel.setSmallTermId(meetVideoModel.getCurrentTermId());
                }
                setLarageSmallMember();
                if (mControlView.isWatchShareSenceMode()) {
                    setWatchShareSmall(openId);
                }
                log.E("SRVideoActivity..setLockOrSpeakSelect...GALLARY_MODE");
            } else if (videoSenceModel.getVideoSenceMode() == Configure.VideoSenceMode.SHARE_MODE) {
                // In SHARE_MODE a remote id becomes the small watch member with a low stream, and
                // other selected streams close.
                if (openId != 0 && openId != meetVideoModel.getCurrentTermId()) {//打开小屏的流
                       //小屏的流
                    setWatchShareSmall(openId);
                     setLarageSmallMember();
                     openLowRemoteCloseOtherVideo(openId, 0);//选流
                }
         }
        }
    }

    /**
     * isRotate is passed unchanged to each renderer's stopOrStartDraw call.
     */
    private void stopOrStartRender(boolean isRotate) {
        // During rotation the large renderer pauses in LARGE_MODE and both watch renderers pause.
        // The own-share screenshot marker is set to 1.
        if (isStartOrStopRender) {
            if (mControlView.getLargeGlFrameRenderer() != null && videoSenceModel.getVideoSenceMode() ==
                    Configure.VideoSenceMode.LARGE_MODE) {//主讲人模式
                mControlView.getLargeGlFrameRenderer().stopOrStartDraw(true, isRotate);
            }
            if (mControlView.isWatchShareSenceMode()) {
                log.E("ROTATION_CHANGE_SCREEN..旋转过程中");
                if (mControlView.getWatchShareRenderer() != null)
                    mControlView.getWatchShareRenderer().stopOrStartDraw(true, isRotate);//true 旋转过程中要停掉
                if (mControlView.getWatchSmallRenderer() != null && mControlView.isWatchSmallVideo())
                    mControlView.getWatchSmallRenderer().stopOrStartDraw(true, isRotate);
            }

            if (mControlView.isShareOwnSenceMode()) {//截图共享屏缓存的临时文件
                sharePicModel.setShotScreen(1);
            }
        } else {
            // After rotation the renderers resume. A remote large member whose camera is off gets
            // the no-image view again.
            if (mControlView.getLargeGlFrameRenderer() != null && videoSenceModel.getVideoSenceMode() ==
                    Configure.VideoSenceMode.LARGE_MODE) {//主讲人模式
                log.E("ROTATION_CHANGE_SCREEN..旋转结束(主讲人模式下)");
                mControlView.getLargeGlFrameRenderer().stopOrStartDraw(false, isRotate);
                int largeId = videoSenceModel.getLargeTermId();
                int currentId = meetVideoModel.getCurrentTermId();
                MemberInfo bigInfo = meetVideoModel.getMemberInfo(largeId);
                if (largeId != 0 && largeId != currentId && bigInfo != null && !bigInfo.isIscamera_on()) {
                    log.E("ROTATION_CHANGE_SCREEN..旋转结束(主讲人模式下,大屏显示默认图片)");
                    renderNoImageLarge(false);
                }
            }

            if (mControlView.isWatchShareSenceMode()) {
                log.E("ROTATION_CHANGE_SCREEN..旋转结束(观看者共享模式)");
                if (mControlView.getWatchShareRenderer() != null)
                    mControlView.getWatchShareRenderer().stopOrStartDraw(false, isRotate);
                if (mControlView.getWatchSmallRenderer() != null && mControlView.isWatchSmallVideo())
                    mControlView.getWatchSmallRenderer().stopOrStartDraw(false, isRotate);
            }

        }

    }

    /**
     * Audio meetings force every camera flag to false, so the camera checks in this presenter show
     * no-image views.
     */
    private boolean isAudionCamera(boolean isCamera) {
        if (meetVideoModel.isAudioMeet()) {
            return false;

        }
        return isCamera;
    }

    /**
     * Audio meetings hide the small member from updateWatchLayout by passing null.
     */
    private MemberInfo setAudioSmallMemberInfo(MemberInfo memberInfo) {
        if (meetVideoModel.isAudioMeet()) {
            return null;
        }
        return memberInfo;
    }

    /**
     * Queues the large no-image toggle. true shows the remote render and false the no-image view.
     */
    private void renderNoImageLarge(boolean islarge) {
        mHandler.sendMessage(mHandler.obtainMessage(RENDER_NOIMAGE_LARGE, islarge));
    }

    private void renderNoImageShare(boolean islarge) {
        mHandler.sendMessage(mHandler.obtainMessage(RENDER_NOIMAGE_SHARE, islarge));
    }

    /**
     * islarge picks the direction: true shows the stream surface and hides the placeholder, false
     * does the reverse.
     */
    private void renderNoImageGallery(GLFrameSurface glFrameSurface, GLFrameRenderer renderer,
                                      GLH264FrameSurface glh264FrameSurface, FrameLayout remoteNoImg,
                                      boolean islarge) {
        try {
            if (islarge) {
                renderGalleryRender(glFrameSurface, renderer, glh264FrameSurface, remoteNoImg);
            } else {
                renderGalleryNoImage(glFrameSurface, renderer, glh264FrameSurface, remoteNoImg);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void renderGalleryNoImage(GLFrameSurface glFrameSurface, GLFrameRenderer renderer,
                                      GLH264FrameSurface glh264FrameSurface, FrameLayout remoteNoImg) {
        try {
            // H264 only hides the surface. For YUV the renderer stops drawing first, then its
            // surface is hidden.
            if (ConfigureModelImpl.isH264) {
                mHandler.sendMessage(mHandler.obtainMessage(UPDATE_SURFACE_VIEW_GONE, glh264FrameSurface));
            } else {
                if (renderer != null) {
                    renderer.stopOrStartDraw(true, false);
                }
                mHandler.sendMessage(mHandler.obtainMessage(UPDATE_SURFACE_VIEW_GONE, glFrameSurface));
            }
            // The placeholder is shown after the surface is hidden. Both changes are queued on
            // mHandler.
            mHandler.sendMessage(mHandler.obtainMessage(UPDATE_REMOTE_IMG_VIEW_VISIBLE, remoteNoImg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //此接口是显示流
    private void renderGalleryRender(GLFrameSurface glFrameSurface, GLFrameRenderer renderer,
                                     GLH264FrameSurface glh264FrameSurface,
                                     FrameLayout remoteNoImg) {
        try {
            // The YUV renderer resumes drawing before its surface is made visible and the
            // placeholder hidden.
            if (ConfigureModelImpl.isH264) {
                mHandler.sendMessage(mHandler.obtainMessage(UPDATE_SURFACE_VIEW_VISIBLE, glh264FrameSurface));
            } else {
                if (renderer != null) {
                    renderer.stopOrStartDraw(false, false);
                }
                mHandler.sendMessage(mHandler.obtainMessage(UPDATE_SURFACE_VIEW_VISIBLE, glFrameSurface));
            }
            mHandler.sendMessage(mHandler.obtainMessage(UPDATE_REMOTE_IMG_VIEW_GONE, remoteNoImg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearData() {
        // Final teardown. Methods that use videoView or context fail after this returns.
        try {
            StringUtil.writeToFile(TAG,"VideoSceneMgrPrestenerImpl.....clearData...............");
            // Detaches from SceneModeEvent first, so no notification arrives while the models and
            // pages are cleared.
            SceneModeEvent.getInstance().deleteObserver(this);
            mControlView.clearLargeCamera();
            videoSenceModel.clear();
            meetVideoModel.clear();
            cameraModel.clear();
            removeAllModeSence();
            mControlView.clearData();
            mScrollLayout.removeAllViews();
            // Frees the watch renderer cached by setVertical and drops the reference.
            if (watchShareRenderer != null) {
                watchShareRenderer.freeRender();
                watchShareRenderer = null;
            }
            if (mHandler != null){
                // removeCallbacksAndMessages(null) drops every queued message and posted runnable.
                mHandler.removeCallbacksAndMessages(null);
            }
            context = null;
            videoView = null;
            openSelectVideo = null;
            openVideo = null;
        } catch (NullPointerException e) {
            StringUtil.Exceptionex(TAG, "***clearData***NullPointerException***",e);
        }
    }

    /**
     * 打开的流一页三个
     *
     * @param memberInfoList
     */
    private void openPageVideoList(List<MemberInfo> memberInfoList) {
        // Opens small streams for the three members on the current gallery page and closes the
        // selected streams of members on earlier and later pages. Gallery page i is the scroll
        // page minus 2 and covers list indices 3i to 3i+2.
        try {
            log.E("openPageVideoList.............");
            if (memberInfoList == null)
                return;
            List<TermInfo> termList = new ArrayList<>();
            int size = memberInfoList.size();
            int currentPage = mScrollLayout.getCurScreen();
            // Pages 0 and 1 are not gallery pages, so nothing is requested there.
            if (currentPage <= 1) {
                return;
            }
            // For example, scroll page 3 with 8 members opens indices 3 to 5 and closes 0 to 2 and
            // 6 to 7 if they are selected.
            int i = (currentPage - 2);
            int mul = i * 3;
            int iEnd = mul + 3;
            if (mul != 0 && mul > 0) {//隐藏前面page
                for (int k = 0; k < mul; k++) {
                    if (k < size) {
                        MemberInfo memberInfo = memberInfoList.get(k);
                        if (memberInfo != null && isCheckSelectVideoOpen(memberInfo.getTermid()) != null) {
                            TermInfo termInfo = new TermInfo();
                            termInfo.setTermid(memberInfo.getTermid());
                            termInfo.setVideoType(closeType);
                            termList.add(termInfo);
                        }
                    }
                }
            }

            for (int j = mul; j < size && j < iEnd; j++) {//显示当前page
                MemberInfo memberInfo = memberInfoList.get(j);
                // Self is skipped when opening. A member with an active small or delay-marked
                // entry is not requested again.
                if (memberInfo != null && memberInfo.getTermid() != meetVideoModel.getCurrentTermId()) {
                    SelectVideo selectInfo = isCheckVideoOpen(memberInfo.getTermid(),
                            ConfigureModelImpl.selectVideoType.videoSmallType);

                    if (!isSelectVideo(selectInfo)) {//未打开
                        log.E("openPageVideoList.....打开流（当前页）........getTermid:" + memberInfo.getTermid());
                        TermInfo termInfo = new TermInfo();
                        termInfo.setTermid(memberInfo.getTermid());
                        termInfo.setVideoType(ConfigureModelImpl.selectVideoType.videoSmallType);
                        termList.add(termInfo);
                    }
                }
            }

            if(iEnd < size){//隐藏后面page
                for (int j = iEnd; j < size; j++) {
                    MemberInfo memberInfo = memberInfoList.get(j);
                    if (memberInfo != null && isCheckSelectVideoOpen(memberInfo.getTermid()) != null) {
                        TermInfo termInfo = new TermInfo();
                        termInfo.setTermid(memberInfo.getTermid());
                        termInfo.setVideoType(closeType);
                        termList.add(termInfo);
                    }
                }
            }
            // The opens and closes go out in one request, which is skipped in audio meetings or
            // when the list is empty.
            requestSelectVideo(termList);
            log.E("openPageVideoList.............end");
        } catch (NullPointerException e) {
            StringUtil.Exceptionex(TAG, "***openPageVideoList***NullPointerException",e);
        }catch (IndexOutOfBoundsException e){
            StringUtil.Exceptionex(TAG, "***openPageVideoList***IndexOutOfBoundsException",e);
        }
    }

    /**
     * 切换流
     *
     * @param termId
     */
    private void closeDelayVideo(int termId) {
        //重新设置大图的流关闭
        try {
            // When frames arrive for termId, finds its entry with a replaced id and closes that
            // old stream.
            List<SelectVideo> selectVideoList = meetVideoModel.getSelectVideoList();
            if (selectVideoList != null && selectVideoList.size() > 0) {
                int size = selectVideoList.size();
                for (int j = 0; j < size; j++) {
                    SelectVideo selectVideo = selectVideoList.get(j);
                    if (selectVideo != null && selectVideo.getTermId() == termId && selectVideo.getReplaceterid() != 0) {
                        log.E("closeDelayVideo...关闭delay Replace流termid:" + selectVideo.getReplaceterid());
                        List<TermInfo> termList = new ArrayList<TermInfo>();
                        TermInfo termInfo = new TermInfo();
                        termInfo.setTermid(selectVideo.getReplaceterid());
                        termInfo.setVideoType(closeType);
                        termList.add(termInfo);
                        requestSelectVideo(termList);
                        // The replaced id is reset to 0 on the stored entry, so the old stream is
                        // closed only once.
                        selectVideo.setReplaceterid(0);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            StringUtil.Exceptionex(TAG, "***closeDelayVideo***Exception***",e);
        }
    }

    /**
     * 获取观看者共享屏 memberinfo
     */
     private MemberInfo getWatchShareMemberInfo(int watchShareTermId) {
        // Looks the sharer up among the members and falls back to the special-type member when its
        // id matches. Id 0 or no match gives null.
        MemberInfo memberInfo = null;
        if (watchShareTermId == 0)
            return null;

        memberInfo = meetVideoModel.getMemberInfo(watchShareTermId);

        if (memberInfo == null) {
            memberInfo = meetVideoModel.getSpecialTypeMemberInfo();
            if (memberInfo != null && memberInfo.getTermid() == watchShareTermId) {
                return memberInfo;
            } else {
                memberInfo = null;
            }
        }
        return memberInfo;
    }
}
