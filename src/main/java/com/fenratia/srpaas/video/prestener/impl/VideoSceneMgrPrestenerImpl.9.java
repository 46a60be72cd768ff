package com.fenratia.srpaas.video.prestener.impl;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.event.SceneModeEvent;
import com.fenratia.srpaas.video.h264.GLH264FrameSurface;
import com.fenratia.srpaas.video.model.ICameraModel;
import com.fenratia.srpaas.video.model.IMeetVideoModel;
import com.fenratia.srpaas.video.model.ISharePicModel;
import com.fenratia.srpaas.video.model.IVideoSenceModel;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.entry.SelectVideo;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;
import com.fenratia.srpaas.video.prestener.IVideoSceneMgrPrestener;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.view.IVideoView;
import com.fenratia.srpaas.video.widget.view.IVideoSceneMgr;
import com.fenratia.srpaas.video.widget.view.ScrollLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.fenratia.srpaas.entry.TermInfo;
import org.fenratia.srpass.render.GLFrameRenderer;
import org.fenratia.srpass.render.GLFrameSurface;

/**
 * Presenter for the video scenes: picks which term fills the large and small views and which
 * remote streams are requested. It registers as an Observer, so clearData removes it from
 * SceneModeEvent before releasing anything.
 */
public class VideoSceneMgrPrestenerImpl implements IVideoSceneMgrPrestener,Observer {
    private String TAG;
    private SRLog log;
    private IVideoView videoView;
    private Context context;
    private Handler mHandler;
    private IVideoSceneMgr mControlView;
    private IVideoSenceModel videoSenceModel;
    private IMeetVideoModel meetVideoModel;
    private ICameraModel cameraModel;

    private SelectVideo openVideo;

    private ISharePicModel sharePicModel;
    private ScrollLayout mScrollLayout;

    private boolean isStartOrStopRender;//旋转起作用
     private GLFrameRenderer watchShareRenderer;//主讲人观看共享屏
     private SelectVideo openSelectVideo;
    int closeType ;


    /**
     * Prefers the lock id held by the meeting model and falls back to lockVideoId(null). Nothing
     * is selected when both are 0. The camera is assumed on, except in an audio meeting.
     */
    private void LockVideoSenceMsg() {
        try {
            int lockId = meetVideoModel.getLockId();
            if (lockId != 0) {
                log.E("SRVideoActivity....焦点视频  lockId: " + lockId + "  getCurrentTermId:" +
                        meetVideoModel.getCurrentTermId());
                setLockOrSpeakSelect(lockId, isAudionCamera(true));
            } else {
                int lock_Id = lockVideoId(null);
                if (lock_Id != 0) {
                     setLockOrSpeakSelect(lock_Id, isAudionCamera(true));
                }
            }
            // Cleared after the lock is applied, so the locked term wins over the last active
            // speaker.
            meetVideoModel.clearActiveVoice();
            if (videoSenceModel.getVideoSenceMode() == 2) {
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
        // Only the local term (non-zero and equal to the current id) changes the local camera
        // state. The value passed is the inverse of getOpenOrCloseCamera().
        if (termId != 0 && termId == meetVideoModel.getCurrentTermId()) {
            meetVideoModel.updateLocalCameraState(!cameraModel.getOpenOrCloseCamera());
        }
        log.E("设置大屏的termid...termId:" + termId);
        StringUtil.writeToFile(TAG,"设置大屏的termid...termId:" + termId);
        videoSenceModel.setLarageTermId(termId);
        // Setting a large term always resets the large speak id to 0, so the two never hold values
        // at once.
        videoSenceModel.setLargeSpeakId(0);
    }

    /**
     * 切换视频流
     */
    private void requestSelectVideo(List<TermInfo> termList) {
        // An audio meeting never sends or receives video, so nothing is requested or stored.
        if (meetVideoModel.isAudioMeet()) {//音频会议不收发视频流
            return;
        }
        // A null or empty list makes no request and leaves the stored select list unchanged.
        if (termList != null && termList.size() > 0) {
            log.E("。。requestSelectRemoteVideo......准备选流");
            meetVideoModel.requestSelectRemoteVideo(termList);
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
        // 0 means no term, so nothing is switched.
        if (openId == 0)
            return;
        log.E("SRVideoActivity...setLockOrSpeakSelect...openId：" + openId + " currentId:" +
                meetVideoModel.getCurrentTermId() + " isCamera:" + isCamera);
        if (videoSenceModel.getVideoSenceMode() == 1) {
            //大屏的clsono流
            int closeId = videoSenceModel.getLargeTermId();
            if (!isCamera) {// 焦点视频没有开启相机，设置大屏，关闭之前的流
                setLargeSenceTermId(openId);
                if (openId != meetVideoModel.getCurrentTermId()) {//打开小屏的id
                    videoSenceModel.setSmallTermId(meetVideoModel.getCurrentTermId());
                }
                setLarageSmallMember();
                // The local term's own stream is never closed here.
                if (closeId != meetVideoModel.getCurrentTermId()) {
                    closeRemoteVideo(closeId);// 关闭大屏的流
                }
            } else {
                if (openId == meetVideoModel.getCurrentTermId()) {//自己
                    //大屏切到自己
                    setLargeSenceTermId(openId);
                    setLarageSmallMember();
                    // The large view shows the local camera, so only low streams stay open.
                    openLowRemoteCloseOtherVideo(0, 0);
                } else {
                    log.E("SRVideoActivity..setLockOrSpeakSelect...LargeTermId:" + videoSenceModel.getLargeTermId());
                    // The large term is already openId, so nothing is reopened or closed.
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
                            // The remote camera is off, so no high stream is opened. Only the
                            // previous large stream is released.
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
            // In these modes the ids are set so the selected term is marked; streams are not
            // switched here.
            if (videoSenceModel.getVideoSenceMode() == 2||
                    videoSenceModel.getVideoSenceMode() == 3) {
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
            } else if (videoSenceModel.getVideoSenceMode() == 4) {
                // Only a remote term gets a small stream in this mode; the local term is ignored.
                if (openId != 0 && openId != meetVideoModel.getCurrentTermId()) {//打开小屏的流
                       //小屏的流
                    setWatchShareSmall(openId);
                     setLarageSmallMember();
                     openLowRemoteCloseOtherVideo(openId, 0);//选流
                }
         }
        }
    }

    private void stopOrStartRender(boolean isRotate) {
        // True while rotating: drawing is paused so the renderers do not draw during the change.
        // False resumes it.
        if (isStartOrStopRender) {
            if (mControlView.getLargeGlFrameRenderer() != null && videoSenceModel.getVideoSenceMode() ==
                    1) {//主讲人模式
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
                // During a rotation in own-share mode, a screenshot is requested
                // (setShotScreen(1)).
                sharePicModel.setShotScreen(1);
            }
        } else {
            if (mControlView.getLargeGlFrameRenderer() != null && videoSenceModel.getVideoSenceMode() ==
                    1) {//主讲人模式
                log.E("ROTATION_CHANGE_SCREEN..旋转结束(主讲人模式下)");
                mControlView.getLargeGlFrameRenderer().stopOrStartDraw(false, isRotate);
                int largeId = videoSenceModel.getLargeTermId();
                int currentId = meetVideoModel.getCurrentTermId();
                MemberInfo bigInfo = meetVideoModel.getMemberInfo(largeId);
                // After a rotation, a remote large term whose camera is off gets the placeholder
                // again instead of a stale frame.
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

    private boolean isAudionCamera(boolean isCamera) {
        // An audio meeting forces false whatever the camera state is.
        if (meetVideoModel.isAudioMeet()) {
            return false;

        }
        return isCamera;
    }

    private MemberInfo setAudioSmallMemberInfo(MemberInfo memberInfo) {
        // Returns null in an audio meeting, so callers render no small member.
        if (meetVideoModel.isAudioMeet()) {
            return null;
        }
        return memberInfo;
    }

    private void renderNoImageLarge(boolean islarge) {
        // The message code and its Boolean payload must match the handler's cases; the work runs
        // on the handler's thread.
        mHandler.sendMessage(mHandler.obtainMessage(102, islarge));
    }

    private void renderNoImageShare(boolean islarge) {
        mHandler.sendMessage(mHandler.obtainMessage(103, islarge));
    }

    private void renderNoImageGallery(GLFrameSurface glFrameSurface, GLFrameRenderer renderer,
                                      GLH264FrameSurface glh264FrameSurface, FrameLayout remoteNoImg,
                                      boolean islarge) {
        try {
            // True shows the stream; false shows the placeholder.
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
            // In H264 mode there is no GL renderer to pause, so only the surface message is sent.
            if (ConfigureModelImpl.isH264) {
                mHandler.sendMessage(mHandler.obtainMessage(110, glh264FrameSurface));
            } else {
                if (renderer != null) {
                    // Drawing is paused before the surface is hidden. The handler then handles the
                    // surface message before the placeholder message, in posting order.
                    renderer.stopOrStartDraw(true, false);
                }
                mHandler.sendMessage(mHandler.obtainMessage(110, glFrameSurface));
            }
            mHandler.sendMessage(mHandler.obtainMessage(111, remoteNoImg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //此接口是显示流
    private void renderGalleryRender(GLFrameSurface glFrameSurface, GLFrameRenderer renderer,
                                     GLH264FrameSurface glh264FrameSurface,
                                     FrameLayout remoteNoImg) {
        try {
            if (ConfigureModelImpl.isH264) {
                mHandler.sendMessage(mHandler.obtainMessage(112, glh264FrameSurface));
            } else {
                if (renderer != null) {
                    // Drawing resumes before the surface is shown again.
                    renderer.stopOrStartDraw(false, false);
                }
                mHandler.sendMessage(mHandler.obtainMessage(112, glFrameSurface));
            }
            mHandler.sendMessage(mHandler.obtainMessage(113, remoteNoImg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearData() {
        try {
            StringUtil.writeToFile(TAG,"VideoSceneMgrPrestenerImpl.....clearData...............");
            // Deregistered first, so no scene event arrives while the models are being cleared.
            SceneModeEvent.getInstance().deleteObserver(this);
            mControlView.clearLargeCamera();
            videoSenceModel.clear();
            meetVideoModel.clear();
            cameraModel.clear();
            removeAllModeSence();
            mControlView.clearData();
            mScrollLayout.removeAllViews();
            if (watchShareRenderer != null) {
                watchShareRenderer.freeRender();
                watchShareRenderer = null;
            }
            if (mHandler != null){
                // Drops render messages still queued by the helpers above, so none runs against
                // cleared views.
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
        // Gallery paging, three members per page. Screens 0 and 1 are not member pages. For screen
        // 3: i=1, mul=3, iEnd=6. Members 0–2 are closed, 3–5 are opened as small streams, and 6
        // onward are closed.
        try {
            log.E("openPageVideoList.............");
            if (memberInfoList == null)
                return;
            List<TermInfo> termList = new ArrayList<>();
            int size = memberInfoList.size();
            int currentPage = mScrollLayout.getCurScreen();
            if (currentPage <= 1) {
                return;
            }
            int i = (currentPage - 2);
            int mul = i * 3;
            int iEnd = mul + 3;
            // Skipped on the first member page (screen 2, mul=0), which has no earlier members.
            if (mul != 0 && mul > 0) {//隐藏前面page
                for (int k = 0; k < mul; k++) {
                    // Guards a list shorter than the earlier pages.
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
                // The local term is never requested as a remote stream.
                if (memberInfo != null && memberInfo.getTermid() != meetVideoModel.getCurrentTermId()) {
                    SelectVideo selectInfo = isCheckVideoOpen(memberInfo.getTermid(),
                            ConfigureModelImpl.selectVideoType.videoSmallType);

                    // Only streams not already open are requested, so a repeated call does not
                    // request the same stream twice.
                    if (!isSelectVideo(selectInfo)) {//未打开
                        log.E("openPageVideoList.....打开流（当前页）........getTermid:" + memberInfo.getTermid());
                        TermInfo termInfo = new TermInfo();
                        termInfo.setTermid(memberInfo.getTermid());
                        termInfo.setVideoType(ConfigureModelImpl.selectVideoType.videoSmallType);
                        termList.add(termInfo);
                    }
                }
            }

            // Only open streams are closed; members with nothing open are not sent.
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
            // Closes and opens go out together in one request.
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
            List<SelectVideo> selectVideoList = meetVideoModel.getSelectVideoList();
            if (selectVideoList != null && selectVideoList.size() > 0) {
                int size = selectVideoList.size();
                for (int j = 0; j < size; j++) {
                    SelectVideo selectVideo = selectVideoList.get(j);
                    // Only the first entry for termId that has a replace id is handled.
                    if (selectVideo != null && selectVideo.getTermId() == termId && selectVideo.getReplaceterid() != 0) {
                        log.E("closeDelayVideo...关闭delay Replace流termid:" + selectVideo.getReplaceterid());
                        List<TermInfo> termList = new ArrayList<TermInfo>();
                        TermInfo termInfo = new TermInfo();
                        termInfo.setTermid(selectVideo.getReplaceterid());
                        termInfo.setVideoType(closeType);
                        termList.add(termInfo);
                        requestSelectVideo(termList);
                        // Cleared after the close request, so a second call for the same termId
                        // sends nothing.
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
        MemberInfo memberInfo = null;
        // 0 means no share owner.
        if (watchShareTermId == 0)
            return null;

        memberInfo = meetVideoModel.getMemberInfo(watchShareTermId);

        if (memberInfo == null) {
            memberInfo = meetVideoModel.getSpecialTypeMemberInfo();
            // The special-type member is used only when its termid matches; otherwise the result
            // is null.
            if (memberInfo != null && memberInfo.getTermid() == watchShareTermId) {
                return memberInfo;
            } else {
                memberInfo = null;
            }
        }
        return memberInfo;
    }

}
