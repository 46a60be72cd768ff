package com.fenratia.srpaas.video.prestener.impl;
import android.os.Handler;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.event.ControlEvent;
import com.fenratia.srpaas.video.event.SceneModeEvent;
import com.fenratia.srpaas.video.model.ICameraModel;
import com.fenratia.srpaas.video.model.ILocalControlModel;
import com.fenratia.srpaas.video.model.IMeetVideoModel;
import com.fenratia.srpaas.video.model.ISharePicModel;
import com.fenratia.srpaas.video.model.IVideoSenceModel;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.prestener.IVideoSceneMgrPrestener;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.util.TvToolsUtil;
import com.fenratia.srpaas.video.view.IVideoView;
import com.fenratia.srpaas.video.widget.view.IVideoSceneMgr;
import com.fenratia.srpaas.video.widget.view.ScrollLayout;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Observer that turns SceneModeEvent commands (page swipes, rotation, share-picture paging, lock)
 * into scene-mode changes and view updates.
 */
public class VideoSceneMgrPrestenerImpl implements IVideoSceneMgrPrestener, Observer {

    private SRLog log;
    private IVideoView videoView;

    private boolean isScroll;
    private boolean isStartOrStopRender;


    boolean beforeChangeSenceMicState;
    private String TAG;
    private ICameraModel cameraModel;
    private IVideoSenceModel videoSenceModel;
    private IMeetVideoModel meetVideoModel;
    private ILocalControlModel localControlModel;
    private ScrollLayout mScrollLayout;
    private Handler mHandler;
    private IVideoSceneMgr mControlView;
    private ISharePicModel sharePicModel;

    @Override
    public void update(Observable observable, Object data) {
        // Notifications from any other Observable are ignored; for SceneModeEvent the payload must
        // be a NotifyCmd, and each case casts cmd.data to its own type (boolean or int).
        if (observable instanceof SceneModeEvent) {
            SceneModeEvent.NotifyCmd cmd = (SceneModeEvent.NotifyCmd) data;
            switch (cmd.type) {
                case BACK_TO_FRONT:
                    // cmd.data must be a Boolean here; a null or other type throws out of update,
                    // since this case has no try block.
                    boolean isFront = (boolean) cmd.data;
                    mControlView.backFront(isFront);
                    break;
                case IS_MOVE_SENCE:
                    boolean isScr = (boolean) cmd.data;
                    if (isScr) {
                        isScroll = true;
                    } else {
                        isScroll = false;
                    }
                    break;
                case CHANGE_VIDEO_SENCE:
                    // Exceptions are caught here because one thrown from update would stop
                    // Observable.notifyObservers from reaching the remaining observers.
                    try {
                        // With no pages there is nothing to map, so this returns from update, not
                        // just from the case.
                        if (mScrollLayout.getChildCount() == 0)
                            return;
                        // In a video meeting, page 0 is drive mode (3), page 1 is speaker (1) or
                        // share-watch (4), and pages 2 and up are gallery (2). In an audio meeting
                        // there is no drive page, so everything shifts down by one: page 0 is 1 or
                        // 4, and pages 1 and up are 2.
                        int currentPage = mScrollLayout.getCurScreen();
                        log.E("CHANGE_VIDEO_SENCE....currentPage:" + currentPage + "  SenceMode:" + videoSenceModel.getVideoSenceMode() + "  getMeetType:" + meetVideoModel.isAudioMeet());
                        if (!meetVideoModel.isAudioMeet()) {
                            if (currentPage == 0) {
                                //驾驶模式
                                if (videoSenceModel.getVideoSenceMode() != 3) {
                                    mHandler.sendEmptyMessage(106);
                                    videoSenceModel.setVideoSenceMode(3);
                                }
                            } else {
                                //从驾驶模式里面切换出来
                                if (videoSenceModel.getVideoSenceMode() == 3) {
                                    mHandler.sendEmptyMessage(107);
                                }
                                if (currentPage == 1) {
                                    //主讲人模式
                                    log.E("CHANGE_VIDEO_SENCE...currentPage == 1。。。。。主讲人模式或者共享模式() " + mControlView.isWatchShareSenceMode());
                                    if (mControlView.isWatchShareSenceMode()) {
                                        videoSenceModel.setVideoSenceMode(4);
                                        // On a TV box the video view is also switched with
                                        // changeToScence(3) when share-watch mode is chosen.
                                        if (TvToolsUtil.isBox()) {
                                            videoView.changeToScence(3);
                                        }
                                    } else {
                                        log.E("CHANGE_VIDEO_SENCE...主讲人模式getLargeTermId:" + videoSenceModel.getLargeTermId() + "..getSmallTermId:" + videoSenceModel.getSmallTermId());
                                        videoSenceModel.setVideoSenceMode(1);
                                    }
                                } else if (currentPage > 1) {
                                    //画廊模式
                                    StringUtil.writeToFile(TAG, "CHANGE_VIDEO_SENCE....切换到画廊模式");
                                    videoSenceModel.setVideoSenceMode(2);
                                }
                            }
                        } else {
                            if (currentPage == 0) {
                                if (mControlView.isWatchShareSenceMode()) {
                                    videoSenceModel.setVideoSenceMode(4);
                                    if (TvToolsUtil.isBox()) {
                                        videoView.changeToScence(3);
                                    }
                                } else {
                                    //主讲人模式
                                    videoSenceModel.setVideoSenceMode(1);
                                }
                            } else if (currentPage >= 1) {
                                //画廊模式
                                StringUtil.writeToFile(TAG, "CHANGE_VIDEO_SENCE....切换到画廊模式");
                                videoSenceModel.setVideoSenceMode(2);
                            }
                        }
                        // Whatever branch ran, the view and the remote-video selection are
                        // refreshed from the mode now stored in videoSenceModel.
                        log.E("CHANGE_VIDEO_SENCE..设置当前的模式为:" + videoSenceModel.getVideoSenceMode());
                        videoView.changeSenceMode(videoSenceModel.getVideoSenceMode());
                        selectModeRemoteVideo();
                    } catch (Exception e) {
                        StringUtil.Exceptionex(TAG, "***CHANGE_VIDEO_SENCE***Exception***", e);
                    }
                    break;
                case LOCK_VIDEO_SENCE:
                    mHandler.sendEmptyMessage(10006);
                    break;
                case CHANGE_SHARE_SENCE:
                    log.E("SRVideoActivity....共享图片....当前位置:" + (int) cmd.data);
                    sharePicModel.setCurrentSharePic((int) cmd.data);
                    sharePicModel.setShotScreen(0);
                    break;
                case CHANGE_SHARE_ONPAGESSROOLED:
                    sharePicModel.setShotScreen(2);
                    break;
                case ROTATION_CHANGE_SCREEN:
                    try {
                        boolean isOk = (boolean) cmd.data;
                        if (isOk) {
                            log.E("ROTATION_CHANGE_SCREEN.saveBitmap..正在旋转中");
                            // The flag records whether rotation is in progress; stopOrStartRender
                            // is called with true in both cases and reads that flag.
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

    /**
     * Voice activation: only with more than one remote member (self excluded) does the speaker
     * drive the selection. Zero or one remote member leaves everything unchanged.
     */
    private void setActiveVoiceMsg(MemberInfo speakInfo) {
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
                // A lockId of 0 means nothing is locked, so the speaker is followed; any other
                // value clears active voice instead.
                if (lockId == 0) {//说话人
                    boolean isIscamera_on;
                    int speakId = speakInfo.getTermid();
                    isIscamera_on = isAudionCamera(speakInfo.isIscamera_on());

                    // The local member speaking never changes the selection.
                    if (speakId != meetVideoModel.getCurrentTermId()) {
                        setLockOrSpeakSelect(speakId, isIscamera_on);
                    }

                } else {//锁定
                    meetVideoModel.clearActiveVoice();
                }
                int mode = videoSenceModel.getVideoSenceMode();
                // Only gallery mode (2) re-renders its lists on speaker change; other modes keep
                // their layout.
                if (mode == 2) {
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
        mHandler.sendEmptyMessage(100);
    }

    /**
     * Fills the large and small tiles. A nonzero duoTermId means someone is sharing. When the
     * local member is the sharer, nothing is updated here.
     */
    private void setLarageSmallMemberToHandler() {
        try {
            log.E("LargeVideoSceneonRender..setLarageSmallMember...meetVideoModel:" + meetVideoModel + " videoSenceModel:" + videoSenceModel + " mControlView:" + mControlView);
            if (meetVideoModel == null || videoSenceModel == null || mControlView == null) {
                return;
            }
            int duoTermId = meetVideoModel.getDuoTermId();
            if (duoTermId != 0) {
                //他人共享时候...
                log.E("SRVideoActivity..setLargeMode..他人共享...setLarageSmallMember.." + "WatchShareTermId:" + videoSenceModel.getWatchShareTermId() + "  WatchSmallTermId:" + videoSenceModel.getWatchSmallTermId() + "  getDuoTermId:" + meetVideoModel.getDuoTermId());
                if (meetVideoModel.getDuoTermId() != meetVideoModel.getCurrentTermId()) {
                    StringUtil.writeToFile(TAG, "setLarageSmallMember...WatchShareTermId:" + videoSenceModel.getWatchShareTermId() + "  WatchSmallTermId:" + videoSenceModel.getWatchSmallTermId() + " CurrentTermId:" + meetVideoModel.getCurrentTermId());
                    MemberInfo largeInfo = getWatchShareMemberInfo(videoSenceModel.getWatchShareTermId());
                    MemberInfo smallinfo = meetVideoModel.getMemberInfo(videoSenceModel.getWatchSmallTermId());
                    mControlView.updateWatchLayout(largeInfo, setAudioSmallMemberInfo(smallinfo));

                    mControlView.setWatchShareMemberInfo(largeInfo);
                    mControlView.setWatchSmallMemberInfo(smallinfo);
                    // The small share-watch tile shows a placeholder image when its member's
                    // camera is off.
                    if (smallinfo != null && !isAudionCamera(smallinfo.isIscamera_on())) {
                        log.E("setLarageSmallMember..renderNoImage..共享小屏关闭..");
                        mControlView.WatchShareSmallNoImage();
                    }
                }
            } else {
                log.E("LargeVideoSceneonRender.." + "没有共享时" + "...setLarageSmallMember..LargeTermId:" + videoSenceModel.getLargeTermId() + "  SmallTermId:" + videoSenceModel.getSmallTermId() + "  getDuoTermId:" + meetVideoModel.getDuoTermId());
                StringUtil.writeToFile(TAG, "setLarageSmallMember..LargeTermId:" + videoSenceModel.getLargeTermId() + "  SmallTermId:" + videoSenceModel.getSmallTermId() + " CurrentTermId:" + meetVideoModel.getCurrentTermId());
                MemberInfo largeInfo = meetVideoModel.getMemberInfo(videoSenceModel.getLargeTermId());
                MemberInfo smallinfo = meetVideoModel.getMemberInfo(videoSenceModel.getSmallTermId());
                mControlView.updateLargeView(largeInfo, smallinfo);
                mControlView.setLarageMemberInfo(largeInfo);
                mControlView.setSmallMemberInfo(smallinfo);
                // Nothing is assigned to either tile. With remote members present the local camera
                // is passed false. When alone, true is passed only if the camera flag is already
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
                // Camera-off handling: a remote member gets a placeholder, while the local member
                // is handled through isOpenOrCloseLocalCamera(true).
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
                        // The local member in the small tile follows the stored camera flag
                        // instead of forcing a state.
                        isOpenOrCloseLocalCamera(cameraModel.getOpenOrCloseCamera());
                    }
                }
            }
        } catch (Exception e) {
            StringUtil.Exceptionex(TAG, "***setLarageSmallMember***Exception***", e);
        }
    }


    /**
     * Mic changes only update name and mute info. In speaker mode (1) the large or small tile
     * holding that member is updated. In share mode (4) only the small watch tile is, because the
     * large one shows the share.
     */
    private void remoteMicLarageSmallRender(MemberInfo memberInfo) {
        if (mControlView == null) {
            return;
        }
        if (memberInfo == null || videoSenceModel == null)
            return;
        if (videoSenceModel.getVideoSenceMode() == 1) {
            //主讲人模式
            log.E("SRVideoActivity....主讲人模式 ..." + "getTermid：" + memberInfo.getTermid() + " isIsmuted: " + memberInfo.isIsmuted() + " getLargeTermId:" + videoSenceModel.getLargeTermId() + " getSmallTermId: "
                    + videoSenceModel.getSmallTermId());
            if (memberInfo.getTermid() == videoSenceModel.getLargeTermId()) {
                mControlView.setLarageMemberInfo(memberInfo);
            } else if (memberInfo.getTermid() == videoSenceModel.getSmallTermId()) {
                mControlView.setSmallMemberInfo(memberInfo);
            }
        } else if (videoSenceModel.getVideoSenceMode() == 4) {
            //共享模式
            log.E("SRVideoActivity...共享模式 ..." + "getTermid：" + memberInfo.getTermid() + " isIsmuted: " + memberInfo.isIsmuted() + " getWatchShareTermId:" + videoSenceModel.getWatchShareTermId() + " getWatchSmallTermId: "
                    + videoSenceModel.getWatchSmallTermId());
            if (memberInfo.getTermid() == videoSenceModel.getWatchSmallTermId()) {
                mControlView.setWatchSmallMemberInfo(memberInfo);
            }
        }
    }

    /**
     * Entering drive mode. The mic state is saved first because otherModeSenceMode compares
     * against it to undo the change on leaving.
     */
    private void dirveteSence() {
        beforeChangeSenceMicState = localControlModel.getMicState();
        log.E("CHANGE_VIDEO_SENCE..驾驶模式..MicState:" + beforeChangeSenceMicState);
        if (!beforeChangeSenceMicState) {
            localControlModel.localMicAudio(true, meetVideoModel.getCurrentTermId());
        }
        // cameraModel's flag is inverted: true means the local camera is closed. So true here
        // means nothing needs closing.
        boolean currentCameraState = cameraModel.getOpenOrCloseCamera();
        if (currentCameraState) {
            log.E("openOrCloseLocalCamera..驾驶模式...相机已经关闭了");
            mControlView.updateDriveModelSence(true);
        } else {
            log.I("openOrCloseLocalCamera..驾驶模式...关闭相机.");
            mControlView.updateDriveModelSence(false);


            log.E("openOrCloseLocalCamera..相机.(sdk).77777");
            // The camera is closed in the SDK, in the member model and in the cached flag, so all
            // three stay consistent.
            localControlModel.openOrCloseLocalCamera(false, meetVideoModel.getCurrentTermId());


            meetVideoModel.updateLocalCameraState(false);
            cameraModel.setOpenOrCloseCamera(true);
        }

    }

    private void otherModeSenceMode() {
        log.I("CHANGE_VIDEO_SENCE..驾驶模式切换到其他模式...MicState:" + beforeChangeSenceMicState + "  getMicState:" + localControlModel.getMicState());
        // The mic is only touched when it changed during drive mode and had been off before; a mic
        // the user already had on is left alone.
        if (beforeChangeSenceMicState != localControlModel.getMicState()) {
            if (!beforeChangeSenceMicState) {
                localControlModel.localMicAudio(false, meetVideoModel.getCurrentTermId());
            }
        }
        // The cached camera state decides what to restore. A cached true (closed before) keeps the
        // camera closed. A cached false reopens it if drive mode closed it.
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
        // Always runs last, so the camera icon matches the flag after either branch.
        ControlEvent.getInstance().refreshLoalVideo(cameraModel.getOpenOrCloseCamera());//更新相机图标
    }

}
