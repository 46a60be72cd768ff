package com.fenratia.srpaas.video.prestener.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.SceneModeEvent;
import com.fenratia.srpaas.video.h264.GLH264FrameSurface;
import com.fenratia.srpaas.video.model.ICameraModel;
import com.fenratia.srpaas.video.model.ILocalControlModel;
import com.fenratia.srpaas.video.model.IMeetVideoModel;
import com.fenratia.srpaas.video.model.ISharePicModel;
import com.fenratia.srpaas.video.model.IVideoSenceModel;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.entry.SelectVideo;
import com.fenratia.srpaas.video.model.impl.CameraModelImpl;
import com.fenratia.srpaas.video.model.impl.LocalControlModelImpl;
import com.fenratia.srpaas.video.model.impl.MeetVideoModelImpl;
import com.fenratia.srpaas.video.model.impl.SharePicModelImpl;
import com.fenratia.srpaas.video.model.impl.VideoSenceModelImpl;
import com.fenratia.srpaas.video.prestener.IVideoSceneMgrPrestener;
import com.fenratia.srpaas.video.util.ParamUtil;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.view.IVideoView;
import com.fenratia.srpaas.video.widget.view.IVideoSceneMgr;
import com.fenratia.srpaas.video.widget.view.ScrollLayout;
import java.util.List;
import java.util.Observer;
import org.fenratia.srpaas.sdk.SRPaas;
import org.fenratia.srpass.render.GLFrameRenderer;
import org.fenratia.srpass.render.GLFrameSurface;

/**
 * Observes SceneModeEvent and turns scene changes into calls on the view manager; every view
 * change goes through mHandler so it runs on the handler's thread.
 */
public class VideoSceneMgrPrestenerImpl  implements IVideoSceneMgrPrestener,Observer {
	/**
	 * Message codes fall in two ranges, 100–113 and 10001–10006; a new code must not reuse a value
	 * from either range, or two cases would clash in handleMessage.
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
	private final int PAUSE_RESUME_WATCHSHARE_VIEW = 10001;
	private final int PAUSE_RESUME_WATCHSHARE_VIEW_STATUE = 10002;
	private final int SET_UPDATE_GALLERY_MODE_SENCE = 10003;
	private final int UPDATE_LARAGE_VIDEO_MSG = 10004;
	private final int SET_VOICE_MSG = 10005;
	private final int LOCK_VIDOE_SENCE_MSG = 10006;
	boolean beforeChangeSenceMicState = false;
	boolean beforeChangeSenceCameraState = false;
	int closeType = SRPaas.VideoType.SR_CFG_VIDEO_CLOSE.getValue();
	int delayFlag_1 = 1;
	boolean isRender = true;
	/**
	 * TAG must stay declared before log: field initializers run in textual order, so moving log
	 * above it would build SRLog with a null tag.
	 */
	private String TAG = VideoSceneMgrPrestenerImpl.class.getName();
	private SRLog log = new SRLog(TAG, Configure.LOG_LEVE);
	private boolean isScroll = false;
	private boolean isStartOrStopRender = false;
	private SelectVideo openSelectVideo = null;
	private SelectVideo openVideo = null;
	long timeOnKey = 0L;
	private IVideoSceneMgr mControlView;// 视图界面
	private IMeetVideoModel meetVideoModel;
	private IVideoSenceModel videoSenceModel;
    private ICameraModel cameraModel;
	private ILocalControlModel localControlModel;
	private ISharePicModel sharePicModel;
	private GLFrameRenderer watchShareRenderer;
	private IVideoView videoView;
	private ScrollLayout mScrollLayout;
	/**
	 * Raw screen size as passed in; it may be portrait-ordered, and initVideoSence puts the longer
	 * side first before use.
	 */
	private int sw;// 屏幕宽度
	private int sh;// 屏幕高度
	private Context context;
	private Handler mHandler;



    void init(Context context) {
        this.context = context;
        videoSenceModel = VideoSenceModelImpl.getInstance();
        meetVideoModel = MeetVideoModelImpl.getInstance();
        localControlModel = LocalControlModelImpl.getInstance();
        sharePicModel = SharePicModelImpl.getInstance();
        cameraModel = CameraModelImpl.getInstance();

        // The singleton event source keeps a reference to this presenter until it is removed as an
        // observer.
        SceneModeEvent.getInstance().addObserver(this);
        // Handler() with no Looper binds to the constructing thread's Looper, so this presenter
        // must be created on a thread that has one, normally the UI thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    switch (msg.what) {
                        case RENDER_NOIMAGE_SHARE:
                            // A null obj here fails on unboxing; the resulting
                            // NullPointerException is swallowed below and nothing is rendered.
                            if ((boolean) msg.obj) {
                                mControlView.WatchShareSmallRender();
                            } else {
                                mControlView.WatchShareSmallNoImage();
                            }
                            break;

                        case RENDER_NOIMAGE_LARGE:
                            // true renders the remote video and false shows its no-image
                            // placeholder; the argument passed on is whether a screen share is
                            // active.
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
                            // obj is true when the local camera is closed.
                            boolean close = (boolean) msg.obj;
                            mControlView.updateGalleryView();
                            // During a screen share the local video sits in the small window, so
                            // that window is updated instead of the local view.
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
                            MemberInfo memberInfo = (MemberInfo) msg.obj;
                            remoteMicLarageSmallRender(memberInfo);
                            break;
                        case ISSHOW_OR_HIDE_SAMLLVIDEO:
                            boolean isLarge = (boolean) msg.obj;
                            // The camera state is read when the message is handled, not when it
                            // was posted.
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
                        // Hides with INVISIBLE, which keeps the view's layout space; obj types
                        // other than the two surface classes are ignored.
                        case UPDATE_SURFACE_VIEW_GONE:
                            if (msg.obj != null) {
                                if (msg.obj instanceof GLH264FrameSurface) {
                                    GLH264FrameSurface surfaceView = (GLH264FrameSurface) msg.obj;
                                    // Checking the current visibility first skips redundant
                                    // setVisibility calls.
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
                                // Only the List type is checked at this cast; a list holding other
                                // element types fails later, inside updateLargeVideoViewMsg.
                                List<MemberInfo> memberInfoList = (List<MemberInfo>) msg.obj;
                                updateLargeVideoViewMsg(memberInfoList);
                            }
                            break;

                        case PAUSE_RESUME_WATCHSHARE_VIEW:// 暂停或重启共享视图
                            if (mControlView != null) {
                                // This code always passes 1; PAUSE_RESUME_WATCHSHARE_VIEW_STATUE
                                // carries the value in obj instead.
                                mControlView.pauseOrResumeWatchShareView(1);
                            }
                            break;
                        case PAUSE_RESUME_WATCHSHARE_VIEW_STATUE:// 暂停或重启共享视图
                            if (mControlView != null) {
                                // A null obj throws on unboxing and is swallowed by the
                                // NullPointerException catch.
                                mControlView.pauseOrResumeWatchShareView((Integer) msg.obj);
                            }
                            break;
                        case SET_UPDATE_GALLERY_MODE_SENCE:// 更新视图画廊模式
                            if (msg.obj != null) {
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
		// The drive scene goes in at index 0 first, so it stays ahead of the presenter page added
		// next.
		if (!mControlView.isDriveModeSence()) {
			addDriveSecnce(context);
		}
		/*** 加载主讲人模式 **/
		if (!mControlView.isLargeSenceMode()) {
			addLargeSence(context, title, userName);
		}
		if (mScrollLayout.getCurScreen() != Configure.SencePage.LARGE_MODE_page) {
			log.E("initVideoSence..设置滑动到哪页..............滑动到主讲人模式");
			setmScrollLayoutToScreen(Configure.SencePage.LARGE_MODE_page);
		} else {
			log.E("initVideoSence..已经在主讲人模式页.....");
		}
		boolean isScreenDirection = ParamUtil.getScreenOrientation(context);
		log.E("initVideoSence...会议成功....当前屏幕...isScreenDirection:" + isScreenDirection);
		videoSenceModel.setScreenStatus(isScreenDirection);
		if (isScreenDirection) {
			// Local copies keep the fields unchanged; only the order passed to setlandscape
			// changes.
			int sw = this.sw;
			int sh = this.sh;
			// 横屏时较长的一边作为宽度
			if (sw > sh) {
				// Example: sw=1080, sh=1920 takes the else branch and calls setlandscape(1920,
				// 1080).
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
		boolean isLargeModeSence = mControlView.isLargeSenceMode();
		StringUtil.writeToFile(TAG, "加入主讲人模式...000..isLargeModeSence:"
				+ isLargeModeSence);
		log.E("onRenderCallBackCall。加入主讲人模式...000..isLargeModeSence:"
				+ isLargeModeSence);
		// Already in large mode means nothing to add, except when the user's own share was just
		// removed and the page must be rebuilt.
		if (isLargeModeSence) {
			if (mControlView.isRemoveOwnShare()) {
				log.E("移出本人的共享时加入主讲人模式......");
			} else {
				return;
			}
		}
		
		log.E("usbCamera....addLargeViewSence...getOpenOrCloseCamera:"
				+ cameraModel.getOpenOrCloseCamera());
		View view = mControlView.addLargeViewSence(context,title,userName);
		// A null view leaves the current term id and scene mode untouched.
		if (view == null) {
			return;
		}
		mControlView.setCurrentTermId(meetVideoModel.getCurrentTermId());
		if (view != null && mScrollLayout != null) {
			log.E("openOrCloseLocalCamera...加入主讲人模式...111..getOpenOrCloseCamera:"
					+ cameraModel.getOpenOrCloseCamera());
			isOpenOrCloseLocalCamera(cameraModel.getOpenOrCloseCamera());
			log.E("加入主讲人模式...111..isLargeModeSence:"
					+ mControlView.isLargeSenceMode());
			StringUtil.writeToFile(TAG, "addLargeSence....加入主讲人模式....isLargeSenceMode:"+mControlView.isLargeSenceMode());
			// Inserting at an index greater than the child count would throw, so with too few
			// pages the view is appended; when the count equals the index, appending puts it at
			// the same position.
			if (mScrollLayout.getChildCount() <= Configure.SencePage.LARGE_MODE_page) {
				StringUtil.writeToFile(TAG, "加入主讲人模式......111");
				mScrollLayout.addView(view);
			} else {
				StringUtil.writeToFile(TAG, "加入主讲人模式......222");
				// Inserting at the index shifts any pages already there one position to the right.
				mScrollLayout.addView(view, Configure.SencePage.LARGE_MODE_page);
			}
			/*** 视图默认在会议时主讲人模式 ***/
			if(videoSenceModel.getVideoSenceMode() != 3){
				videoSenceModel.setVideoSenceMode(1);
			}

		}
	}

	void removeAllView() {
		// Both calls share one try, so if the scroll layout is null the view manager is not
		// cleared either.
		try {
			mScrollLayout.removeAllViews();
			mControlView.removeAllViews();
		} catch (NullPointerException e) {
			StringUtil.Exceptionex(TAG, "*****removeAllView***NullPointerException***",e);
		}

	}

	/** 生成驾驶模式视图（音频会议时不生成） **/
	void addDriveSecnce(Context context) {
		// Audio-only meetings get no drive page.
		if (!meetVideoModel.isAudioMeet()) {
			boolean isDriveModeSence = mControlView.isDriveModeSence();
			log.E("加入驾驶模式...000..isDriveModeSence:" + isDriveModeSence);
			StringUtil.writeToFile(TAG, "加入驾驶模式...000..isDriveModeSence:" + isDriveModeSence);
			View driveModelSence = mControlView.addDriveModelSence(context, meetVideoModel.getCurrentTermId());
			if (driveModelSence == null) {
				return;
			}
			log.E("加入驾驶模式...111..isDriveModeSence:" + mControlView.isDriveModeSence());
			StringUtil.writeToFile(TAG, "加入驾驶模式......isDriveModeSence:" + mControlView.isDriveModeSence());
			if (mScrollLayout != null) {
				StringUtil.writeToFile(TAG, "加入驾驶模式.........addDriveSecnce");
				// Index 0 makes the drive page the first page of the scroll layout.
				mScrollLayout.addView(driveModelSence, 0);
			}
		}
	}

	/** 生成画廊视图 **/
	void addGarraySence(Context context) {
		try {
			boolean isGarrayModeSence = mControlView.isGarraySenceMode();
			List<MemberInfo> memberInfoList = meetVideoModel.getRemoveSelfMemberList();// 会议成员列表
			List<View> list;
			// Without other members no gallery pages are built at all.
			if (memberInfoList == null || memberInfoList.size() <= 0) {
				return;
			} else {
				int pageNum =  meetVideoModel.getTermPageNum();
				StringUtil.writeToFile(TAG, "加入画廊模式.....pageNum:"+pageNum+" RemoveSelfMemberList:"+memberInfoList.size()+"  isGarrayModeSence:"+isGarrayModeSence);
				log.E("SRVideoActivity...addGarraySence...pageNum:"+pageNum);
				list = mControlView.addGalleryViewSence(context, meetVideoModel.getCurrentMemberInfo(), memberInfoList.size(), pageNum);
			}
			if (list == null || mScrollLayout == null) {
				return;
			}
			int size = list.size();
			// Gallery pages are appended after all existing pages, in the order the view manager
			// returned them.
			for (int i = 0; i < size; i++) {
				mScrollLayout.addView(list.get(i));
				StringUtil.writeToFile(TAG,"加入画廊模式...end..i:"+i);
			}
		} catch (Exception e) {
			StringUtil.Exceptionex(TAG,"***addGarraySence***Exception",e);
		}
	}


	void removeLarageModeSence() {
		View removeLarage = mControlView.removeLargeViewSence();
		// The view manager decides which view to remove; a null result or missing layout leaves
		// the pages unchanged.
		if (removeLarage != null && mScrollLayout != null){
			StringUtil.writeToFile(TAG,"移除主讲模式........removeLarageModeSence");
			mScrollLayout.removeView(removeLarage);
		}
	}


}
